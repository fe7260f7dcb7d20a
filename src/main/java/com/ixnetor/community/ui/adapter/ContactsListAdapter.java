/*
 * Shows local phone contacts in a list with sticky letter headers and a fast-scroll section index.
 * setContacts stores the list, rebuilds the per-position check state from the remembered choices,
 * and derives section starts and letters from each contact's first letter; getHeaderView,
 * getHeaderId and the SectionIndexer methods all read those arrays. In STATE_SINGLE each row shows
 * an invite label that sends an SMS and reports it to the server. In STATE_BAT rows show check
 * boxes, and each tick updates both checkedMap and mChoosedContacts and calls the optional
 * listener.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.yzcontacts.ContactEntity;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.view.FaceImageView;
import com.ixnetor.community.ui.view.SexStarAgeView;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.SystemTool;
import com.ixnetor.community.utils.UiTool;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 本地通讯录
 * */
public class ContactsListAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
	public static final int STATE_SINGLE = 0;
	public static final int STATE_BAT = 1;
	private Context mContext;
	private ListView mListView;
	private List<ContactEntity> mContacts;
	private String mDownurl;
	/**
	 * An int field starts at 0, so a new adapter is in STATE_SINGLE until setState changes it.
	 */
	private int state;// STATE_SINGLE/STATE_BAT
	/**
	 * mSectionLetters[i] is the first letter of section i and mSectionIndices[i] the ascending
	 * position where that section starts; setContacts sets both together.
	 */
	private Character[] mSectionLetters;
	private int[] mSectionIndices;
	/**
	 * Checked state is keyed by position, not by contact, so setContacts rebuilds it from the
	 * chosen contacts.
	 */
	private SparseArray<Boolean> checkedMap = new SparseArray<Boolean>();
	/**
	 * Contacts in the order they were ticked; setContacts keeps those still present in the new
	 * list.
	 */
	private List<ContactEntity> mChoosedContacts = new ArrayList<ContactEntity>();
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
	
	public void setChooseEnable(boolean chooseEnable) {
		this.chooseEnable = chooseEnable;
	}

	private YzRequestCallBack<BaseBean> upSmsCallback;
	private static final int VIEW_TYPE_ADDED = 0;
	private static final int VIEW_TYPE_INVITE = 1;
	private static final int VIEW_TYPE_ADD = 2;

	public ContactsListAdapter(Context context, ListView listView) {
		mContext = context;
		mListView = listView;
	}

	@Override
	public int getCount() {
		return mContacts == null ? 0 : mContacts.size();
	}

	@Override
	public Object getItem(int position) {
		return mContacts == null ? null : mContacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			// Views, fixed visibility and the shared click listener are set up once per inflated
			// row; the row's current position reaches the listener through view tags instead.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_contacts_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.headView = (FaceImageView) convertView.findViewById(R.id.head_view);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvSubtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
			holder.labelView = (TextView) convertView.findViewById(R.id.label_view);
			holder.view_sex_star_age = (SexStarAgeView) convertView.findViewById(R.id.view_sex_star_age);
			TextView timeView = (TextView) convertView.findViewById(R.id.tv_time);
			timeView.setVisibility(View.GONE);
			holder.tvSubtitle.setTextColor(mContext.getResources().getColor(R.color.gray11_color));
			holder.labelView.setVisibility(View.VISIBLE);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.labelView.setOnClickListener(mOnClickListener);
			holder.checkBox.setOnClickListener(mOnClickListener);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ContactEntity contact = mContacts.get(position);
		ImageLoaderHelper.loadFaceWithSex(holder.headView, UiTool.getMiddleSizePic(contact.getFace()), contact.getSex());
		holder.tvTitle.setText(contact.getName());
		holder.view_sex_star_age.setSexDrawable(contact.getSex());
		holder.view_sex_star_age.setAgeAndConstellation(String.valueOf(contact.getAge()), contact.getConstellation());
		holder.tvSubtitle.setText(contact.getUid());

		if (state == STATE_SINGLE) {
			holder.checkBox.setVisibility(View.GONE);
			holder.labelView.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.labelView.setVisibility(View.GONE);
			// The check state is set both ways because a recycled row may still show the previous
			// row's tick.
			if (checkedMap.get(position, false)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			// With choosing disabled the box stays visible but ignores taps.
			holder.checkBox.setClickable(chooseEnable);
		}
		// Tags are refreshed on every bind so the shared listener reads the position this row
		// shows now, not the one it was inflated for.
		holder.labelView.setTag(position);
		holder.checkBox.setTag(position);
		return convertView;
	}

	private class ViewHolder {
		FaceImageView headView;
		TextView tvTitle;
		TextView tvSubtitle;
		TextView labelView;
		CheckBox checkBox;
		SexStarAgeView view_sex_star_age;
	}

	public void setState(int state) {
		this.state = state;
		notifyDataSetChanged();
	}

	/**
	 * Toggles the stored state: an absent or false entry becomes true and the contact is appended
	 * to the chosen list, while a true entry becomes false and the contact is removed.
	 */
	public void check(int position) {
		if (!checkedMap.get(position, false)) {
			checkedMap.put(position, true);
		} else {
			checkedMap.put(position, false);
		}
		boolean checked = checkedMap.get(position);
		if (checked) {
			mChoosedContacts.add(mContacts.get(position));
		} else {
			mChoosedContacts.remove(mContacts.get(position));
		}
		if (null != onCheckedChangeListener) {
			// Passes null as the button because the change comes from a call, not from a tap on a
			// box.
			onCheckedChangeListener.onCheckedChanged(null, checked);
		}
		// A redraw is needed so the row's box shows the new state.
		notifyDataSetChanged();
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			switch (v.getId()) {
			case R.id.label_view:
				ContactEntity contact = mContacts.get(position);
				// Sends the invitation text to the contact's phone, ending with the current user's
				// uid, then reports the sent SMS to the server.
				SystemTool.sendSMS(mContext, contact.getPhone(), mContext.getResources().getString(R.string.sms_invite_friend) + "http://s.invite.example/" + AccountInfoUtils.getCurrentUid());
				// The report callback is built once on first use and reused for every later
				// report; it only logs the outcome.
				if (upSmsCallback == null) {
					upSmsCallback = new YzRequestCallBack<BaseBean>() {

						@Override
						public void onSuccess(BaseBean result) {
							LogUtils.debug("短信上报成功！");
						}

						@Override
						public void onFailure(Exception e) {
							LogUtils.debug("短信上报失败！");
						}
					};
				}
				HttpUtils.requestFriendUpSms(null, contact.getPhone(), 0, upSmsCallback);
				break;
			case R.id.checkbox:
				CheckBox checkbox = (CheckBox) v;
				// By the time onClick runs the box has already toggled, so isChecked is the new
				// state; no redraw follows because the box already shows it.
				checkedMap.put(position, checkbox.isChecked());
				if(checkbox.isChecked()){
					mChoosedContacts.add(mContacts.get(position));
				} else {
					mChoosedContacts.remove(mContacts.get(position));
				}
				if (null != onCheckedChangeListener) {
					onCheckedChangeListener.onCheckedChanged(checkbox, checkbox.isChecked());
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_contacts_item_header, null);
			holder = new HeaderViewHolder();
			convertView.setTag(holder);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// The header shows the letter of the section that contains this position.
		holder.tvTitle.setText(String.valueOf(mSectionLetters[getSectionForPosition(position)]));
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Using the section index as header id makes consecutive rows in one section share a
		// single header.
		return getSectionForPosition(position);
	}

	private class HeaderViewHolder {
		TextView tvTitle;
	}

	@Override
	public Object[] getSections() {
		return mSectionLetters;
	}

	@Override
	public int getPositionForSection(int index) {
		// The index is clamped into range: with starts {0,3,7}, index 5 becomes 2 and returns 7
		// plus the header count, and -1 becomes 0.
		if (index >= mSectionIndices.length) {
			index = mSectionIndices.length - 1;
		} else if (index < 0) {
			index = 0;
		}
		// Header views added to the ListView come before the adapter's rows, so their count shifts
		// every section start.
		final int headerCount = mListView.getHeaderViewsCount();
		return mSectionIndices[index] + headerCount;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the last section starting at or before position: with starts {0,3,7}, position 4
		// stops at i=2 because 4<7 and gives 1, and position 9 passes the loop and gives 2.
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	// 在adapter里判断首字母, 方便显示和拼音查找(头布局的title显示判断)
	private int[] getSectionIndices() {
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		final List<ContactEntity> contacts = mContacts;
		// Reads element 0, so the list must not be empty; setContacts calls this only for a
		// non-empty list.
		char lastFirstLetter = contacts.get(0).getFirstLetter().charAt(0);
		sectionIndices.add(0);

		for (int i = 1; i < contacts.size(); i++) {
			final char firstLetter = contacts.get(i).getFirstLetter().charAt(0);
			// A new section starts whenever the first letter differs from the previous contact's:
			// letters A,A,B,B,B,C give starts {0,2,5}, and a letter that recurs after another
			// letter opens a second section.
			if (lastFirstLetter != firstLetter) {
				lastFirstLetter = firstLetter;
				sectionIndices.add(i);
			}
		}
		int[] sections = new int[sectionIndices.size()];
		for (int i = 0; i < sections.length; i++) {
			sections[i] = sectionIndices.get(i);
		}
		return sections;
	}

	// 遍历每个分组的首个联系人获取首字母
	private Character[] getSectionLetters() {
		// Reads mSectionIndices, so it must run after getSectionIndices; starts {0,2,5} over
		// A,A,B,B,B,C give letters A,B,C.
		final Character[] letters = new Character[mSectionIndices.length];
		for (int i = 0; i < letters.length; i++) {
			letters[i] = mContacts.get(mSectionIndices[i]).getFirstLetter().charAt(0);
			LogUtils.debug("Kai--: " + letters[i]);
		}
		return letters;
	}

	public void setContacts(List<ContactEntity> contacts) {
		mContacts = contacts;
		// Positions may mean different contacts in the new list, so ticks are rebuilt from
		// mChoosedContacts rather than kept.
		checkedMap.clear();
		if (null == mContacts) {
			mChoosedContacts.clear();
		} else {
			// retainAll and contains compare with ContactEntity's equals, so a chosen contact
			// stays ticked when an equal entry appears in the new list at any position.
			mChoosedContacts.retainAll(mContacts);
			for (int i = 0; i < mContacts.size(); i++) {
				if (mChoosedContacts.contains(mContacts.get(i))) {
					checkedMap.put(i, true);
				}
			}
		}
		// For a null or empty list the section arrays keep their previous values; this method does
		// not call notifyDataSetChanged.
		if (null != mContacts && !mContacts.isEmpty()) {
			mSectionIndices = getSectionIndices();
			mSectionLetters = getSectionLetters();
		}
	}

	public void setDownurl(String downurl) {
		mDownurl = downurl;
	}
	
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener){
		this.onCheckedChangeListener = onCheckedChangeListener;
	}
	
	
	public List<ContactEntity> getChoosedContacts(){
		// Returns the adapter's own list, not a copy, so callers see later ticks and changes made
		// through it act on the adapter.
		return mChoosedContacts;
	}
	
	/**
	 * 请求添加联系人好友
	 * */
	private void sendRequestAddFriend(String fid,String from,String reason){
		// The server's answer goes to requestAddFriend, which shows a success or failure dialog.
		HttpUtils.sendRequestOfAddFriend(fid, from, reason,requestAddFriend);
	}
	
	
	private boolean chooseEnable = true;
	
	private YzRequestCallBack<BaseBean> requestAddFriend = new YzUiThreadRequestCallBack<BaseBean>(){
		
		@Override
		public void mainThreadOnSuccess(BaseBean result) {
			// Re-enables the label stored in mLabelView and drops the reference before the outcome
			// is shown.
			if(mLabelView!=null){
				mLabelView.setEnabled(true);
				mLabelView = null;
			}
			// The request counts as a success only when httpRequestSuccess is true; otherwise the
			// same failure dialog as a failed request appears.
			if(result.httpRequestSuccess()){
				showDialog(true);
			}else {
				showDialog(false);
			}
		}

		@Override
		public void mainThreadOnFail() {
			showDialog(false);
		}
	};
	private View mLabelView;
	/**
	 * 
	 * @param ishappy 是否显示成功弹窗（true：成功   false：失败）
	 * */
	private void showDialog(boolean ishappy){
		if(ishappy){
			// Both dialogs cast mContext to BaseActivity, so the adapter must be built with such
			// an activity as its context.
			CustomDialogUtils.showHappyToastDialog((BaseActivity)mContext, mContext.getResources().getString(R.string.require_add_friend_success));
		}else {
			CustomDialogUtils.showSadToastDialog((BaseActivity)mContext, mContext.getResources().getString(R.string.require_add_friend_failed));
		}
	}
	
}
