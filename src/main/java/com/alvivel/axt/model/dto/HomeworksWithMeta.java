/*
 * Wraps a list of homeworks with a meta map and exposes one flag from meta: whether parents were
 * notified.
 */
package com.alvivel.axt.model.dto;

import com.alvivel.axt.ext.lib.route.Routeable;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeWork;

import java.util.List;

public class HomeworksWithMeta extends BaseJsonDTO implements Routeable {

    private List<HomeWork> homeworks;
    private DataMap meta;

    private static final String KEY_PARENT_NOTIFIED = "parent_notified";

    @Override
    public Object getId() {
        return null;
    }

    public List<HomeWork> getHomeworks() {
        return homeworks;
    }

    public void setHomeworks(List<HomeWork> homeworks) {
        this.homeworks = homeworks;
    }

    public DataMap getMeta() {
        return meta;
    }

    public void setMeta(DataMap meta) {
        this.meta = meta;
    }

    /**
     * Reads parent_notified as text, so true or "true" in any letter case gives true. Any other
     * value, a missing key or a null meta gives false.
     */
    public boolean hasSendMessage() {
        if(meta!= null && meta.get(KEY_PARENT_NOTIFIED)!= null) {
            return Boolean.valueOf(meta.get(KEY_PARENT_NOTIFIED).toString());
        } else {
            return false;
        }
    }
}
