/*
 * Copies whichever diamond, coin and lollipop amounts an asset result carries onto the current
 * user, with coin going into the gold field. Null amounts keep their old values, a null result
 * changes nothing, and any non-null result triggers a save.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.entity.netbean.AssetResult;
import com.ixnetor.community.utils.AccountInfoUtils;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class AssetSyncHelper {

    public void start(final AssetResult.AssetInfo info) {
        if (info != null) {
            if (info.diamond != null) {
                AccountInfoUtils.getCurrentUser().diamond = info.diamond;
            }
            if (info.coin != null) {
                AccountInfoUtils.getCurrentUser().gold = info.coin;
            }
            if (info.lolipop != null) {
                AccountInfoUtils.getCurrentUser().lollipop = info.lolipop;
            }
            AccountInfoUtils.saveChange();
        }
    }
}
