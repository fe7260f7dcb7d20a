/*
 * Lets the user pick a school from a search list and save it to their profile. A search runs after
 * each edit of the query box, debounced through a main-thread Handler, and after each location fix
 * requested in onResume. An empty query searches near the last known location. Results are stored
 * in schools and reach the list through a delayed handler message. Saving sends the current user's
 * address, birth and nickname unchanged, together with the chosen school's id. On success it
 * refreshes the session, posts an EditInfoEvent and finishes with RESULT_OK.
 */
package com.ixnetor.community.ui.activity.zone;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.EditInfoBean;
import com.ixnetor.community.entity.eventbus.EditInfoEvent;
import com.ixnetor.community.entity.netbean.SchoolEntity;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.helper.LocationHelper;
import com.ixnetor.community.ui.adapter.SchoolListAdapter;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.ViewHelper;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.gps.GpsHelper;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import de.greenrobot.event.EventBus;

@Deprecated
@EActivity(R.layout.activity_change_schools)
public class ChangeSchoolsActivity extends BaseActivity implements TextWatcher {

    /**
     * Handler message codes. CMD_QUERY_SCHOOL is removed and re-posted on every edit, so only the
     * last one in a burst runs.
     */
    private static final int CMD_QUERY_SCHOOL = 1;
    private static final int CMD_UPDATE_UI = 2;
    /**
     * Request code for the system settings screen. onActivityResult does nothing with it; location
     * is requested again in onResume after the user returns.
     */
    private static final int REQUEST_OPEN_GPS = 0x0000;

    @ViewById(R.id.yzTitleBar)
    YZTitleBar yzTitleBar;
    // View
    private TextView tvSafe;
    private EditText etQuery;
    private ListView lvSchools;

    private SchoolListAdapter schoolListAdapter;

    // Datas
    private Handler handler;
    private GpsHelper gpsHelper;
    /**
     * Last search result. List row positions index into it, so the adapter must show this same
     * list.
     */
    private List<SchoolEntity.School> schools;
    /**
     * Null until a row is tapped, and changeSchool refuses to save while it is null.
     */
    private SchoolEntity.School selectedSchool;
    private SyncMeResp.UserEntity user;// 用来修改用户学校

    // Callback
    private QuerySchoolsCallback querySchoolsCallback;
    private ChangeSchoolCallback changeSchoolCallback;

    /**
     * Latitude and longitude string from LocationHelper; null until the first successful fix.
     */
    private String location;// 查询学校时的地址

    @AfterViews
    void initData() {
        initView();
        initDatas();
        bindEvent();
    }

