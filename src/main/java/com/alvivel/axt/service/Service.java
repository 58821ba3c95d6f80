/*
 * Holds server endpoints and the rule that turns a concrete request URL into a path template. API
 * pairs an HTTP method with an absolute URL. Url resolves the base server address from
 * AxtConfiguration and manifest meta-data, recording in URL_CHANGE whether it changed.
 * getUrlTemplate keeps the path after the versioned /api prefix and replaces numeric ids with
 * named placeholders from MODEL_ID_NAME_CACHE, which initModelIdNameCache must fill first.
 */
package com.alvivel.axt.service;

import android.util.Log;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class Service {

    /**
     * Loading this class builds send_error_log, which calls Url.getBaseUrlCurrent once. That URL
     * stays fixed afterwards even if the base address changes, and the call also writes
     * URL_CHANGE.
     */
    public static class API {
        public static final String PATH_API = "/api";


        public static final String ACCOUNT_API_VERSION = "/v1";
        /**
         * Version segments go after PATH_API, e.g. base + "/api" + "/v26" + "/error_logs.json" for
         * send_error_log.
         */
        public static final String AXT_API_VERSION = "/v26";
        public static final String AC_API_VERSION = "/v1";
        public static final String AZJ_API_VERSION = "/v1";

        /** Crash logs go to the app's own server. */
        public static final API send_error_log = makeAPIWithUrl(HTTPRequest.METHOD.POST,
                StringUtils.join(Url.getBaseUrlCurrent(), PATH_API, AXT_API_VERSION, "/error_logs.json"));

        public final HTTPRequest.METHOD method;
        private final String url;

        private API(HTTPRequest.METHOD method, String url) {
            this.method = method;
            this.url = url;
        }

        public static API makeAPIWithUrl(HTTPRequest.METHOD method, String url) {
            return new API(method, url);
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Url {

        public static final String PATH_API = "/api";
        public static final String PATH_WEBVIEW = "/wv";
        public static final String PATH_AXT = "/axt";

        public static final String URL_CHANGE = "URL_CHANGE";

        private static String baseUrlCurrent;

        /**
         * Recomputes the address on every call instead of returning a cached one. The stored field
         * is kept only to detect a change since the previous call.
         */
        public static String getBaseUrlCurrent() {
            String oldBaseUrlCurrent = baseUrlCurrent;
            // When this flag is true, a CURRENT_URL saved in AxtConfiguration wins and meta-data
            // current_url is the fallback. When false, the meta-data value is used and any saved
            // CURRENT_URL is ignored.
            final boolean isDefaultUrl = AxtConfiguration.get("IS_DEFUALT_URL", false);
            if (isDefaultUrl) {
                Log.e("++++++++++++","使用选择的服务器");
                String appUrl = AxtConfiguration.get("CURRENT_URL", CommonApplication.getMetaData("current_url"));
                baseUrlCurrent = appUrl;
            } else {
                Log.e("++++++++++++","使用默认的服务器");
                baseUrlCurrent = CommonApplication.getMetaData("current_url");
            }
            // URL_CHANGE is rewritten on every call, so it reflects only the last comparison. The
            // field starts null, so the first call in a process reports a change: two calls
            // resolving to the same address give true, then false.
            if (!baseUrlCurrent.equals(oldBaseUrlCurrent)) {
                Log.e("++++++++","url 发生改变");
                AxtConfiguration.put(URL_CHANGE,true);
            } else {
                Log.e("++++++++","url 没有发生改变");
                AxtConfiguration.put(URL_CHANGE,false);
            }

            return baseUrlCurrent;

        }

        public static String getAzjUrlCurrent(){
            return AxtApplication.getMetaData("current_azj_url");
        }

        /**
         * Only ever sets URL_CHANGE to true. The value stored here lasts until the next
         * getBaseUrlCurrent call, which recomputes it from configuration.
         */
        public static void setBaseUrlCurrent(String baseUrlCurrentParam) {
            if (!baseUrlCurrent.equals(baseUrlCurrentParam)) {
                Log.e("++++++++","url 发生改变");
                AxtConfiguration.put(URL_CHANGE, true);
            }
            baseUrlCurrent = baseUrlCurrentParam;
        }
    }

    public static final String URL_PATH_REG_EXP = "http[s]?:.*/api/v\\d+(/.*)";

    /**
     * Each pattern matches one segment name followed by a numeric id; TEACHER and PARENT also
     * accept "~". Segment names differ and contain no slash, so no two patterns match overlapping
     * text.
     */
    private static final String CLAZZ_PATH_REG = "/clazzs/\\d+";
    private static final String HOMEWORK_PATH_REG = "/homeworks/\\d+";
    private static final String HOMEWORK_RESULT_PATH_REG = "/homework_results/\\d+";
    private static final String TEACHER_PATH_REG = "/teachers/(\\d+|~)";
    private static final String PACKAGE_PATH_REG = "/packages/\\d+";
    private static final String STUDENT_PATH_REG = "/students/\\d+";
    private static final String HOMEWORK_PACKAGE_RESULT_REG = "/homework_package_results/\\d+";
    private static final String HOMEWORK_PACKAGE_GROUP_RESULT_PATH_REG = "/homework_package_group_results/\\d+";
    private static final String COMMENT_PATH_REG = "/comments/\\d+";
    private static final String HOMEWORK_EXERCISE_RESULT_PATH_REG = "/homework_exercise_results/\\d+";
    private static final String CLAZZ_RECORD_PATH_REG = "/clazzroom_records/\\d+";
    private static final String COURSE_PATH_REG = "/courses/\\d+";
    private static final String MESSAGE_PATH_REG = "/messages/\\d+";
    private static final String CLAZZ_WORK_PATH_REG = "/clazz_works/\\d+";
    private static final String SCHOOL_PATH_REG = "/schools/\\d+";
    private static final String PARENT_PATH_REG = "/parents/(\\d+|~)";
    private static final String CHILD_PATH_REG = "/children/\\d+";
    private static final String PCHILD_PATH_REG = "/pchildren/\\d+";
    private static final String TCLAZZ_PATH_REG = "/tclazz/\\d+";
    private static final String ALL_EMBEDED_HOMEWORK_PATH_REG = "/allembeded_homeworks/\\d+";
    private static final String UPLOAD_PATH_REG = "/upload/\\d+";
    private static final String CATEGORY_PATH_REG = "/categories/\\d+";
    private static final String HOMEWORK_COURSE_PATH_REG = "/homework_courses/\\d+";

    /**
     * None of these replacements contains digits or "~", so a replaced segment is never matched
     * again and replacement order does not matter.
     */
    private static final String REPLACED_CLAZZ_ID = "/clazzs/{clazz_id}";
    private static final String REPLACED_HOMEWORK_ID = "/homeworks/{homework_id}";
    private static final String REPLACED_HOMEWORK_RESULT_ID = "/homework_results/{homework_result_id}";
    private static final String REPLACED_HOMEWORK_PACKAGE_GROUP_RESULT_ID = "/homework_package_group_results/{homework_package_group_result_id}";
    private static final String REPLACED_TEACHER_ID = "/teachers/{teacher_id}";
    private static final String REPLACED_PACKAGE_ID = "/packages/{package_id}";
    private static final String REPLACED_STUDENT_ID = "/students/{passport_id}";
    private static final String REPLACED_HOMEWORK_PACKAGE_RESULT_ID = "/homework_package_results/{homework_package_result_id}";
    /**
     * This and REPLACED_UPLOAD_ID replace the whole pair, so /comments/7 becomes /comment_id
     * without the segment name.
     */
    private static final String REPLACED_COMMENT_ID = "/comment_id";
    private static final String REPLACED_HOMEWORK_EXERCISE_RESULT_ID = "/homework_exercise_results/{homework_exercise_result_id}";
    private static final String REPLACED_CLAZZ_RECORD_ID = "/clazzroom_records/{clazzroom_record_id}";
    private static final String REPLACED_COURSE_ID = "/courses/{course_id}";
    private static final String REPLACED_MESSAGE_ID = "/messages/{message_id}";
    private static final String REPLACED_CLAZZ_WORK_ID = "/clazz_works/{work_id}";
    private static final String REPLACED_SCHOOL_ID = "/schools/{school_id}";
    private static final String REPLACED_PARENT_ID = "/parents/{parent_id}";
    private static final String REPAED_CHILD_ID = "/children/{passport_id}";
    private static final String PCHILD_ID = "/pchildren/{passport_id}";
    public static final String AZJ_ACCESS_HEADER = "Access-Token";
    private static final String TCLAZZ_ID = "/tclazz/{clazz_id}";
    private static final String REPLACED_ALL_EMBEDED_HOMEWORK_ID = "/allembeded_homeworks/{homework_id}";
    private static final String REPLACED_CATEGORY_ID = "/categories/{category_id}";
    private static final String HOMEWORK_COURSE_ID = "/homework_courses/{course_id}";
    private static final String REPLACED_UPLOAD_ID = "/upload_id";

    /**
     * Empty until initModelIdNameCache runs. Being concurrent, it can be iterated by
     * getUrlTemplate while another thread fills it without ConcurrentModificationException.
     */
    public static final Map<String,String> MODEL_ID_NAME_CACHE = Maps.newConcurrentMap();

    /**
     * Calling it again only rewrites the same keys with the same values.
     */
    public static void initModelIdNameCache(){
        MODEL_ID_NAME_CACHE.put(CLAZZ_PATH_REG,REPLACED_CLAZZ_ID);
        MODEL_ID_NAME_CACHE.put(HOMEWORK_PATH_REG,REPLACED_HOMEWORK_ID);
        MODEL_ID_NAME_CACHE.put(HOMEWORK_RESULT_PATH_REG,REPLACED_HOMEWORK_RESULT_ID);
        MODEL_ID_NAME_CACHE.put(HOMEWORK_PACKAGE_GROUP_RESULT_PATH_REG,REPLACED_HOMEWORK_PACKAGE_GROUP_RESULT_ID);
        MODEL_ID_NAME_CACHE.put(TEACHER_PATH_REG,REPLACED_TEACHER_ID);
        MODEL_ID_NAME_CACHE.put(PACKAGE_PATH_REG,REPLACED_PACKAGE_ID);
        MODEL_ID_NAME_CACHE.put(STUDENT_PATH_REG,REPLACED_STUDENT_ID);
        MODEL_ID_NAME_CACHE.put(HOMEWORK_PACKAGE_RESULT_REG,REPLACED_HOMEWORK_PACKAGE_RESULT_ID);
        MODEL_ID_NAME_CACHE.put(COMMENT_PATH_REG,REPLACED_COMMENT_ID);
        MODEL_ID_NAME_CACHE.put(HOMEWORK_EXERCISE_RESULT_PATH_REG, REPLACED_HOMEWORK_EXERCISE_RESULT_ID);
        MODEL_ID_NAME_CACHE.put(CLAZZ_RECORD_PATH_REG, REPLACED_CLAZZ_RECORD_ID);
        MODEL_ID_NAME_CACHE.put(COURSE_PATH_REG, REPLACED_COURSE_ID);
        MODEL_ID_NAME_CACHE.put(MESSAGE_PATH_REG, REPLACED_MESSAGE_ID);
        MODEL_ID_NAME_CACHE.put(CLAZZ_WORK_PATH_REG, REPLACED_CLAZZ_WORK_ID);
        MODEL_ID_NAME_CACHE.put(SCHOOL_PATH_REG, REPLACED_SCHOOL_ID);
        MODEL_ID_NAME_CACHE.put(PARENT_PATH_REG, REPLACED_PARENT_ID);
        MODEL_ID_NAME_CACHE.put(CHILD_PATH_REG, REPAED_CHILD_ID);
        MODEL_ID_NAME_CACHE.put(ALL_EMBEDED_HOMEWORK_PATH_REG, REPLACED_ALL_EMBEDED_HOMEWORK_ID);
        MODEL_ID_NAME_CACHE.put(UPLOAD_PATH_REG, REPLACED_UPLOAD_ID);
        MODEL_ID_NAME_CACHE.put(CATEGORY_PATH_REG, REPLACED_CATEGORY_ID);
        MODEL_ID_NAME_CACHE.put(HOMEWORK_COURSE_PATH_REG, HOMEWORK_COURSE_ID);
        MODEL_ID_NAME_CACHE.put(PCHILD_PATH_REG, PCHILD_ID);
        MODEL_ID_NAME_CACHE.put(TCLAZZ_PATH_REG,TCLAZZ_ID);
    }

    /**
     * Fragments carry no leading slash or version prefix, unlike the patterns above.
     */
    public static final List<String> AZJ_TOKEN_URL = Lists.newArrayList(
            "auth/login_by_open_id",
            "auth/login",
            "auth/login_by_token",
            "auth/change_password",
            "auth/users",
            "infos/mobile_phone",
            "oauth2/weibo_by_access_token",
            "oauth2/qq_by_access_token",
            "oauth2/wechat_by_access_token",
            "oauth2/bind_mobile",
            "oauth2/set_password");

    public static String getUrlTemplate(String url) {
        if (StringUtils.isNotBlank(url) && StringUtils.isNotBlank(url)) {
            // The pattern is compiled again on every call.
            Pattern pRequestUrl = Pattern.compile(URL_PATH_REG_EXP);
            Matcher mUrl = pRequestUrl.matcher(url);
            if (mUrl.find()) {
                try {
                    String template = mUrl.group(1);
                    if(MODEL_ID_NAME_CACHE != null && !MODEL_ID_NAME_CACHE.isEmpty()){
                        for (Map.Entry<String, String> modelInfo : MODEL_ID_NAME_CACHE.entrySet()) {
                            // replaceAll treats each key as a regex. The replacement text has no $
                            // or backslash, so the braces are copied literally.
                            template = template.replaceAll(modelInfo.getKey(), modelInfo.getValue());
                        }
                    }
                    return template;
                } catch (Exception e) {
                    LogUtil.e("Get path template failed.", e);
                }
            }
        }

        // Reached for blank or unmatched URLs and after a caught failure.
        if (url == null) {
            url = "";
        }

        return url;
    }
}
