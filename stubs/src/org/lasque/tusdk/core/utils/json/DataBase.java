// Stand-in for TuSDK's DataBase annotation (org.lasque.tusdk, closed camera/filter SDK): names a field's JSON key.
package org.lasque.tusdk.core.utils.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DataBase {
    String value();
}
