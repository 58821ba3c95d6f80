package com.alvivel.axt.ext.lib.route;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Route of a Routeable class: its path (default: the pluralized class name), the api version,
 * whether it is a singleton resource, and its owner in the url (a property or a class).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouteInfo {
    String path() default "";

    int version() default 26;

    boolean isSingleton() default false;

    String ownerProperty() default "";

    Class<? extends Routeable> ownerClass() default DEFAULT.class;

    /** Marks "no owner class". */
    interface DEFAULT extends Routeable {
    }
}
