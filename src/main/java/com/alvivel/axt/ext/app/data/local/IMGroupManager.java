/*
 * Reads IM groups from the local database and prepares them for display, loading each group's
 * members through IMMemberManager by the group's stored member ids. Groups are split on
 * is_clazz_outdated, with current groups first and outdated ones after, newest first. For
 * teachers, current groups follow the order of the LinkedClazzTeacher rows. For parents, they are
 * ordered by creation date. The list helpers put the member from IMMember.getFakeMemberForGroup at
 * index 0, which filterGroupChatIMMemberByLeanCloudGid removes again for groups without a gid.
 */
package com.alvivel.axt.ext.app.data.local;

import android.support.annotation.Nullable;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.model.LinkedClazzTeacher;
import com.google.common.collect.Lists;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class IMGroupManager extends BaseManager<IMGroup, String> {
    public IMGroupManager(Class<IMGroup> dataClass) throws SQLException {
        super(dataClass);
    }

    public static IMGroupManager getInstance() {
        return (IMGroupManager) BaseManager.getInstance();
    }

    /**
     * Gathers the members already in memory for every group into one flat list, returned as the
     * only entry of the outer list. Groups with null or empty members add nothing, and a member
     * object held by two groups appears twice.
     */
    @Override
    protected List<List<? extends Persistable>> getRelatedEntities(List<IMGroup> imGroups) {
        List<List<? extends Persistable>> res = Lists.newArrayList();
        List<IMMember> imMembers = Lists.newArrayList();
        for (IMGroup imGroup : imGroups) {
            if (CollectionUtils.isNotEmpty(imGroup.getImMembers())) {
                imMembers.addAll(imGroup.getImMembers());
            }
        }
        res.add(imMembers);
        return res;
    }

    /**
     * Matches the given id against the lean_cloud_gid column.
     */
    public IMGroup getIMGroupByConversationId(String conversationId) {
        return queryFirstEq("lean_cloud_gid", conversationId);
    }

    /**
     * Loads all groups and replaces each group's members with those loaded by id, sorted by
     * sortMemberByRoleAndDisplayNameExcludeSelf. A group with no ids, or whose ids match no stored
     * member, keeps the members it was loaded with.
     */
    public List<IMGroup> getAllIMGroupsWithMembers() {
        List<IMGroup> imGroups = queryForAll();
        if (CollectionUtils.isNotEmpty(imGroups)) {
            IMMemberManager imMemberManager = IMMemberManager.getInstance();
            for (IMGroup imGroup : imGroups) {
                if (CollectionUtils.isNotEmpty(imGroup.getImMemberIds())) {
                    List<IMMember> imMembers = imMemberManager.queryForIds(imGroup.getImMemberIds());
                    if (CollectionUtils.isNotEmpty(imMembers)) {
                        List<IMMember> sortedIMMembers =
                                IMMember.sortMemberByRoleAndDisplayNameExcludeSelf(imMembers);
                        imGroup.setImMembers(sortedIMMembers);
                    }
                }
            }
        }
        return imGroups;
    }

    /**
     * Teacher view: groups ordered by getTeacherSortedIMGroup, each with members loaded and the
     * group placeholder prepended.
     */
    public List<IMGroup> getAllIMGroupsAddedGroupMemberForTeacher() {
        return setMembersForImGroups(getTeacherSortedIMGroup());
    }

    /**
     * Parent view: the same, but with the groups ordered by creation date.
     */
    public List<IMGroup> getAllIMGroupsAddedGroupMemberForParent() {
        return setMembersForImGroups(getParentSortedIMGroup());
    }

    /**
     * Mutates and returns the given list; groups without member ids keep their current members.
     */
    @Nullable private List<IMGroup> setMembersForImGroups(List<IMGroup> imGroups) {
        if (CollectionUtils.isNotEmpty(imGroups)) {
            IMMemberManager imMemberManager = IMMemberManager.getInstance();
            for (IMGroup imGroup : imGroups) {
                if (CollectionUtils.isNotEmpty(imGroup.getImMemberIds())) {
                    List<IMMember> imMembers = imMemberManager.queryForIds(imGroup.getImMemberIds());
                    // The sort only runs when members were found, but the placeholder is inserted
                    // at index 0 either way.
                    if (CollectionUtils.isNotEmpty(imMembers))
                        imMembers = IMMember.sortMemberByRoleAndDisplayNameExcludeSelf(imMembers);
                    imMembers.add(0, IMMember.getFakeMemberForGroup(imGroup));
                    imGroup.setImMembers(imMembers);
                }
            }
        }
        return imGroups;
    }

    /**
     * Uses members already in memory instead of querying them. Groups are ordered the teacher way,
     * each member list is sorted, and then the placeholder is prepended. Empty input gives a new
     * empty list.
     */
    public List<IMGroup> addGroupAsMemberToSortedIMGroups(List<IMGroup> imGroups) {
        List<IMGroup> result = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(imGroups)) {
            result = classifyGroupsByOutdated(imGroups);
            for (IMGroup imGroup : result) {
                List<IMMember> sortedIMMembers =
                        IMMember.sortMemberByRoleAndDisplayNameExcludeSelf(imGroup.getImMembers());
                imGroup.setImMembers(sortedIMMembers);
                if (imGroup.getImMembers() != null) {
                    imGroup.getImMembers().add(0, IMMember.getFakeMemberForGroup(imGroup));
                }
            }
        }
        return result;
    }

    private List<IMGroup> classifyGroupsByOutdated(List<IMGroup> imGroups) {
        List<IMGroup> outDatedGroups = Lists.newArrayList();
        List<IMGroup> normalGroups = Lists.newArrayList();
        for (IMGroup imGroup : imGroups) {
            if (imGroup.isClazzOutDated()) {
                outDatedGroups.add(imGroup);
            } else {
                normalGroups.add(imGroup);
            }
        }
        return getSortedIMGroups(normalGroups, outDatedGroups);
    }

    public List<IMGroup> getTeacherSortedIMGroup() {
        List<IMGroup> outDatedGroups = queryForEq("is_clazz_outdated", true);
        List<IMGroup> normalGroups = queryForEq("is_clazz_outdated", false);
        return getSortedIMGroups(normalGroups, outDatedGroups);
    }

    public List<IMGroup> getParentSortedIMGroup() {
        List<IMGroup> outDatedGroups = queryForEq("is_clazz_outdated", true);
        List<IMGroup> normalGroups = queryForEq("is_clazz_outdated", false);
        return getSortedIMGroupsByCreateDate(normalGroups, outDatedGroups);
    }

    /**
     * Current groups are rebuilt in the order of all LinkedClazzTeacher rows sorted by id.
     * Outdated groups are sorted in place, newest first, and appended.
     */
    private List<IMGroup> getSortedIMGroups(
            List<IMGroup> normalGroups, List<IMGroup> outdatedGroups) {
        List<LinkedClazzTeacher> linkedClazzTeachers =
                LinkedClazzTeacherManager.getInstance().queryForAll();
        LinkedClazzTeacher.sortById(linkedClazzTeachers);
        List<IMGroup> list = sortByLinkedClazzTeachers(normalGroups, linkedClazzTeachers);
        sortByClazzCreateTime(outdatedGroups);
        list.addAll(outdatedGroups);
        return list;
    }

    /**
     * Both lists are sorted in place, and the current list passed in is extended and returned.
     */
    private List<IMGroup> getSortedIMGroupsByCreateDate(
            List<IMGroup> normalGroups, List<IMGroup> outdatedGroups) {
        sortByClazzCreateTime(normalGroups);
        sortByClazzCreateTime(outdatedGroups);
        normalGroups.addAll(outdatedGroups);
        return normalGroups;
    }

    /**
     * Output order follows linkedClazzTeachers, not imGroups. Example: links for clazzes A then B
     * with groups [gB, gA, gC] give [gA, gB]. gC, having no link, is left out, and a group matched
     * by two links appears twice.
     */
    public List<IMGroup> sortByLinkedClazzTeachers(
            List<IMGroup> imGroups, List<LinkedClazzTeacher> linkedClazzTeachers) {
        List<IMGroup> result = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(linkedClazzTeachers)
                && CollectionUtils.isNotEmpty(imGroups)) {
            for (LinkedClazzTeacher linkedClazzTeacher : linkedClazzTeachers) {
                for (IMGroup imGroup : imGroups) {
                    if (StringUtils.equals(linkedClazzTeacher.getClazzId(), imGroup.getClazzId())) {
                        result.add(imGroup);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Newest creation time first, because rhs is compared to lhs; times 1, 3, 2 become 3, 2, 1.
     */
    public void sortByClazzCreateTime(List<IMGroup> outDatedIMGroup) {
        Collections.sort(
                outDatedIMGroup,
                new Comparator<IMGroup>() {
                    @Override
                    public int compare(IMGroup lhs, IMGroup rhs) {
                        return rhs.getCreatedAt().compareTo(lhs.getCreatedAt());
                    }
                });
    }

    /**
     * LIKE with the keyword wrapped in %, so % or _ inside the keyword also act as wildcards. Hits
     * get the teacher ordering, which drops current groups without a LinkedClazzTeacher row.
     */
    public List<IMGroup> queryByKeywordFromName(String keyword) {
        String s = "%" + keyword + "%";
        List<IMGroup> list;
        try {
            List<IMGroup> imGroupList = query(queryBuilder().where().like("name", s).prepare());
            list = classifyGroupsByOutdated(imGroupList);
        } catch (SQLException e) {
            e.printStackTrace();
            // A query failure yields null, not an empty list.
            list = null;
        }
        return list;
    }

    /**
     * Builds up to two unsaved groups with localized names: teachers first, then every non-teacher
     * member. A side with no members is omitted. When isIncludeSelf is false, the current user is
     * skipped.
     */
    public List<IMGroup> getIMGroupsContainTeacherAndParentByIMMembers(
            List<IMMember> imMembers, boolean isIncludeSelf) {
        List<IMGroup> imGroups = Lists.newArrayList();
        List<IMMember> teacherMembers = Lists.newArrayList();
        List<IMMember> parentMembers = Lists.newArrayList();
        for (IMMember imMember : imMembers) {
            if (!isIncludeSelf && imMember.isCurrentUser()) {
                continue;
            }
            if (imMember.isTeacherRole()) {
                teacherMembers.add(imMember);
            } else {
                parentMembers.add(imMember);
            }
        }
        if (CollectionUtils.isNotEmpty(teacherMembers)) {
            IMGroup imGroupTeacher = new IMGroup();
            imGroupTeacher.setName(
                    CommonApplication.getContext().getResources().getString(R.string.clazz_member_teacher));
            imGroupTeacher.setImMembers(teacherMembers);
            // The first setImMembers only stages the list so the sort can read it back.
            imGroupTeacher.setImMembers(
                    IMMember.sortMemberByRoleAndDisplayNameIncludeSelf(imGroupTeacher.getImMembers()));
            imGroups.add(imGroupTeacher);
        }
        if (CollectionUtils.isNotEmpty(parentMembers)) {
            IMGroup imGroupParent = new IMGroup();
            imGroupParent.setName(CommonApplication.getContext().getResources().getString(R.string.title_parent_name));
            imGroupParent.setImMembers(parentMembers);
            imGroupParent.setImMembers(
                    IMMember.sortMemberByRoleAndDisplayNameIncludeSelf(imGroupParent.getImMembers()));
            imGroups.add(imGroupParent);
        }
        return imGroups;
    }

    public IMGroup getIMGroupAndSortIMMembers(IMGroup imGroup) {
        if (CollectionUtils.isNotEmpty(imGroup.getImMemberIds())) {
            final List<IMMember> imMembers = IMMemberManager.getInstance().queryForIds(imGroup.getImMemberIds());
            if (CollectionUtils.isNotEmpty(imMembers)) {
                List<IMMember> sortedIMMembers =
                        IMMember.sortMemberByRoleAndDisplayNameExcludeSelf(imMembers);
                imGroup.setImMembers(sortedIMMembers);
            }
        }
        return imGroup;
    }

    /**
     * Both tables are emptied before the cascaded write; the reverse order would delete the data
     * just written.
     */
    public void resetIMGroupAndIMMember(List<IMGroup> imGroups) {
        clearTable();
        IMMemberManager.getInstance().clearTable();
        createOrUpdateListCascade(imGroups);
    }

    /**
     * Needs every member's message list set, as bindMessagesToMember does.
     */
    public void sortByRecordCount(List<IMGroup> imGroups) {
        if (CollectionUtils.isEmpty(imGroups)) {
            return;
        }
        for (IMGroup imGroup : imGroups) {
            Collections.sort(
                    imGroup.getImMembers(),
                    new Comparator<IMMember>() {
                        @Override
                        public int compare(IMMember lhs, IMMember rhs) {
                            int lhsLength = lhs.getMessageList().size();
                            int rhsLength = rhs.getMessageList().size();
                            // Most messages first: sizes 5 and 2 give 2 - 5 = -3, so the member
                            // with 5 sorts ahead. Sizes are non-negative, so the subtraction
                            // cannot overflow.
                            return rhsLength - lhsLength;
                        }
                    });
        }
    }

    /**
     * 没有 LeanCloudGid 的群组，移除其成员列表中的第一个成员
     */
    public List<IMGroup> filterGroupChatIMMemberByLeanCloudGid(List<IMGroup> imGroupList) {
        // Index 0 is where the list helpers above put the group placeholder; the member lists are
        // changed in place.
        for (IMGroup imGroup : imGroupList) {
            if (StringUtils.isEmpty(imGroup.getImGid())) {
                List<IMMember> imMembers = imGroup.getImMembers();
                imMembers.remove(0);
                imGroup.setImMembers(imMembers);
            }
        }
        return imGroupList;
    }

    /**
     * Returns the first group whose im_member_ids field matches, or null.
     */
    public IMGroup getFirstIMGroupByIMMemberId(String imMemberId) {
        List<IMGroup> groupList = fuzzyQueryListField("im_member_ids", imMemberId);
        return CollectionUtils.isNotEmpty(groupList) ? groupList.get(0) : null;
    }

    /**
     * Keeps, in a new list, only groups where isGroupOn is true.
     */
    public List<IMGroup> filterClosedAndOffIMGroup(List<IMGroup> groupList) {
        List<IMGroup> resultGroupList = Lists.newArrayList();
        for (IMGroup group :groupList){
            if (group.isGroupOn()){
                resultGroupList.add(group);
            }
        }
        return resultGroupList;
    }

    public IMGroup getImgroupByClazzId(String clazzId) {
        return getInstance().queryFirstEq("clazz_id", clazzId);
    }
}
