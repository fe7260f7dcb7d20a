/*
 * Shows recent chat contacts in a list, one row per entry with avatar, title, sex, constellation,
 * age and last message content. Rows use a shared head layout in which the check box is shown and
 * the time view hidden. Both are set only when a row is inflated, and recycled rows keep that
 * state. The adapter also implements the item click listener.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.view.FaceImageView;
import com.ixnetor.community.ui.view.SexStarAgeView;

import java.util.List;

/**
 * 最近联系人聊天。
 */
public class RecentChatAdapter2 extends BaseAdapter implements AdapterView.OnItemClickListener {

	private List<RecentChat> chats;
	private Context context;

	public RecentChatAdapter2(List<RecentChat> chats, Context context) {
		this.chats = chats;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, and getItem likewise returns null for it.
		return chats == null ? 0 : chats.size();
	}

	@Override
	public Object getItem(int position) {
		return chats == null ? null : chats.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecentChatViewHolder holder;
		if (convertView == null) {
			holder = new RecentChatViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_entry_child_head, null, false);
			holder.avatar = (FaceImageView) convertView.findViewById(R.id.head_view);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.sexStarAge = (SexStarAgeView) convertView.findViewById(R.id.view_sex_star_age);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_subtitle);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.checkBox= (CheckBox) convertView.findViewById(R.id.checkbox);
			// Visibility is set only at inflation, because every row uses the same setting and a
			// recycled row keeps it.
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.timeView.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			holder = (RecentChatViewHolder) convertView.getTag();
		}
		RecentChat chat = chats.get(position);
		holder.sexStarAge.setSexDrawable(chat.sex);
		holder.sexStarAge.setConstellation(chat.consellation);
		holder.sexStarAge.setAge(chat.age);
		holder.titleView.setText(chat.title);
		// The avatar path is appended to a fixed download base and loaded at a size of 100 by 100.
		ImageLoader.loadImageSized("http://download.example/comm" + chat.face, holder.avatar, 100, 100);
		holder.subtitleView.setText(chat.content);
		return convertView;
	}

	/**
	 * Caches the row's six views so that a recycled row skips findViewById.
	 */
	public class RecentChatViewHolder {
		public FaceImageView avatar;
		public SexStarAgeView sexStarAge;
		public TextView titleView;
		public TextView subtitleView;
		public TextView timeView;
		public CheckBox checkBox;

	}

}
