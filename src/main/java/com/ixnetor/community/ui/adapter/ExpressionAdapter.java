/*
 * Feeds a grid or list of expression images that are loaded from the app's assets. setExpressions
 * stores the list, and each row's GifImageView is filled by turning the entry's path into an
 * android_asset file URI and loading it through a GifImageTarget.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.ExpressionEntity;
import com.ixnetor.community.helper.ImageLoader;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ExpressionAdapter extends BaseAdapter {
    private List<ExpressionEntity> expressions;
    private Context context;

    public ExpressionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts zero until setExpressions supplies a list.
        return expressions == null ? 0 : expressions.size();
    }

    @Override
    public Object getItem(int i) {
        return expressions == null ? null : expressions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ExpressionViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_expression, null);
            holder = new ExpressionViewHolder();
            view.setTag(holder);
            holder.iconView = (GifImageView) view.findViewById(R.id.iv_icon);
        } else {
            holder = (ExpressionViewHolder) view.getTag();
        }
        // The path is relative to the assets folder; the full URI is built from it just below, and
        // the bare path also goes to the target.
        String uri = expressions.get(i).path;
        ImageLoader.loadImageInto(context, "file:///android_asset/"+uri, new GifImageTarget(holder.iconView, uri, false));
        return view;
    }

    /**
     * Only replaces the list; nothing here notifies the view.
     */
    public void setExpressions(List<ExpressionEntity> expressions) {
        this.expressions = expressions;
    }

    private static class ExpressionViewHolder {
        private GifImageView iconView;
    }
}
