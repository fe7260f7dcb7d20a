/*
 * Shows phone contacts matched against the server in a sticky-header list, and lets the user
 * invite them. Whatever ContactCache already holds is drawn at once. A background thread then
 * loads local contacts and runs the sync task, one after the other. When a SYNC_CONTACTS_OK
 * ValueHolder arrives on the main thread, the list is redrawn from the cache. The mode is handed
 * to the adapter. In mode 1, the title bar's right button sends one invite SMS to every selected
 * contact.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.ValueHolder;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.yzcontacts.ContactEntity;
import com.ixnetor.community.helper.ContactCache;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.service.ContactSyncTask;
import com.ixnetor.community.service.LocalContactsLoader;
import com.ixnetor.community.ui.adapter.ContactsAdapter;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 手机通讯录：读取本机联系人并与服务器匹配；mode 0 逐个邀请/加宅友，mode 1 勾选后群发邀请短信
 */
@EActivity(R.layout.activity_contacts)
public class ContactsActivity extends BaseActivity {

    public static void start(Context context, int mode) {
        ContactsActivity_.intent(context).mode(mode).start();
    }

    @Extra
    int mode;

    @ViewById(R.id.lv_contacts)
    StickyListHeadersListView listView;
    @ViewById(R.id.tv_empty)
    TextView emptyView;

    private ContactsAdapter adapter;

    @AfterViews
    void initViews() {
        // Registration comes before loadContacts starts, so the sync-finished event can be
        // received.
        registerEventBus();
        // The adapter is given the list wrapped by the sticky-header view.
        adapter = new ContactsAdapter(this, listView.getWrappedList());
        adapter.setMode(mode);
        listView.setAdapter(adapter);
        if (ContactCache.getInstance().getContactEntities() != null) {
            showContacts(ContactCache.getInstance().getContactEntities());
        }
        loadContacts();
    }

    @Background
    void loadContacts() {
        // Both tasks run synchronously on this background thread, so local contacts are loaded
        // before the sync starts.
        new LocalContactsLoader(this).run();
        new ContactSyncTask(this).run();
    }

    public void onEventMainThread(ValueHolder event) {
        if (event.getValue() == EventType.SYNC_CONTACTS_OK) {
            showContacts(ContactCache.getInstance().getContactEntities());
        }
    }

    private void showContacts(List<ContactEntity> contacts) {
        // A null list and an empty list both show the empty text.
        boolean empty = contacts == null || contacts.isEmpty();
        adapter.setContacts(contacts);
        adapter.notifyDataSetChanged();
        emptyView.setText("通讯录里没有联系人");
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The cache is flushed, and CLEAR_NEW_CONTACT posted, only when contacts were actually
        // shown and the cache is dirty.
        if (!empty && ContactCache.getInstance().isDirty()) {
            // 新联系人已看过
            ContactCache.getInstance().flush();
            post(new ValueHolder(EventType.CLEAR_NEW_CONTACT));
        }
    }

    @Override
    public void titleBarClick(int id) {
        if (id == YZTitleBar.CLICK_ID_LEFT) {
            finish();
        } else if (id == YZTitleBar.CLICK_ID_RIGHT && mode == 1) {
            inviteSelected();
        }
    }

    private void inviteSelected() {
        List<ContactEntity> selected = adapter.getSelectedContacts();
        if (selected.isEmpty()) {
            ToastUtil.showToast("请选择要邀请的联系人");
            return;
        }
        StringBuilder phones = new StringBuilder();
        for (ContactEntity contact : selected) {
            // Numbers are joined with ';' and no leading separator, e.g. contacts A and B give
            // "A;B".
            phones.append(phones.length() == 0 ? "" : ";").append(contact.getPhone());
            // Each selected contact is reported to the server, with no callback, before the SMS
            // screen opens.
            ApiRequests.reportContact(null, contact.getPhone(), 0, null);
        }
        AppUtils.sendSms(this, phones.toString(), getString(R.string.sms_invite_friend) + "http://www.invite.example");
    }
}
