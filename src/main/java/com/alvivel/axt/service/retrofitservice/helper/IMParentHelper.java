/*
 * Wraps the parent-side instant-messaging and profile API calls. Group fetches feed the server
 * response into IMGroupManager and then dispatch data read back from that manager rather than the
 * raw response. The profile fetch saves the parent, rebuilds the parent-to-children links and
 * saves the children, in that order. changeMessage reports a recall or delete of a message to the
 * server without a callback. getLocalGroupsWithMembers reads only local data through
 * timeConsumingTask.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.ext.app.data.local.IMGroupManager;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.ext.app.data.local.ParentStudentManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.dto.ParentDTO;
import com.alvivel.axt.service.HelperInnerCallback;
import com.avos.avoscloud.im.v2.AVIMMessage;

import java.util.List;

public class IMParentHelper extends AxtBaseHelper {

    public void getIMGroupsForParent() {
        sendRequest(getApiService().getIMGroupsForParent("~"),
                new HelperInnerCallback<List<IMGroup>>() {
                    @Override
                    public void call(List<IMGroup> imGroups) {
                        // The server list replaces the local groups and members, then the
                        // dispatched list is re-queried locally so each group carries its members.
                        IMGroupManager.getInstance().resetIMGroupAndIMMember(imGroups);
                        List<IMGroup> result =
                                IMGroupManager.getInstance().getAllIMGroupsAddedGroupMemberForParent();
                        dispatch(result);
                    }
                });

    }

    public void getImGroupForParentByGroupId(String groupId) {
        sendRequest(getApiService().getIMGroupForParentByGroupId("~", groupId),
                new HelperInnerCallback<IMGroup>() {
                    @Override
                    public void call(IMGroup imGroup) {
                        IMGroupManager.getInstance().createOrUpdateCascade(imGroup);
                        dispatch(imGroup);
                    }
                });
    }

    public void getParentInfo(String links) {
        sendRequest(getApiService().getParentInfo("~", links),
                new HelperInnerCallback<ParentDTO>() {
                    @Override
                    public void call(ParentDTO parentDto) {

                        Parent parent = parentDto.getParent();
                        ParentManager.getInstance().createOrUpdate(parent);

                        // The relation is rebuilt from the parent's children before the children
                        // are saved, so the links reflect the current child list.
                        ParentStudentManager.getInstance().rebuildParentStudentsRelation(parent.getId(), parent.getChildren());

                        StudentManager.getInstance().createOrUpdateListCascade(parent.getChildren());

                        dispatch(parent);
                    }
                });
    }

    public void changeMessage(String convId, AVIMMessage avimMessage, boolean isRecalled) {
        // The operation is "recalled" when isRecalled is true, otherwise "deleted"; it is sent
        // with the conversation id, message id and the message timestamp plus one.
        String operation = "recalled";
        if (!isRecalled) {
            operation = "deleted";
        }

        sendRequest(getApiService()
                .changeMessageForParent("~",
                        convId, avimMessage.getMessageId(), avimMessage.getTimestamp() + 1,
                        operation), null, null, false);
    }

    public void getLocalGroupsWithMembers() {
        // Reads only local data, so it goes through timeConsumingTask instead of sendRequest.
        timeConsumingTask(new Runnable(){
            @Override
            public void run() {
                IMGroupManager groupManager = IMGroupManager.getInstance();
                List<IMGroup> imGroupList =
                        groupManager.getAllIMGroupsAddedGroupMemberForParent();
                // Group-chat members are filtered with filterGroupChatIMMemberByLeanCloudGid
                // before dispatch, so callers see the filtered list.
                imGroupList = groupManager.filterGroupChatIMMemberByLeanCloudGid(imGroupList);

                dispatch(imGroupList);
            }
        });
    }
}
