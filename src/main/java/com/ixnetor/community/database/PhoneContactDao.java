/*
 * Mirrors phone contacts into the phone_contact table. insertContact writes one row per contact
 * with its id, display name and number, listAll reads every row back as YzContact objects, and
 * clearAll empties the table. getInstance creates the single instance on first use.
 */
package com.ixnetor.community.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseTableDao;
import com.ixnetor.community.entity.yzcontacts.YzContact;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactDao extends BaseTableDao<YzContact> {

	@Override
	protected String getTableName() {
        return "phone_contact";
    }

	private static PhoneContactDao instance=null;
	
	
	public static PhoneContactDao getInstance() {
		if(instance==null){
			instance=new PhoneContactDao();
		}
		return instance;
	}
	
	/**
	 * Returns all rows in the table's natural order, because no selection or sort is passed. An
	 * empty table or a null cursor yields an empty list, not null.
	 */
	public List<YzContact> listAll(){
		List<YzContact> list=new ArrayList<>();
		String selection=null;
		String[] selectionArgs=null;
		String order=null;
		Cursor cursor=query(selection, selectionArgs, order);
		while (cursor!=null&&cursor.moveToNext()) {
			String phoneNumber=cursor.getString(cursor.getColumnIndex("yz_column_phone"));
			String displayName=cursor.getString(cursor.getColumnIndex("yz_column_phone_name"));
			long phoneId=cursor.getLong(cursor.getColumnIndex("yz_column_phone_id"));
			YzContact yzPhoneContact=new YzContact();
			yzPhoneContact.contactsId=phoneId;
			yzPhoneContact.displayName=displayName;
			yzPhoneContact.phoneNumber=phoneNumber;
			list.add(yzPhoneContact);
		}
		closeCursor(cursor);
		closeDatabase();
		return list;
	}

	
	/**
	 * There is no duplicate check, so calling this twice with the same contactId stores two rows.
	 */
	public boolean insertContact(String displayName,long contactId,String phoneNumber){
		ContentValues cv=new ContentValues();
		cv.put("yz_column_phone_id", contactId);
		cv.put("yz_column_phone_name", displayName);
		cv.put("yz_column_phone", phoneNumber);
		long id=insert(cv);
		return id>0;
	}

	public boolean insertContact(YzContact phoneContact){
		return insertContact(phoneContact.displayName,phoneContact.contactsId,phoneContact.phoneNumber);
	}
	
	public boolean clearAll(){
		
		// True only when at least one row was removed; clearing an already empty table returns
		// false.
		int i=delete((String) null, (String[]) null);
		return i>0;
	}
}
