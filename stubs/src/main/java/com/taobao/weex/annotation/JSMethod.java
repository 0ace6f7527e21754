// Stand-in for the Weex host (com.taobao.weex), which no reachable registry serves: marks a module
// method that the host lets JavaScript call.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Weex's JSMethod also has an alias element, which this stub lacks.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    /** Whether the host calls the method on the UI thread. */
    boolean uiThread() default true;
}
