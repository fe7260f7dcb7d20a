// Stand-in for TuSDK's JsonBaseBean (org.lasque.tusdk, closed camera/filter SDK): the base of the project's own SdkPermission.
package org.lasque.tusdk.core.utils.json;

public class JsonBaseBean {
}