    protected void initView() {
        tvSafe = (TextView) yzTitleBar.getRightView();
        etQuery = (EditText) findViewById(R.id.et_query);
        lvSchools = (ListView) findViewById(R.id.lv_schools);
        ViewHelper.applyDividerWithInset(lvSchools, 16);
        schoolListAdapter = new SchoolListAdapter(ChangeSchoolsActivity.this, R.layout.view_school_list_item);
        lvSchools.setAdapter(schoolListAdapter);
        lvSchools.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Putting the name into the query box fires afterTextChanged, so 300 ms later a
                // new search runs for that name.
                selectedSchool = ChangeSchoolsActivity.this.schools.get(position);
                etQuery.setText(selectedSchool.getName());
                etQuery.setSelection(selectedSchool.getName().length());
            }
        });
        // Created on the UI thread, so its messages run there; the search callback uses it to get
        // back to that thread.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case CMD_QUERY_SCHOOL:
                        querySchools();
                        break;
                    case CMD_UPDATE_UI:
                        updateUi();
                        break;
                }
            };
        };
    }

    private void updateUi() {
        schoolListAdapter.setItems(schools);
        schoolListAdapter.notifyDataSetChanged();
    }

    /**
     * Posts the list refresh to the handler, which applies it on the UI thread once the delay has
     * passed.
     */
    private void updatUiDelay(long delay) {
        handler.sendEmptyMessageDelayed(CMD_UPDATE_UI, delay);
    }

    protected void initDatas() {
        gpsHelper = GpsHelper.getInstance(this);
        checkGPSEnable();
    }

    private void querySchools() {
        String query = etQuery.getText().toString().trim();
        // 只有搜索框为空时才按定位地址查询
        String queryLocation = null;
        // Location is sent only for an empty query; any typed text searches by name alone. For
        // example, a box holding only spaces trims to empty, so the location is used.
        if (location != null && TextUtils.isEmpty(query)) {
            queryLocation = location;
        }
        // The callback object is created once and reused for every search.
        if (querySchoolsCallback == null) {
            querySchoolsCallback = new QuerySchoolsCallback();
        }
        Logger.logWarn("查询学校纬度经度地址：" + queryLocation);
        ApiRequests.searchSchools(queryLocation, query, querySchoolsCallback);
    }

    private void changeSchool() {
        // The save button is already in its loading state when this runs, so the early exit must
        // dismiss it.
        if (selectedSchool == null) {
            ToastUtil.showToast("您没有选中任何学校");
            dismissBtnDialog();
            return;
        }
        if (changeSchoolCallback == null) {
            changeSchoolCallback = new ChangeSchoolCallback();
        }
        user = UserSession.getCurrentUser();
        // Only the school changes; the other profile fields are sent back with their current
        // session values.
        ApiRequests.changeUserInfo(user.addr, user.birth, user.nickname, selectedSchool.getUid(), changeSchoolCallback);
    }

    private void checkGPSEnable() {
        if (!gpsHelper.isLocationEnabled()) {
            // Prompts only when location is off. One button just closes the dialog; the other also
            // opens the system settings screen.
            dialog = DialogUtils.showCancelConfirmDialog(this, "GPS未打开，要去打开吗？",
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dismissCustomDialog();
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dismissCustomDialog();
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivityForResult(intent, REQUEST_OPEN_GPS);
                        }
                    });
        }
    }

    protected void bindEvent() {
        etQuery.addTextChangedListener(this);// 搜索框文本改变监听
    }

    @Override
    public void titleBarClick(int viewId) {
        switch (viewId) {
            case YZTitleBar.CLICK_ID_RIGHT:// 保存
                showBtnLoading(tvSafe);
                changeSchool();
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
        // Debounces typing: each edit cancels the pending search and schedules a new one 300 ms
        // later. Five quick keystrokes send one request.
        handler.removeMessages(CMD_QUERY_SCHOOL);
        handler.sendMessageDelayed(handler.obtainMessage(CMD_QUERY_SCHOOL), 300);
    }

    /**
     * A plain RequestCallback, which runs on the network thread. It only stores the list and
     * leaves the display update to the handler.
     */
    private class QuerySchoolsCallback extends RequestCallback<SchoolEntity> {

        @Override
        public void onSuccess(SchoolEntity data) {
            handleSchools(data);
        };

        public void handleSchools(SchoolEntity schoolEntity) {
            Logger.logInfo("获取学校成功-->size=" + schoolEntity.getSchools().size());
            schools = schoolEntity.getSchools();
            updatUiDelay(200);
        }

        @Override
        public void onFailure(Exception e) {
            ToastUtil.showToast("查询学校失败 " + e.getMessage());
        }
    }

    /**
     * A MainThreadCallback, so both methods run on the UI thread and can touch views directly.
     */
    private class ChangeSchoolCallback extends MainThreadCallback<EditInfoBean> {

        @Override
        public void onSuccessUi(EditInfoBean result) {
            dismissBtnDialog();
            // Code 1 means success. Codes -3 and -11 get their own messages; -12 and any other
            // code show the same retry prompt.
            switch (result.getCode()) {
                case 1:
                    ToastUtil.showToast("修改学校成功！");
                    // The session user is refreshed so later edits read the new school, and the
                    // event lets other screens update.
                    UserSession.refreshUser();// 修改学校成功,重新获取用户信息
                    EventBus.getDefault().post(new EditInfoEvent(EditInfoEvent.EIDT_USER_SCHOOL_EVENT));
                    ChangeSchoolsActivity.this.setResult(RESULT_OK);
                    ChangeSchoolsActivity.this.finish();
                    break;
                case -3:
                    ToastUtil.showToast("参数错误");
                    break;
                case -11:
                    ToastUtil.showToast("没有找到该用户");
                    break;
                case -12:
                    ToastUtil.showToast("更新用户资料失败，请重试！");
                    break;
                default:
                    ToastUtil.showToast("更新用户资料失败，请重试！");
                    break;
            }
        }

        @Override
        public void onFailureUi() {
            dismissBtnDialog();
            ToastUtil.showConnectError();
        }
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Location is requested again on every resume, so coming back from settings with GPS on
        // leads to a search near the new fix.
        LocationHelper.getInstance().requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onResult(boolean succ, LocationHelper.AddressInfo addressInfo) {
                if (succ) {
                    location = addressInfo.getLatLng();
                    querySchools();
                } else {
                    ToastUtil.showToast("定位失败,请检查网络连接或者gps是否开启");
                }
            }
        });
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Locating through gpsHelper stops while the screen is paused; the LocationHelper instance
        // is released only in onDestroy.
        gpsHelper.stopLocating();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationHelper.getInstance().release();
    }
}
