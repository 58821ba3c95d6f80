/*
 * Web activity for the user's events page. It installs a JSAPIForMyEvents bridge, titles the bar
 * with the passed title or else a fixed string resource, and hides the right title area. When the
 * page asks to navigate, only type "OperationActivity" is handled, opening
 * OperationMessagePopupJumpActivity with the returned URL and title. Blank or other types are
 * ignored.
 */
package com.alvivel.axt.activity.base;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.message.OperationMessagePopupJumpActivity;
import com.alvivel.axt.activity.web.BaseJsEmbeddedWebActivity;
import com.alvivel.axt.activity.web.JSAPIForAXT;
import com.alvivel.axt.activity.web.JSAPIForMyEvents;

import org.apache.commons.lang3.StringUtils;

public class MyEventsActivity extends BaseJsEmbeddedWebActivity {

    private static final String ACTIVITY_TYPE_OPERATION = "OperationActivity";

    @Override
    protected void initJSAPI() {
        jsapi = new JSAPIForMyEvents(this, webView);
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();

        if (StringUtils.isNotBlank(title)) {
            setTitleMiddleText(title);
        } else {
            setTitleMiddleText(R.string.message_operation_activity);
        }

        ViewUtil.setInVisible(lib_title_right_layout);

    }

    @Override
    public void gotoPage(JSAPIForAXT.JSReturnData returnData) {
        if (StringUtils.isNotBlank(returnData.type)) {
            switch (returnData.type) {
                case ACTIVITY_TYPE_OPERATION:
                    // returnData.data must be non-null for this type, or reading its title throws.
                    getActivityJumper().to(OperationMessagePopupJumpActivity.class).add("WEB_URL", returnData.url)
                            .add("title", returnData.data.title).jump();
                    break;
            }
        }
    }
}
