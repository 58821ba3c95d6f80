/*
 * Loads a parent-role error exercise page into the inherited web view and turns the right title
 * button into a chat button. initData builds the page URL from the current base URL, the class id
 * and the passport_id extra. Tapping the title button looks up the class's IM group and offers
 * that group's teachers in a member selection dialog.
 */
package com.alvivel.axt.activity.parent.report;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.report.ReportBaseActivity;
import com.alvivel.axt.ext.app.data.local.IMGroupManager;
import com.alvivel.axt.ext.app.data.local.IMMemberManager;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.service.Service;
import com.alvivel.axt.utils.AxtDialogUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ParentErrTaskActivity extends ReportBaseActivity {
    protected String webUrl;//实际要加载的URL

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initJSAPI(this);

        lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens if the class has no IM group or the group lists no member ids;
                // otherwise the stored members are filtered to teachers, and the dialog opens only
                // when at least one teacher remains.
                IMGroup group = IMGroupManager.getInstance().getImgroupByClazzId(clazz.getId());
                if (group == null || CollectionUtils.isEmpty(group.getImMemberIds())) {
                    return;
                }
                List<IMMember> members = IMMember.getTeachers(IMMemberManager.getInstance().queryForIds(group.getImMemberIds()));
                if (CollectionUtils.isNotEmpty(members)) {
                    AxtDialogUtil.showSelectMemberDialog(ParentErrTaskActivity.this, members, group, getActivityJumper());

                }
            }
        });
    }

    @Override
    protected void initTitle() {
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_middle_text.setText(getString(R.string.error_task_lib));
        makeRightButtonToIconButton(R.drawable.icon_chatwithteacher_green);
    }

    @Override
    protected void initData() {
        String passport_id = getIntent().getStringExtra("passport_id");
        StringBuilder sb = new StringBuilder();
        sb.append(Service.Url.getBaseUrlCurrent());
        sb.append("/wv/errorbanks/preview_exercises");
        sb.append("?role=parent");
        // Class id, timestamp and passport_id are appended only when a class is present, and
        // passport_id is also skipped when blank. With class id 42 and passport_id p1, the query
        // reads ?role=parent&clazz_id=42&timestamp= followed by the current epoch milliseconds and
        // &passport_id=p1. Without a class the query is just ?role=parent.
        if (clazz != null) {
            sb.append("&clazz_id=");
            sb.append(clazz.getId());
            sb.append("&timestamp=");
            sb.append(System.currentTimeMillis());
            if (StringUtils.isNotBlank(passport_id)) {
                sb.append("&passport_id=");
                sb.append(passport_id);
            }
        }
        webUrl = sb.toString();
        webView.loadUrl(webUrl);

        Log.e("错题库URL:", webUrl);
    }

    @Override
    protected void setShareContent() {

    }

    @Override
    public void willShareWithURL(int code, String theme, String targetDesc, String contentUrl) {

    }
}
