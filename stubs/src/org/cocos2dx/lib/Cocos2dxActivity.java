// Stand-in for the (customized) cocos2d-x Cocos2dxActivity (org.cocos2dx.lib, native engine): a plain FragmentActivity, no engine.
package org.cocos2dx.lib;

import android.support.v4.app.FragmentActivity;

public class Cocos2dxActivity extends FragmentActivity {
}
