/*
 * Adds nothing to the Umeng social SDK's WeChat callback activity; all of its behavior is
 * inherited.
 */
package com.alvivel.axt.teacher.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
