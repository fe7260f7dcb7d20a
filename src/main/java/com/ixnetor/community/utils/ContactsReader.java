/*
 * Queries every phone row of the device contacts through the application context's content
 * resolver and normalizes each number. It returns the distinct contacts in the order the query
 * yields them.
 */
package com.ixnetor.community.utils;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.entity.yzcontacts.YzContact;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 读取手机通讯录中的号码（去掉空格、横线和 +86，同号只留一个）
 */
public class ContactsReader {

    public static List<YzContact> readContacts() {
        // A LinkedHashSet keeps first-seen order and drops rows only as far as YzContact's equals
        // and hashCode treat them as equal.
        Set<YzContact> contacts = new LinkedHashSet<>();
        Cursor cursor = null;
        try {
            // If the query throws, for example for lack of contacts permission, the catch below
            // logs it and an empty list is returned.
            cursor = YzApplication.appContext.getContentResolver().query(Phone.CONTENT_URI,
                    new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
            // A null cursor skips the loop, so the result is an empty list.
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(2);
                if (number == null) {
                    continue;
                }
                // Spaces and dashes go first, so "+86 138-0000-0000" becomes "+8613800000000" and
                // then "13800000000" after the prefix is cut.
                number = number.replaceAll("[\\s-]", "");
                if (number.startsWith("+86")) {
                    number = number.substring(3);
                }
                // A number made only of whitespace and dashes, or just "+86", ends up empty and is
                // skipped.
                if (number.length() == 0) {
                    continue;
                }
                YzContact contact = new YzContact();
                contact.contactsId = cursor.getLong(0);
                // A blank display name falls back to the normalized number.
                contact.displayName = TextUtil.isBlank(cursor.getString(1)) ? number : cursor.getString(1);
                contact.phoneNumber = number;
                contacts.add(contact);
            }
        } catch (Exception e) {
            // Contacts collected before the failure are still returned.
            Logger.logException("ContactsReader", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>(contacts);
    }
}
