/*
 * Callback that NativeHelper's handler runs with the role number carried in a message.
 */
package com.ixnetor.community.nativehelper;

public interface NativeAppearRailleryInterface {
    public void appearRaillerLayout(int roleNume);
}
