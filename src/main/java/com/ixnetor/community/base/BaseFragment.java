/*
 * Base Fragment that keeps the host activity, builds its view from a layout id and cleans up on
 * destroy. A subclass whose getLayoutId returns non-zero gets that layout inflated, then initView
 * and then initData, in that order. With 0 the default Fragment view is used and neither hook
 * runs. Requests passed to addRequest are cancelled and forgotten in onDestroy, where EventBus is
 * also unregistered if this fragment was registered.
 */
package com.ixnetor.community.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.net.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Fragment 基类：宿主 Activity、EventBus 注册、子 Fragment 切换和随界面销毁取消的网络请求。
 * 重写 getLayoutId() 的子类由这里加载布局并依次调用 initView(View)、initData()。
 */
public class BaseFragment extends Fragment {

    protected FragmentActivity activity;
    protected FragmentActivity mActivity;
    private List<HttpRequest> httpRequests = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields hold the same activity; they stay null until onCreate runs.
        activity = mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getLayoutId is called twice here, so it must return the same value each time.
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        return view;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initView(View view) {
    }

    protected void initData() {
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    protected void registerEventBus() {
        // The check keeps a second call from registering again, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void addRequest(HttpRequest request) {
        if (request != null) {
            httpRequests.add(request);
        }
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    protected void showFragment(Fragment fragment, FragmentTransaction ft) {
        // An already-added fragment is only shown. Otherwise it is added into
        // fl_fragment_container, which the host layout must contain.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_fragment_container, fragment);
        }
    }

    protected void hideFragment(Fragment fragment, FragmentTransaction ft) {
        if (fragment.isAdded()) {
            ft.hide(fragment);
        }
    }

    protected int getResColor(int id) {
        return getResources().getColor(id);
    }

    /** 标题栏右侧按钮：去开播 */
    protected void onTitleRightClick() {
        // getBaseActivity casts the host, so it must be a BaseActivity or a ClassCastException
        // follows.
        getBaseActivity().goToOpenLive();
    }

    /** 空列表提示里的链接：去开播 */
    protected void handleEmptyTipsClick() {
        getBaseActivity().goToOpenLive();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every registered request is cancelled, including ones that have already finished.
        for (HttpRequest request : httpRequests) {
            request.cancel();
        }
        httpRequests.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
