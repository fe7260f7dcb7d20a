/*
 * Sends the cached device phone numbers to the server and copies the matching user data onto the
 * cached pending contact entities. It then sorts them by name, stores them in ContactCache and
 * posts SYNC_CONTACTS_OK. It relies on LocalContactsLoader having filled ContactCache first.
 * onSyncFinished runs on every path that ends a run, including the early return when no contacts
 * are cached.
 */
package com.ixnetor.community.service;

import android.content.Context;
import android.text.TextUtils;

import com.ixnetor.community.base.ValueHolder;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.yzcontacts.ContactEntity;
import com.ixnetor.community.entity.yzcontacts.SyncContactResponseBean;
import com.ixnetor.community.entity.yzcontacts.YzContact;
import com.ixnetor.community.database.PhoneContactDao;
import com.ixnetor.community.helper.ContactCache;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.PinyinHelper;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 通信录管理 RequestTask 上传平台通信录&获取平台通信录匹配结果 客户端内部对本地通信录和平台匹配结果进行匹配
 */
public class ContactSyncTask implements Runnable {

	private List<YzContact> phoneContacts; // 本地联系人
	private List<ContactEntity> localContacts;// 本地联系人(转)
	/**
	 * Handed to ContactCache.setFlag; stays false when run finds no contacts.
	 */
	private boolean syncSuccess;
	private boolean syncing;

	public ContactSyncTask(Context context) {
	}

	@Override
	public void run() {
		Logger.logInfo("开始同步联系人");
		syncing = true;
		syncSuccess = false;

		// 从缓存中获取通信录
		phoneContacts = ContactCache.getInstance().getYzContacts();
		// 本地通讯录
		if (phoneContacts == null || phoneContacts.isEmpty()) {
            // Still runs onSyncFinished so listeners get SYNC_CONTACTS_OK; if localContacts was
            // never set, only the event is posted.
            onSyncFinished();
			return;
		}

		localContacts = ContactCache.getInstance().getPendingEntities();

		String phoneNumbers = buildPhoneNumberString(phoneContacts);
		submitPhoneNumbers(phoneNumbers);
	}

	/**
	 * Numbers 111 and 222 give "111,222", with no trailing comma; an empty list gives an empty
	 * string.
	 */
	protected String buildPhoneNumberString(List<YzContact> phoneContacts) {

		StringBuffer phoneStringBuffer = new StringBuffer();
		int size = phoneContacts.size();
		for (int i = 0; i < size; i++) {
			phoneStringBuffer.append(phoneContacts.get(i).phoneNumber);
			if (i != size - 1) {
				phoneStringBuffer.append(",");
			}
		}
        Logger.logInfo(phoneStringBuffer.toString());
		return phoneStringBuffer.toString();
	}

	private void submitPhoneNumbers(String phonesStr) {
		Logger.logInfo("========向服务器提交联系人匹配数据。。。======");
		ApiRequests.syncContacts(phonesStr, syncCallback);
	}

	private RequestCallback<SyncContactResponseBean> syncCallback = new RequestCallback<SyncContactResponseBean>() {
		@Override
		public void onSuccess(SyncContactResponseBean syncContactResponseBean) {
			onSyncResponse(syncContactResponseBean);
		}

		public void onSyncResponse(SyncContactResponseBean response) {
			// Both branches finish the cache update in onSyncFinished before clearing syncing. An
			// empty server result skips matching but still counts as success.
			if (response.httpRequestSuccess()) {
				Logger.logInfo("服务器返回联系人数据成功");
				List<ContactEntity> serverContacts = response.getResult();
				if (serverContacts != null && !serverContacts.isEmpty()) {
					matchContacts(serverContacts);
				}
				Logger.logInfo("匹配完成");
				syncSuccess = true;
				onSyncFinished();
				syncing = false;
			} else {
				syncSuccess = false;
				onSyncFinished();
				syncing = false;
			}
		}

		@Override
		public void onFailure(Exception e) {
			syncSuccess = false;
			onSyncFinished();
			syncing = false;
		}
	};

