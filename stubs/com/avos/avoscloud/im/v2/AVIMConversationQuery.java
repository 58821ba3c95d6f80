/*
 * Answers from the client's in-memory conversation records, newest by last message time (update
 * time if none), cut to the limit and posted to the main thread; the cache policy is ignored.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/** Stand-in for LeanCloud IM's AVIMConversationQuery: the client's conversations, latest message first. */
public class AVIMConversationQuery {
    private final AVIMClient client;
    private int limit = 10;

    AVIMConversationQuery(AVIMClient client) {
        this.client = client;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setQueryPolicy(AVQuery.CachePolicy policy) {
    }

    public void findInBackground(final AVIMConversationQueryCallback callback) {
        List<AVObject> records = AVIMServer.records(client.getClientId());
        Collections.sort(records, new Comparator<AVObject>() {
            @Override
            public int compare(AVObject a, AVObject b) {
                return Long.compare(time(b), time(a));
            }
        });
        final List<AVIMConversation> result = new ArrayList<>();
        for (AVObject record : records.subList(0, Math.min(limit, records.size()))) {
            result.add(client.conversation(record));
        }
        AVIMServer.post(new Runnable() {
            @Override
            public void run() {
                callback.done(result, null);
            }
        });
    }

    private static long time(AVObject record) {
        Date date = (Date) (record.get("lm") != null ? record.get("lm") : record.get("updatedAt"));
        return date.getTime();
    }
}
