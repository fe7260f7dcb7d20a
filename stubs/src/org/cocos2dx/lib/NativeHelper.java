// Stand-in for the (customized) cocos2d-x NativeHelper (org.cocos2dx.lib, native engine): no engine, so scene tasks are dropped.
package org.cocos2dx.lib;

public class NativeHelper {
    private static FromShopSceneCallBack fromShopSceneListener;

    public interface FromShopSceneCallBack {
        void fromShopScene();
    }

    public static void addTaskToEventQueue(NativeMethodType method, Object... args) {
    }

    public static void setmFromShopSceneListener(FromShopSceneCallBack listener) {
        fromShopSceneListener = listener;
    }
}
