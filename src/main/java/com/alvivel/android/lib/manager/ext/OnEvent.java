/*
 * Runtime-retained method annotation holding an event name; AnnotationMethods groups methods by it
 * for invocation.
 */
package com.alvivel.android.lib.manager.ext;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.METHOD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface OnEvent {
    String value();
}
