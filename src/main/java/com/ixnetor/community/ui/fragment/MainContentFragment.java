package com.ixnetor.community.ui.fragment;

import com.ixnetor.community.base.BaseFragment;

import org.androidannotations.annotations.EFragment;

/**
 * 首页
 */
@EFragment
public class MainContentFragment extends BaseFragment {
}
