/*
 * Singleton holder for three contact lists (all entities, a pending subset, and YzContact records)
 * plus flag and dirty markers that callers set. flush is the only method that touches the
 * database: it replaces the phone-contact table with yzContacts, and it clears dirty only when
 * that write happens.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.database.PhoneContactDao;
import com.ixnetor.community.entity.yzcontacts.ContactEntity;
import com.ixnetor.community.entity.yzcontacts.YzContact;

import java.util.List;

public class ContactCache {
    private static ContactCache instance;
    private List<ContactEntity> contactEntities;
    private List<ContactEntity> pendingEntities;
    private List<YzContact> yzContacts;
    private boolean flag;
    private boolean dirty;

    /**
     * The lock is taken on every call, so concurrent first calls cannot build two instances.
     */
    public static ContactCache getInstance() {
        synchronized (ContactCache.class) {
            if (instance == null) {
                instance = new ContactCache();
            }
        }
        return instance;
    }

    private ContactCache() {
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through the getter.
     */
    public void setContactEntities(List<ContactEntity> contactEntities) {
        this.contactEntities = contactEntities;
    }

    public void setYzContacts(List<YzContact> yzContacts) {
        this.yzContacts = yzContacts;
    }

    public List<YzContact> getYzContacts() {
        return yzContacts;
    }

    public List<ContactEntity> getContactEntities() {
        return contactEntities;
    }

    public void setPendingEntities(List<ContactEntity> pendingEntities) {
        this.pendingEntities = pendingEntities;
    }

    public List<ContactEntity> getPendingEntities() {
        return pendingEntities;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * The contacts inserted come from yzContacts, but only when pendingEntities is non-empty and
     * yzContacts is set; otherwise the table is left untouched and dirty stays set.
     */
    public void flush() {
        if (yzContacts == null || pendingEntities == null || pendingEntities.isEmpty()) {
            return;
        }
        // The table is emptied before inserting, so afterwards it holds exactly the yzContacts
        // entries. An empty but non-null yzContacts list leaves the table empty and still clears
        // dirty.
        PhoneContactDao.getInstance().clearAll();
        for (YzContact yzContact : yzContacts) {
            PhoneContactDao.getInstance().insertContact(yzContact);
        }
        // dirty is reset only after the contacts were written.
        dirty = false;
    }
}
