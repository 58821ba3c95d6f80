/*
 * Static helpers that build and show alerts, list pickers, date and time pickers, toasts, progress
 * HUDs and full-screen popup windows for an Android app. Every alert overload ends in the
 * eight-argument showAlert. That method posts to the application handler, looks up the current
 * activity from BaseFrameActivity, and adds only the buttons whose text is non-empty. Toasts share
 * one cached Toast instance, so a new message replaces the one on screen instead of stacking. Date
 * helpers convert between the 1-based months of joda DateTime and the 0-based months the platform
 * pickers use. Custom dialogs are PopupWindows that pad their content below the status bar and
 * hand the view to a listener for setup before they are shown.
 */
package com.alvivel.android.lib.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.alvivel.android.lib.R;
import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.BaseFrameActivity;
import com.alvivel.android.lib.view.PopupWindow;
import com.alvivel.android.lib.view.ProgressHUD;

import org.joda.time.DateTime;

/**
 * 描述：对话框公共方法
 */
public class DialogUtil {

    /**
     * Application context captured once at class load. It serves string resources and toasts that
     * have no activity, so it outlives any single activity.
     */
    private static Context context = CommonApplication.getContext();

    /**
     * Single toast reused by makeToast, only from runnables posted to the application handler. It
     * is created on first use; after that only its text changes, so rapid calls update one toast
     * rather than queueing many.
     */
    private static Toast toast;

    public static void showAlertWithoutTitle(String txt) {
        showAlert(null, txt, context.getString(R.string.confirm), null, null, null, null, null);
    }

    public static void showAlertWithoutTitle(String txt, final DialogInterface.OnClickListener rightListener) {
        showAlert(null, txt, context.getString(R.string.confirm), null, null, rightListener, null, null);
    }

    public static void showAlert(String title, String txt) {
        showAlert(title, txt, context.getString(R.string.confirm), null, null, null, null, null);
    }

    public static void showAlert(String title, String msg, final DialogInterface.OnClickListener rightListener) {
        showAlert(title, msg, context.getString(R.string.confirm), null, null, rightListener, null, null);
    }

    public static void showAlert(String title, String msg, String rightButtonText) {
        showAlert(title, msg, rightButtonText, null, null, null, null, null);
    }

    public static void showAlert(String title, String msg, String rightButtonText,
            DialogInterface.OnClickListener rightListener) {
        showAlert(title, msg, rightButtonText, null, null, rightListener, null, null);
    }

    /**
     * Right text becomes the positive button and left text the negative one. The neutral slot is
     * passed as null, so no neutral button is added.
     */
    public static void showAlert(String title, String msg, String rightButtonText, String leftButtonText,
            DialogInterface.OnClickListener rightListener, DialogInterface.OnClickListener leftListener) {
        showAlert(title, msg, rightButtonText, null, leftButtonText, rightListener, null, leftListener);
    }

    /**
     * Same mapping as the six-argument showAlert, but without a title and with the arguments
     * ordered left pair first, then right pair.
     */
    public static void showAlertCommon(String msg, String leftButtonText, DialogInterface.OnClickListener leftListener,
            String rightButtonText, DialogInterface.OnClickListener rightListener) {
        showAlert(null, msg, rightButtonText, null, leftButtonText, rightListener, null, leftListener);
    }

    public static void showAlertCommonWithTitle(String title, String msg, String leftButtonText,
            DialogInterface.OnClickListener leftListener, String rightButtonText,
            DialogInterface.OnClickListener rightListener) {
        showAlert(title, msg, rightButtonText, null, leftButtonText, rightListener, null, leftListener);
    }

    /**
     * Cancel sits on the left (negative) with no listener; confirm sits on the right (positive)
     * and receives the listener.
     */
    public static void showAlertWithCancelAndConfirm(String msg, DialogInterface.OnClickListener listener) {
        showAlertCommon(msg,
                context.getString(R.string.cancel),
                null,
                context.getString(R.string.confirm),
                listener);
    }

    public static void showAlertWithCancelAndConfirmWithTitle(String title, String msg,
            DialogInterface.OnClickListener listener) {
        showAlertCommonWithTitle(title, msg,
                context.getString(R.string.cancel),
                null,
                context.getString(R.string.confirm),
                listener);
    }

