/*
 * Runtime-retained annotation for fields that carries one required string value, readable through
 * reflection.
 */
package com.alvivel.axt.ext.app.event.lite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface RedDot {
    String value();
}
