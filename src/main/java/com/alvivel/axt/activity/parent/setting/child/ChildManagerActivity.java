/*
 * Shows a list of children, lets each one be deleted after a confirmation, and opens the add-child
 * screen. Data moves over the application event bus: the activity posts a list or delete request,
 * and two inner subscribers, each given this activity in its constructor, receive the responses. A
 * list response replaces childList and rebuilds the rows. A successful delete, or one answered
 * with 404, calls onResume, which posts a fresh list request, so rows are redrawn from the
 * server's reply rather than edited locally. childList is the state shared by the list subscriber,
 * the row builder and the add-child jump.
 */
package com.alvivel.axt.activity.parent.setting.child;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.parent.setting.AddChildActivity;
import com.alvivel.axt.event.pchildren.Delete_child_by_id_request;
import com.alvivel.axt.event.pchildren.Delete_child_by_id_response;
import com.alvivel.axt.event.pchildren.Get_child_list_request;
import com.alvivel.axt.event.pchildren.Get_child_list_response;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.event.common.EventStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChildManagerActivity extends MainFrameActivity {
    @BindView(R.id.child_list) LinearLayout child_list;
    @BindView(R.id.add_child) LinearLayout add_child;

    public static final String LOAD_ICON_SUCC = "LOAD_ICON_SUCC";
    /**
     * One request object is reused for every deletion; each confirmation overwrites passport_id
     * just before posting, so the request carries only the most recently confirmed child.
     */
    private Delete_child_by_id_request delete_child_by_id_request = new Delete_child_by_id_request();

    /**
     * Holds the last list received from the server; it starts as an empty ArrayList so the
     * add-child jump has a list to pass even before the first response arrives.
     */
    private List<Student> childList = new ArrayList<Student>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(this, R.layout.activity_child_management, null);
        setContentView(contentView);
        ButterKnife.bind(this);

        // Fetches the list at creation; onResume runs right after onCreate and posts the same
        // request again.
        Get_child_list_request request = new Get_child_list_request();
        CommonApplication.getEventBus().post(request);

        this.setTitleMiddleText(R.string.child_management);

        // Both subscribers get this activity as their lifecycle and are created once here, not on
        // every resume.
        CommonApplication.getEventBus().register(new GetChildListResponseSubscriber(this));
        CommonApplication.getEventBus().register(new DeleteChildByIdResponseSubscriber(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here redraws the list whenever the screen comes back to the front, e.g. after
        // the add-child screen closes; the delete subscriber also calls this to reload.
        Get_child_list_request request = new Get_child_list_request();
        CommonApplication.getEventBus().post(request);
    }

    @OnClick(R.id.add_child)
    void addChild(View v) {
        ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);

        Bundle bd = new Bundle();
        // FLAG_CHILD_MANAGER makes the create screen return here after a child is created, instead
        // of going to the parent home.
        bd.putInt(CreateChildActivity.JUMP_STAMP, CreateChildActivity.FLAG_CHILD_MANAGER);
        bd.putSerializable("CHILD_LIST", (Serializable) childList);
        ActivityUtil.jump(this, AddChildActivity.class, bd);
    }

    private void loadChildData(List<Student> list) {
        // 如果列表为空，隐藏孩子列表
        ViewHolder viewHolder = new ViewHolder();
        // An empty list hides the container entirely rather than showing an empty area.
        if (list.size() == 0) {
            child_list.setVisibility(View.GONE);
        } else {
            child_list.setVisibility(View.VISIBLE);
        }

        // 清空后重新添加每个孩子的条目
        child_list.removeAllViews();
        for (Student student: list) {
            View itemView = View.inflate(this, R.layout.list_item_child, null);
            child_list.addView(itemView);

            viewHolder.childName = (TextView) itemView.findViewById(R.id.name_passport_id);
            viewHolder.avatarIconImg = (ImageView) itemView.findViewById(R.id.child_avatar);
            viewHolder.deleteImg = (ImageView) itemView.findViewById(R.id.delete_the_child);

            viewHolder.childName.setText(student.getDisplayName());
            ImageUtil.loadToImageView(student.getMinPhoto(), viewHolder.avatarIconImg);
            deleteChild(viewHolder, student.getPassportId());
        }
    }

    //删除对应孩子
    public void deleteChild(ViewHolder viewHolder, final String passportId) {
        viewHolder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
                DialogUtil.showAlertWithConfirmAndCancel(getString(R.string.confirm_delete_student), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        delete_child_by_id_request.passport_id = passportId;
                        CommonApplication.getEventBus().post(delete_child_by_id_request);
                    }
                });
            }
        });
    }

    static class ViewHolder {
        TextView childName;
        ImageView avatarIconImg;
        ImageView deleteImg;
    }

    class DeleteChildByIdResponseSubscriber extends SelfUnregisterSubscriber{
        protected DeleteChildByIdResponseSubscriber(Activity life) {
            super(life);
        }

        /**
         * Success, or a 404 meaning the child was already gone, reloads the list so the row
         * disappears; other failures show only a toast and leave the rows unchanged, and any other
         * status code is ignored.
         */
        public void onEvent(final Delete_child_by_id_response delete_response) {
            hideProgressDialog();


            if (delete_response.statusCode == EventStatus.success) {
                ChildManagerActivity.this.onResume();
            } else if (delete_response.statusCode == EventStatus.fail) {
                if (delete_response.statusCodeSub == 404) {
                    DialogUtil.showAlert("", getString(R.string.child_has_deleted));
                    ChildManagerActivity.this.onResume();
                }else {
                    DialogUtil.showToast(getString(R.string.loading_error_from_net));
                }
            }
        }
    }


    // 获取孩子列表
    class GetChildListResponseSubscriber extends SelfUnregisterSubscriber{
        protected GetChildListResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(final Get_child_list_response response_get) {
            // The rebuild touches views, so it runs on the UI thread.
            CommonApplication.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (response_get.statusCode == EventStatus.success) {
                        // 如果返回请求结果成功，首先更新本地的数据
                        childList = response_get.data;

                        // 更新孩子列表后，更新界面
                        loadChildData(childList);
                    } else if (response_get.statusCode == EventStatus.fail){
                    }
                }
            });
        }
    }
}
