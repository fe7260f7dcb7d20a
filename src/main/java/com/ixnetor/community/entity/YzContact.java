/*
 * Contact record whose equality and hash depend only on phoneNumber.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.utils.StringUtils;

public class YzContact {

	public long contactsId;
	public String phoneNumber;
	public String displayName;

	@Override
	public boolean equals(Object o) {
		if (o.getClass() != getClass()) {
			return false;
		} else {
			YzContact yzContacts = (YzContact) o;
			return phoneNumber.equals(yzContacts.phoneNumber);
		}
	}

	@Override
	public int hashCode() {
		// Hashes the last eight characters: for example, 13812345678 yields the substring
		// 12345678, which is passed to StringUtils.toInt. Shorter numbers all hash to 0, which
		// stays consistent with equals.
		return phoneNumber.length() >= 8 ? StringUtils.toInt(phoneNumber.substring(phoneNumber.length() - 8, phoneNumber.length())) : 0;
	}

	@Override
	public String toString() {
		return "YzContact [contactsId=" + contactsId + ", phoneNumber=" + phoneNumber + ", displayName=" + displayName + "]";
	}

}
