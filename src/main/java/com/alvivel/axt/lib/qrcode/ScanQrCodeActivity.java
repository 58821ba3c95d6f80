/*
 * Scans a QR code, from the camera or from a picked image, and returns what it names to the
 * caller. Both sources end in analyzeCallback: with request code 256 the raw text is returned at
 * once, otherwise the text is stored in scanResult and sent to QrcodeHelper. Network replies come
 * back to the @OnEvent methods whose tag matches the one given to HelperCenter.get or
 * setErrorCallbackEvent. A decoded class or student leads to a second lookup, whose result is
 * returned under KEY_RESULT. Error handlers only show an alert, so the screen stays open for
 * another try.
 */
package com.alvivel.axt.lib.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.QRCode;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.ClazzHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.QrcodeHelper;
import com.alvivel.axt.service.retrofitservice.helper.StudentHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.google.common.base.Preconditions;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

public class ScanQrCodeActivity extends AppCompatActivity {

  /**
   * Result extra holding a Serializable Student or Clazz.
   */
  public static final String KEY_RESULT = "KEY_RESULT";
  /**
   * Request code for the image picker, matched in onActivityResult.
   */
  private static final int REQUEST_IMAGE = 99;
  /**
   * Event tags; each success tag is paired with its error tag on the same helper.
   */
  private static final String PRAISE_QRCODE = "PRAISE_QRCODE";
  private static final String PRAISE_QRCODE_ERROR = "PRAISE_QRCODE_ERROR";
  private static final String GET_CLAZZ_BY_CODE = "GET_CLAZZ_BY_CODE";
  private static final String GET_CLAZZ_BY_CODE_ERR = "GET_CLAZZ_BY_CODE_ERR";
  private static final String GET_STUDENT_BY_ID = "GET_STUDENT_BY_ID";
  private static final String GET_STUDENT_BY_ID_ERR = "GET_STUDENT_BY_ID_ERR";

  @BindView(R.id.title_view)
  TextView titleView;

  /**
   * Text of the last decoded code, set before the lookup starts and copied into the Student once
   * it arrives.
   */
  private String scanResult;

  CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
    @Override
    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
      // Callers that launch with key_request_code 256 want only the decoded text, which is
      // returned under key_result without any lookup.
      if (getIntent().getIntExtra("key_request_code", 0) == 256) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("key_result", result);
        setResult(RESULT_OK, resultIntent);
        finish();
      } else {
        scanResult = result;
        QrcodeHelper helper = HelperCenter.get(QrcodeHelper.class, ScanQrCodeActivity.this,
            PRAISE_QRCODE);
        helper.setErrorCallbackEvent(PRAISE_QRCODE_ERROR);
        helper.praiseQRCode(new QRCode().setQrcode(result));
      }
    }

    @Override
    public void onAnalyzeFailed() {
      AxtDialogUtil.showToast(getString(R.string.scan_failed));
      Intent resultIntent = new Intent();
      Bundle bundle = new Bundle();
      // A failed decode also finishes, with RESULT_CANCELED and an empty result_string under
      // result_type 2.
      bundle.putInt("result_type", 2);
      bundle.putString("result_string", "");
      resultIntent.putExtras(bundle);
      setResult(RESULT_CANCELED, resultIntent);
      finish();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scan_qrcode);
    ButterKnife.bind(this);

    titleView.setText(getIntent().getStringExtra("title"));

    // The capture fragment uses fragment_scan as its layout and reports each decode to
    // analyzeCallback.
    CaptureFragment captureFragment = new CaptureFragment();
    CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_scan);
    captureFragment.setAnalyzeCallback(analyzeCallback);

    getSupportFragmentManager().beginTransaction()
        .replace(R.id.scan_container, captureFragment)
        .commit();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the picker's reply is handled, and only when it carries data. The picked image is
    // turned into a file path and decoded through the same callback as a camera scan.
    if (requestCode == REQUEST_IMAGE) {
      if (data != null) {
        try {
          CodeUtils.analyzeBitmap(
              ImageUtil.getImageAbsolutePath(this, data.getData()),
              analyzeCallback);
        } catch (Exception e) {
          // A failure while resolving or decoding the image is printed and ignored, leaving the
          // scanner open.
          e.printStackTrace();
        }
      }
    }
  }

  @OnClick(R.id.chose_pic)
  void chosePicture() {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType("image/*");//相片类型
    startActivityForResult(intent, REQUEST_IMAGE);
  }

  @OnEvent(PRAISE_QRCODE)
  public void praiseQrcode(DataMap dataMap) {
    // Rebuilds a QRCode from the entity type and id the server returned, then dispatches on its
    // type; a code that is neither a class nor a student does nothing.
    QRCode code = new QRCode();
    code.setEntityType(dataMap.getEntityType());
    code.setEntityId(dataMap.getEntityId());
    Preconditions.checkNotNull(code);

    if (code.isClazz()) {
      Log.e("qrcode_result", "==this is a clazz==");
      ClazzHelper helper = HelperCenter.get(ClazzHelper.class, this, GET_CLAZZ_BY_CODE);
      helper.setErrorCallbackEvent(GET_CLAZZ_BY_CODE_ERR);
      helper.getClazzListByCode(code.getEntityId());
    } else if (code.isStudent()) {
      Log.e("qrcode_result:", "==this is a student==");
      StudentHelper helper = HelperCenter.get(StudentHelper.class, this, GET_STUDENT_BY_ID);
      helper.setErrorCallbackEvent(GET_STUDENT_BY_ID_ERR);
      helper.getStudent(code.getEntityId());
    }
  }

  @OnEvent(PRAISE_QRCODE_ERROR)
  public void praiseQrcodeErr(HelperError error) {
    DialogUtil.showAlert("", getString(R.string.loading_error_from_net));
  }

  @OnEvent(GET_STUDENT_BY_ID)
  public void getStudentById(Student resultStudent) {
    Bundle bundle = new Bundle();
    // Attaches the scanned text so the caller receives it along with the student.
    resultStudent.setQrCode(this.scanResult);
    bundle.putSerializable(KEY_RESULT, resultStudent);
    setResult(RESULT_OK, new Intent().putExtras(bundle));
    finish();
  }

  @OnEvent(GET_STUDENT_BY_ID_ERR)
  public void getStudentByIdErr(HelperError error) {
    // A 404 means no student matched the id; other errors get the generic network message.
    if (error.getHTTPCode() == 404) {
      DialogUtil.showAlert("", getString(R.string.search_no_student));
    } else {
      DialogUtil.showAlert("", getString(R.string.loading_error_from_net));
    }
  }

  @OnEvent(GET_CLAZZ_BY_CODE)
  public void setGetClazzByCode(List<Clazz> clazzList) {
    // An empty list is treated like a code that was not found and keeps the screen open.
    if (clazzList.isEmpty()) {
      DialogUtil.showAlert("", getString(R.string.join_clazz_clazz_not_found));
      return;
    }
    Bundle bundle = new Bundle();
    // Only the first class is returned.
    bundle.putSerializable(KEY_RESULT, clazzList.get(0));
    setResult(RESULT_OK, new Intent().putExtras(bundle));
    finish();
  }

  @OnEvent(GET_CLAZZ_BY_CODE_ERR)
  public void setGetClazzByCodeErr(HelperError error) {
    // A 404 shows the same not-found message as an empty list.
    if (error.getHTTPCode() == 404) {
      DialogUtil.showAlert("", getString(R.string.join_clazz_clazz_not_found));
    } else {
      DialogUtil.showAlert("", getString(R.string.loading_error_from_net));
    }
  }
}
