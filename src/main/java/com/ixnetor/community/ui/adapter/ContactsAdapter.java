/*
 * Backs a sticky-header ListView of contacts grouped by the first character of each contact's
 * first letter, and doubles as the list's section index. setContacts installs the list, carries
 * the earlier selection over by phone number, and rebuilds the section arrays that getHeaderView,
 * getHeaderId and the SectionIndexer methods read. getView draws each row by mode: mode 0 shows an
 * action label, any other mode shows a checkbox. Checkbox clicks and toggleChecked keep
 * checkedStates and selectedContacts in step and report to the checked listener. Label clicks
 * either send an SMS invite and report it, or open the add-friend verification screen.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.yzcontacts.ContactEntity;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.ui.activity.AddFriendVerifyInfoAct_;
import com.ixnetor.community.ui.view.FaceImageView;
import com.ixnetor.community.ui.view.SexStarAgeView;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ContactsAdapter extends BaseAdapter implements SectionIndexer,
        StickyListHeadersAdapter {
    /**
     * Keyed by list position, not by contact, so setContacts rebuilds it from selectedContacts
     * when it replaces the list. A missing key reads as unchecked.
     */
    private SparseArray<Boolean> checkedStates = new SparseArray<>();
    private Context context;
    private List<ContactEntity> contacts;
    /**
     * Held only so getPositionForSection can add the list's header-view count to a section start.
     */
    private ListView listView;
    /**
     * The checked entities, kept in step with checkedStates by every change to a check;
     * getSelectedContacts hands out this same list.
     */
    private List<ContactEntity> selectedContacts = new ArrayList<>();
    /**
     * Starts true and is applied to each checkbox as its clickable flag in checkbox mode.
     */
    private boolean checkable = true;
    public ContactsAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts == null ? null : contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder = null;
        if (convertView == null) {
            // Visibility set here is only the first state; the bind steps below reset headView,
            // sexStarAgeView, labelView and checkBox on every call, so recycled rows don't keep
            // another contact's state.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_contacts_item, null);
            holder = new ContactViewHolder();
            convertView.setTag(holder);
            holder.headView = (FaceImageView) convertView.findViewById(R.id.head_view);
            holder.headView.setVisibility(View.GONE);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_subtitle);
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.labelView = (TextView) convertView.findViewById(R.id.label_view);
            holder.sexStarAgeView = (SexStarAgeView) convertView.findViewById(R.id.view_sex_star_age);
            holder.sexStarAgeView.setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_time).setVisibility(View.GONE);
            holder.subtitleView.setTextColor(context.getResources().getColor(R.color.gray11_color));
            holder.labelView.setVisibility(View.VISIBLE);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.labelView.setOnClickListener(clickListener);
            holder.checkBox.setOnClickListener(clickListener);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        ContactEntity contact = contacts.get(position);
        int state = contact.getState();
        ImageLoader.loadThumbnail(holder.headView, ViewHelper.getThumbnailUrl(contact.getFace()), contact.getSex());
        // An empty uid shows the bare name; otherwise the title is built as name followed by
        // "(ID:" uid ")".
        if (TextUtils.isEmpty(contact.getUid())) {
            holder.titleView.setText(contact.getName());
        } else {
            String showname = contact.getName() + "(ID:" + contact.getUid() + ")";
            holder.titleView.setText(showname);
        }
        // The sex, age and constellation badge appears only when a constellation is set.
        if (TextUtils.isEmpty(contact.getConstellation())) {
            holder.sexStarAgeView.setVisibility(View.GONE);
        } else {
            holder.sexStarAgeView.setVisibility(View.VISIBLE);
            holder.sexStarAgeView.setSexDrawable(contact.getSex());
            holder.sexStarAgeView.setAgeAndConstellation(String.valueOf(contact.getAge()), contact.getConstellation());
        }
        holder.subtitleView.setText(contact.getPhone());
        //通讯录模式
        if (mode == 0) {
            holder.checkBox.setVisibility(View.GONE);
            holder.labelView.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.labelView.setVisibility(View.GONE);
            // A position with no entry reads as false, so rows never touched show unchecked.
            if (checkedStates.get(position, false)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setClickable(checkable);
        }
        // States 0 and 1 both get the invite label with the head image hidden; any other state
        // gets the add-friend label with the head shown. Only states 0 and 2 do anything when the
        // label is clicked.
        if (state == 0 || state == 1) {
            holder.labelView.setText("邀请");
            holder.headView.setVisibility(View.GONE);
        } else {
            holder.labelView.setText("加为好友");
            holder.headView.setVisibility(View.VISIBLE);
        }
        // Positions are re-tagged on every bind because a recycled row can move to another
        // position, and the shared clickListener reads the row from this tag.
        holder.labelView.setTag(position);
        holder.checkBox.setTag(position);
        return convertView;
    }

    /**
     * Starts at 0, so rows show the action label until setMode is called.
     */
    private int mode;//0通讯录模式1群发模式

    public void setMode(int mode) {
        this.mode = mode;
        // Redraws so every visible row switches between label and checkbox.
        notifyDataSetChanged();
    }

    private CompoundButton.OnCheckedChangeListener checkedListener;

    /**
     * Flips a row's check from code, doing the same bookkeeping as a checkbox click plus a redraw,
     * since no checkbox has toggled itself here.
     */
    public void toggleChecked(int position) {
        if (checkedStates.get(position, false)) {
            checkedStates.put(position, false);
        } else {
            checkedStates.put(position, true);
        }

        boolean checked = checkedStates.get(position);
        if (checked) {
            selectedContacts.add(contacts.get(position));
        } else {
            // Removes the first entry equal to this contact by equals.
            selectedContacts.remove(contacts.get(position));
        }

        if (checkedListener != null) {
            // There is no button behind this change, so the listener gets null as its button.
            checkedListener.onCheckedChanged(null, checked);
        }
        notifyDataSetChanged();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            switch (v.getId()) {
                case R.id.label_view:
                    handleLabelClick(v, pos);
                    break;
                case R.id.checkbox:
                    CheckBox checkBox = (CheckBox) v;
                    // A CheckBox has already flipped itself before onClick runs, so isChecked is
                    // the new state; no redraw is needed because the box already shows it.
                    checkedStates.put(pos, checkBox.isChecked());

                    if (checkBox.isChecked()) {
                        selectedContacts.add(contacts.get(pos));
                    } else {
                        selectedContacts.remove(contacts.get(pos));
                    }

                    if (checkedListener != null) {
                        checkedListener.onCheckedChanged(checkBox, checkBox.isChecked());
                    }
                    break;
            }
        }
    };

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_contacts_item_header, null);
            holder = new HeaderHolder();
            convertView.setTag(holder);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        // Maps the row to its section index, then to that section's letter.
        holder.titleView.setText(String.valueOf(sectionLetters[getSectionForPosition(position)]));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        //返回对应的Header的Id
        return getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return sectionLetters;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Out-of-range indexes are clamped; with section starts [0, 2, 3], index 5 becomes 2 and
        // returns 3 plus the header-view count.
        if (sectionIndex >= sectionPositions.length) {
            sectionIndex = sectionPositions.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return sectionPositions[sectionIndex] + listView.getHeaderViewsCount();
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section just before the first start greater than the position. With starts
        // [0, 2, 3], position 2 skips 0 and 2, stops at 3 and returns 1; position 4 passes every
        // start and returns the last index, 2.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    /**
     * Records each index where the first character changes, so first letters A, A, B, C, C give
     * [0, 2, 3]. A letter that appears in two separate runs gets two sections. It reads element 0,
     * so the list must not be empty.
     */
    private int[] computeSectionPositions() {
        List<Integer> positions = new ArrayList<Integer>();
        List<ContactEntity> contactsTemp = contacts;
        char last = contactsTemp.get(0).getFirstLetter().charAt(0);
        positions.add(0);
        for (int i = 1; i < contactsTemp.size(); i++) {
            char cur = contactsTemp.get(i).getFirstLetter().charAt(0);
            if (last != cur) {
                last = cur;
                positions.add(i);
            }
        }
        int[] posArray = new int[positions.size()];
        for (int i = 0; i < posArray.length; i++) {
            posArray[i] = positions.get(i);
        }
        return posArray;
    }

    private Character[] sectionLetters; // 存储Section对应的首字母
    private int[] sectionPositions; // 存储Section第一条数据所在的位置

    /**
     * 初始化SectionLetters，用户存储联系人通讯录中每个联系人姓名首字母
     */
    private Character[] computeSectionLetters() {
        // Takes the first character at each section start; with starts [0, 2, 3] over A, A, B, C,
        // C this gives [A, B, C]. It reads sectionPositions, so it must run after
        // computeSectionPositions.
        Character[] chars = new Character[sectionPositions.length];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = contacts.get(sectionPositions[i]).getFirstLetter().charAt(0);
            Logger.logInfo("Robin--: " + chars[i]);
        }
        return chars;
    }

    public void setContacts(List<ContactEntity> contacts) {
        this.contacts = contacts;
        // Old positions mean nothing for the new list, so every check is cleared and then rebuilt
        // from the phone matches below.
        checkedStates.clear();
        // A reload brings new entries for the same people, so a selection is kept by phone.
        List<ContactEntity> selected = new ArrayList<>(selectedContacts);
        selectedContacts.clear();
        for (int i = 0; contacts != null && i < contacts.size(); i++) {
            for (ContactEntity contact : selected) {
                // TextUtils.equals treats two null phones as equal. The break means each new entry
                // is added at most once, even when several old selections share its phone.
                if (TextUtils.equals(contact.getPhone(), contacts.get(i).getPhone())) {
                    selectedContacts.add(contacts.get(i));
                    checkedStates.put(i, true);
                    break;
                }
            }
        }
        // A null or empty list skips the rebuild, because computeSectionPositions needs a first
        // element, so the previous section arrays stay in place.
        if (this.contacts != null && !this.contacts.isEmpty()) {
            sectionPositions = computeSectionPositions();
            sectionLetters = computeSectionLetters();
        }
    }

    private void handleLabelClick(View view, int pos) {
        ContactEntity contact = contacts.get(pos);
        int state = contact.getState();
        switch (state) {
            case 0:
                AppUtils.sendSms(context, contact.getPhone(), context.getResources().getString(R.string.sms_invite_friend) + "http://www.invite.example");
                // Built on the first invite and reused for later reports.
                if (smsCallback == null) {
                    smsCallback = new RequestCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            handleReportResult(result);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            Logger.logInfo("短信上报失败！");
                        }
                    };
                }
                ApiRequests.reportContact(null, contact.getPhone(), 0, smsCallback);
                break;
            case 2:
                // Any state other than 0 or 2 falls through and does nothing.
                AddFriendVerifyInfoAct_.intent(context).uid(contact.getUid()).start();
                break;
        }
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedListener = listener;
    }

    public List<ContactEntity> getSelectedContacts() {
        return selectedContacts;
    }

    private RequestCallback<BaseResponse> smsCallback;

    private void handleReportResult(BaseResponse result) {
        Logger.logInfo("短信上报成功！");
    }

    /**
     * Re-enables and forgets pendingView once a result arrives, then shows a success toast only
     * when the response reports HTTP success; any failure shows the failure toast.
     */
    private RequestCallback<BaseResponse> addFriendCallback = new MainThreadCallback<BaseResponse>() {
        @Override
        public void onSuccessUi(BaseResponse result) {
            if (pendingView != null) {
                pendingView.setEnabled(true);
                pendingView = null;
            }
            if (result.httpRequestSuccess()) {
                showAddFriendResult(true);
            } else {
                showAddFriendResult(false);
            }
        }

        @Override
        public void onFailureUi() {
            showAddFriendResult(false);
        }
    };

    private View pendingView;

    /**
     * The cast means this adapter's context must be a BaseActivity.
     */
    private void showAddFriendResult(boolean success) {
        if (success) {
            DialogUtils.showHappyToast((BaseActivity) context, context.getResources().getString(R.string.require_add_friend_success));
        } else {
            DialogUtils.showSadToast((BaseActivity) context, context.getResources().getString(R.string.require_add_friend_failed));
        }
    }

    private class HeaderHolder {
        TextView titleView;
    }

    private class ContactViewHolder {
        TextView titleView;
        TextView subtitleView;
        TextView labelView;
        FaceImageView headView;
        CheckBox checkBox;
        SexStarAgeView sexStarAgeView;
    }
}
