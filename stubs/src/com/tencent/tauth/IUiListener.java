// Stand-in for the Tencent QQ open SDK's IUiListener (com.tencent.tauth, closed SDK).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
