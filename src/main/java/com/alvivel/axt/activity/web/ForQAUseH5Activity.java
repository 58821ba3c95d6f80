/*
 * A QA screen that opens an H5 page in WebViewWithJSBridgeForHomeworkActivity, either from the URL
 * typed into a field or from a URL fetched through HomeworkHelper. The API button shows a progress
 * dialog and starts the request. The helper reports back by event name to one of the two go_to_web
 * overloads, and both hide the dialog. On success the URL is read from the response and opened; on
 * failure a toast is shown.
 */
package com.alvivel.axt.activity.web;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.HomeworkHelper;

import java.util.Map;

public class ForQAUseH5Activity extends MainFrameActivity {

    @BindView(R.id.passport_id)
    EditText passport_id;
    @BindView(R.id.clazz_id)
    EditText clazz_id;
    @BindView(R.id.homework_id)
    EditText homework_id;
    @BindView(R.id.package_id)
    EditText package_id;
    @BindView(R.id.url)
    EditText url;

    @BindView(R.id.go_to_web)
    Button go_to_web;

    @BindView(R.id.go_to_web_by_api)
    Button go_to_web_by_api;

    public static final String EVENT_GET_URL_ERROR = "EVENT_GET_URL_ERROR";
    public static final String EVENT_GET_URL = "get_url";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_qause_h5);

        // Must run before any field is used, because the bound views stay null until this call and
        // the setText below would fail.
        ButterKnife.bind(this);

        // Prefills the field so the direct button works without typing a URL.
        url.setText("http://h5-qa.example/#/main?appType=axt&eid=269&tid=28978&token=TOKEN_PLACEHOLDER&nativeBridge=1");

        go_to_web_by_api.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog();
                HomeworkHelper homeworkHelper = getHelper(EVENT_GET_URL, HomeworkHelper.class);
                homeworkHelper.setErrorCallbackEvent(EVENT_GET_URL_ERROR);
                // Blank passport or class ids fall back to "123", while the package id is sent
                // exactly as typed, even when empty.
                homeworkHelper.getWebURL(Validator.isEmpty(passport_id.getText().toString()) ? "123" : passport_id.getText().toString(), Validator.isEmpty(clazz_id.getText().toString()) ? "123" : clazz_id.getText().toString(), package_id.getText().toString());
            }
        });

        go_to_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle param = new Bundle();
                // Uses the same "WEB_URL" key as the API path, so the target screen gets the URL
                // the same way on both paths.
                param.putString("WEB_URL", url.getText().toString());
                ActivityUtil.jump(ForQAUseH5Activity.this, WebViewWithJSBridgeForHomeworkActivity.class, param);
            }
        });
    }

    @OnEvent(EVENT_GET_URL)
    public void go_to_web(DataMap dataMap) {
        hideProgressDialog();
        Bundle param = new Bundle();
        // Expects the response to hold a "meta" map with a "url" entry, whose value is passed on
        // as a string.
        param.putString("WEB_URL", ((Map) dataMap.get("meta")).get("url").toString());
        ActivityUtil.jump(ForQAUseH5Activity.this, WebViewWithJSBridgeForHomeworkActivity.class, param);
    }

    @OnEvent(EVENT_GET_URL_ERROR)
    public void go_to_web(HelperError helperError) {
        hideProgressDialog();
        // An HTTP 404 gets the id_no_use message; every other error goes through the shared
        // network-error toast.
        if (helperError.isHTTPNotFound()) {
            DialogUtil.showToast(getString(R.string.id_no_use));
        } else {
            toastNetworkError(helperError);
        }
    }
}
