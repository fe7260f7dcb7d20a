/*
 * Pulls six lists from the server (sets, all user info, acq friends, friends, my groups and the
 * acq list) and mirrors them into the local database. Each request callback stores its response in
 * a field and calls finishAndInsertData, which starts UpdateDBTask only once all six fields are
 * non-null. The task wipes and refills the tables in one transaction, reloads the in-memory data,
 * and then reports to whichever listener is registered and posts EventBus events. Only one of the
 * two listener kinds is held at a time. initDataNotified lets the init listener hear at most one
 * outcome per round.
 */
package com.ixnetor.community.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.constants.ViewControlEventBus;
import com.ixnetor.community.db.AcqDaoHelper;
import com.ixnetor.community.db.AcqFriendsDaoHelper;
import com.ixnetor.community.db.DBBean;
import com.ixnetor.community.db.FriendsDaoHelper;
import com.ixnetor.community.db.GroupConfigDaoHelper;
import com.ixnetor.community.db.GroupDaoHelper;
import com.ixnetor.community.db.GroupUserDaoHelper;
import com.ixnetor.community.db.SetDaoHelper;
import com.ixnetor.community.db.SetFriendsDaoHelper;
import com.ixnetor.community.db.UserDatabaseOpenHelper;
import com.ixnetor.community.db.UserInfoDaoHelper;
import com.ixnetor.community.entity.netbean.AcqListRequest;
import com.ixnetor.community.entity.netbean.AcqRequest;
import com.ixnetor.community.entity.netbean.FriendsRequest;
import com.ixnetor.community.entity.netbean.GroupRequestBean;
import com.ixnetor.community.entity.netbean.SetRequest;
import com.ixnetor.community.entity.netbean.UserInfoRequest;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzNetParams;
import com.ixnetor.community.net.YzNetUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.http.Header;

/**
 * 主动调接口，拉取服务器数据的管理类
 */
public class BaseDataManager {

	private static BaseDataManager baseDataManager;

	private GetDataStateListener dataStateListener;

	/**
	 * Each response field stays null until its request answers in the current round. startSyncData
	 * resets all six, so a round waits for six fresh responses.
	 */
	private AcqRequest acqRequestResult;

	private SetRequest setRequestResult;

	private FriendsRequest friendsRequestResult;

	private UserInfoRequest userInfoRequest;
	
	private GroupRequestBean getMyGroupsRequest;
	
	private AcqListRequest acqListRequest;

	private DataInitListener dataInitListener;

	/**
	 * Set as soon as the init listener has been told existData or fail. Later success or failure
	 * paths check it, so the listener gets a single call per round.
	 */
	private boolean initDataNotified;

	public interface GetDataStateListener {
		void getDataSuccess();

		void fail();
	}

	public interface DataInitListener {
		void existData();

		void fail();
	}

	/**
	 * Created on the first call; later calls return the same object.
	 */
	public static BaseDataManager getInstance() {
		if (baseDataManager == null) {
			baseDataManager = new BaseDataManager();
		}
		return baseDataManager;
	}

	/**
	 * Registering one listener kind drops the other, so results go only to the most recently
	 * registered kind.
	 */
	public void setDataStateListener(GetDataStateListener getDataStateListener) {
		this.dataStateListener = getDataStateListener;
		this.dataInitListener = null;
	}

	public void setDataInitListener(DataInitListener dataInitListener) {
		this.dataInitListener = dataInitListener;
		this.dataStateListener = null;
	}

