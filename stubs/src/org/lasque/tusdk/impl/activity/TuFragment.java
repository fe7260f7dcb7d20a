// Stand-in for TuSDK's TuFragment (org.lasque.tusdk, closed camera/filter SDK): inflates the root layout, then calls loadView and viewDidLoad.
package org.lasque.tusdk.impl.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TuFragment extends Fragment {
    private int rootViewLayoutId;
    private ViewGroup rootView;
    private boolean paused;

    public void setRootViewLayoutId(int layoutId) {
        rootViewLayoutId = layoutId;
    }

    protected abstract void loadView(ViewGroup mainView);

    protected abstract void viewDidLoad(ViewGroup mainView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(rootViewLayoutId, container, false);
        loadView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDidLoad(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    public boolean isFragmentPause() {
        return paused;
    }

    public View getViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
