/*
 * Integer codes for Alipay request results, each offset from BASE_ID, so with BASE_ID at 0 they
 * run from 1 to 4.
 */
package com.ixnetor.community.mvp.presenter.pay.alipay;

public final class AlixId {

    public static final int BASE_ID = 0;

    public static final int RQF_PAY = BASE_ID + 1;

    public static final int RQF_INSTALL_CHECK = BASE_ID + 2;

    public static final int RQF_DOWNLOAD_FAILED = BASE_ID + 3;

    public static final int RQF_INSTALL_WITHOUT_DOWNLOAD = BASE_ID + 4;

}
