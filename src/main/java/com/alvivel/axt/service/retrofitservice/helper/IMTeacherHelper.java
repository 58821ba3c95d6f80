/*
 * Wraps the teacher-side instant-messaging API calls: group lists, a single clazz group, group
 * state changes, related members, message recall or delete, and message records. Group responses
 * are written into IMGroupManager before dispatch. The state update merges only the changed fields
 * into the local group. Member lists are sorted but not saved. getLocalGroupsWithMembers reads
 * local data through timeConsumingTask, and several calls pass no callback.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.ext.app.data.local.IMGroupManager;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.service.HelperInnerCallback;
import com.avos.avoscloud.im.v2.AVIMMessage;

import java.util.List;

public class IMTeacherHelper extends AxtBaseHelper {

    public void getImGroupsForTeacher() {
        sendRequest(getApiService().getIMGroupsForTeacher("~"),
                new HelperInnerCallback<List<IMGroup>>() {
                    @Override
                    public void call(List<IMGroup> imGroups) {
                        // After resetting local groups and members, the result is built from the
                        // server list itself by addGroupAsMemberToSortedIMGroups, not re-queried
                        // from the store as in the parent helper.
                        IMGroupManager.getInstance().resetIMGroupAndIMMember(imGroups);
                        List<IMGroup> result =
                                IMGroupManager.getInstance().addGroupAsMemberToSortedIMGroups(imGroups);
                        dispatch(result);
                    }
                });
    }

    public void getImGroupForTeacherByClazzId(String clazzId) {
        sendRequest(getApiService().getIMGroupForTeacherByClazzId("~", clazzId),
                new HelperInnerCallback<IMGroup>() {
                    @Override
                    public void call(IMGroup imGroup) {
                        IMGroupManager.getInstance().createOrUpdateCascade(imGroup);
                        dispatch(imGroup);
                    }
                });
    }

    public void updateGroupState(String clazzId, String state) {
        sendRequest(getApiService().updateIMGroupState("~", clazzId, state),
                new HelperInnerCallback<IMGroup>() {
                    @Override
                    public void call(IMGroup imGroup) {
                        // The update is merged into the stored group: only the state is copied,
                        // and the server's imGid is used only when the local one is null. If no
                        // local group exists, the server group is dispatched without being saved.
                        IMGroup group = IMGroupManager.getInstance().queryForId(imGroup.getId());
                        if (group != null) {
                            group.setState(imGroup.getState());
                            if (group.getImGid() == null) { group.setImGid(imGroup.getImGid()); }
                            IMGroupManager.getInstance().createOrUpdate(group);
                            dispatch(group);
                        } else {
                            dispatch(imGroup);
                        }
                    }
                });
    }

    public void getStudentRelatedIMMembers(String clazzId, String passportId) {
        sendRequest(getApiService().getRelatedIMMembersByPassportId("~", clazzId, passportId),
                new HelperInnerCallback<List<IMMember>>() {
                    @Override
                    public void call(List<IMMember> imMembers) {
                        // Members are sorted by display name for display and dispatched without
                        // being stored locally.
                        IMMember.sortMemberByDisplayName(imMembers);
                        dispatch(imMembers);
                    }
                });
    }

    public void getLocalGroupsWithMembers() {
        timeConsumingTask(new Runnable(){
            @Override
            public void run() {
                List<IMGroup> imGroupList = IMGroupManager.getInstance().getAllIMGroupsAddedGroupMemberForTeacher();
                dispatch(imGroupList);
            }
        });
    }

    public void changeMessage(String convId, AVIMMessage avimMessage, boolean isRecalled) {
        // The operation is "recalled" when isRecalled is true, otherwise "deleted"; it is sent
        // with the message timestamp plus one and no callback.
        String operation = "recalled";
        if (!isRecalled) {
            operation = "deleted";
        }

        sendRequest(getApiService()
                .changeMessageForTeacher("~",
                        convId, avimMessage.getMessageId(), avimMessage.getTimestamp() + 1, operation), null, null, false);
    }

    public void getStudentByPassportId(String passportId) {
        // No callback is given, so the response is left to sendRequest's own handling and nothing
        // is saved here.
        sendRequest(getApiService().getStudentByPassportId(passportId));
    }

    public void getIMMessageRecord(String clientId, List<String> convIdList) {
        sendRequest(getApiService().getIMMessageRecordForTeacher("~", clientId, convIdList));
    }
}