	/**
	 * Clears the previous round's results first; otherwise stale fields could make
	 * finishAndInsertData start before the new responses arrive. The six requests run in parallel
	 * and may finish in any order, because the database write waits for all of them.
	 */
	public void startSyncData() {

		setRequestResult = null;

		friendsRequestResult = null;

		acqRequestResult = null;
		
		userInfoRequest = null;
		
		getMyGroupsRequest = null;

		acqListRequest = null;
		
		initDataNotified = false;
		// When the set table already has rows, cached data is loaded in the background and
		// existData is reported at once. Setting the flag here keeps the later server round from
		// reporting to the init listener again.
		if (hasFriendsData() && dataInitListenerNotNull()) {
			initDataNotified = true;
			new AsyncTask<Object, Object, Object>() {
				@Override
				protected Object doInBackground(Object... params) {
					com.ixnetor.community.utils.BaseDataManager.initDataInMemory();
					YzShareManager.initImagePath(YzApplication.context);
					return null;
				}

				@Override
				protected void onPostExecute(Object o) {
					if (dataInitListenerNotNull())
						dataInitListener.existData();
				}
			}.execute();
		}

		HttpUtils.requestSetFriends(requestSetData);

		HttpUtils.requestAllUserInfo(requestUserInfoCallBack);

		HttpUtils.requestAcqFriends(requestAcqData);

		HttpUtils.requestFriends(requestFriends);

		// The group list is posted directly with the current uid and token rather than through a
		// HttpUtils helper.
		YzNetParams groupParams = new YzNetParams("uid", AccountInfoUtils.getCurrentUid());
		groupParams.add("token", AccountInfoUtils.getCurrentToken());
		YzNetUtils.submitRequest(YzApplication.getApiHost() + "/group/getMyGroups.html", groupParams, getMyGroupsRequestYzRequestCallBack);
		
		HttpUtils.requestAcqList(acqListRequestYzRequestCallBack);

	}

	/**
	 * True when the local set table holds at least one row; querySet(null) is used here to read
	 * every set.
	 */
	public static boolean hasFriendsData() {
		List<DBBean.SetDbBean> setDbBeans = SetDaoHelper.getInstance().querySet(null);
		return setDbBeans.size() > 0;
	}

