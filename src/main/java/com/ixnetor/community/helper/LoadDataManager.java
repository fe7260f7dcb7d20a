/*
 * Synchronises the signed-in user's contact data. Five server requests run in parallel, and each
 * callback keeps its successful result. Once all five are present, a background task rewrites the
 * local tables in one transaction, reloads the in-memory data and notifies the listener. Only one
 * of the two listeners is held at a time. A DataInitListener also gets an early callback when
 * local set data already exists, and a failed request reports fail through the state listener and
 * then drops it.
 */
package com.ixnetor.community.helper;

import android.os.AsyncTask;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseDataManager;
import com.ixnetor.community.db.AcqDaoHelper;
import com.ixnetor.community.db.AcqFriendsDaoHelper;
import com.ixnetor.community.db.DBBean;
import com.ixnetor.community.db.FriendsDaoHelper;
import com.ixnetor.community.db.SetDaoHelper;
import com.ixnetor.community.db.SetFriendsDaoHelper;
import com.ixnetor.community.db.UserDatabaseOpenHelper;
import com.ixnetor.community.db.UserInfoDaoHelper;
import com.ixnetor.community.entity.eventbus.ViewControlEventBus;
import com.ixnetor.community.entity.netbean.AcqListRequest;
import com.ixnetor.community.entity.netbean.AcqRequest;
import com.ixnetor.community.entity.netbean.FriendsRequest;
import com.ixnetor.community.entity.netbean.SetRequest;
import com.ixnetor.community.entity.netbean.UserInfoRequest;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LoadDataManager {

	/**
	 * Lazily created shared instance; the cached results and listeners below live on it across
	 * calls.
	 */
	private static LoadDataManager loadDataManager;
	private GetDataStateListener dataStateListener;
	private DataInitListener dataInitListener;
	/**
	 * Results of the current sync; null means that request has not succeeded yet, and
	 * finishAndInsertData waits until all five are non-null.
	 */
	private SetRequest setRequestResult;
	private AcqRequest acqRequestResult;
	private FriendsRequest friendsRequestResult;
	private UserInfoRequest userInfoRequest;
	private AcqListRequest acqListRequest;

	public static LoadDataManager getInstance() {
		return loadDataManager == null ? loadDataManager = new LoadDataManager() : loadDataManager;
	}

	/**
	 * Setting one listener clears the other, so only one kind of caller is notified per sync.
	 */
	public void setDataStateListener(GetDataStateListener dataStateListener) {
		this.dataStateListener = dataStateListener;
		this.dataInitListener = null;
	}
	
	public void setDataInitListener(DataInitListener dataInitListener) {
		this.dataInitListener = dataInitListener;
		this.dataStateListener = null;
	}

	public void startSyncData() {
		// Cleared first so results left from an earlier sync cannot complete this one; the
		// database write starts only after five fresh responses arrive.
		setRequestResult = null;
		friendsRequestResult = null;
		acqRequestResult = null;
		userInfoRequest = null;
		acqListRequest = null;
		// Existing local set rows let a DataInitListener caller go ahead on cached data while the
		// network refresh below continues; with a GetDataStateListener set instead, nothing
		// happens here.
		if (hasFriendsData()) {
			if (dataInitListenerNotNull()) {
				new AsyncTask<Object, Object, Object>() {

					@Override
					protected Object doInBackground(Object... params) {
						LogUtils.i("hasFriendsData  初始化数据");
						// Loads memory on the background thread; the listener call and the IM
						// service start wait for onPostExecute, after this has finished.
						BaseDataManager.initDataInMemory();
						return null;
					}

					@Override
					protected void onPostExecute(Object o) {
						// Checked again because the listener may have been replaced or cleared
						// while the background load ran.
						if (dataInitListenerNotNull())
							dataInitListener.existData();
						ImServiceStarter_.getInstance_(YzApplication.context).start(true);
					}
				}.execute();
			}
		}

		// The five requests have no set order; whichever successful callback arrives last triggers
		// the database update.
		HttpUtils.requestSetFriends(requestSetData);
		HttpUtils.requestAllUserInfo(requestUserInfoCallBack);
		HttpUtils.requestAcqFriends(requestAcqData);
		HttpUtils.requestFriends(requestFriends);
		HttpUtils.requestAcqList(acqListRequestYzRequestCallBack);

		SyncUserInfoHelper.newInstance(null).syncMyInfo(AccountInfoUtils.getCurrentUid(), AccountInfoUtils.getCurrentToken(), 4);
	}

	/**
	 * True when the local set table has at least one row, e.g. one stored set gives true and an
	 * empty table gives false.
	 */
	public static boolean hasFriendsData() {
		List<DBBean.SetDbBean> setDbBeans = SetDaoHelper.getInstance().querySet(null);
		return setDbBeans.size() > 0;
	}

	/**
	 * Each callback below follows one pattern: keep a successful result and try to finish,
	 * otherwise report failure.
	 */
	private YzRequestCallBack<SetRequest> requestSetData = new YzUiThreadRequestCallBack<SetRequest>() {

		@Override
		public void mainThreadOnSuccess(SetRequest result) {
			if (result.httpRequestSuccess()) {
				setRequestResult = result;
				finishAndInsertData();
			} else
				notifyLoginFail();
		}

		@Override
		public void mainThreadOnFail() {
			notifyLoginFail();
		}
	};
	private YzRequestCallBack<UserInfoRequest> requestUserInfoCallBack = new YzUiThreadRequestCallBack<UserInfoRequest>() {

		@Override
		public void mainThreadOnSuccess(UserInfoRequest result) {
			if (result.httpRequestSuccess()) {
				userInfoRequest = result;
				finishAndInsertData();
			} else
				notifyLoginFail();
		}

		@Override
		public void mainThreadOnFail() {
			notifyLoginFail();
		}
	};
	private YzRequestCallBack<AcqRequest> requestAcqData = new YzUiThreadRequestCallBack<AcqRequest>() {

		@Override
		public void mainThreadOnSuccess(AcqRequest result) {
			if (result.httpRequestSuccess()) {
				acqRequestResult = result;
				finishAndInsertData();
			} else
				notifyLoginFail();
		}

		@Override
		public void mainThreadOnFail() {
			notifyLoginFail();
		}
	};
	private YzRequestCallBack<FriendsRequest> requestFriends = new YzUiThreadRequestCallBack<FriendsRequest>() {

		@Override
		public void mainThreadOnSuccess(FriendsRequest result) {
			if (result.httpRequestSuccess()) {
				friendsRequestResult = result;
				finishAndInsertData();
			} else
				notifyLoginFail();
		}

		@Override
		public void mainThreadOnFail() {
			notifyLoginFail();
		}
	};
	private YzRequestCallBack<AcqListRequest> acqListRequestYzRequestCallBack = new YzUiThreadRequestCallBack<AcqListRequest>() {
		@Override
		public void mainThreadOnSuccess(AcqListRequest result) {
			if (result.httpRequestSuccess()) {
				acqListRequest = result;
				finishAndInsertData();
			} else
				notifyLoginFail();
		}

		@Override
		public void mainThreadOnFail() {
			notifyLoginFail();
		}
	};

	/**
	 * Calls fail once and then drops the listener. When several requests fail in one sync the
	 * caller hears fail only once, and a later successful finish of that sync calls no state
	 * listener.
	 */
	private synchronized void notifyLoginFail() {
		if (dataStateListenerNotNull()) {
			dataStateListener.fail();
			dataStateListener = null;
		}
	}

	private void finishAndInsertData() {
		// Example: after four successful callbacks one field is still null and this returns; the
		// fifth finds all five set and starts the task.
		if (acqRequestResult == null || setRequestResult == null || friendsRequestResult == null || userInfoRequest == null
				|| acqListRequest == null)
			return;
		UpdateDBTask updateDBTask = new UpdateDBTask();
		updateDBTask.execute();
	}

	private class UpdateDBTask extends AsyncTask<Boolean, Boolean, Boolean> {
		@Override
		protected Boolean doInBackground(Boolean... params) {
			LogUtils.e("数据插入本地数据库，更新好友关系列表");
			long time = System.currentTimeMillis();
			boolean success = true;
			try {
				// All clears and inserts share one transaction, so a thrown exception leaves the
				// previous table contents in place.
				UserDatabaseOpenHelper.getConnection().beginTransaction();

				UserDatabaseOpenHelper.cleanTableData("acq_table");
				UserDatabaseOpenHelper.cleanTableData("acq_friends_table");
				// The plain acq list goes in first; the grouped results then insert or update the
				// same ids and add their member friends.
				if (acqListRequest.acqs != null) {
					for (AcqListRequest.AcqsEntity re : acqListRequest.acqs) {
						AcqDaoHelper.getInstance().insertAcq(re.acqid, re.acqname);
					}
				}
				if (acqRequestResult.results != null) {
					for (AcqRequest.Acq result : acqRequestResult.results) {
						AcqDaoHelper.getInstance().insertOrUpdate(result.acqid, result.acqname);
						// A null friends list here throws, which the catch below turns into a
						// failed sync with nothing committed.
						for (String friend : result.friends)
							AcqFriendsDaoHelper.getInstance().insertAcqFriend(friend, result.acqid);
					}
				}

				UserDatabaseOpenHelper.cleanTableData("friends_table");
				if (friendsRequestResult.friends != null) {
					for (FriendsRequest.FriendsInfo friendInfo : friendsRequestResult.friends) {
						FriendsDaoHelper.getInstance().insertOrUpdateFriend(friendInfo.uid, friendInfo.markname, null);
					}
				}

				UserDatabaseOpenHelper.cleanTableData("set_table");
				UserDatabaseOpenHelper.cleanTableData("set_friends_table");
				if (setRequestResult.result != null) {
					for (SetRequest.SetInfo friendInfo : setRequestResult.result) {
						// Sets with id "999" or "5" are left out of the local tables; every other
						// set is stored together with its member ids.
						if (friendInfo.setId.equals("999") || friendInfo.setId.equals("5")) {
							continue;
						} else {
							SetDaoHelper.getInstance().insertSet(friendInfo.setName, friendInfo.setId, 0);
							for (String friendId : friendInfo.friends) {
								SetFriendsDaoHelper.getInstance().insertSetFriend(friendId, friendInfo.setId);
							}
						}
					}
				}
				// The user-info table is not cleared first, so rows for users absent from this
				// response remain.
				if (userInfoRequest.userinfo != null) {
					for (UserInfoRequest.UserInfo userInfo : userInfoRequest.userinfo) {
						UserInfoDaoHelper.getInstance().insertOrUpdateUserInfo(userInfo.uid, userInfo.nickname, userInfo.faceimg, userInfo.sex, userInfo.phone, userInfo.comment, userInfo.mood, userInfo.age, userInfo.birthday, userInfo.constellation);
					}
				}
				// Reached only when every insert succeeded; ending the transaction without this
				// mark discards the changes.
				UserDatabaseOpenHelper.getConnection().setTransactionSuccessful();
			} catch (Exception e) {
				LogUtils.e("插入数据库发生异常，回滚操作");
				success = false;
			} finally {
				try {
					// A failure in endTransaction is logged and swallowed, so success still
					// reflects only the insert phase.
					if (UserDatabaseOpenHelper.getConnection() != null) {
						UserDatabaseOpenHelper.getConnection().endTransaction();
					}
				} catch (Exception e) {
					LogUtils.e("插入数据库发生异常，回滚操作");
				}
			}
			long end = System.currentTimeMillis();
			LogUtils.i("插入数据库耗时：" + (end - time));
			// Memory is reloaded only from committed data, and still on the background thread.
			if (success) {
				LogUtils.i("BaseDataManager初始化数据");
				BaseDataManager.initDataInMemory();
			}
			return success;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			// The two view events are posted on every success, even without a listener; the IM
			// service starts only when a state listener is present.
			if (success) {
				if (dataStateListenerNotNull()) {
					dataStateListener.getDataSuccess();
					ImServiceStarter_.getInstance_(YzApplication.context).start(true);
				}
				EventBus.getDefault().post(new ViewControlEventBus(2));
				EventBus.getDefault().post(new ViewControlEventBus(1));
			} else {
				if (dataStateListenerNotNull())
					dataStateListener.fail();
			}
		}
	}

	private boolean dataInitListenerNotNull() {
		return dataInitListener != null;
	}

	private boolean dataStateListenerNotNull() {
		return dataStateListener != null;
	}

	/**
	 * For callers that can run on existing local data; existData fires after that data is loaded
	 * into memory.
	 */
	public interface DataInitListener {
		void existData();
	}

	public interface GetDataStateListener {
		void getDataSuccess();

		void fail();
	}
}
