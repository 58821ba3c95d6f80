/*
 * Previews the packages of one homework package group. onCreate reads the group, its package list,
 * course name and class id from the intent extras, sets the title from the kind of group, and
 * builds one clickable row per package. Tapping a row requests a web URL for that package, first
 * asking for confirmation when the network is not Wi-Fi. The success event opens a JS-bridge web
 * view with that URL and the package name. The error event shows a network error toast.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.web.WebViewWithJSBridgeForHomeworkActivity;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.HomeworkHelper;
import com.alvivel.axt.view.VisaIconView;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

import java.util.List;
import java.util.Map;

public class HomeworkPackageGroupPreviewActvity extends MainFrameActivity {


    /**
     * Success and error event names for the URL request. The helper is told to send its errors to
     * the second one.
     */
    public static final String EVENT_GET_URL = "EVENT_GET_URL";
    public static final String EVENT_GET_URL_ERROR = "EVENT_GET_URL_ERROR";
    @BindView(R.id.type_icon)
    VisaIconView typeIcon;
    @BindView(R.id.unit_name)
    TextView unitname;
    @BindView(R.id.course_name_sub)
    TextView courseName;
    @BindView(R.id.homework_time)
    TextView homeworkTime;
    @BindView(R.id.package_layout)
    LinearLayout packageLayout;

    HomeworkPackageGroup packageGroup;
    List<HomeworkPackage> packages;
    String coursename;
    String clazzId;
    /**
     * Name of the most recently tapped package, kept between the request and the response so
     * go_to_web can pass it on. A second tap before the first response overwrites it.
     */
    String clickPackageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_homework_package_preview);
        ButterKnife.bind(this);
        packageGroup = (HomeworkPackageGroup) getIntent().getSerializableExtra("KEY_PACKAGE_GROUP");
        // Unchecked cast. The extra must have been stored as a serializable list of
        // HomeworkPackage.
        packages = (List<HomeworkPackage>) getIntent().getSerializableExtra("KEY_PACKAGES");
        coursename = getIntent().getStringExtra("KEY_COURSE_NAME");
        clazzId = getIntent().getStringExtra("KEY_CLAZZ_ID");
        setTitleInfo();
        initData();
    }

    /**
     * Rebuilds the rows from scratch, so calling this again does not duplicate them. A null or
     * empty package list fills the header and leaves the list empty.
     */
    protected void initData() {
        setTopviewInfo();
        packageLayout.removeAllViews();
        if(CollectionUtils.isNotEmpty(packages)) {
            for(int i = 0; i < packages.size(); i++) {
                ViewDisplayInfoClickable item = new ViewDisplayInfoClickable(this);
                item.getTitleTextView().setText(packages.get(i).getName());
                item.getTitleTextView().setTextColor(getColorByResId(R.color.color_black));
                item.setBackgroundColor(getColorByResId(R.color.white));
                item.setIsLineVisible(true);
                item.setTextNormal(getString(R.string.preview));
                item.setValueTextBigger();
                // Each listener keeps its own index, so tapping the third row (i = 2) requests
                // packages.get(2).
                item.setOnClickListener(new Cliker(i));
                packageLayout.addView(item);
            }
        }
    }

    private void getURL(int index) {
        clickPackageName = packages.get(index).getName();
        showProgressDialog();
        // Success goes to EVENT_GET_URL and failure to EVENT_GET_URL_ERROR. Both handlers close
        // the progress dialog opened above.
        HomeworkHelper helper = getHelper(EVENT_GET_URL, HomeworkHelper.class);
        helper.setErrorCallbackEvent(EVENT_GET_URL_ERROR);
        helper.getWebURL("", clazzId, packages.get(index).getId());
    }

    public void setTitleInfo() {
        ViewUtil.setVisible(lib_title_middle_layout);
        ViewUtil.setVisible(lib_title_middle_text);

        // Checked in order: more-listen-and-speak wins over more-exercises, and any other group
        // gets the base listening title.
        if (packageGroup.isMoreListenAndSpeak()) {
            lib_title_middle_text.setText(R.string.more_listen_preview);
        } else if(packageGroup.isMoreExercises()) {
            lib_title_middle_text.setText(R.string.more_exercise_preview);
        } else {
            lib_title_middle_text.setText(R.string.base_listen_preview);
        }
    }

    public void setTopviewInfo() {
        packageGroup.setTaskTypeIcon(typeIcon);
        unitname.setText(packageGroup.getCourseUnit().getDisplayName());
        courseName.setText(coursename);
        // The group's expected time is placed into the localized format string.
        homeworkTime.setText(String.format(getString(R.string.homework_have_done_time), packageGroup.getExpectedTime()));
    }

    @OnEvent(EVENT_GET_URL)
    public void go_to_web(DataMap resource) {
        hideProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PACKAGE_NAME", clickPackageName);
        // Expects the response to hold a map under "meta" with a "url" entry.
        String url = ((Map)resource.get("meta")).get("url").toString();
        bundle.putString("WEB_URL", url);
        ActivityUtil.jump(this, WebViewWithJSBridgeForHomeworkActivity.class,
                bundle);
    }

    @OnEvent(EVENT_GET_URL_ERROR)
    public void go_to_web(HelperError error) {
        hideProgressDialog();
        toastNetworkError(error);
    }

    private class Cliker implements View.OnClickListener {
        private int position;

        Cliker(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The warning dialog appears only when a network is connected and it is not Wi-Fi.
            // With no connection the request goes straight out and any failure arrives through the
            // error event.
            if (Device.isNetworkConnected() && !Device.isWifi(HomeworkPackageGroupPreviewActvity.this)) {
                {
                    DialogUtil.showAlertWithCancelAndConfirmWithTitle(getString(R.string.information),getString(R.string.current_net_is_not_wifi),  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the confirm button starts the request.
                            getURL(position);
                        }
                    });
                }
            } else {
                getURL(position);
            }
        }
    }
}
