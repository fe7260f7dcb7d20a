// Stand-in for the device camera's application interface (com.ixnetor.community.camera, a camera library kept outside the app): hands taken pictures to the listener.
package com.ixnetor.community.camera;

import android.content.Context;
import android.os.Bundle;

public class MyApplicationInterface {
    public interface IPictureTakenCallBack {
        boolean onPictureTaken(byte[] data);
    }

    private final Context context;
    private IPictureTakenCallBack callBack;

    public MyApplicationInterface(Context context, Bundle savedInstanceState) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setPictureTakenCallBackListener(IPictureTakenCallBack callBack) {
        this.callBack = callBack;
    }

    boolean pictureTaken(byte[] data) {
        return callBack != null && callBack.onPictureTaken(data);
    }
}
