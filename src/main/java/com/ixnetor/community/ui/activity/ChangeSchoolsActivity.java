/*
 * Lets the user pick a school from a server search that combines the typed text with the device's
 * location. Location tracking starts in onResume and stops in onPause or after the first fix,
 * which triggers a search. Typing triggers further searches after a 300 ms pause. Results are
 * stored in schools and shown in the list after a 200 ms delay, and tapping a row picks that
 * school and copies its name into the query field. The title bar's right button submits the picked
 * school's id; on success, a toast dialog's dismissal returns the school's name and finishes the
 * page.
 */
package com.ixnetor.community.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseBean;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.netbean.SchoolEntity;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.adapter.SchoolListAdapter;
import com.ixnetor.community.ui.dialog.CustomDialog;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.locationutils.GPSHelper;
import com.ixnetor.community.utils.locationutils.LocationTracker;

import java.util.List;

/**
 * @Info 修改学校
 */
public class ChangeSchoolsActivity extends BaseFragmentActivity implements TextWatcher {
	private ListView lvSchools;
	private EditText etQuery;
	private SchoolListAdapter schoolListAdapter;
	/**
	 * Stays set once a row is tapped, even if the query text is edited afterwards; submission uses
	 * this value, not the typed text.
	 */
	private SchoolEntity.School selectedSchool;
	private static final int CMD_QUERY_SCHOOL = 1; // 查询学校
	private static final int CMD_UPDATE_UI = 2;//更新UI
	/**
	 * onActivityResult only calls super, so coming back from settings is handled by onResume
	 * restarting location.
	 */
	private static final int REQUEST_OPEN_GPS = 0;//请求开启GPS
	private Handler handler;
	private Location location;
	private GPSHelper gpsHelper;

	private List<SchoolEntity.School> schools; //学校列表

	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_schools;
	}

	@Override
	protected void initView() {
		etQuery = (EditText) findViewById(R.id.et_query);
		lvSchools = (ListView) findViewById(R.id.lv_schools);
		schoolListAdapter = new SchoolListAdapter(this, R.layout.view_school_list_item);
		lvSchools.setAdapter(schoolListAdapter);
		lvSchools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes schools, which is the list last handed back by the search
				// callback.
				selectedSchool = schools.get(position);
				// Setting the text fires afterTextChanged, which schedules a new search for the
				// chosen name.
				etQuery.setText(selectedSchool.getName());
			}
		});
		// The handler is created here, so initView must run before any text change reaches
		// afterTextChanged.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case CMD_QUERY_SCHOOL:
					querySchools();
					break;
				case CMD_UPDATE_UI:
					updateUi();
					break;

				}
			}
		};

	}

	private void updateUi() {
		schoolListAdapter.setItems(schools);
		schoolListAdapter.notifyDataSetChanged();
	}

	private void updatUiDelay(long delay) {
		handler.sendEmptyMessageDelayed(CMD_UPDATE_UI, delay);
	}

	private LocationTracker.LocationUpdateListener locationUpdateListener = new LocationTracker.LocationUpdateListener() {
		@Override
		public void onUpdate(Location oldLoc, long oldTime, Location newLoc, long newTime) {
			// Tracking is stopped on the first update, and the search runs right away rather than
			// through the debounce.
			gpsHelper.stop();
			location = newLoc;
			querySchools();// 位置更新后查询学校
		}
	};

	@Override
	protected void initData() {
		gpsHelper = GPSHelper.getInstance(this);
		//启动定位之前检查GPS是否开启，没开启就提示开启GPS
		checkGPSEnable();

	}
	//开启定位
	private void startLocation() {
		gpsHelper.start(locationUpdateListener);
	}



	//请求查询学校
	private QuerySchoolsCallback querySchoolsCallback;//查询学校请求回调

	private void querySchools() {
		String query = etQuery.getText().toString().trim();
		String lo = null;
		if (location != null) {
			// Formats the location as latitude,longitude with six decimals each, for example
			// 31.230416,121.473701; with no fix yet, the search is sent without a location.
			lo = String.format("%f,%f", location.getLatitude(), location.getLongitude());
		}
		if (querySchoolsCallback == null) {
			querySchoolsCallback = new QuerySchoolsCallback();
		}
		HttpUtils.requestSearchSchools(this, lo, query, querySchoolsCallback);
	}


	//请求修改学校
	private ChangeSchoolCallback changeSchoolCallback; // 修改学校

	private void changeSchool() {
		if (selectedSchool == null) {
			CustomDialogUtils.showSadToastDialog(this, "您没有选中任何学校！");
		} else {
			if (changeSchoolCallback == null) {
				changeSchoolCallback = new ChangeSchoolCallback();
			}
			HttpUtils.requestChangeSchool(this, selectedSchool.getUid(), changeSchoolCallback);
		}
	}

	private void checkGPSEnable(){
		// If location is off, the user is offered the system settings screen; tracking is still
		// started in onResume either way.
		if (!gpsHelper.isLocationEnable()) {
			CustomDialogUtils.showSadTwoButtonDialog(this, "", "GPS未打开，要去打开吗？", "No", "Go",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CustomDialogUtils.dismiss();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CustomDialogUtils.dismiss();
							Intent intent = new Intent(Settings.ACTION_SETTINGS);
							startActivityForResult(intent, REQUEST_OPEN_GPS);
						}
					});
		}

	}

	@Override
	protected void bindEvent() {
		etQuery.addTextChangedListener(this);
	}

	@Override
	public void titleBarClick(int index) {
		switch (index) {
		case YZTitleBar.CLICK_ID_RIGHT:
			changeSchool();
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Dropping any pending search before queuing a new one means only the last edit in a burst
		// is searched: keys typed 100 ms apart give one search 300 ms after the last key.
		handler.removeMessages(CMD_QUERY_SCHOOL);
		handler.sendMessageDelayed(handler.obtainMessage(CMD_QUERY_SCHOOL), 300);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts tracking each time the page returns to the foreground, including after the
		// settings screen.
		startLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		gpsHelper.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	//修改学校成功
	private class ChangeSchoolCallback extends YzRequestCallBack<BaseBean> {
		@Override
		public void onSuccess(BaseBean result) {
			CustomDialog dialog = CustomDialogUtils.showHappyToastDialog(ChangeSchoolsActivity.this, "修改学校成功！");
			if (dialog != null) {
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						Intent intent = getIntent();
						// Puts the submitted school's name into the intent as a CharSequence,
						// so receivers must read it as a CharSequence.
						intent.putExtra("extra_result", (CharSequence) selectedSchool.getName());
						setResult(RESULT_OK, intent);
						finish();
					}
				});
			}
		}
	}
	private class QuerySchoolsCallback extends YzRequestCallBack<SchoolEntity> {
		@Override
		public void onSuccess(SchoolEntity result) {
			LogUtils.debug("获取学校成功-->size=" + result.getSchools().size());
			// The list field is replaced at once, while the adapter receives it 200 ms later
			// through CMD_UPDATE_UI.
			schools = result.getSchools();
			updatUiDelay(200);
		}
	}
}
