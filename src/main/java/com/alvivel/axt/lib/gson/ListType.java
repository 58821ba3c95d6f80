/*
 * Describes List<elementType> for Gson. For example, new ListType(Foo.class) lets a JSON array
 * parse into a List of Foo.
 */
package com.alvivel.axt.lib.gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The type List&lt;elementType&gt;, for Gson.
 */
public class ListType implements ParameterizedType {
    private final Type elementType;

    public ListType(Type elementType) {
        this.elementType = elementType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{elementType};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        // Null because List is a top-level type.
        return null;
    }
}
