/*
 * Runtime-retained marker for fields; AnnotationMethods can index fields carrying it through
 * tryInitializeFields.
 */
package com.alvivel.android.lib.manager.ext;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.FIELD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface InjectManager {
}
