/*
 * Keeps a copy of phone contacts in the phone_contact table, each row holding a contact id, a
 * display name and a number. Updates and single deletes find rows by phone number. The bean
 * overloads unpack a YzContact into the field-based methods.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.entity.yzcontacts.YzContact;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactsDaoHelper extends BaseDaoHelper<YzContact> {

	private static PhoneContactsDaoHelper instance;

	public static PhoneContactsDaoHelper getInstance() {
		if (instance == null) {
			instance = new PhoneContactsDaoHelper();
		}

		return instance;
	}

	@Override
	protected String getTableName() {
		return "phone_contact";
	}

	/**
	 * Always returns a list, empty when the table is empty or the cursor is null. The cursor and
	 * connection are closed afterwards.
	 */
	public List<YzContact> queryAllContact() {
		List<YzContact> yzContacts = new ArrayList<>();
		Cursor cursor = queryInTable(null, null, null);

		while (cursor != null && cursor.moveToNext()) {
			String number = cursor.getString(cursor
					.getColumnIndex("yz_column_phone"));
			String displayName = cursor.getString(cursor
					.getColumnIndex("yz_column_phone_name"));
			long id = cursor.getLong(cursor
					.getColumnIndex("yz_column_phone_id"));

			YzContact yzContact = new YzContact();
			yzContact.contactsId = id;
			yzContact.displayName = displayName;
			yzContact.phoneNumber = number;

			yzContacts.add(yzContact);
		}

		closeCursor(cursor);
		closeConnection();
		return yzContacts;
	}

	/**
	 * A positive insertInTable result counts as success. Nothing here checks whether the number is
	 * already stored.
	 */
	public boolean insertContact(String displayName, long id, String phoneNumber) {
		ContentValues contentValues = new ContentValues();

		contentValues.put("yz_column_phone_id", Long.valueOf(id));
		contentValues.put("yz_column_phone_name", displayName);
		contentValues.put("yz_column_phone", phoneNumber);

		long result = insertInTable(contentValues);

		return result > 0;
	}
	
	public boolean insertContact(YzContact yzContact) {
		return insertContact(yzContact.displayName, yzContact.contactsId, yzContact.phoneNumber);
	}

	public boolean updateContact(String displayName, long id,
			String phoneNumber) {
		ContentValues contentValues = new ContentValues();

		contentValues.put("yz_column_phone_id", Long.valueOf(id));
		contentValues.put("yz_column_phone_name", displayName);
		contentValues.put("yz_column_phone", phoneNumber);

		// The number is the row key, so an update can change the id and name but cannot move a row
		// to a different number. The number written back equals the one matched.
		String whereClause = "yz_column_phone=?";
		String[] whereArgs = new String[] { phoneNumber };

		int result = updateInTable(contentValues, whereClause, whereArgs);
		return result > 0;
	}	
	
	public boolean updateContact(YzContact yzContact) {
		return updateContact(yzContact.displayName, yzContact.contactsId, yzContact.phoneNumber);
	}	

	public boolean deleteAll() {
		// A null clause deletes every row. Returns false when the table was already empty.
		int result = deleteInTable(null, null);
		return result > 0;
	}

	public boolean deleteContact(String phoneNumber) {
		// Removes every row stored with exactly this number.
		String whereClause = "yz_column_phone=?";
		String[] whereArgs = new String[] {phoneNumber};
		int result = deleteInTable(whereClause, whereArgs);
		return result > 0;
	}
}
