/*
 * Turns a scanned QR code into a class or student record and hands it back to the activity that
 * started this one. On creation it opens the capture screen. When that screen returns OK with
 * data, the raw text is kept in scanResult and sent to a QR-code helper, whose reply arrives in
 * praiseQRCode(DataMap). Depending on the entity type, a class lookup or a student lookup follows,
 * and its handler returns the object under KEY_RESULT with RESULT_OK and finishes. Unusable codes
 * and helper errors show a toast and reopen the scanner. A cancelled scan or missing data finishes
 * without setting a result.
 */
package com.alvivel.axt.lib.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.QRCode;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.ClazzHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.QrcodeHelper;
import com.alvivel.axt.service.retrofitservice.helper.StudentHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.google.common.base.Preconditions;

public class QRCodePariseActivity extends MainFrameActivity {
    /**
     * Extra key under which the returned Clazz or Student is stored as a Serializable.
     */
    public static final String KEY_RESULT = "KEY_RESULT";
    public static final String KEY_IS_PARENT_BINDED = "KEY_IS_PARENT_BINDED";
    public static final String KEY_QR_CODE = "KEY_QR_CODE";

    /**
     * Request code for every launch of the capture screen; onActivityResult only handles replies
     * carrying this code.
     */
    public static final int REQUEST_QR_CODE = 24;

    public static final String EVENT_GET_STUDENT = "EVENT_GET_STUDENT";
    public static final String EVENT_GET_CLAZZ = "EVENT_GET_CLAZZ";
    /**
     * Raw scanned text, kept across the asynchronous lookups so that the student handler can
     * attach it to the returned Student.
     */
    private String scanResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scanner opens at once, so this screen only waits for its result and shows progress
        // or error feedback.
        lib_title_layout.setVisibility(View.GONE);
        Intent openCameraIntent = new Intent(this, CaptureControllerActivity.class);
        startActivityForResult(openCameraIntent, REQUEST_QR_CODE);
    }


    /**
     * The event name must equal the one passed to getHelper in onActivityResult. If the code is
     * neither a class nor a student, no request is made and the scanner is reopened.
     */
    @OnEvent("Event_praser_qrcode")
    public void praiseQRCode(DataMap data) {
        // Only the entity type and id are copied from the helper's reply into a new QRCode, and
        // that QRCode picks the branch below.
        QRCode qrCode = new QRCode().setEntityType(data.getEntityType()).setEntityId(data.getEntityId());
        showProgressDialog("");
        Preconditions.checkNotNull(qrCode);
        if (qrCode.isClazz()) {
            Log.e("qrcode_result", "==this is a clazz==");
            // The event name passed to getHelper routes the lookup reply to getClazz(Clazz); the
            // student branch does the same with EVENT_GET_STUDENT.
            ClazzHelper clazzHelper = getHelper(EVENT_GET_CLAZZ, ClazzHelper.class);
            clazzHelper.getClazzByCode(qrCode.getEntityId());
        } else if (qrCode.isStudent()) {
            Log.e("qrcode_result:", "==this is a student==");
            StudentHelper studentHelper = getHelper(EVENT_GET_STUDENT, StudentHelper.class);
            studentHelper.getStudent(qrCode.getEntityId());
        } else {
            // The dialog must be hidden here because no request follows whose handler would hide
            // it.
            hideProgressDialog();
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.code_no_use));
            Intent openCameraIntent = new Intent(this, CaptureControllerActivity.class);
            startActivityForResult(openCameraIntent, REQUEST_QR_CODE);
        }
    }

    /**
     * Named "error" to match the error callback set in onActivityResult; it gives the same toast
     * and rescan as an unusable code.
     */
    @OnEvent("error")
    public void praiseQRCode(HelperError error) {
        hideProgressDialog();
        AxtDialogUtil.showErrorToastWithImage(getString(R.string.code_no_use));
        Intent openCameraIntent = new Intent(this, CaptureControllerActivity.class);
        startActivityForResult(openCameraIntent, REQUEST_QR_CODE);
    }

    /**
     * Both handlers are named getClazz and differ only in parameter type; the event name decides
     * which one receives a reply.
     */
    @OnEvent(EVENT_GET_CLAZZ)
    private void getClazz(Clazz clazz) {
        hideProgressDialog();
        Bundle bd = new Bundle();
        bd.putSerializable(KEY_RESULT, clazz);
        setResult(Activity.RESULT_OK, new Intent().putExtras(bd));
        finish();
    }

    @OnEvent(EVENT_GET_STUDENT)
    private void getClazz(Student student) {
        hideProgressDialog();
        Bundle bd = new Bundle();
        // The raw scan text is attached before returning, so the caller gets the code along with
        // the record.
        student.setQrCode(this.scanResult);
        bd.putSerializable(KEY_RESULT, student);
        setResult(Activity.RESULT_OK, new Intent().putExtras(bd));
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancelled scan, closes this activity as well.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null) {
                    switch (requestCode) {
                        case REQUEST_QR_CODE:
                            Log.e("扫描结果", "反馈结果");
                            // The scanner is expected to put the decoded text under the "result"
                            // extra.
                            scanResult = data.getExtras().getString("result");
                            // This event name must equal the @OnEvent value on
                            // praiseQRCode(DataMap), or the parse reply has no handler.
                            QrcodeHelper qrcodeHelper = getHelper("Event_praser_qrcode", QrcodeHelper.class);
                            qrcodeHelper.praiseQRCode(new QRCode().setQrcode(scanResult));
                            qrcodeHelper.setErrorCallbackEvent("error");
                            break;
                        default:
                            break;
                    }
                } else {
                    this.finish();
                }
                break;
            default:
                this.finish();
                break;
        }
    }

}
