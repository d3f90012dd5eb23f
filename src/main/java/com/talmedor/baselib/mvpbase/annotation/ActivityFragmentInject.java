/*
 * Class annotation kept at runtime so UIStaticBaseFragment can read contentViewId by reflection;
 * members left unset default to -1 and false.
 */
package com.talmedor.baselib.mvpbase.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityFragmentInject {
    int contentViewId() default -1;
    int toolbarTitle() default -1;
    boolean enableSlid() default false;
}
