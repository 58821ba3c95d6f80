/*
 * Shows one class's details and, depending on how the screen was opened, lets a teacher open
 * editors for its fields or lets a parent join it for a child. onCreate binds the views and calls
 * init, which reads ids and two source flags from the intent extras and posts one of three
 * class-by-id requests on the shared event bus. Inner subscriber classes receive the responses,
 * and each successful class response reaches updateUI on the UI thread. updateUI stores the class,
 * forwards it to the record list screen and posts follow-up requests for the icon and the school,
 * whose responses fill those views. A join response ends the activity, and an OK result from a
 * child screen reruns init to reload the class.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.records.ClazzRecordListActivity;
import com.alvivel.axt.event.ControlOrtherActivityViewEvent;
import com.alvivel.axt.event.clazzs.Clazzs_Get_clazz_by_id_request;
import com.alvivel.axt.event.clazzs.Clazzs_get_clazz_by_id_response;
import com.alvivel.axt.event.course.Get_course_response;
import com.alvivel.axt.event.pchildren.Child_join_clazz_request;
import com.alvivel.axt.event.pchildren.Child_join_clazz_response;
import com.alvivel.axt.event.pchildren.Get_child_clazz_by_id_request;
import com.alvivel.axt.event.pchildren.Get_child_clazz_by_id_response;
import com.alvivel.axt.event.pchildren.Get_child_clazz_list_request;
import com.alvivel.axt.event.pchildren.Get_child_clazz_list_response;
import com.alvivel.axt.event.schools.Get_schools_request;
import com.alvivel.axt.event.schools.Get_schools_response;
import com.alvivel.axt.event.tclazzs.Get_clazz_by_id_request;
import com.alvivel.axt.event.tclazzs.Get_clazz_by_id_response;
import com.alvivel.axt.event.upload.Get_upload_by_id_array_request;
import com.alvivel.axt.event.upload.Get_upload_by_id_array_response;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.School;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.view.custom.clazz.ClazzDetailView;
import com.alvivel.axt.event.common.EventStatus;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * The title views, progress dialog helpers, goneView and the jump helpers used below come from a
 * superclass, since none is declared here.
 */
public class ClazzInfoActivity extends BaseClazzActivity<ClazzHelper> {
    /**
     * These four rows get mClick as their listener only in the teacher path of init; elsewhere
     * they are not wired to any handler here.
     */
    @BindView(R.id.clazz_info_name_and_id)LinearLayout clazz_info_name_and_id;
    @BindView(R.id.clazz_info_time_layout)LinearLayout clazz_info_time_layout;
    @BindView(R.id.clazz_info_course_category_layout)LinearLayout clazz_info_course_category_layout;
    @BindView(R.id.clazz_info_clazz_desc_layout)LinearLayout clazz_info_clazz_desc_layout;

    @BindView(R.id.clazz_icon) ImageView clazz_icon;
    @BindView(R.id.clazz_name) TextView clazz_name;
    @BindView(R.id.clazz_code) TextView clazz_code;
    @BindView(R.id.clazz_area) TextView clazz_area;
    @BindView(R.id.clazz_school) TextView clazz_school;
    @BindView(R.id.clazz_date) TextView clazz_date;
    @BindView(R.id.clazz_course_category) TextView clazz_course_category;
    @BindView(R.id.clazz_course) TextView clazz_course;
    @BindView(R.id.clazz_descrep) TextView clazz_descrep;
    @BindView(R.id.join_clazz_btn) Button join_clazz_btn;
    /**
     * The field is named right_arrow1 but is bound to R.id.right_arrow; it is never hidden here,
     * while the other three arrows are hidden in every path except the teacher one.
     */
    @BindView(R.id.right_arrow) ImageView right_arrow1;
    @BindView(R.id.right_arrow2) ImageView right_arrow2;
    @BindView(R.id.right_arrow3) ImageView right_arrow3;
    @BindView(R.id.right_arrow4) ImageView right_arrow4;
    @BindView(R.id.clazz_detail_view) ClazzDetailView clazz_detail_view;

    /**
     * Holds the icon id sent in the last upload request; updateUI replaces it with a new list
     * rather than clearing the one an earlier request already holds.
     */
    private List<String> iconIds = new ArrayList<>();

