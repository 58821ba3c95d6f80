/*
 * Builds the chat menu entries by pairing two resource arrays index by index, one of icons and one
 * of label strings, into maps keyed by ICON and TEXT. Entries are filtered by comparing each
 * label's string resource id against the constants below, so that id also serves as the entry's
 * identity.
 */
package com.alvivel.axt.im.util;

import android.content.res.TypedArray;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.AxtUtil;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMenuUtil {
    public static final String ICON = "ICON";
    public static final String TEXT = "TEXT";
    /**
     * Each constant is a string resource id, so a caller can identify a menu entry by comparing
     * its TEXT value with one of these.
     */
    public static final int TAKE_PHOTO = R.string.take_photo;
    public static final int RECORD = R.string.record;
    public static final int TAG = R.string.tag;
    public static final int VIDEO = R.string.video;
    public static final int THUMB = R.string.thumb;

    public static List<Map<String, Integer>> getChatMenuIconAndText() {

        TypedArray iconTypedArray = CommonApplication.getContext().getResources().obtainTypedArray(R.array.chat_menu_icon);
        TypedArray textTypedArray = CommonApplication.getContext().getResources().obtainTypedArray(R.array.chat_menu_text);
        TypedArray noteTypedArray = CommonApplication.getContext().getResources().obtainTypedArray(R.array.chat_menu_text);
        List<Map<String, Integer>> resultList = Lists.newArrayList();

        // The loop runs over the icon array's length, so the text array must have at least as many
        // items; index i of both arrays describes one entry.
        for (int i = 0; i < iconTypedArray.length(); i++) {
            // The video entry is dropped when AxtUtil.isDisplayVideo() is false, and the tag entry
            // is dropped for the parent client; a missing text id reads as -1, which matches
            // neither constant.
            if (!AxtUtil.isDisplayVideo() && textTypedArray.getResourceId(i, -1) == VIDEO) {
                continue;
            }
            if (AxtApplication.isParentClient() && textTypedArray.getResourceId(i, -1) == TAG) {
                continue;
            }

            Map<String, Integer> item = new HashMap<String, Integer>();
            item.put(ICON, iconTypedArray.getResourceId(i, -1));
            item.put(TEXT, textTypedArray.getResourceId(i, -1));
            resultList.add(item);
        }

        // The maps hold only plain resource ids, so nothing depends on these arrays after they are
        // recycled.
        iconTypedArray.recycle();
        textTypedArray.recycle();
        return resultList;
    }
}
