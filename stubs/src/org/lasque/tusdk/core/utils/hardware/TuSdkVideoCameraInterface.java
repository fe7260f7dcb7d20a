// Stand-in for TuSDK's TuSdkVideoCameraInterface (org.lasque.tusdk, closed camera/filter SDK): only its camera states.
package org.lasque.tusdk.core.utils.hardware;

public interface TuSdkVideoCameraInterface {
    enum CameraState { Started, Released }
}
