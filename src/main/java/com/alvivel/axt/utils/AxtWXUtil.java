/*
 * Opens a WeChat mini program page through the WeChat open SDK. jumpToMiniProgram gets a shared
 * IWXAPI that is created on first use. If WeChat is installed it sends a launch request whose path
 * is the fixed auth-common route. The route carries navPageUrl, uuid, params (the map turned into
 * JSON with the app's Gson) and isLinkChild as query parameters, leaving out empty ones. If WeChat
 * is not installed it shows an alert instead. The public path and key constants are values for
 * callers building pageUrl and params.
 */
package com.alvivel.axt.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.AXT;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AxtWXUtil {
	/**
	 * Values for pageUrl; each travels as the navPageUrl query value, not as the launch path
	 * itself.
	 */
	public static final  String PARENT_MP_ADD_CLAZZ_PATH = "/pages/add-class/index";
	public static final  String PARENT_MP_HOMEWORK_DETAIL_PATH = "/pages/homework-detail/index";
	public static final  String PARENT_MP_LEARNING_REPORT_PATH = "/pages/learning-report/index";
	public static final  String PARENT_MP_CLAZZ_RECORD_PATH = "/pages/class-moment/index";
	public static final  String PARENT_MP_RECENT_COURSE_PATH = "/pages/recent-course/index";
	public static final  String PARENT_MP_CLAZZWORK_DETAIL_PATH = "/pages/grade-detail/index";

	/**
	 * Every launch opens this route; the target page is given only in its query.
	 */
	private static final String PARENT_MP_ROUTE_PATH = "/pages/auth-common/index?"; //家长端鉴权路径
	private static final String PARENT_ORIGIN_ID = "YOUR_MINI_PROGRAM_ORIGIN_ID";

	//跳转到个人端路径
	private static final String PARENT_MP_NAV_URL_KEY = "navPageUrl";
	//当前孩子的uuid
	private static final String PARENT_MP_UUID_QUERY_KEY = "uuid";
	// 跳转到个人端路径页面所携带的参数
	private static final String PARENT_MP_PARAMS_QUERY_KEY = "params";
	//是否关联孩子
	private static final String PARENT_MP_IS_LINK_CHILD_QUERY_KEY = "isLinkChild";
	//个人端切换孩子页面所携带的参数
	public static final String PARENT_MP_PARAMS_INDEX = "currentIndex";

	public static final String PARENT_MP_PARAMS_HOMEWORK_ID_KEY = "homeworkId";
	public static final String PARENT_MP_PARAMS_HOMEWORK_TYPE_KEY = "homeworkType";
	public static final String PARENT_MP_PARAMS_SCORE_ID_KEY = "scoreId";

	/**
	 * Created once by getWxApi and reused by every later launch; it is public, so other code can
	 * read or replace it.
	 */
	public static IWXAPI api;

	public static void jumpToMiniProgram(String pageUrl,
	                                     Map<String, Object> params,
	                                     String memberUuid,
										 Boolean isLinkChild ) {
		IWXAPI wxapi = getWxApi();
		// When WeChat is missing, no request is sent and only the alert appears.
		if (wxapi.isWXAppInstalled()) {// 判断是否安装微信
			// 拉起小程序页面
			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
			req.userName = PARENT_ORIGIN_ID; // 小程序原始id
			req.path = getParentMPUrl(pageUrl, memberUuid, parseParams(params), isLinkChild);
			Log.d("ParentHomeFragment", req.path);
			req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
			wxapi.sendReq(req);
		} else {
			AxtDialogUtil.showAlertWithoutTitle(AxtApplication.getContext().getString(R.string.open_wechat_check));
		}
	}

	private static  IWXAPI getWxApi() {
		// Creation on first use is not synchronized. The app id comes from a string resource and
		// is registered once, when the instance is created.
		if (api == null) {
			Context context = AxtApplication.getAppContext();
			String appID = context.getString(R.string.weixin_appid);
			api = WXAPIFactory.createWXAPI(context, appID, false);
			api.registerApp(appID);
		}
		return api;
	}

	private static String parseParams(Map<String, Object> params) {
		// null becomes "", so appendQuery leaves the key out; otherwise a map {homeworkId=5}
		// becomes {"homeworkId":5}.
		return params == null ? "" : AXT.getGson().toJson(params);
	}

	//初始化路径：/pages/auth-common/index?navPageUrl={navPageUrl}&uuid={uuid}&params={params}&isLinkChild={isLinkChild}，值为空的参数不拼接
	//navPageUrl:要跳转的路径；uuid: 孩子的uuid；params: 参数Map转换成的json；isLinkChild为是否关联孩子
	public static String getParentMPUrl(String navPageUrl, String uuid, String params, Boolean isLinkChild) {
		// appendQueryParameter percent-encodes each key and value, so a nested path or JSON keeps
		// its shape inside the query. Keys appear in the order navPageUrl, uuid, params,
		// isLinkChild.
		Uri.Builder builder = Uri.parse(PARENT_MP_ROUTE_PATH).buildUpon();
		appendQuery(PARENT_MP_NAV_URL_KEY, navPageUrl, builder);
		appendQuery(PARENT_MP_UUID_QUERY_KEY, uuid, builder);
		appendQuery(PARENT_MP_PARAMS_QUERY_KEY, params, builder);
		// null leaves the flag out entirely; true and false are sent as "true" and "false".
		String isLinkChildStr = isLinkChild == null ? "" : String.valueOf(isLinkChild);
		appendQuery(PARENT_MP_IS_LINK_CHILD_QUERY_KEY, isLinkChildStr, builder);
		return builder.build().toString();
	}

	private static Uri.Builder appendQuery(String key, String value, Uri.Builder builder) {
		// Null or empty values are skipped, so no bare "key=" pair appears; the builder is changed
		// in place.
		if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
			builder.appendQueryParameter(key, value);
		}
		return builder;
	}
}
