/*
 * Declares a type-level annotation, kept at runtime so reflection can read it, with two string
 * keys that both default to empty.
 */
package com.alvivel.axt.lib.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HostRootKey {

    String rootKey() default "";

    String collectionRootKey() default "";
}
