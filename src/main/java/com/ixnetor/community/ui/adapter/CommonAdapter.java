/*
 * Binds a list of items of type T to rows inflated from one layout, and fills each row by
 * reflection. Every field declared on an item's class is matched by name to a view id in the app's
 * package, and the field's value is written into the matching TextView or ImageView. getView
 * inflates a row once, keeps its ViewHolder in the row tag and reuses both when rows recycle.
 * updateItemView is the per-bind hook that subclasses can override, and bindListener is the
 * one-time hook.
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

public class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mData;
	private LayoutInflater mInflater;
	private int mLayoutId;

	public CommonAdapter(Context context, int layoutId) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mLayoutId = layoutId;

	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = mInflater.inflate(mLayoutId, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			// Called only when a row is first inflated, so listeners attached here stay on the
			// view through later reuses and are not attached again.
			bindListener(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A nonzero count implies setData has run, so mData is not null when this line is reached.
		updateItemView(holder, mData.get(position), position);
		return convertView;
	}

	protected void bindListener(ViewHolder holder) {}

	/**
	 * 利用反射自动更新item数据
	 */
	@SuppressWarnings("unchecked")
	protected void updateItemView(ViewHolder holder, T item, int position) {
		View view = null;
		// getDeclaredFields returns only the fields of the item's runtime class, so inherited
		// fields are never matched to views.
		Class clazz = item.getClass();
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// 拿到资源id，会查找R.id.*, 如果没有那就只能手动改了
				view = holder.get(getResourceIdByName(field.getName()));
				if (view != null) {
					if (view instanceof TextView) {
						((TextView) view).setText(field.get(item) == null ? "" : field.get(item).toString());
					}
					else if (view instanceof ImageView) {
						((ImageView) view).setImageResource((Integer) field.get(item));
					}
				}
			}
			catch (Exception e) {}
		}
	}

	public void setData(List<T> data) {
		mData = data;
	}

	public class ViewHolder {

		private SparseArray<View> buff;
		private View convertView;

		public ViewHolder(View convertView) {
			this.convertView = convertView;
			buff = new SparseArray<View>();
		}

		public <T extends View> T get(int id) {
			// Views are cached per id, but a miss stores null, which reads back as null, so a
			// missing id runs findViewById again on every call.
			T view = (T) buff.get(id);
			if (view == null) {
				view = (T) convertView.findViewById(id);
				buff.put(id, view);
			}
			return view;
		}
	}

	public int getColor(int id) {
		return mContext.getResources().getColor(id);
	}

	public String getString(int id) {
		return mContext.getResources().getString(id);
	}

	/**
	 * 通过资源名称获取id
	 */
	private int getResourceIdByName(String id_name) {
		return mContext.getResources().getIdentifier(id_name, "id", mContext.getApplicationContext().getPackageName());
	}
}