	// 匹配联系人
	private void matchContacts(List<ContactEntity> serverContacts) {
		// Each local entity scans the server list from its end, taking face, nickname, state and
		// uid from every entry with an equal phone and removing that entry, so no later entity can
		// match it. Walking j downward keeps the remaining indices valid after remove(j). Example:
		// local [111, 222] with server [222, 111], sorted to [111, 222]: i=0 matches j=0 and
		// removes it, then i=1 matches the 222 left at j=0.
		Logger.logInfo("开始匹配联系人");
		if (serverContacts != null && !serverContacts.isEmpty()) {
			Collections.sort(serverContacts, phoneComparator);
			int size = localContacts.size();
			for (int i = 0; i < size; i++) { // i从0 --> size-1
				for (int j = serverContacts.size() - 1; j >= 0; j--) {
					if (localContacts.get(i).getPhone().equals(serverContacts.get(j).getPhone())) {
						ContactEntity tmpSrc = serverContacts.get(j);
						ContactEntity tmpLocal = localContacts.get(i);
						Logger.logInfo("匹配一个：targetId-->>" + tmpSrc.getUid() + ", state-->>" + tmpSrc.getState());
						if (TextUtils.isEmpty(tmpSrc.getUid())) {
							Logger.logInfo("tmpSrc空指针 phone number-->>" + tmpSrc.getPhone());
						}
						tmpLocal.setFace(tmpSrc.getFace());
						tmpLocal.setNickname(tmpSrc.getNickname());
						tmpLocal.setState(tmpSrc.getState());
						tmpLocal.setUid(tmpSrc.getUid());
						// 移除掉已经匹配的数据
						serverContacts.remove(j);
					}
				}
			}
		}
	}

	/**
	 * Orders by the pinyin of the name, putting entities whose first letter is "#" after all
	 * others. Two "#" entities compare by pinyin as well, since substring(0, length) is the whole
	 * string. When only o2 is "#" the result is -1.
	 */
	private Comparator<ContactEntity> nameComparator = new Comparator<ContactEntity>() {

		@Override
		public int compare(ContactEntity o1, ContactEntity o2) {
			return compareByName(o1, o2);
		}

		public int compareByName(ContactEntity o1, ContactEntity o2) {
			String py1 = PinyinHelper.getPinyin(o1.getName());
			String py2 = PinyinHelper.getPinyin(o2.getName());
			// 判断是否为“#”
			if (o1.getFirstLetter().equals("#")) {
				if (o2.getFirstLetter().equals("#")) {
					return py1.substring(0, py1.length()).compareTo(py2.substring(0, py2.length()));
				} else {
					return 1;
				}
			} else if (o2.getFirstLetter().equals("#")) {
				if (o1.getFirstLetter().equals("#")) {
					return py1.substring(0, py1.length()).compareTo(py2.substring(0, py2.length()));
				} else {
					return -1;
				}
			} else {
				return py1.compareTo(py2);
			}
		}
	};

	/**
	 * Plain string order on phone numbers, so "10" sorts before "9".
	 */
	protected Comparator<ContactEntity> phoneComparator = new Comparator<ContactEntity>() {

		@Override
		public int compare(ContactEntity o1, ContactEntity o2) {
			return compareByPhone(o1, o2);
		}

		public int compareByPhone(ContactEntity o1, ContactEntity o2) {
			return o1.getPhone().compareTo(o2.getPhone());
		}
	};

	/**
	 * The event is posted in both branches; only the first also stores the sorted entities, the
	 * flag and the dirty state.
	 */
	private void onSyncFinished() {
		if (localContacts != null) {
			Collections.sort(localContacts, nameComparator);
			ContactCache contactCache = ContactCache.getInstance();
			contactCache.setFlag(syncSuccess);
			contactCache.setContactEntities(localContacts);

			// 本地联系人中有PhoneContactDao里没有的号码时标记为dirty
			List<YzContact> old = PhoneContactDao.getInstance().listAll();
			// added turns true at the first entity whose phone is absent from PhoneContactDao and
			// stops the outer loop. Example: stored [111] with entities [111, 222] gives true at
			// 222; an empty entity list leaves it false.
			boolean added = false;
			for (ContactEntity yzContact : localContacts) {
				added = true;
				for (int i = 0; i < old.size(); i++) {
					if (old.get(i).phoneNumber.equals(yzContact.getPhone())) {
						added = false;
						break;
					}
				}
				if (added) {
					break;
				}
			}
			ContactCache.getInstance().setDirty(added);

			Logger.logInfo("发送EventBus事件通知AddFriendActivity界面更新");
			EventBus.getDefault().post(new ValueHolder(EventType.SYNC_CONTACTS_OK));

		} else {
			EventBus.getDefault().post(new ValueHolder(EventType.SYNC_CONTACTS_OK));
		}
	}

}
