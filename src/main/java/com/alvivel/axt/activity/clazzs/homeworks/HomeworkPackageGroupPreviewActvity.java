/*
 * Lists the packages of a homework package group, each with a "预览" label. Tapping a package
 * fetches a preview web URL for it and opens that URL in WebViewWithJSBridgeActivity. The group,
 * the package list and the course name all come from intent extras; this screen fetches nothing
 * for the list itself. When the device is connected but not on Wi-Fi, a tap first shows a
 * mobile-data warning, and the request runs from that dialog's listener. clickPackageName carries
 * the tapped package's name from the request to the success handler, which hands it to the web
 * page with the URL.
 */
package com.alvivel.axt.activity.clazzs.homeworks;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.web.WebViewWithJSBridgeActivity;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.HomeworkHelper;
import com.alvivel.axt.view.VisaIconView;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

import java.util.List;
import java.util.Map;

public class HomeworkPackageGroupPreviewActvity extends MainFrameActivity{
    HomeworkPackageGroup packageGroup;
    List<HomeworkPackage> packages;
    @BindView(R.id.type_icon)
    VisaIconView typeIcon;
    @BindView(R.id.unit_name)
    TextView unitname;
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.homework_time)
    TextView homeworkTime;
    @BindView(R.id.package_layout)
    LinearLayout packageLayout;
    /**
     * Set in getURL and read in the success handler; if two requests overlap, the later tap's name
     * is used.
     */
    String clickPackageName;
    String coursename;
    public static final String EVENT_GET_URL = "get_url";
    public static final String EVENT_GET_URL_ERROR = "EVENT_GET_URL_ERROR";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_package_preview);
        ButterKnife.bind(this);
        packageGroup = (HomeworkPackageGroup) getIntent().getSerializableExtra("KEY_PACKAGE_GROUP");
        // The serialized list arrives by an unchecked cast; an empty list produces no rows.
        packages = (List<HomeworkPackage>) getIntent().getSerializableExtra("KEY_PACKAGES");
        coursename = getIntent().getStringExtra("KEY_COURSE_NAME");
        setTitleInfo();
        initData();

    }

    protected void initData() {
        setTopviewInfo();
        // Cleared first so calling initData again rebuilds the rows without duplicates.
        packageLayout.removeAllViews();
        if (CollectionUtils.isNotEmpty(packages)) {
            for (int i = 0; i < packages.size(); i++) {
                ViewDisplayInfoClickable viewDisplayInfoClickable = new ViewDisplayInfoClickable(this);
                // Full-width rows 50dp high, converted to pixels.
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UnitUtil.dip2px(50));
                viewDisplayInfoClickable.getTitleTextView().setText(packages.get(i).getName());
                viewDisplayInfoClickable.getTitleTextView().setTextColor(getColor(R.color.color_black));
                viewDisplayInfoClickable.setBackgroundColor(getColor(R.color.white));
                viewDisplayInfoClickable.getValueTextView().setText("预览");
                viewDisplayInfoClickable.setLayoutParams(textParams);
                // Each row gets its own listener holding its index, so a tap maps to
                // packages.get(i).
                viewDisplayInfoClickable.setOnClickListener(new Cliker(i));
                packageLayout.addView(viewDisplayInfoClickable);
            }
        }

    }
    /**
     * Click listener that remembers one row's position and runs the network check before
     * requesting its URL.
     */
    private class Cliker implements View.OnClickListener {

        private int position;

        Cliker(int i) {
            this.position = i;
        }

        @Override
        public void onClick(View v) {
            // Only a connected non-Wi-Fi state triggers the warning; Wi-Fi and no connection both
            // go straight to the request.
            if (Device.isNetworkConnected() && !Device.isWifi(HomeworkPackageGroupPreviewActvity.this)) {
                DialogUtil.showAlertWithCancelAndConfirmWithTitle("提示", "正在使用2G/3G/4G网络，为避免产生网络流量，建议在wifi环境下答题", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getURL(position);
                    }
                });
            } else {
                getURL(position);
            }
        }
    }

    private void getURL(int position) {
        // Name is saved before the request so the success handler can pass it to the web page.
        clickPackageName = packages.get(position).getName();
        showProgressDialog();
        HomeworkHelper helper = getHelper(EVENT_GET_URL, HomeworkHelper.class);
        helper.setErrorCallbackEvent(EVENT_GET_URL_ERROR);
        helper.getWebURL("","123","",packages.get(position).getId());
    }

    public void setTitleInfo(){
        ViewUtil.setVisible(lib_title_middle_layout);
        ViewUtil.setVisible(lib_title_middle_text);
        // Unlike the detail screen, every group that is neither "more" kind gets the "基础听说预览"
        // title.
        if (packageGroup.isMoreListenAndSpeak()) {
            lib_title_middle_text.setText("更多听说预览");
        } else if (packageGroup.isMoreExercises()) {
            lib_title_middle_text.setText("更多习题预览");
        } else {
            lib_title_middle_text.setText("基础听说预览");
        }
    }

    public void setTopviewInfo(){
        packageGroup.setTaskTypeIcon(typeIcon);
        unitname.setText(packageGroup.getCourseUnit().getDisplayName());
        courseName.setText(coursename);
        homeworkTime.setText(String.format(getString(R.string.homework_have_done_time), packageGroup.getExpectedTime()));
    }

    @OnEvent(EVENT_GET_URL)
    public void go_to_web(DataMap dataMap) {
        hideProgressDialog();
        Bundle bd = new Bundle();
        bd.putString("KEY_PACKAGE_NAME", clickPackageName);
        // Expects the response's "meta" entry to be a map holding "url", whose string form becomes
        // the page address.
        bd.putString("WEB_URL", ((Map<String, Object>) dataMap.get("meta")).get("url").toString());
        ActivityUtil.jump(this, WebViewWithJSBridgeActivity.class, bd);
    }

    @OnEvent(EVENT_GET_URL_ERROR)
    public void go_to_web(HelperError error) {
        hideProgressDialog();
        toastNetworkError(error);
    }
}
