// Stand-in for the (customized) cocos2d-x NativeMethodType (org.cocos2dx.lib, native engine).
package org.cocos2dx.lib;

public enum NativeMethodType {
    EnterZoneScene, EnterShopScene, ExitScene
}
