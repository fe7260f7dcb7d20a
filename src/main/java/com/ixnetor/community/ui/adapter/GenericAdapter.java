/*
 * Generic list adapter that inflates one layout per row and fills it by reflection. Each declared
 * field of the item is matched to the view id with the same name: text views get the field's
 * string form, and image views take it as a drawable resource id. Subclasses can override bindItem
 * to bind rows by hand, and onViewHolderCreated to set up each new row once. ViewHolder caches
 * view lookups for each row.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

public class GenericAdapter<T> extends BaseAdapter {


    private LayoutInflater inflater;
    private int layoutId;

    protected List<T> items;
    protected Context context;

    public GenericAdapter(Context context, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.layoutId = layoutId;

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // With no parent given, the layout root's own layout_ attributes are not applied.
            convertView = inflater.inflate(layoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            onViewHolderCreated(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindItem(viewHolder, items.get(position), position);
        return convertView;
    }

    protected void onViewHolderCreated(ViewHolder holder) {
    }

    // Binds each field of the item to the view whose id matches the field name
    protected void bindItem(ViewHolder holder, T t, int position) {
        // Only fields declared on the item's own runtime class are read, not inherited ones.
        Field[] fields = t.getClass().getDeclaredFields();
        // Any exception, such as a null field value or a non-integer value for an image view, ends
        // the loop for the remaining fields and is ignored.
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                // getIdentifier returns 0 when no id resource has that name.
                View view = holder.findView(getResourceId(field.getName()));

                if (view != null) {
                    if (view instanceof TextView) {
                        ((TextView) view).setText(field.get(t).toString());
                    } else if (view instanceof ImageView) {
                        ((ImageView) view).setImageResource((int) field.get(t));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the caller's list reference and does not notify; the list redraws only after
     * notifyDataSetChanged.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public int getColor(int res){
        return context.getResources().getColor(res);
    }

    private int getResourceId(String name) {
        return context.getResources().getIdentifier(name, "id", context.getApplicationContext().getPackageName());
    }

    public class ViewHolder {

        private SparseArray<View> views;

        private View root;

        public ViewHolder(View view) {
            this.root = view;
            views = new SparseArray<View>();
        }

        /**
         * The first lookup of an id searches the row's view tree; later lookups return the cached
         * view.
         */
        public <T extends View> T findView(int id) {
            T view = (T) views.get(id);
            if (view == null) {
                view = (T) root.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
