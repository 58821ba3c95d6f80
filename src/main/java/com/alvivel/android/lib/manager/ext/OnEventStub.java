/*
 * Builds an OnEvent annotation from a plain string at runtime for lookups in AnnotationMethods. It
 * equals any OnEvent, reflected or not, with the same value string, and it hashes by that string
 * alone.
 */
package com.alvivel.android.lib.manager.ext;

import java.lang.annotation.Annotation;

public class OnEventStub implements OnEvent {

    public final String value;

    public OnEventStub(String value) {
        this.value = value;
    }

    @Override
    public String value() {
        return this.value;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return OnEvent.class;
    }

    @Override
    public boolean equals(Object object) {
        boolean rst = false;
        if (object instanceof OnEvent) {
            OnEvent event = (OnEvent) object;
            rst = event.value().equals(this.value);
        }
        return rst;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
