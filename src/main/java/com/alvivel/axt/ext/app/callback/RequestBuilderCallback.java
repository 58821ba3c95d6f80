/*
 * Lets a caller adjust an Ion request builder and return the builder to use.
 */
package com.alvivel.axt.ext.app.callback;

import com.koushikdutta.ion.builder.Builders;

public interface RequestBuilderCallback {
    Builders.Any.B call(Builders.Any.B builder);
}
