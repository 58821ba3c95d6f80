/*
 * Runtime type annotation through which an activity declares its content layout, title bar texts
 * and buttons, and the lite event names for create and resume. Because it is @Inherited, a
 * subclass that has no annotation of its own uses its superclass's annotation.
 */
package com.alvivel.axt.ext.app.activity.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Content view, title bar and lite events of an activity; -1 means "not set".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface ActivitySetting {
    int content() default -1;

    boolean needContentInflate() default false;

    int title_left_text() default -1;

    int title_right_text() default -1;

    int title_middle_text() default -1;

    int title_left_button() default -1;

    int title_right_button() default -1;

    String[] events_on_create() default {};

    String[] events_on_resume() default {};
}
