/*
 * Declares five result callbacks, with the same names the data layer calls on its detail screen:
 * bar info, two switch states, blurred image, bar exit.
 */
package com.ixnetor.community.ui.activity.zhaibar_manage.dataLayer;

import android.graphics.Bitmap;

import com.ixnetor.community.entity.zhaibar.ZhaiBarInfoEntity;

public interface ZhaiBarDetailDataInter {
    
    void getBarInfoSuccess(ZhaiBarInfoEntity entity);
    
    void switchApply(boolean isOn);
    
    void switchNewUser(boolean isOn);
    
    void blurProcessImgSuccess(Bitmap bitmap);
    
    void exitBarSuccess();
}