    /**
     * Reversed layout: confirm is the left (negative) button and carries the listener, while
     * cancel is the right (positive) button with none.
     */
    public static void showAlertWithConfirmAndCancel(String msg, DialogInterface.OnClickListener listener) {
        showAlertCommon(msg,
                context.getString(R.string.confirm),
                listener,
                context.getString(R.string.cancel),
                null);
    }

    /**
     * The listener passed as rightListener is attached to the left confirm button, and
     * leftListener to the right cancel button.
     */
    public static void showAlertWithConfirmAndCancel(String msg, DialogInterface.OnClickListener rightListener,
            DialogInterface.OnClickListener leftListener) {
        showAlertCommon(msg,
                context.getString(R.string.confirm),
                rightListener,
                context.getString(R.string.cancel),
                leftListener);
    }

    /**
     * Building is posted to the application handler, so the method returns before the dialog
     * exists, and the dialog is built when the runnable runs. For example,
     * showAlertWithoutTitle("Saved") arrives here with rightButtonText set to the confirm string
     * and the neutral and left texts null, so only a positive button is added.
     */
    @SuppressLint("NewApi")
    public static void showAlert(final String title, final String msg, final String rightButtonText,
            final String neutralButtonText, final String leftButtonText, final DialogInterface.OnClickListener rightListener,
            final DialogInterface.OnClickListener neutralListener, final DialogInterface.OnClickListener leftListener) {
        CommonApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The activity is looked up when the runnable runs, not when showAlert was called,
                // so the dialog attaches to whichever activity is current at that moment.
                Activity activity = BaseFrameActivity.getCurrentActivityInstance();
                if (activity == null) {
                    // no activity to host the dialog, fall back to a toast with its content
                    showToast("\u65e0\u6cd5\u663e\u793a\u5bf9\u8bdd\u6846![" + title + ":" + msg + "]");
                    return;
                }

                // A finishing activity cannot host a new window, so the alert is dropped silently
                // here, with no toast fallback.
                if (activity.isFinishing()) {
                    return;
                }
                AlertDialog.Builder builder = null;
                // Below Honeycomb the Builder constructor that takes a theme does not exist, so
                // the default theme is used; later versions get Holo Light.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    builder = new AlertDialog.Builder(activity);
                } else {
                    builder = new AlertDialog.Builder(activity,
                            android.app.AlertDialog.THEME_HOLO_LIGHT);
                }

