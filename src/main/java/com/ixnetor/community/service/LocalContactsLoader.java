/*
 * Reads the device contacts and turns each into a ContactEntity carrying name, phone and pinyin
 * first letter. It sorts them by phone and stores both lists in ContactCache, where
 * ContactSyncTask later reads them. Completion goes to an optional LoadCallback and to a
 * GET_LOCAL_CONTACTS_OK post on EventBus. Subclasses call super.run() to fill contacts before
 * using it.
 */
package com.ixnetor.community.service;

import android.content.Context;

import com.ixnetor.community.base.ValueHolder;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.yzcontacts.ContactEntity;
import com.ixnetor.community.entity.yzcontacts.YzContact;
import com.ixnetor.community.helper.ContactCache;
import com.ixnetor.community.utils.ContactsReader;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.PinyinHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 获取手机联系人 RequestTask
 * 本地联系人加载器
 */
public class LocalContactsLoader implements Runnable {

    protected Context context;
    private LoadCallback callback;

    protected boolean loading;
    protected boolean contactsLoaded = false; // 标识通信录是否成功提交

    protected List<YzContact> contacts;
    protected ArrayList<ContactEntity> contactEntities;

    public LocalContactsLoader(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // contactsLoaded is reset on each run; only a subclass sets it true again after its own
        // request.
        loading = true;
        contactsLoaded = false;
        loadContacts();
    }

    public boolean isLoading() {
        return loading;
    }

    protected void loadContacts() {
        Logger.logInfo("获取联系人");

        contacts = ContactsReader.readContacts();

        contactEntities = new ArrayList<>();
        for (YzContact contact : contacts) {
            // Only name and phone are filled here; ContactSyncTask later copies face, nickname,
            // state and uid from the server.
            ContactEntity entity = new ContactEntity(null, contact.displayName, null, contact.phoneNumber, 0, null, -1, 0, null);

            entity.setFirstLetter(String.valueOf(PinyinHelper.getFirstLetter(contact.displayName)));
            contactEntities.add(entity);
        }
        Logger.logInfo("获取联系人成功");

        // Sorted by phone before caching; ContactSyncTask sorts this same cached list by name
        // after syncing.
        Collections.sort(contactEntities, phoneComparator);
        ContactCache.getInstance().setYzContacts(contacts);
        ContactCache.getInstance().setPendingEntities(contactEntities);

        // loading is cleared before notifying, so the callback and event listeners see the loader
        // idle.
        loading = false;
        if (callback != null) callback.onLoadFinished();
        EventBus.getDefault().post(new ValueHolder(EventType.GET_LOCAL_CONTACTS_OK));

        Logger.logInfo("排序完成");
    }

    protected Comparator<ContactEntity> phoneComparator = new Comparator<ContactEntity>() {

        @Override
        public int compare(ContactEntity o1, ContactEntity o2) {
            return compareByPhone(o1, o2);
        }

        public int compareByPhone(ContactEntity o1, ContactEntity o2) {
            return o1.getPhone().compareTo(o2.getPhone());
        }
    };

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public interface LoadCallback {

        void onLoadFinished();
    }
}
