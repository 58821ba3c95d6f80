/*
 * Static helpers that start the QR scanner only on devices with a camera, and that write and read
 * the class id, teacher and force-refresh values in Bundles and Intents. Each value is stored
 * under a fixed key, and the getters read the same keys, so both sides have to go through these
 * helpers. The force-refresh flag can be read once and removed, which makes it a one-time signal.
 */
package com.alvivel.axt.activity.assist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.lib.qrcode.ScanQrCodeActivity;
import com.alvivel.axt.model.Teacher;

import java.io.Serializable;

public class JumpUtil {

  public static <T extends Activity> void scanQRCode(T activity,
                                                     int requestCode) {
    checkCameraBeforeJump(activity, () -> {
      Intent intent = new Intent(activity, ScanQrCodeActivity.class);
      activity.startActivityForResult(intent, requestCode);
    });
  }

  /**
   * Besides the request code passed to startActivityForResult, this variant also puts the code and
   * a title into the extras for the scanner to read.
   */
  public static <T extends Activity> void scanQRCode(T activity,
                                                     int requestCode, String title) {
    checkCameraBeforeJump(activity, () -> {
      Intent intent = new Intent(activity, ScanQrCodeActivity.class);
      intent.putExtra("key_request_code", requestCode);
      intent.putExtra("title", title);
      activity.startActivityForResult(intent, requestCode);
    });
  }

  /**
   * The Runnable runs at once, on the calling thread, and only when a camera is found; otherwise
   * an alert is shown and no activity is started.
   */
  public static <T extends Activity> void checkCameraBeforeJump(T activity, Runnable codeGoJpump) {
    if (Device.hasCamera()) {
      codeGoJpump.run();
    } else {
      DialogUtil.showAlertWithoutTitle(activity.getString(R.string.error_device_camera_not_found));
    }
  }

  public static Bundle clazzIdBundle(String clazzId) {
    Bundle bundle = new Bundle();
    bundle.putString("KEY_CLAZZ_ID", clazzId);
    return bundle;
  }
  /**
   * putSerializable accepts a Teacher here, so the teacher travels as a serialized copy under its
   * own key next to the class id.
   */
  public static Bundle clazzIdAndTeacherBundle(String clazzId,Teacher teacher) {
    Bundle bundle = new Bundle();
    bundle.putString("KEY_CLAZZ_ID", clazzId);
    bundle.putSerializable("KEY_TEACHER",teacher);
    return bundle;
  }

  public static String getClazzIdFromBundle(Bundle bundle) {
    return bundle.getString("KEY_CLAZZ_ID");
  }

  /**
   * Returns null when no teacher was stored, and casts whatever value is under that key to
   * Teacher.
   */
  public static Teacher getTeacherFromBundle(Bundle bundle) {
    Serializable serializable = bundle.getSerializable("KEY_TEACHER");
    if(serializable == null) {
      return null;
    }
    return (Teacher) serializable;
  }

  public static Bundle setForceRefresh(Bundle bundle) {
    bundle.putBoolean("KEY_FORCE_REFRESH", true);
    return bundle;
  }

  public static <T extends Activity> boolean isForceRefresh(T activity) {
    return isForceRefresh(activity.getIntent());
  }

  /**
   * A missing extras Bundle counts as no refresh; getBoolean gives false when the key is absent.
   */
  public static boolean isForceRefresh(Intent intent) {
    Bundle bundle = intent.getExtras();
    if (bundle == null) {
      return false;
    }

    Boolean forceRefresh = bundle.getBoolean("KEY_FORCE_REFRESH");
    if (forceRefresh == null) {
      return false;
    }

    return forceRefresh;
  }

  public static <T extends Activity> boolean checkForceRefreshAndClean(T activity) {
    return checkForceRefreshAndClean(activity.getIntent());
  }

  /**
   * Returns true at most once per flag: the key is removed from this Intent, so the next check on
   * the same Intent returns false until setForceRefresh is used again.
   */
  public static <T extends Activity> boolean checkForceRefreshAndClean(Intent intent) {
    if (JumpUtil.isForceRefresh(intent)) {
      intent.removeExtra("KEY_FORCE_REFRESH");
      return true;
    }
    return false;
  }
}
