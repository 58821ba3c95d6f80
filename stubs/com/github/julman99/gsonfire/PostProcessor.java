package com.github.julman99.gsonfire;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Stand-in for gson-fire's post-processor (the old com.github.julman99 package is not served):
 * runs after Gson has turned JSON into an object, or an object into a JSON tree, and may adjust
 * the result.
 */
public interface PostProcessor<T> {

    void postDeserialize(T result, JsonElement src, Gson gson);

    void postSerialize(JsonElement result, T src, Gson gson);
}
