/*
 * Declares a singleton-scoped AndroidAnnotations bean whose sendMsg method has an empty body.
 */
package com.ixnetor.community.helper;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class ZhaibarSocketHelper {

    public void sendMsg(){

    }
}
