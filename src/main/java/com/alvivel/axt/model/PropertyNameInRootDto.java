package com.alvivel.axt.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field filled from the root of a BaseJsonDTO: name is the key there, isModelAttribute
 * whether the model holds that value itself (else it is linked by ids).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PropertyNameInRootDto {
    String name();

    boolean isModelAttribute() default false;
}
