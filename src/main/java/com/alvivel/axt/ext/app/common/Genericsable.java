/*
 * Declares a single accessor that returns a raw Class from its implementor.
 */
package com.alvivel.axt.ext.app.common;

public interface Genericsable {

    Class getFirstParameterizedType();
}
