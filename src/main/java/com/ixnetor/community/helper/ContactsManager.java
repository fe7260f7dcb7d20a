/*
 * Shared holder for contact data, filled and read by other code through plain setters and getters.
 * It keeps the device's local contacts, two lists of contact entities, a hasNew flag and an ok
 * flag. saveContactsToDB rewrites the phone-contacts table from the local list and then clears
 * hasNew.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.db.PhoneContactsDaoHelper;
import com.ixnetor.community.entity.yzcontacts.ContactEntity;
import com.ixnetor.community.entity.yzcontacts.YzContact;

import java.util.List;

public class ContactsManager {
    private static ContactsManager instance;
    private List<YzContact> mLocalContacts;
    private List<ContactEntity> mContactsEntities;
    private List<ContactEntity> mContacts;
    private boolean hasNew, ok;


    private ContactsManager() {
    }

    /**
     * Creation happens under a class lock, so concurrent first calls get the same instance.
     */
    public static ContactsManager getInstance() {
        synchronized (ContactsManager.class) {
            if (instance == null) {
                instance = new ContactsManager();
            }
        }
        return instance;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setContactsEntities(List<ContactEntity>
                                            contactsEntities) {
        this.mContactsEntities =
                contactsEntities;
    }

    public void setLocalContacts(List<YzContact> localContacts) {
        this.mLocalContacts =
                localContacts;
    }

    public List<YzContact> getLocalContacts() {
        return mLocalContacts;
    }

    public List<ContactEntity> getContactsEntities() {
        return this.mContactsEntities;
    }

    public void setContacts(List<ContactEntity> contacts) {
        this.mContacts = contacts;
    }

    public List<ContactEntity> getContacts() {
        return this.mContacts;
    }

    public boolean hasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    /**
     * The table is always emptied first. Local contacts are inserted only when mContacts has
     * entries, so a null or empty mContacts leaves the table empty. mLocalContacts must be set
     * whenever mContacts is non-empty, because it is what gets iterated.
     */
    public void saveContactsToDB() {
        PhoneContactsDaoHelper.getInstance().deleteAll();
        if (mContacts != null && !mContacts.isEmpty()) {
            for (YzContact contact : mLocalContacts) {
                PhoneContactsDaoHelper.getInstance().insertContact
                        (contact);
            }
        }
        // Reset even when nothing was inserted.
        hasNew = false;
    }

    public boolean isOk() {
        return ok;
    }
}
