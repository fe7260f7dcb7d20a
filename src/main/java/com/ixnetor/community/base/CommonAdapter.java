/*
 * ListView adapter that inflates one layout per row and fills it by reflection. For each declared
 * field of the item, the view whose id name equals the field name gets the value: text for a
 * TextView, an Integer drawable resource for an ImageView. A ViewHolder caches view lookups per
 * row, and bindListener lets subclasses attach listeners once per inflated row. setData only swaps
 * the list reference and does not refresh the view.
 */
package com.ixnetor.community.base;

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
	private int mLayoutId;
	protected List<T> mData;
	private LayoutInflater mInflater;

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated, gets a holder and is bound to listeners once. A recycled row
		// reuses the holder from its tag, so listeners are not rebound for each position.
		if (convertView == null) {
			convertView = mInflater.inflate(mLayoutId, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			bindListener(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		updateItemView(holder, mData.get(position),position);
		return convertView;
	}

	protected void bindListener(ViewHolder holder) {

	}

	// 按字段名查找同名id的控件，并把字段值绑定上去
	protected void updateItemView(ViewHolder holder, T t,int position) {
		// For example, an item with a field "name" and a TextView whose id is name gets
		// name.toString(), or an empty string when it is null. Fields with no matching view are
		// skipped, and an exception on one field does not stop the others.
		Class<T> clazz = (Class<T>) t.getClass();
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				View view = holder.get(getResourceIdByName(field.getName()));
				if (view == null) {
					continue;
				} else if (view instanceof TextView) {
					((TextView) view).setText(field.get(t) == null ? "" : field.get(t).toString());
				} else if (view instanceof ImageView) {
					((ImageView) view).setImageResource((Integer) field.get(t));
				}
			} catch (Exception e) {
			}
		}
	}

	public void setData(List<T> data) {
		mData = data;
	}

	public int getColor(int colorId) {
		return mContext.getResources().getColor(colorId);
	}

	public String getString(int strId) {
		return mContext.getResources().getString(strId);
	}

	/**
	 * getIdentifier looks the id up by name in the application's package and returns 0 when no
	 * such id exists.
	 */
	private int getResourceIdByName(String name) {
		return mContext.getResources().getIdentifier(name, "id",
				mContext.getApplicationContext().getPackageName());
	}

	public class ViewHolder {

		private View convertView;
		private SparseArray<View> buff;

		public ViewHolder(View convertView) {
			this.convertView = convertView;
			this.buff = new SparseArray<View>();
		}

		/**
		 * The first request for an id searches the row with findViewById and caches the result, so
		 * later requests for the same id skip the search.
		 */
		public <T extends View> T get(int id) {
			T t = (T) buff.get(id);
			if (t == null) {
				t = (T) convertView.findViewById(id);
				buff.put(id, t);
			}
			return t;
		}
	}

}
