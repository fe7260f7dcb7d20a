/*
 * Abstract BaseActivity subclass whose onCreate only delegates to BaseActivity, adding no behavior
 * of its own.
 */
package com.ixnetor.community.helper;

import android.os.Bundle;

import com.ixnetor.community.base.BaseActivity;

public abstract class RoomServiceCallBackActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
