package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for LeanCloud's AVQuery: equality conditions over the in-memory records of one class;
 * answers arrive on the main thread as from the network.
 */
public class AVQuery<T extends AVObject> {
    public enum CachePolicy {IGNORE_CACHE, CACHE_ONLY, NETWORK_ONLY, CACHE_ELSE_NETWORK, NETWORK_ELSE_CACHE, CACHE_THEN_NETWORK}

    private final String className;
    private final Map<String, Object> conditions = new HashMap<>();

    public AVQuery(String className) {
        this.className = className;
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        conditions.put(key, value);
        return this;
    }

    /**
     * The library sends this query to the LeanCloud server and can fail with an AVException; here
     * it only filters the records saved in this process, so it never fails.
     */
    public List<T> find() {
        List<T> result = new ArrayList<>();
        for (AVObject object : new ArrayList<>(AVObject.table(className))) {
            boolean match = true;
            for (Map.Entry<String, Object> condition : conditions.entrySet()) {
                Object value = object.get(condition.getKey());
                match &= value == null ? condition.getValue() == null : value.equals(condition.getValue());
            }
            if (match) {
                result.add((T) object);
            }
        }
        return result;
    }

    public void getFirstInBackground(final GetCallback<T> callback) {
        final List<T> result = find();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result.isEmpty()) {
                    callback.done(null, new AVException(AVException.OBJECT_NOT_FOUND, "no results found for query"));
                } else {
                    callback.done(result.get(0), null);
                }
            }
        });
    }
}
