/*
 * Plain holder for what a share action needs: title, text, URL, icon key and the target group or
 * member, plus a hint and share type. Picture shares also carry a file and member list; the third
 * constructor adds class, homework and passport ids. Both longer constructors call the
 * eight-argument one first and then set only their own extras.
 */
package com.alvivel.axt.im.model;

import android.content.Context;

import com.alvivel.axt.R;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AXTIMShareVO {

    /**
     * Icon keys kept as strings in axtSharedIconResId rather than as resource ints.
     */
    public static final String ICON_HOMEWORK_BLUE = "icon_homework_blue";
    public static final String ICON_WRONGCARD_RED = "icon_wrongcard_red";
    public static final String ICON_SHARE_REPORT_BLUE = "icon_share_report_blue";

    public String axtSharedTitle;
    public String axtSharedContent;
    public String axtSharedUrl;
    public String axtSharedIconResId;
    public IMGroup axtIMGroup;
    public IMMember axtIMMember;
    public List<IMMember> memberList;
    public String additionalTextMessageHint;
    public int shareType;

    /**
     * Set only by the picture-sharing constructor; null otherwise.
     */
    public File picToSend;

    public String clazzId;
    public String homeworkId;
    public String passportId;

    public String additionChatMessage;

    public AXTIMShareVO(String axtSharedTitle, String axtSharedContent, String axtSharedUrl, String axtSharedIconResId, IMGroup axtIMGroup, IMMember axtIMMember, String additionalTextMessageHint, int shareType) {
        this.axtSharedTitle = axtSharedTitle;
        this.axtSharedContent = axtSharedContent;
        this.axtSharedUrl = axtSharedUrl;
        this.axtSharedIconResId = axtSharedIconResId;
        this.axtIMGroup = axtIMGroup;
        this.axtIMMember = axtIMMember;
        this.additionalTextMessageHint = additionalTextMessageHint;
        this.shareType = shareType;
    }

    public AXTIMShareVO(String axtSharedTitle, String axtSharedContent, String axtSharedUrl, String axtSharedIconResId, IMGroup axtIMGroup, IMMember axtIMMember, String additionalTextMessageHint, int shareType, File picToSend, List<IMMember> memberList) {
        this(axtSharedTitle, axtSharedContent, axtSharedUrl, axtSharedIconResId, axtIMGroup, axtIMMember, additionalTextMessageHint, shareType);
        this.picToSend = picToSend;
        this.memberList = memberList;
    }

    public AXTIMShareVO(String axtSharedTitle, String axtSharedContent, String axtSharedUrl, String axtSharedIconResId, IMGroup axtIMGroup, IMMember axtIMMember, String additionalTextMessageHint, int shareType, String clazzId, String homeworkId, String passportId) {
        this(axtSharedTitle, axtSharedContent, axtSharedUrl, axtSharedIconResId, axtIMGroup, axtIMMember, additionalTextMessageHint, shareType);
        this.clazzId = clazzId;
        this.homeworkId = homeworkId;
        this.passportId = passportId;
    }

    /**
     * True only when a group is set and its IM gid is neither null nor empty.
     */
    public boolean isGidNotEmpty() {
        return axtIMGroup != null && StringUtils.isNotEmpty(axtIMGroup.getImGid());
    }

    /**
     * Names the member when one is set and otherwise uses the clazz string, then puts that name
     * into the left_mesage_to_x template.
     */
    public String getShareUrlHint(Context context) {
        String target = (axtIMMember != null) ? axtIMMember.getDisplayName() : context.getString(R.string.clazz);
        return String.format(context.getString(R.string.left_mesage_to_x), target);
    }

}