    /**
     * Intent extra keys read by init; the two boolean keys read as false when absent.
     */
    public static final String KEY_PASSPORT_ID = "KEY_PASSPORT_ID";
    public static final String KEY_CLAZZ_ID = "KEY_CLAZZ_ID";
    public static final String KEY_IS_FROM_NOTIFICATION = "KEY_IS_FROM_NOTIFICATION";
    public static final String KEY_IS_FROM_SEARCH_CLAZZ = "KEY_IS_FROM_SEARCH_CLAZZ";
    /**
     * Comes from the extras, not from the loaded class, and is reused for the class request, the
     * join request and the already-joined check.
     */
    private String clazzId;
    private String passportId;
    private boolean isFromNotification;
    private boolean isFromClazzSearch;
    /**
     * Stays null until the first successful class response, so clicks before then are ignored and
     * the icon handler can write oldIconUrl on it.
     */
    private Clazz clazz;
    /**
     * Guards the registration block in init, which runs again from onActivityResult.
     */
    private boolean subscribersRegistered;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so setContentView supplies the layout parameters.
        View contentView = getLayoutInflater().inflate(R.layout.activity_clazz_info,null);
        setContentView(contentView);
        ButterKnife.bind(this);
        init();
        // Runs after init so the parent client ends with the time, category and description rows
        // unclickable whichever path init took.
        adjustUiWhenParentClient();
    }
    private void adjustUiWhenParentClient() {
        if (AxtApplication.isParentClient()) {
            List<? extends View> parentNotReachableComponentViews = Lists.newArrayList(clazz_info_time_layout,
                    clazz_info_course_category_layout, clazz_info_clazz_desc_layout);
            for (View componentView : parentNotReachableComponentViews) {
                componentView.setClickable(false);
            }
        }
    }

    private void init(){
        // Without extras, passportId and clazzId stay null and both flags stay false, so init
        // falls through to the parent or teacher branch.
        if(getIntent().getExtras()!=null){
            passportId = getIntent().getExtras().getString(KEY_PASSPORT_ID);
            clazzId = getIntent().getExtras().getString(KEY_CLAZZ_ID);
            isFromNotification = getIntent().getExtras().getBoolean(KEY_IS_FROM_NOTIFICATION);
            isFromClazzSearch = getIntent().getExtras().getBoolean(KEY_IS_FROM_SEARCH_CLAZZ);
        }
        lib_title_middle_text.setText(R.string.clazz_info);
        // Picks the request by source: from a notification or a class search it posts
        // Clazzs_Get_clazz_by_id_request; otherwise a parent client posts
        // Get_child_clazz_by_id_request with the passport id, and a teacher posts
        // Get_clazz_by_id_request.
        if(isFromNotification || isFromClazzSearch){
            lib_title_left_text.setText(R.string.go_back);
            Clazzs_Get_clazz_by_id_request req = new Clazzs_Get_clazz_by_id_request();
            req.clazz_id = clazzId;
            CommonApplication.getEventBus().post(req);
            // Only the search path shows the join button and asks for the child's current classes,
            // so the button can be disabled if this class is already among them.
            if(isFromClazzSearch){
                join_clazz_btn.setVisibility(View.VISIBLE);
                join_clazz_btn.setOnClickListener(mClick);
                Get_child_clazz_list_request request = new Get_child_clazz_list_request();
                request.passport_id=passportId;
                CommonApplication.getEventBus().post(request);
            }
            // The arrows for editable rows are hidden because no row listeners are set in this
            // branch.
            goneView(right_arrow2,right_arrow3,right_arrow4);
        }else{
            if(AxtApplication.isParentClient()){
                Get_child_clazz_by_id_request req = new Get_child_clazz_by_id_request();
                req.passport_id = passportId;
                req.clazz_id = clazzId;
                CommonApplication.getEventBus().post(req);
                goneView(right_arrow2,right_arrow3,right_arrow4);
            } else {
                // Only the teacher path makes the rows open editors through mClick.
                clazz_info_name_and_id.setOnClickListener(mClick);
                clazz_info_time_layout.setOnClickListener(mClick);
                clazz_info_course_category_layout.setOnClickListener(mClick);
                clazz_info_clazz_desc_layout.setOnClickListener(mClick);
                Get_clazz_by_id_request request = new Get_clazz_by_id_request();
                request.clazz_id = clazzId;
                CommonApplication.getEventBus().post(request);
            }
        }
        // All eight subscribers are registered on the first init() call only, not on reruns from
        // onActivityResult. Each one is tied to this activity through its constructor argument.
        if (subscribersRegistered) {
            return;
        }
        subscribersRegistered = true;
        CommonApplication.getEventBus().register(new GetClazzsByIdResponseSubscriber(this));
        CommonApplication.getEventBus().register(new GetChildClazzByIdResponseSubscriber(this));
        CommonApplication.getEventBus().register(new GetClazzByIdResponseSubscriber(this));
        CommonApplication.getEventBus().register(new GetResourceListResponseSubscriber(this));
        CommonApplication.getEventBus().register(new GetSchoolListResponseSubscriber(this));
        CommonApplication.getEventBus().register(new GetCourseResponseSubscriber(this));
        CommonApplication.getEventBus().register(new GetChildClazzListResponseSubscriber(this));
        CommonApplication.getEventBus().register(new ChildJoinClazzResponseSubscriber(this));
    }

    /**
     * Called on the UI thread by all three class subscribers, and each call reissues the icon and
     * school requests, so a reload after an edit refreshes them too.
     */
    private void updateUI(Clazz calzz) {
        clazz = calzz;
        ControlOrtherActivityViewEvent event = new ControlOrtherActivityViewEvent();
        // The target screen is named by the string form of its Class object's hash code, and the
        // class travels as the extra under "KEY_CLAZZ".
        event.destination = String.valueOf(ClazzRecordListActivity.class.hashCode());
        event.setExtraData("KEY_CLAZZ", clazz);
        CommonApplication.getEventBus().post(event);
        clazz_detail_view.updateView(calzz);

        // With an empty icon id no upload request is posted and clazz_icon keeps whatever it
        // showed before.
        if(!Validator.isEmpty(calzz.getIconId())){
            iconIds = new ArrayList<>();
            iconIds.add(calzz.getIconId());
            if(iconIds.size()>0){
                Get_upload_by_id_array_request ireq = new Get_upload_by_id_array_request();
                ireq.ids = iconIds;
                // Stamps the icon request with this activity's hash code.
                ireq.versionStamp = hashCode();
                CommonApplication.getEventBus().post(ireq);
            }
        }
        // The school is looked up as a one-element id list; GetSchoolListResponseSubscriber shows
        // only the first school returned.
        Get_schools_request sreq = new Get_schools_request();
        sreq.ids = Lists.newArrayList(calzz.getSchoolId());
        CommonApplication.getEventBus().post(sreq);
    }
    /**
     * preventViewMultipleClick runs before the null check, so even ignored taps throttle the view;
     * the four row cases open editors for the loaded class's id, and the join case posts the join
     * request.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewUtil.preventViewMultipleClick(v, 1000);
            if (clazz == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.clazz_info_name_and_id:
                    jumpWithClazzOfTeacher(ClazzInfoIconEditActivity.class,clazz.getId());
                    break;
                case R.id.clazz_info_time_layout:
                    jumpWithClazzOfTeacher(ClazzStartFinishDateEditActivity.class,clazz.getId());
                    break;
                case R.id.clazz_info_course_category_layout:
                    jumpWithClazzOfTeacher(ChooseCategoryNewActivity.class,clazz.getId());
                    break;
                case R.id.clazz_info_clazz_desc_layout:
                    jumpWithClazzOfTeacherEditeDesc(ClazzTextEditorNewActivity.class,clazz.getId());
                    break;
                case R.id.join_clazz_btn:
                    // A closed class only shows a toast; no dialog is shown and no request is
                    // sent, so the screen stays open.
                    if(clazz.isClosed()){
                        DialogUtil.showToast("班级已过期，请添加其他班级");
                        break;
                    }
                    // The dialog is hidden in ChildJoinClazzResponseSubscriber, which is the only
                    // place it is dismissed here.
                    showProgressDialog(getString(R.string.processing_please_wait));
                    Child_join_clazz_request request = new Child_join_clazz_request();
                    request.clazz_id = clazzId;
                    request.passport_id = passportId;
                    CommonApplication.getEventBus().post(request);
                    break;
            }
        }
    };

    /**
     * Handles the response to the notification or search request; on success the class is applied
     * on the UI thread, otherwise the failure is only logged.
     */
    class GetClazzsByIdResponseSubscriber extends SelfUnregisterSubscriber {
        protected GetClazzsByIdResponseSubscriber(Activity life) {
            super(life);
        }
        public void onEvent(final Clazzs_get_clazz_by_id_response event){
            if(event.statusCode==EventStatus.success){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Clazz calzz = event.data;
                        updateUI(calzz);
                    }
                });
            }else{
                LogUtil.d("TAB页："+"班级数据更新失败！"+ String.valueOf(event.data));
            }
        }
    }
    /**
     * Handles the parent-client request; unlike the other class subscribers, a failure is shown to
     * the user as a toast.
     */
    class GetChildClazzByIdResponseSubscriber extends SelfUnregisterSubscriber {
        protected GetChildClazzByIdResponseSubscriber(Activity life) {
            super(life);
        }
        public void onEvent(final Get_child_clazz_by_id_response event){
            if(event.statusCode==EventStatus.success){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Clazz calzz = event.data;
                        updateUI(calzz);
                    }
                });
            }else if(event.statusCode==EventStatus.fail){
                // A not-found failure has its description replaced by the child-already-left
                // notice before the toast; any status other than success or fail is ignored.
                if(event.isNotFoundEntity()){
                    event.description = getString(R.string.child_already_drop_clazz_notice);
                }
                DialogUtil.showToast(event.description);
            }
        }
    }
    /**
     * Handles the teacher request the same way as GetClazzsByIdResponseSubscriber, but for a
     * different response type.
     */
    class GetClazzByIdResponseSubscriber extends SelfUnregisterSubscriber {
        protected GetClazzByIdResponseSubscriber(Activity life) {
            super(life);
        }
        public void onEvent(final Get_clazz_by_id_response event){
            if(event.statusCode==EventStatus.success){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Clazz calzz = event.data;
                        updateUI(calzz);
                    }
                });
            }else{
                LogUtil.d("TAB页："+"班级数据更新失败！"+ String.valueOf(event.data));
            }
        }
    }
    class GetResourceListResponseSubscriber extends SelfUnregisterSubscriber{
        protected GetResourceListResponseSubscriber(Activity life) {
            super(life);
        }
        /**
         * Only success is handled; the handler does not compare the response's versionStamp with
         * the one set in updateUI.
         */
        public void onEvent(final Get_upload_by_id_array_response event){
            if(event.statusCode==EventStatus.success){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<Resource> resources = event.data;
                        // Every resource with files and a non-empty small avatar URL overwrites
                        // clazz.oldIconUrl and reloads the icon, so the last match wins.
                        for(Resource res : resources){
                            // Resources without files are skipped, and so are those whose small
                            // avatar URL is empty.
                            if(res.getFiles()!=null){
                                String icon_url = res.getMinPhotoAvatar();
                                if(!Validator.isEmpty(icon_url)){
                                    clazz.oldIconUrl = icon_url;
                                    ImageUtil.loadToImageView(icon_url,clazz_icon);
                                }
                            }
                        }
                    }
                });
            }
        }
    }
    class GetSchoolListResponseSubscriber extends SelfUnregisterSubscriber{
        protected GetSchoolListResponseSubscriber(Activity life) {
            super(life);
        }
        public void onEvent(final Get_schools_response event){
            if(event.statusCode==EventStatus.success){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty school list leaves clazz_school unchanged.
                        if(event.data!=null && event.data.size()>0){
                            School school = event.data.get(0);
                            clazz_school.setText(school.getName());
                        }
                    }
                });
            }
        }
    }
    class GetCourseResponseSubscriber extends SelfUnregisterSubscriber{
        protected GetCourseResponseSubscriber(Activity life) {
            super(life);
        }
        public void onEvent(final Get_course_response event){
            if(event.statusCode==EventStatus.success){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        return;

                    }
                });
            }else if(event.statusCode==EventStatus.fail){

            }
        }
    }

    class GetChildClazzListResponseSubscriber extends SelfUnregisterSubscriber {
        protected GetChildClazzListResponseSubscriber(Activity life) {
            super(life);
        }
        /**
         * Runs without checking the status code; when the list is null or empty the button stays
         * enabled.
         */
        public void onEvent(final Get_child_clazz_list_response event){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //获取到孩子已经加入的班级
                    if(event.data!=null && event.data.size()>0){
                        for(int i=0;i < event.data.size();i++){
                            // For example, with clazzId "c2" and joined classes c1, c2, c3, the
                            // match at index 1 disables the button, sets the joined label and
                            // stops the loop.
                            if(event.data.get(i).getId().equals(clazzId)){
                                join_clazz_btn.setEnabled(false);
                                join_clazz_btn.setText(getString(R.string.join_clazz_joined));
                                break;
                            }
                        }
                    }
                }
            });

            return;
        }
    }
    class ChildJoinClazzResponseSubscriber extends SelfUnregisterSubscriber{
        protected ChildJoinClazzResponseSubscriber(Activity life) {
            super(life);
        }
        /**
         * Hides the progress dialog first so it is dismissed whatever the outcome.
         */
        public void onEvent(final Child_join_clazz_response event){
            Log.e("加入班级返回结果",""+event.statusCodeSub);
            hideProgressDialog();
            if(event.statusCode== EventStatus.success){
                DialogUtil.showToast(getString(R.string.join_clazz_joined_success));
            } else {
                Log.e("加入班级返回结果","错误的case");

                // The 403 sub-status gets its own class-full message; any other failure shows the
                // server description.
                if(event.statusCodeSub==403){
                    Log.e("加入班级返回结果","403的case");
                    DialogUtil.showToast(getString(R.string.join_clazz_member_full));
                } else {
                    DialogUtil.showToast(event.description);
                }

            }
            // Both outcomes return RESULT_OK to the caller and close this screen.
            setResult(RESULT_OK);
            finish();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            init();
        }
    }
}