	/**
	 * Result code -2 is handled like success: the body is kept and completion is checked. Any
	 * other non-one code or a transport failure reports failure, and this field stays null, so
	 * UpdateDBTask does not run in this round.
	 */
	private YzRequestCallBack<SetRequest> requestSetData = new YzRequestCallBack<SetRequest>() {
		@Override
		public void onSuccess(SetRequest response) {
			setRequestResult = response;
			finishAndInsertData();
		}

		@Override
		public void onResultCodeNotBeOne(SetRequest result, int code, String msg, Context context) {
			if (code == -2) {
				setRequestResult = result;
				finishAndInsertData();
			} else {
				notifyLoginFail();
			}
		}

		@Override
		public void onFail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			notifyLoginFail();
		}
	};

	/**
	 * Same handling as the set callback: -2 keeps the acq-friends result, anything else reports
	 * failure.
	 */
	private YzRequestCallBack<AcqRequest> requestAcqData = new YzRequestCallBack<AcqRequest>() {
		@Override
		public void onSuccess(AcqRequest response) {
			acqRequestResult = response;
			finishAndInsertData();
		}

		@Override
		public void onResultCodeNotBeOne(AcqRequest result, int code, String msg, Context context) {
			if (code == -2) {
				acqRequestResult = result;
				finishAndInsertData();
			} else {
				notifyLoginFail();
			}
		}

		@Override
		public void onFail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			notifyLoginFail();
		}
	};

	/**
	 * Same -2 rule for the all-user-info response.
	 */
	private YzRequestCallBack<UserInfoRequest> requestUserInfoCallBack = new YzRequestCallBack<UserInfoRequest>() {
		@Override
		public void onSuccess(UserInfoRequest result) {
			userInfoRequest = result;
			finishAndInsertData();
		}

		@Override
		public void onResultCodeNotBeOne(UserInfoRequest result, int code, String msg, Context context) {
			if (code == -2) {
				userInfoRequest = result;
				finishAndInsertData();
			} else {
				notifyLoginFail();
			}
		}

		@Override
		public void onFail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			notifyLoginFail();
		}
	};

	/**
	 * Same -2 rule for the friends response.
	 */
	private YzRequestCallBack<FriendsRequest> requestFriends = new YzRequestCallBack<FriendsRequest>() {
		@Override
		public void onSuccess(FriendsRequest response) {
			friendsRequestResult = response;
			finishAndInsertData();
		}

		@Override
		public void onResultCodeNotBeOne(FriendsRequest result, int code, String msg, Context context) {
			if (code == -2) {
				friendsRequestResult = result;
				finishAndInsertData();
			} else {
				notifyLoginFail();
			}
		}

		@Override
		public void onFail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			notifyLoginFail();
		}
	};
	
	/**
	 * Same -2 rule for the group list.
	 */
	private YzRequestCallBack<GroupRequestBean> getMyGroupsRequestYzRequestCallBack = new YzRequestCallBack<GroupRequestBean>() {

		@Override
		public void onSuccess(GroupRequestBean response) {
			getMyGroupsRequest = response;
			finishAndInsertData();
		}

		@Override
		public void onFail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			notifyLoginFail();
		}

		@Override
		public void onResultCodeNotBeOne(GroupRequestBean result, int code, String msg, Context context) {
			if (code == -2) {
				getMyGroupsRequest = result;
				finishAndInsertData();
			} else {
				notifyLoginFail();
			}
		}

	};
	
	/**
	 * Same -2 rule for the acq list.
	 */
	private YzRequestCallBack<AcqListRequest> acqListRequestYzRequestCallBack = new YzRequestCallBack<AcqListRequest>() {

		@Override
		public void onSuccess(AcqListRequest response) {
			acqListRequest = response;
			finishAndInsertData();
		}

		@Override
		public void onResultCodeNotBeOne(AcqListRequest result, int code, String msg, Context context) {
			if (code == -2) {
				acqListRequest = result;
				finishAndInsertData();
			} else {
				notifyLoginFail();
			}
		}

		@Override
		public void onFail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			notifyLoginFail();
		}

	};

	/**
	 * Synchronized and clears the state listener, or marks the init listener notified, after the
	 * first call, so several failing requests in one round report fail only once.
	 */
	private synchronized void notifyLoginFail() {
		if (dataStateListenerNotNull()) {
			dataStateListener.fail();
			dataStateListener = null;
		}
		if (dataInitListenerNotNull() && !initDataNotified) {
			initDataNotified = true;
			dataInitListener.fail();
		}
	}

	/**
	 * Called after every response; only the call that fills the last null field starts the task.
	 * Example: with five results already stored, the friends response arriving last makes all six
	 * non-null and the write begins.
	 */
	private void finishAndInsertData() {
		if (acqRequestResult != null && setRequestResult != null && friendsRequestResult != null && userInfoRequest != null && getMyGroupsRequest != null && acqListRequest != null) {
			UpdateDBTask updateDBTask = new UpdateDBTask();
			updateDBTask.execute();
		}
	}

	/**
	 * 用于存放批量操作数据库
	 * 
	 */
	private class UpdateDBTask extends AsyncTask<Boolean, Boolean, Boolean> {

		@Override
		protected Boolean doInBackground(Boolean... params) {
			boolean isSuccess = false;
			LogUtils.e("数据插入本地数据库，更新好友关系列表");
			long start = System.currentTimeMillis();
			try {
				UserDatabaseOpenHelper.getConnection().beginTransaction();

				UserDatabaseOpenHelper.cleanTableData("acq_table");
				UserDatabaseOpenHelper.cleanTableData("acq_friends_table");
				// The plain acq list is inserted first. insertOrUpdate below then merges in the
				// names from the acq-friends response and adds each friend link.
				if (acqListRequest.acqs!=null) {
					for (com.ixnetor.community.entity.netbean.AcqListRequest.AcqsEntity re: acqListRequest.acqs){
						AcqDaoHelper.getInstance().insertAcq(re.acqid, re.acqname);
					}
				}
				if (acqRequestResult.results != null) {
					for (AcqRequest.Acq acq : acqRequestResult.results) {
						AcqDaoHelper.getInstance().insertOrUpdate(acq.acqid, acq.acqname);
						for (String friendId : acq.friends) {
							AcqFriendsDaoHelper.getInstance().insertAcqFriend(friendId, acq.acqid);
						}
					}
				}
				UserDatabaseOpenHelper.cleanTableData("friends_table");
				if (friendsRequestResult.friends != null) {
					for (FriendsRequest.FriendsInfo friend : friendsRequestResult.friends) {
						FriendsDaoHelper.getInstance().insertOrUpdateFriend(friend.uid, friend.markname, null);
					}
				}

				UserDatabaseOpenHelper.cleanTableData("set_table");
				UserDatabaseOpenHelper.cleanTableData("set_friends_table");
				if (setRequestResult.result != null) {
					for (SetRequest.SetInfo setInfo : setRequestResult.result) {
						// Sets with id "999" or "5" are skipped, so neither they nor their member
						// links reach set_table or set_friends_table.
						if (!setInfo.setId.equals("999")
								&& !setInfo.setId.equals("5")) {
							SetDaoHelper.getInstance().insertSet(setInfo.setName, setInfo.setId, 0);
							for (String friendId : setInfo.friends) {
								SetFriendsDaoHelper.getInstance().insertSetFriend(friendId, setInfo.setId);
							}
						}
					}
				}

				UserDatabaseOpenHelper.cleanTableData("user_info");
				if (userInfoRequest.userinfo != null) {
					for (UserInfoRequest.UserInfo userInfo : userInfoRequest.userinfo) {
						UserInfoDaoHelper.getInstance().insertUserInfo(userInfo.uid, userInfo.nickname, userInfo.faceimg, userInfo.sex, userInfo.comment, userInfo.mood, userInfo.phone, userInfo.age, userInfo.birthday, userInfo.constellation);
					}
				}
				
				UserDatabaseOpenHelper.cleanTableData("group_table");
				UserDatabaseOpenHelper.cleanTableData("group_user_table");
				if (getMyGroupsRequest.groups != null) {
					for (GroupRequestBean.Groups groups : getMyGroupsRequest.groups) {
						GroupDaoHelper.getInstance().insertGroup(groups.group.face, groups.group.createUser, groups.group.groupId, groups.group.groupName, 
								groups.group.createTime, groups.group.nature, groups.group.state, groups.group.boy, groups.group.girl, groups.group.num);
						LogUtils.i("group.toString:"+groups.group.toString());
						// Only color and background come from the server for the group config; the
						// other config columns are passed as null.
						GroupConfigDaoHelper.getInstance().insertOrUpdateGroupConfig(groups.group.groupId, null, null,null, null, null, groups.group.color, groups.group.background);
						if (groups.userList!=null) {
							for (GroupRequestBean.Groups.GroupUser groupUser : groups.userList) {
								GroupUserDaoHelper.getInstance().insertGroupUser(groupUser.uid, 
										groups.group.groupId, groupUser.lastActive, groupUser.seat, groupUser.groupNickName, null, groupUser.editNickName);
							}
						}
						
					}
				}

				UserDatabaseOpenHelper.getConnection().setTransactionSuccessful();

				isSuccess = true;
			} catch (Exception e) {
				LogUtils.e("插入数据库发生异常，回滚操作");
				return false;
			} finally {
				if (UserDatabaseOpenHelper.getConnection() != null) {
					UserDatabaseOpenHelper.getConnection().endTransaction();
				}
			}

			// Reached only on success, because the failure path has already returned.
			long start1 = System.currentTimeMillis();
			LogUtils.i("插入数据库耗时：" + (start1 - start));

			// The memory cache is reloaded only after a committed write, so it never holds data
			// that was rolled back.
			if (isSuccess) {
				com.ixnetor.community.utils.BaseDataManager.initDataInMemory();
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean isSuccess) {
			// Runs on the UI thread. On success, both listener kinds are notified, but the init
			// listener is skipped if the cached-data path or a failure has already told it. Then
			// three ViewControlEventBus events are posted. On failure, the state listener is told
			// fail without being cleared.
			if (isSuccess) {
				if (dataStateListenerNotNull()) {
					dataStateListener.getDataSuccess();
				}
				if (dataInitListenerNotNull() && !initDataNotified) {
					initDataNotified = true;
					dataInitListener.existData();
				}
				EventBus.getDefault().post(new ViewControlEventBus(2));
				EventBus.getDefault().post(new ViewControlEventBus(1));
				EventBus.getDefault().post(new ViewControlEventBus(5));
			} else {
				if (dataStateListenerNotNull()) {
					dataStateListener.fail();
				}
				if (dataInitListenerNotNull() && !initDataNotified) {
					initDataNotified = true;
					dataInitListener.fail();
				}
			}
		}

	}

	private boolean dataInitListenerNotNull() {
		return dataInitListener != null;
	}

	private boolean dataStateListenerNotNull() {
		return dataStateListener != null;
	}

}