                // Back presses and outside touches do not close the dialog; only the buttons added
                // below do.
                builder.setCancelable(false);
                builder.setMessage(msg);
                builder.setTitle(title);
                if (!Validator.isEmpty(rightButtonText)) {
                    builder.setPositiveButton(rightButtonText, rightListener);
                }
                if (!Validator.isEmpty(neutralButtonText)) {
                    builder.setNeutralButton(neutralButtonText, neutralListener);
                }
                if (!Validator.isEmpty(leftButtonText)) {
                    builder.setNegativeButton(leftButtonText, leftListener);
                }
                builder.show();
            }
        });

    }

    /**
     * 描述：newApi列表选择弹框
     */
    @SuppressLint("NewApi")
    public static void showListDialog(Activity activity, String title, String[] items, OnClickListener onclickListener) {
        // Tapping an item calls onclickListener, and a plain items list closes the dialog after
        // the tap; the cancel button only dismisses.
        Builder builder = getShowListBuilder(activity, title);
        builder.setNegativeButton(context.getString(R.string.cancel),
                new Dialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setItems(items, onclickListener);
        builder.show();
    }

    public static void showSelectedListDialog(Activity activity, String title, String[] items, int selectedItem,
            OnClickListener onclickListener) {
        // Passes null as the negative button text.
        showSelectedListDialog(activity, title, null, items, selectedItem, onclickListener);
    }

    public static void showSelectedListDialog(Activity activity, String title, String rightText, String[] items, int selectedItem,
            OnClickListener onclickListener) {
        Builder builder = getShowListBuilder(activity, title);
        builder.setNegativeButton(rightText,
                new Dialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // An index past the end falls back to the first item. With three items, selectedItem 5
        // checks item 0, while selectedItem 2 checks item 2; negative values pass through
        // unchanged. Picking an item calls the listener but does not close the dialog by itself.
        builder.setSingleChoiceItems(items, selectedItem >= items.length ? 0 : selectedItem, onclickListener);
        builder.show();
    }

    /**
     * Shared by both list dialogs. It picks the theme by platform version the same way showAlert
     * does and sets only the title, leaving buttons and items to the caller.
     */
    private static Builder getShowListBuilder(Activity activity, String title) {
        Builder builder = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(activity);
        } else {
            builder = new AlertDialog.Builder(activity,
                    AlertDialog.THEME_HOLO_LIGHT);
        }

        builder.setTitle(title);
        return builder;
    }

    /**
     * monthOfYear is 0-based as the platform picker expects (0 is January). The dialog is returned
     * unshown so callers can adjust it first.
     */
    @TargetApi(11)
    public static Dialog makeDateChooserDialog(Activity activity, int year, int monthOfYear, int dayOfMonth,
            OnDateSetListener callback) {
        return new DatePickerDialog(activity, android.R.style.Theme_Holo_Light_Dialog,
                callback, year, monthOfYear, dayOfMonth);
    }

    /**
     * The final true selects 24-hour mode, so hourOfDay ranges from 0 to 23.
     */
    @TargetApi(11)
    public static Dialog makeTimeChooserDialog(Activity activity, int hourOfDay, int minute,
            OnTimeSetListener onTimeSetListener) {
        return new TimePickerDialog(activity, android.R.style.Theme_Holo_Light_Dialog, onTimeSetListener, hourOfDay, minute, true);
    }

    public static void showDateChooserDialog(Activity activity, int year, int monthOfYear, int dayOfMonth,
            OnDateSetListener callback) {
        makeDateChooserDialog(activity, year, monthOfYear, dayOfMonth, callback).show();
    }

    public static void showDateChooserDialogAndSet(Activity activity, final TextView textView) {
        // The picker starts at the date parsed from the text view's current content.
        DateTime dateTime = DateTimeUtils.getDate(textView.getText().toString());
        OnDateSetListener onDateSet = new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are 0-based, joda months are 1-based
                DateTime dateTime = new DateTime().withDate(year, monthOfYear + 1, dayOfMonth);
                // dateTime keeps the current time of day from new DateTime(); only year, month and
                // day come from the picker before formatting.
                String dateStr = DateTimeUtils.getDateStr(dateTime);
                textView.setText(dateStr);
            }
        };

        // getMonthOfYear() is 1-based, so one is subtracted. A text parsed as March gives 3 and is
        // passed to the picker as 2; the listener adds the one back.
        makeDateChooserDialog(activity, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth(), onDateSet)
                .show();
    }

    /**
     * Same seeding as above, but the raw picker values go straight to callback, so the caller
     * receives a 0-based month.
     */
    public static void showDateChooserDialog(Activity activity, TextView textView, OnDateSetListener callback) {
        DateTime dateTime = DateTimeUtils.getDate(textView.getText().toString());
        makeDateChooserDialog(activity, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth(), callback).show();
    }

    public static void showTimeChooserDialog(Activity activity, int hourOfDay, int minute,
            OnTimeSetListener onTimeSetListener) {
        makeTimeChooserDialog(activity, hourOfDay, minute, onTimeSetListener).show();
    }

    /**
     * The toast appears later, when the runnable runs on the handler's thread, which lets callers
     * on other threads use it. With no activity it is built from the application context.
     */
    public static void showToast(final String text) {
        CommonApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                makeToast(text, null);
            }
        });
    }

    /**
     * On first use this builds the toast from activity when one is given, otherwise from the
     * application context, and enlarges its text to 18 dp. Later calls only swap the text on the
     * cached toast. The context and text size chosen at creation therefore stay for the life of
     * the process, and the activity argument has no effect after that.
     */
    private static void makeToast(String text, BaseFrameActivity activity) {
        if (toast == null) {
            if (activity == null) {
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
            }
            ViewGroup group = (ViewGroup) toast.getView();
            // From Android 11 a text toast may come without a view (the system draws the text).
            if (group != null) {
                // Relies on the default toast layout having its message TextView as the first
                // child.
                TextView messageTextView = (TextView) group.getChildAt(0);
                messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static void showToast(final String text, final BaseFrameActivity activity) {
        CommonApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // isActive is checked when the runnable runs rather than at posting, since the
                // activity may change state in between.
                if (activity.isActive()) {
                    makeToast(text, activity);
                }
            }
        });
    }

    /**
     * type is passed in the theme slot, with indeterminate fixed to true and style fixed to 1.
     * Exceptions from show() are printed and swallowed. The HUD is returned either way so the
     * caller can dismiss it later; it is null when getProgressDialog returned null.
     */
    public static ProgressHUD showProgressDialogCancelable(Context context, String msg, boolean cancelable, int type,
            OnCancelListener onCancelListener) {
        ProgressHUD progress = DialogUtil.getProgressDialog(context, msg, cancelable, type, true, 1, onCancelListener);
        try {
            progress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return progress;
    }

    public static ProgressHUD getProgressDialog(Context context, String msg, boolean cancelable, int theme,
            boolean indeterminate, int style, OnCancelListener onCancelListener) {
        // Without a context no HUD can be created, so the user sees a toast and the caller gets
        // null.
        if (context == null) {
            DialogUtil.showToast("\u65e0\u6cd5\u663e\u793a\u8fdb\u5ea6\u6846!");
            return null;
        }

        return ProgressHUD.getProgress(context, msg, cancelable, indeterminate, style, onCancelListener);
    }

    /**
     * Called once from makeCustomDialog with the inflated layout and its popup before anything is
     * shown, so listeners can wire up views and keep the window to dismiss it.
     */
    public interface DialogEventListener {
        public void onInit(View view, PopupWindow window);
    }

    /**
     * Builds a focusable, screen-filling popup over a translucent black backdrop; alpha 0x66 is
     * 102 of 255, about 40% opacity.
     */
    public static PopupWindow makeCustomDialog(Activity activity, int layoutId, DialogEventListener listener) {
        Context context = CommonApplication.getContext();
        Window window = activity.getWindow();
        View contentView = View.inflate(context, layoutId, null);
        PopupWindow popupWindow = new PopupWindow(context, null, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setContentView(contentView);

        Rect frame = new Rect();
        // The top of the visible display frame is the height the status bar takes. For example,
        // frame.top of 72 pads the content down by 72 px so it is not hidden under the status bar.
        // The value depends on the activity window having been laid out.
        window.getDecorView().getRootView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        popupWindow.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        contentView.setPadding(0, statusBarHeight, 0, 0);
        // With a null listener the popup is returned with its layout untouched.
        if (listener != null) {
            listener.onInit(contentView, popupWindow);
        }
        return popupWindow;
    }

    public static void showCustomDialog(Activity activity, int layoutId, DialogEventListener listener) {
        PopupWindow popupWindow = makeCustomDialog(activity, layoutId, listener);
        // Anchored to the decor view and centred; at MATCH_PARENT size the popup covers the whole
        // window.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public static PopupWindow showCustomDialogWithCustomSize(Activity activity, int layoutId, DialogEventListener listener,
            int widthInDip, int heightInDip) {
        // Starts from the full-screen popup and then overrides its size, so the status-bar padding
        // set by makeCustomDialog still applies inside the smaller window. Sizes are given in dip
        // and converted to pixels by UnitUtil.dip2px.
        PopupWindow popupWindow = makeCustomDialog(activity, layoutId, listener);
        Window window = activity.getWindow();
        // set popupWindow size
        popupWindow.setWidth(UnitUtil.dip2px(widthInDip));
        popupWindow.setHeight(UnitUtil.dip2px(heightInDip));
        popupWindow.setBackgroundDrawable(null);
        // A transparent drawable replaces the 40% black backdrop, so the area outside the smaller
        // popup is not dimmed.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
        // Returned so the caller can dismiss it.
        return popupWindow;
    }
}
