/*
 * Shows a read-only view of a child's class. handleBundleData supplies the passport id. init posts
 * a request for the class and registers a subscriber for the answer. On success the subscriber
 * calls updateUI on the UI thread, which fills the bound views. updateUI takes the school from the
 * local SchoolManager or requests it, and it requests the icon by upload id when no old URL is
 * set. On failure a toast is shown, with a special notice when the class is no longer found.
 */
package com.alvivel.axt.activity.clazzs.clazzinfo;

import android.app.Activity;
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
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.R;
import com.alvivel.axt.event.pchildren.Get_child_clazz_by_id_request;
import com.alvivel.axt.event.pchildren.Get_child_clazz_by_id_response;
import com.alvivel.axt.event.schools.Get_schools_request;
import com.alvivel.axt.event.upload.Get_upload_by_id_array_request;
import com.alvivel.axt.ext.app.data.local.SchoolManager;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.event.common.EventStatus;
import com.google.common.collect.Lists;

public class ClazzInfoViewActivity extends ClazzInfoBaseActivity {

    /**
     * These fields are bound by ButterKnife.bind in onCreate, which must come after setContentView
     * so the ids exist.
     */
    @BindView(R.id.clazz_icon) ImageView clazzIcon;
    @BindView(R.id.clazz_type)ImageView clazzType;
    @BindView(R.id.clazz_name) TextView clazzName;
    @BindView(R.id.clazz_code)  TextView clazzCode;
    @BindView(R.id.clazz_area)  TextView   clazzArea;
    @BindView(R.id.clazz_school)  TextView   clazzSchool;
    @BindView(R.id.clazz_date)   TextView   clazzTime;
    @BindView(R.id.clazz_course_category)  TextView   clazzfirstCourse;
    @BindView(R.id.clazz_course)  TextView   clazzsecondCourse;
    @BindView(R.id.clazz_descrep) TextView  clazzdesc;
    @BindView(R.id.clazz_info_time_layout)  LinearLayout   clazzTimeLayout;
    @BindView(R.id.join_clazz_btn)  Button JoinBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clazz_detail_view);
        ButterKnife.bind(this);
    }

    @Override
    protected void handleBundleData(){
        super.handleBundleData();
        // The passport id is read after the base handling, from the KEY_PASSPORT_ID extra. init
        // sends it with every class request.
        passportId = getIntent().getExtras().getString("KEY_PASSPORT_ID");
    }

    @Override
    public void init(String clazzId) {

        // The request pairs the child's passport id with the class id. The answer is handled by
        // GetChildClazzByIdResponseSubscriber, which is tied to this activity's life.
        Get_child_clazz_by_id_request req = new Get_child_clazz_by_id_request();
        req.passport_id = passportId;
        req.clazz_id = clazzId;
        CommonApplication.getEventBus().post(req);
        CommonApplication.getEventBus().register(new GetChildClazzByIdResponseSubscriber(this));
    }

    @Override
    public void updateUI(Clazz clazz) {

        // Keeps the received class as the current one before the views are filled.
        this.clazz = clazz;
        iconIds.clear();
        clazzCode.setText(clazz.getCode());
        clazzName.setText(clazz.getDisplayName());
        clazzdesc.setText(clazz.getTeachingDesc());
        clazzTime.setText(clazz.getClazzDateScope());

        // Private classes show the date row and the private badge. All other classes hide the row
        // and show the public badge.
        if (clazz.isPrivateClazz()) {
            clazzTimeLayout.setVisibility(View.VISIBLE);
            clazzType.setBackgroundResource(R.drawable.icon_private_school);
        } else {
            clazzTimeLayout.setVisibility(View.GONE);
            clazzType.setBackgroundResource(R.drawable.icon_public_school);
        }
        // The school is looked up locally first. When it is not cached, a schools request is
        // posted, and the school and area texts are not set in this call.
        clazz.setSchool(SchoolManager.getInstance().queryForId(clazz.getSchoolId()));
        if(clazz.getSchool() != null){
            clazzSchool.setText(clazz.getSchool().getName());
            clazzArea.setText(clazz.getClazzArea(Integer.valueOf(clazz.getSchool().getAreaId())));
        }else{
            Get_schools_request sreq = new Get_schools_request();
            sreq.ids = Lists.newArrayList(clazz.getSchoolId());
            CommonApplication.getEventBus().post(sreq);
        }

        Course course =clazz.getCourse();
        if(course != null){
            clazzsecondCourse.setText(course.getName());
            Category category =course.getCategory();
            if(category != null){
                clazzfirstCourse.setText(category.getName());
            }
        }
    // An old icon URL is loaded directly. Otherwise the upload record is requested for the icon
    // id, tagged with this activity's hashCode.
    if (Validator.isEmpty(clazz.oldIconUrl)) {
        if (!Validator.isEmpty(clazz.getIconId())) {
            iconIds.add(clazz.getIconId());
            if (iconIds.size() > 0) {
                Get_upload_by_id_array_request ireq = new Get_upload_by_id_array_request();
                ireq.ids = iconIds;
                ireq.versionStamp = hashCode();
                CommonApplication.getEventBus().post(ireq);
            }
        }
    } else {
        ImageUtil.loadToImageView(clazz.oldIconUrl, clazzIcon);
    }
}
    class GetChildClazzByIdResponseSubscriber extends SelfUnregisterSubscriber {
        protected GetChildClazzByIdResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(final Get_child_clazz_by_id_response event) {
            if (event.statusCode == EventStatus.success) {
                // The answer may come off the main thread, before the views are bound.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateUI(event.data);
                    }
                });
            } else if (event.statusCode == EventStatus.fail) {
                // A not-found failure swaps in a notice that the child has left the class.
                // Statuses other than success and fail are ignored.
                if (event.isNotFoundEntity())
                    event.description = getString(R.string.child_already_drop_clazz_notice);
                Log.e("孩子退出班级", event.description);
                DialogUtil.showToast(event.description);
            }
        }
    }
}
