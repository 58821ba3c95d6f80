/*
 * Queries IM members by lean_cloud_uid, role id, display name or id list, and links members to the
 * groups and messages that involve them. bindMessagesToMember works only on in-memory data and
 * fills the message lists that IMGroupManager.sortByRecordCount reads.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.im.model.AxtSystemMessage;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.google.common.collect.Lists;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class IMMemberManager extends BaseManager<IMMember, String> {
    public IMMemberManager(Class<IMMember> dataClass) throws SQLException {
        super(dataClass);
    }

    public static IMMemberManager getInstance() {
        return (IMMemberManager) BaseManager.getInstance();
    }

    public IMMember getIMMemberById(String clientId) {
        return queryFirstEq("lean_cloud_uid", clientId);
    }

    /**
     * Keeps only teachers, in the order queryForIds returns them.
     */
    public List<IMMember> getTeacherIMMember(List<String> imMemberIds) {
        List<IMMember> teacherMembers = Lists.newArrayList();
        List<IMMember> imMembers = queryForIds(imMemberIds);
        for (IMMember imMember : imMembers) {
            if (imMember.isTeacherRole()) {
                teacherMembers.add(imMember);
            }
        }
        return teacherMembers;
    }

    /**
     * Several stored members can share one lean_cloud_uid. This returns the first whose id is in
     * imMemberIds, or null when none is or either argument is empty.
     */
    public IMMember getIMMemberByIMMemberId(String leanCloudUid, List<String> imMemberIds) {
        if (CollectionUtils.isEmpty(imMemberIds) || StringUtils.isEmpty(leanCloudUid)) {
            return null;
        }
        List<IMMember> imMembers = queryForEq("lean_cloud_uid", leanCloudUid);
        for (IMMember member : imMembers) {
            if (imMemberIds.contains(member.getId())) {
                return member;
            }
        }
        return null;
    }

    public IMMember getIMMemberByRoleId(String roleId) {
        return queryFirstEq("role_id", roleId);
    }

    /**
     * Matches display_name with fuzzyQuery, then sorts with the exclude-self helper.
     */
    public List<IMMember> queryByKeywordFromName(String keyWord) {
        List<IMMember> memberList = fuzzyQuery("display_name", keyWord);
        return IMMember.sortMemberByRoleAndDisplayNameExcludeSelf(memberList);
    }

    /**
     * Sets each member's group in place to a group whose ids contain the member's id. When several
     * groups do, the last one in imGroupList wins, and unmatched members keep their old group.
     */
    public List<IMMember> getIMMemberContainsIMGroup(List<IMGroup> imGroupList, List<IMMember> imMembers) {
        if (CollectionUtils.isNotEmpty(imGroupList) && CollectionUtils.isNotEmpty(imMembers)) {
            for (IMMember imMember : imMembers) {
                for (IMGroup imGroup : imGroupList) {
                    if (CollectionUtils.isNotEmpty(imGroup.getImMemberIds())) {
                        if (imGroup.getImMemberIds().contains(imMember.getId())) {
                            imMember.setImGroup(imGroup);
                        }
                    }
                }
            }
        }
        return imMembers;
    }

    /**
     * Each member gets the messages sent from its chat uid, skipping AxtSystemMessage entries,
     * possibly as an empty list. Only the first current-user entry is kept: [me, A, me] gives [me,
     * A], though the dropped entry's messages are still set.
     */
    public static List<IMMember> bindMessagesToMember(final List<AVIMMessage> list, List<IMMember> imMembers) {
        List<IMMember> resultImMembers = new ArrayList<>();
        boolean isFirstMe = true;
        for (IMMember imMember : imMembers) {
            List<AVIMMessage> memberMessages = new ArrayList<>();
            for (AVIMMessage message : list) {
                if (message instanceof AxtSystemMessage) {
                    continue;
                }
                if (message.getFrom().equals(imMember.getChatUid())) {
                    memberMessages.add(message);
                }
            }
            imMember.setMessageList(memberMessages);
            if (imMember.isCurrentUser()) {
                if (isFirstMe) {
                    resultImMembers.add(imMember);
                    isFirstMe = false;
                }
            } else {
                resultImMembers.add(imMember);
            }
        }

        return resultImMembers;
    }
}
