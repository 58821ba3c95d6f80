/*
 * Static helpers that build and show the app's toasts, alert and list dialogs, date and time
 * pickers, IM share dialogs, progress HUDs, popup windows and a one-time agreement dialog. Toasts
 * and alerts are posted to the main thread, so they can be requested from any thread. Alerts
 * attach to whichever activity BaseFrameActivity reports as current when the posted task runs, and
 * fall back to a toast when there is none. The share flow starts in showSelectMemberDialog, which
 * writes the picked member into the shared AXTIMShareVO. One of three share dialogs is then chosen
 * by shareType, and setShareClickListener wires their send button to a group or single
 * conversation. Plain text toasts reuse one static Toast, while image toasts build a new Toast on
 * each call.
 */
package com.alvivel.axt.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.BaseFrameActivity;
import com.alvivel.android.lib.util.DateTimeUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.android.lib.view.PopupWindow;
import com.alvivel.android.lib.view.ProgressHUD;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.im.model.AXTIMShareVO;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.im.util.IMCreateConversationAndJump;
import com.alvivel.axt.im.view.IMShareMemberAdapter;
import com.alvivel.axt.im.view.RecordPlayView;
import com.alvivel.axt.im.view.ViewToShareUrl;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

public class AxtDialogUtil {
    public static final int SHARE_TYPE_HOMEWORK = 1;
    public static final int SHARE_TYPE_REPORT = 2;
    public static final int SHARE_TYPE_WRONGCARD = 3;
    public static final int SHARE_TYPE_TEXT = 4;
    public static final int SHARE_TYPE_PIC = 5;
    /**
     * Preference key under which AxtConfiguration stores whether the user has agreed; once it is
     * true, showAgreementDialog skips the dialog and calls its listener directly.
     */
    private static final String KEY_SHOW_AGREEMENT = "KEY_SHOW_AGREEMENT";


    /**
     * Application context read once when the class is loaded, so CommonApplication must already
     * have its context before any member here is first touched; it backs the toasts and the
     * confirm and cancel strings.
     */
    private static Context context = CommonApplication.getContext();
    /**
     * Single text toast created lazily by makeToast and reused afterwards, so a new message
     * replaces the one on screen instead of queuing a second toast.
     */
    private static Toast toast;
    private static final int SHARE_IMAGE_WIDTH = 100;//分享时图片的宽度

    /**
     * Inflates an image-and-text layout into a new centred toast on every call, independent of the
     * shared static toast; the work is handed to AXT.runOnUiThread so the views are built and
     * shown there.
     */
    public static  void showCustomToastWithImage(final String msg, final int imageResId) {
        //show 'context' in ui thread
        AXT.runOnUiThread(new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                Toast toastStart = new Toast(context);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toastStart.setGravity(Gravity.CENTER, 0, 0);

                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.view_custom_toast_with_image, null);
                ImageView toastImg = (ImageView)view.findViewById(R.id.toast_image);
                TextView toastText = (TextView)view.findViewById(R.id.toast_text);
				toastImg.setImageResource(imageResId);
                toastText.setText(msg);

                toastStart.setView(view);
                toastStart.show();
            }
        });
    }
    
    /**
     * The failure and success variants differ only in the icon they pass to
     * showCustomToastWithImage.
     */
    public static void showErrorToastWithImage(String msg) {
        showCustomToastWithImage(msg, R.drawable.icon_fail);
	}

    public static void showSuccToastWithImage(String msg) {
        showCustomToastWithImage(msg, R.drawable.icon_success);
    }
    
    //显示标准的Picker管理
    public static void showDateChooserDialog(Activity activity, final DateTime dateTime, final DateProcessor dateProcessor) {
        // Joda months run 1 to 12 while DatePickerDialog months run 0 to 11, so 15 March goes in
        // as month 2, and a picked month 2 comes back as withDate(year, 3, day).
        AxtDialogUtil.showAxtDateChooserDialog(activity, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                //仅在选择器显示时处理
                if (view.isShown()) {
                    // withDate keeps the time of day and zone of the DateTime passed in and
                    // replaces only year, month and day.
                    DateTime date = dateTime.withDate(year, monthOfYear + 1, dayOfMonth);
                    dateProcessor.processDate(date);
                }
            }
        });
    }

    public static void showAxtDateChooserDialog(Activity activity, int year, int monthOfYear, int dayOfMonth, DatePickerDialog.OnDateSetListener dateSetListener) {
        AxtDialogUtil.makeAxtDateChooserDialog(activity, year, monthOfYear, dayOfMonth, dateSetListener).show();
    }

    /**
     * Holo light picker whose window background is made transparent once the dialog is created, so
     * only the picker's own panel is drawn; the caller must show the returned dialog.
     */
    public static Dialog makeAxtDateChooserDialog(Activity activity, int year, int monthOfYear, int dayOfMonth, DatePickerDialog.OnDateSetListener dateSetListener) {
        Dialog dialog = new DatePickerDialog(activity, android.R.style.Theme_Holo_Light_Dialog, dateSetListener, year, monthOfYear, dayOfMonth) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        };
        return dialog;
    }

    /**
     * Image-only toast: the drawable goes into a 130 by 130 dp ImageView centred on screen, and
     * posting to the main looper lets background threads call this.
     */
    public static void showToastWithImage(final int id) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
				Toast toastStart = new Toast(context);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toastStart.setGravity(Gravity.CENTER, 0, 0);
				ImageView image = new ImageView(CommonApplication.getContext());
				image.setImageResource(id);
       			LinearLayout.LayoutParams imgPrarms = new LinearLayout.LayoutParams(UnitUtil.dip2px(130),
       					UnitUtil.dip2px(130));
       			image.setLayoutParams(imgPrarms);
       			toastStart.setView(image);
       			toastStart.show();
			}
		});
	}
	
	//显示文本分享
	public static void showShareDialogWithText(final Context context, final AXTIMShareVO axtimShareVO) {
		// Text share: the editor is prefilled with the shared content and the cursor placed at its
		// end; the recipient line takes the shared title, else the member's display name, else
		// stays empty.
		final View view = LayoutInflater.from(context).inflate(R.layout.clazzwork_dialog_layout, null);
		final TextView title = (TextView)view.findViewById(R.id.main_title);
		final TextView cancel = (TextView)view.findViewById(R.id.cancel);
		final TextView send = (TextView)view.findViewById(R.id.send);
		final TextView name = (TextView)view.findViewById(R.id.sub_name);
		final EditText editText = (EditText)view.findViewById(R.id.chat_edit);
		// getDialog has already shown the dialog, so the fields below are filled while it is on
		// screen.
		final Dialog dialog = getDialog(context, view);

		title.setText(context.getResources().getString(R.string.title_send_to));
		editText.setText(axtimShareVO.axtSharedContent);
		editText.setHint(axtimShareVO.additionalTextMessageHint);
        //设置光标在文本最后
		editText.setSelection(editText.getText().length());
		//暂时通过axtSharedTitle来判断是否是仅文本分享
		if (axtimShareVO.axtSharedTitle != null) {
			name.setText(axtimShareVO.axtSharedTitle);
		} else if (axtimShareVO.axtIMMember != null) {
			name.setText(axtimShareVO.axtIMMember.getDisplayName());
		} else {
			name.setText("");
		}

		setShareClickListener(context, axtimShareVO, cancel, send, editText, dialog);
	}

	/**
	 * Shared by all three share dialogs. One listener serves both buttons by switching on the view
	 * id. Send copies the edited text into additionChatMessage and sends to a group or a single
	 * member, or shows a failure toast when neither target is set; the dialog is dismissed in
	 * every send case.
	 */
	private static void setShareClickListener(final Context context, final AXTIMShareVO axtimShareVO, final TextView cancel, final TextView send, final EditText editText, final Dialog dialog) {
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.cancel:
						dialog.dismiss();
						break;
					case R.id.send:
						axtimShareVO.additionChatMessage = editText.getText().toString();
						// A group id takes precedence: when both a group id and a member are set,
						// only the group conversation is used.
						if (axtimShareVO.isGidNotEmpty() || axtimShareVO.axtIMMember != null) {
							if (axtimShareVO.isGidNotEmpty()) {
								IMCreateConversationAndJump.getGroupConversationAndSendMessage(context, axtimShareVO);
							} else {
								IMCreateConversationAndJump.createSingleConversationAndSendMessage(context, axtimShareVO);
							}
						} else {
							AxtDialogUtil.showErrorToastWithImage(context.getString(R.string.share_failed));
						}
						dialog.dismiss();
						break;
					default:
						break;
				}
			}
		};
		cancel.setOnClickListener(onClickListener);
		send.setOnClickListener(onClickListener);

		// Sizing comes after getDialog has shown the dialog; setAttributes applies to the live
		// window.
		setWindow(dialog);
	}
	
	//显示图文分享
	public static void showShareDialogWithPicture(final Context context, final AXTIMShareVO axtimShareVO) {
		// Picture share: the title shows the chosen member's name, so axtIMMember must be non-null
		// here, and the preview is scaled to SHARE_IMAGE_WIDTH with the aspect ratio kept.
		final View view = LayoutInflater.from(context).inflate(R.layout.pic_dialog_layout, null);
		final TextView title = (TextView)view.findViewById(R.id.main_title);
		final TextView cancel = (TextView)view.findViewById(R.id.cancel);
		final TextView send = (TextView)view.findViewById(R.id.send);
		final EditText editText = (EditText)view.findViewById(R.id.chat_edit);
		final ImageView image = (ImageView)view.findViewById(R.id.chat_pic);
		
		final Dialog dialog = getDialog(context, view);
		title.setText(axtimShareVO.axtIMMember.getDisplayName());
		
        //保持比例
        BitmapFactory.Options localOptions = AxtImageUtil.getLocalImageDimension(axtimShareVO.picToSend.getPath());
        int oldWidth = localOptions.outWidth;
        int oldHeight = localOptions.outHeight;
        int newWidth = SHARE_IMAGE_WIDTH;
        // Integer scaling from the file's decoded bounds: a 400 by 300 image gives 300 * 100 / 400
        // = 75; when the width reads as 0 the height becomes 0 rather than dividing by zero.
        int newHeight = oldWidth > 0 ? oldHeight * newWidth / oldWidth : 0;
		ImageUtil.loadToImageView(axtimShareVO.picToSend, image, newWidth, newHeight);
		
		setShareClickListener(context, axtimShareVO, cancel, send, editText, dialog);
	}

	public static void showShareDialogWithTextAndPic(final Context context, final AXTIMShareVO axtimShareVO) {
		// Titled content share: ViewToShareUrl shows the title, content and icon, the hint comes
		// from the share object, and there is no recipient line.
		final View view = LayoutInflater.from(context).inflate(R.layout.homework_dialog_layout, null);
		final EditText editText = (EditText)view.findViewById(R.id.chat_edit);

		final TextView cancel = (TextView)view.findViewById(R.id.cancel);
		final TextView send = (TextView)view.findViewById(R.id.send);
		final ViewToShareUrl content = (ViewToShareUrl) view.findViewById(R.id.dis_content);
		final Dialog dialog = getDialog(context, view);
        //设置显示样式
        content.setDis(axtimShareVO.axtSharedTitle, axtimShareVO.axtSharedContent, axtimShareVO.axtSharedIconResId);
        editText.setHint(axtimShareVO.getShareUrlHint(context));
	
		setShareClickListener(context, axtimShareVO, cancel, send, editText, dialog);
	}
	
	/**
	 * Fixed 270 dp width, centred; applied to each of the three share dialogs through
	 * setShareClickListener.
	 */
	private static void setWindow(Dialog dialog) {
		Window dialogWindow = dialog.getWindow();
		LayoutParams lp = dialogWindow.getAttributes();
		lp.width = UnitUtil.dip2px(270);//设置宽度
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
	}
	
	/**
	 * Creates a dialog in the common_dialog style holding the view and shows it at once, so every
	 * caller receives a dialog that is already visible.
	 */
	private static Dialog getDialog(Context context, View view) {
		Dialog dialog = new Dialog(context, R.style.common_dialog);
		dialog.setContentView(view);
		dialog.show();
		
		return dialog;
	}
	
	public static void showSelectMemberDialog(final Context context, List<IMMember> axtIMMemberList, final AXTIMShareVO axtimShareVO) {
		// After a pick, the member's display name is put before any existing title (member M with
		// title T gives "M T"), the member is stored on the share object, and shareType picks the
		// dialog: text, picture, or the titled content dialog for every other type.
		showSelectMemberDialog(context, axtIMMemberList, new IMShareMemberAdapter.AxtIMProcessor() {
			@Override
			public void process(IMMember axtIMMember) {
				// The title is changed in place, so picking again with the same AXTIMShareVO puts
				// another name in front.
				if (StringUtils.isNotEmpty(axtimShareVO.axtSharedTitle)) {
					axtimShareVO.axtSharedTitle = axtIMMember.getDisplayName() + " " + axtimShareVO.axtSharedTitle;
				} else {
					axtimShareVO.axtSharedTitle = axtIMMember.getDisplayName();
				}
				axtimShareVO.axtIMMember = axtIMMember;
				if (axtimShareVO.shareType == SHARE_TYPE_TEXT) {
					showShareDialogWithText(context, axtimShareVO);
				} else if (axtimShareVO.shareType == SHARE_TYPE_PIC) {
					showShareDialogWithPicture(context, axtimShareVO);
				} else {
					showShareDialogWithTextAndPic(context, axtimShareVO);
				}
			}
		});
	}

	public static void showSelectMemberDialog(final Context context, List<IMMember> axtIMMemberList, final IMGroup imGroup, final ActivityJumper activityJumper) {
		// Picking a member opens a single conversation with them, passing the group and the jumper
		// through to IMCreateConversationAndJump.
		showSelectMemberDialog(context, axtIMMemberList, new IMShareMemberAdapter.AxtIMProcessor() {
			@Override
			public void process(IMMember axtIMMember) {
				IMCreateConversationAndJump.createSingleConversationAndJump(axtIMMember, imGroup, activityJumper);
			}
		});
	}

	public static void showSelectMemberDialog(final Context context, List<IMMember> axtIMMemberList, final IMShareMemberAdapter.AxtIMProcessor processor) {
		// Lists the members in a cancelable dialog 335 dp wide at the bottom of the screen; the
		// adapter receives the processor and the dialog, and the dismiss button only closes the
		// dialog without calling the processor.
		View contentView = LayoutInflater.from(context).inflate(R.layout.course_list_layout, null);
		ListView listView = (ListView) contentView.findViewById(R.id.course_list);
		TextView dismissBtn = (TextView) contentView.findViewById(R.id.course_list_dismiss_btn);

        TextView chooseTextView = (TextView) contentView.findViewById(R.id.choose_text);
        View line = contentView.findViewById(R.id.line);
        ViewUtil.setVisible(chooseTextView);
        ViewUtil.setVisible(line);

		final Dialog dialog = getDialog(context, contentView);

		final IMShareMemberAdapter shareMemberListAdapter =
				new IMShareMemberAdapter(axtIMMemberList, context, processor, dialog);
		dismissBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		listView.setAdapter(shareMemberListAdapter);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		Window dialogWindow = dialog.getWindow();
		LayoutParams lp = dialogWindow.getAttributes();
		lp.width = UnitUtil.dip2px(335);//设置宽度
		lp.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(lp);
	}

	public static void showAlertWithoutTitle(String msg){
		// Every alert overload ends in the eight-argument showAlert; these single-button forms put
		// the confirm string on the positive button.
		showAlert(null, msg, context.getString(R.string.confirm), null, null, null, null, null);
	}

	public static void showAlertWithoutTitle(String msg, DialogInterface.OnClickListener rightListener){
		showAlert(null, msg, context.getString(R.string.confirm), null, null, rightListener, null, null);
	}
	public static void showAlert(String title, String msg){
		showAlert(title, msg, context.getString(R.string.confirm), null, null, null, null, null);
	}

	public static void showAlert(String title, String msg, DialogInterface.OnClickListener rightListener){
		showAlert(title, msg, context.getString(R.string.confirm), null, null, rightListener, null, null);
	}

	public static void showAlert(String title, String msg, String rightText){
		showAlert(title, msg, rightText, null, null, null, null, null);
	}

	public static void showAlert(String title, String msg, String rightText, DialogInterface.OnClickListener rightListener){
		showAlert(title, msg, rightText, null, null, rightListener, null, null);
	}

	public static void showAlert(String title, String msg, String rightText, String leftText, DialogInterface.OnClickListener rightListener, DialogInterface.OnClickListener leftlistener){
		// leftText becomes the negative button and rightText the positive one; no neutral button
		// is added.
		showAlert(title, msg, rightText, null, leftText, rightListener, null, leftlistener);
	}

	public static void showAlertCommon(String msg, String btnLeftText, DialogInterface.OnClickListener listenerLeft, String btnRightText, DialogInterface.OnClickListener listenerRight){
		// Left always maps to the negative button and right to the positive one, whatever their
		// texts say.
		showAlert(null, msg, btnRightText, null, btnLeftText, listenerRight, null, listenerLeft);
	}

	public static void showAlertCommonWithTitle(String title, String msg, String btnLeftText, DialogInterface.OnClickListener listenerLeft, String btnRightText, DialogInterface.OnClickListener listenerRight){
		showAlert(title, msg, btnRightText, null, btnLeftText, listenerRight, null, listenerLeft);
	}

	public static void showAlertWithCancelAndConfirm(String msg, DialogInterface.OnClickListener listenerRight){
		showAlertCommon(msg, context.getString(R.string.cancel), null, context.getString(R.string.confirm), listenerRight);
	}

	public static void showAlertWithCancelAndConfirmWithTitle(String title, String msg, DialogInterface.OnClickListener listenerRight){
		showAlertCommonWithTitle(title, msg, context.getString(R.string.cancel), null, context.getString(R.string.confirm), listenerRight);
	}

	public static void showAlertWithConfirmAndCancel(String msg, DialogInterface.OnClickListener listenerRight){
		// Unlike showAlertWithCancelAndConfirm, confirm sits on the left (negative) button and
		// runs listenerRight, while cancel becomes the right (positive) button with no listener.
		showAlertCommon(msg, context.getString(R.string.confirm), listenerRight, context.getString(R.string.cancel), null);
	}

	public static void showAlertWithConfirmAndCancel(String msg, DialogInterface.OnClickListener listenerRight, DialogInterface.OnClickListener listenerLeft){
		// Same button layout as the two-argument form, with listenerLeft attached to the cancel
		// button.
		showAlertCommon(msg, context.getString(R.string.confirm), listenerRight, context.getString(R.string.cancel), listenerLeft);
	}

	@SuppressLint("NewApi")
	public static void showAlert(final String title, final String msg, final String rightText, final String nuetralText, final String leftText, final DialogInterface.OnClickListener rightlistener, final DialogInterface.OnClickListener nuetrallistener, final DialogInterface.OnClickListener leftlistener){
		// Posted to the application handler so any thread may call it. The activity is looked up
		// when the task runs, not when showAlert is called. With no current activity the title and
		// message are shown in a toast instead, and a finishing activity gets no dialog.
		CommonApplication.getHandler().post(new Runnable() {
			@Override
			public void run() {
				Activity activity = BaseFrameActivity.getCurrentActivityInstance();
				if(activity == null) {
					showToast("无法显示对话框!["+title+":"+msg+"]");
					return;
				}
				if(!activity.isFinishing()){
					Builder builder = null;
					// The Holo light theme is applied only from Honeycomb on, where the
					// two-argument Builder constructor exists.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
						builder = new Builder(activity);
					}else{
						builder = new Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
					}
					// Not cancelable, so back and outside touches do not close it. Each button is
					// added only when Validator finds its text non-empty, and a button with a null
					// listener simply closes the dialog.
					builder.setCancelable(false);
					builder.setMessage(msg);
					builder.setTitle(title);
					if(!Validator.isEmpty(rightText))
						builder.setPositiveButton(rightText, rightlistener);
					if(!Validator.isEmpty(nuetralText))
						builder.setNeutralButton(nuetralText, nuetrallistener);
					if(!Validator.isEmpty(leftText))
						builder.setNegativeButton(leftText, leftlistener);
					builder.show();
				}
			}
		});
	}

	@SuppressLint("NewApi")
	public static void showListDialog(Activity activity, String title, String[] listItems, DialogInterface.OnClickListener listener){
		// Plain item list with a cancel button; tapping an item passes its index to listener, and
		// the dialog closes on the tap.
		Builder builder = getShowListBuilder(activity, title);
		builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setItems(listItems, listener);
		builder.show();
	}



	public static void showSelectedListDialog(Activity activity, String title, String[] listItems, int checkedItem, DialogInterface.OnClickListener listener){
		showSelectedListDialog(activity, title, null, listItems, checkedItem, listener);
	}

	public static void showSelectedListDialog(Activity activity, String title,String cancelText, String[] listItems, int checkedItem, DialogInterface.OnClickListener listener){
		// Single-choice list: picking an item does not close the dialog, so listener must dismiss
		// it if that is wanted. A null cancelText adds no visible cancel button.
		Builder builder = getShowListBuilder(activity, title);
		builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		// Only an index past the end is reset to the first item, so with 3 items an index of 5
		// becomes 0, while -1 passes through and leaves nothing checked.
		if (checkedItem>=listItems.length)
			checkedItem = 0;
		builder.setSingleChoiceItems(listItems, checkedItem, listener);
		builder.show();
	}

	/**
	 * Same Honeycomb split as showAlert; older versions get the default theme.
	 */
	private static Builder getShowListBuilder(Activity activity, String title){
		Builder builder = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			builder = new Builder(activity);
		}else{
			builder = new Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
		}
		builder.setTitle(title);
        return builder;
	}

	public static void showDateChooserDialog(Activity activity, int year, int monthOfYear, int dayOfMonth, DatePickerDialog.OnDateSetListener dateSetListener){
		makeDateChooserDialog(activity, year, monthOfYear, dayOfMonth, dateSetListener).show();
	}

	@TargetApi(11)
	public static Dialog makeDateChooserDialog(Activity activity, int year, int monthOfYear, int dayOfMonth, DatePickerDialog.OnDateSetListener dateSetListener){
        // Expects a 0-based month as DatePickerDialog does; unlike makeAxtDateChooserDialog, the
        // window keeps the background from its theme.
        return new DatePickerDialog(activity, android.R.style.Theme_Holo_Light_Dialog, dateSetListener, year, monthOfYear, dayOfMonth);
	}

	@TargetApi(11)
	public static Dialog makeTimeChooserDialog(Activity activity, int hourOfDay, int minute, TimePickerDialog.OnTimeSetListener timeSetListener){
		// The final true argument makes this a 24-hour picker.
		return new TimePickerDialog(activity, android.R.style.Theme_Holo_Light_Dialog, timeSetListener, hourOfDay, minute, true);
	}


	public static void showDateChooserDialogAndSet(Activity activity, final TextView textview){
		// Parses the text view with DateTimeUtils, opens the picker on that date, and writes the
		// picked date back through DateTimeUtils; the new value starts from the current time, so
		// only its date part is set.
		DateTime time = DateTimeUtils.getDate(textview.getText().toString());
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				DateTime time = new DateTime();
				time = time.withDate(year, monthOfYear + 1, dayOfMonth);
				textview.setText(DateTimeUtils.getDateStr(time));
			}
		};
		showDateChooserDialog(activity, time.getYear(), time.getMonthOfYear() - 1, time.getDayOfMonth(), listener);
	}

	public static void showDateChooserDialog(Activity activity, TextView textview, DatePickerDialog.OnDateSetListener listener){
		// Starts from the date in the text view but leaves handling the result to the caller's
		// listener, which receives a 0-based month.
		DateTime time = DateTimeUtils.getDate(textview.getText().toString());
		showDateChooserDialog(activity, time.getYear(), time.getMonthOfYear() - 1, time.getDayOfMonth(), listener);
	}

	public static void showTimeChooserDialog(Activity activity, int hourOfDay, int minute, TimePickerDialog.OnTimeSetListener timeSetListener){
		makeTimeChooserDialog(activity, hourOfDay, minute, timeSetListener).show();
	}

	public static void showToast(final String msg) {
		// Posts to the application handler and calls makeToast with no activity, so the static
		// application context is used.
		CommonApplication.getHandler().post(new Runnable() {
			public void run() {
				makeToast(msg, null);
			}
		});
	}


	private static void makeToast(String msg, BaseFrameActivity activity) {
		// On first use the shared toast is created with the activity's application context when
		// one is given, else the static context; later calls keep that toast and only change its
		// text, so the activity has no effect after that.
		Context tmpContext = activity == null ? null : activity.getApplicationContext();
		if(toast == null){
			toast = Toast.makeText(tmpContext==null?context:tmpContext, msg, Toast.LENGTH_SHORT);
			// The 18dp text size is applied only on first creation. It relies on the default toast
			// view having a TextView as its first child; a text toast drawn by the system has no view.
			if (toast.getView() != null) {
				TextView  txt = ((TextView) ((ViewGroup) toast.getView()).getChildAt(0));
				txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	public static void showToast(final String msg, final BaseFrameActivity activity) {
		// activity must be non-null; the toast appears only if the activity reports itself active
		// when the posted task runs.
		CommonApplication.getHandler().post(new Runnable() {
            public void run() {
				if(activity.isActive())
					makeToast(msg, activity);
            }
        });
	}

	public static ProgressHUD showProgressDialogCancelable(Context context, String message, boolean indeterminate,
                                                           int showProgress, DialogInterface.OnCancelListener listener) {
		// indeterminate is passed on as the cancelable flag, with the button shown and showBtnText
		// set to 1. Any exception from show is printed and swallowed, and a null context leads to
		// a null result, so callers must check what comes back.
		ProgressHUD progressDialog = getProgressDialog(context, message, indeterminate, showProgress, true,
                1, listener);
		try{
		    progressDialog.show();
		}catch(Exception e){
		    e.printStackTrace();
		}
    	
		return progressDialog;
	}

	public static ProgressHUD getProgressDialog(Context context, String message, boolean cancelable, int showProgress, boolean showBtn, int showBtnText, DialogInterface.OnCancelListener listener){
		// A null context produces a toast and null instead of a HUD.
		if(context == null){
			showToast("无法显示进度框!");
			return null;
		}
		return ProgressHUD.getProgress(context, message, cancelable, showBtn, showBtnText, listener);
	}

	//全屏半透明背景的PopupWindow
	public static PopupWindow makeCustomDialog(Activity activity, int layoutId, final DialogUtil.DialogEventListener listener) {
		// Full-screen focusable popup over a translucent black backdrop (alpha 0x66) that accepts
		// outside touches. The content is padded down by the top of the window's visible display
		// frame so it starts below any area that frame leaves out, such as a status bar. onInit
		// runs before return, so the caller can bind views before showing the popup itself.
		Context context = CommonApplication.getContext();
		Window window = activity.getWindow();
		View contentView = View.inflate(context, layoutId, null);
		PopupWindow pw = new PopupWindow(context, null, 0);
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
		pw.setWidth(LayoutParams.MATCH_PARENT);
		pw.setHeight(LayoutParams.MATCH_PARENT);

		Drawable dw = new ColorDrawable(0x66000000);
		pw.setBackgroundDrawable(dw);
		pw.setContentView(contentView);
		Rect outRect = new Rect();
		window.getDecorView().getRootView().getWindowVisibleDisplayFrame(outRect);
		int topMargin=outRect.top;
		pw.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
		contentView.setPadding(0, topMargin, 0, 0);
		if (listener != null) {
			listener.onInit(contentView, pw);
		}

		return pw;
	}

	/**
	 * 居中显示自定义PopupWindow
	 */
	public static void showCustomDialog(Activity activity, int layoutId, DialogUtil.DialogEventListener listener) {
		// Centres the full-screen popup over the activity's decor view.
		PopupWindow dialog = makeCustomDialog(activity, layoutId, listener);
		Window window = activity.getWindow();
		dialog.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
	}

    /**
     * 弹出用户协议对话框
     */
    public static void showAgreementDialog(final Context context, final DialogInterface.OnDismissListener listener) {
        //如果已经显示过就直接回调
        boolean isShowed = AxtConfiguration.get(KEY_SHOW_AGREEMENT, false);
        // Once the user has agreed, the listener runs at once with a null dialog argument, so
        // listeners must not rely on that argument.
        if (isShowed) {
            listener.onDismiss(null);
        } else {
            // The agreement text comes from the Agreement.txt asset. Closing only dismisses the
            // dialog; the flag is not stored and the listener is not called, so the dialog appears
            // again on the next call.
            View view = View.inflate(context, R.layout.window_agreement, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            View view_agree = view.findViewById(R.id.agree_view);
            View view_close = view.findViewById(R.id.close_view);
            TextView contentTextView = (TextView) view.findViewById(R.id.content_view);
            String text = IOUtil.readStringFromAssets
                    ("Agreement.txt");
            contentTextView.setText(text);
            view_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            // Agreeing dismisses the dialog, stores the flag, and only then calls the listener
            // with null.
            view_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //更改已经显示状态
                    alertDialog.dismiss();
                    AxtConfiguration.put(KEY_SHOW_AGREEMENT, true);
                    listener.onDismiss(null);
                }
            });
            // Not cancelable, so back and outside touches leave it open; only the close and agree
            // views dismiss it.
            alertDialog.setCancelable(false);
            alertDialog.show();
            // setContentView follows show() so the custom view replaces the layout AlertDialog
            // installs when it is created; the window is then stretched to fill the screen.
            alertDialog.setContentView(view);
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }


	/**
	 * 居中弹出Dialog
	 */
	@SuppressWarnings("deprecation")
	public static PopupWindow showCustomDialogWithCustomSize(Activity activity, int layoutId, DialogUtil.DialogEventListener listener, int width, int height) {
		// Width and height are given in dp and converted to pixels; the translucent backdrop from
		// makeCustomDialog is swapped for a fully transparent one, and the popup is returned
		// already shown.
		PopupWindow dialog = makeCustomDialog(activity, layoutId, listener);
		Window window = activity.getWindow();
		dialog.setWidth(UnitUtil.dip2px(width));
		dialog.setHeight(UnitUtil.dip2px(height));
		dialog.setBackgroundDrawable(null);
		dialog.setBackgroundDrawable(new ColorDrawable(0));
		dialog.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
		return dialog;
	}
	/**
	 * 从底部弹出Dialog
	 */
	public static Dialog showCustomDialogFromBottom(View view, Context context) {
		// context must be a MainFrameActivity, since it is cast to read the screen width; any
		// other context throws ClassCastException. The dialog spans the full screen width at the
		// bottom, dims what lies behind by 0.6, and cannot be cancelled by back or outside
		// touches.
		final Dialog dialog = new Dialog(context, R.style.BottomDialogStyle);
		dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        //获取屏幕的宽度
        WindowManager windowManager = ((MainFrameActivity) context).getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.width = displayMetrics.widthPixels;
        layoutParams.dimAmount = 0.6f;
        dialogWindow.setAttributes(layoutParams);
        dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

    /**
     * 从底部弹出音频播放Dialog
     */
    public static Dialog showCustomDialogAudioPlay(String filePath,  String time, Context context, int state, RecordPlayView.LongVoicePlayOnClickListener longVoicePlayOnClickListener) {

        // time must be a decimal integer string for Integer.valueOf, otherwise a
        // NumberFormatException is thrown; it seeds the view's time display. The layout and the
        // MainFrameActivity cast match showCustomDialogFromBottom, but this dialog stays
        // cancelable.
        final RecordPlayView recordPlayView = new RecordPlayView(context);
        recordPlayView.setAudioFilePath(filePath);
        recordPlayView.initTimePress(Integer.valueOf(time));
        final Dialog dialog = new Dialog(context, R.style.BottomDialogStyle);
        dialog.setContentView(recordPlayView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        //获取屏幕的宽度
        WindowManager windowManager = ((MainFrameActivity) context).getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.width = displayMetrics.widthPixels;
        layoutParams.dimAmount = 0.6f;
        dialogWindow.setAttributes(layoutParams);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //弹框消失时重置播放状态
                recordPlayView.resetState();
            }
        });
        recordPlayView.setLongVoicePlayOnClickListener(longVoicePlayOnClickListener);
        recordPlayView.setState(state);
        // Playback starts with a click on the play control after the state and listener are set
        // and before the dialog is shown; dismissing the dialog resets the view through the
        // listener above.
        recordPlayView.getPlayPause().performClick();
        dialog.show();
        return dialog;
    }

	public static boolean showScanLoginGuide(Activity activity) {
		// Full-screen translucent guide that its OK view closes; the method returns true on every
		// call.
		View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_login_guide, null);

		View guideOk = contentView.findViewById(R.id.guide_ok);
		final Dialog guideDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);

		guideDialog.setContentView(contentView);
		guideDialog.show();

		guideOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guideDialog.dismiss();
			}
		});

		return true;
	}

	public interface OnClickSecondListener{
		void onClick(Dialog dialog, View view);
	}

	/**
	 * 创建进度对话框
	 * @param context 上下文
	 */
	public static Dialog createProgressDialog(Context context) {
		// Built with the ProgressDialog style but not shown; the caller decides when to show and
		// dismiss it.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
		Dialog dialog = new Dialog(context, R.style.ProgressDialog);
		dialog.setContentView(view);
		return dialog;
	}

	/**
	 * Callback for showDateChooserDialog; it receives the picked date with the original time of
	 * day and zone.
	 */
	public interface DateProcessor{
        public void processDate(DateTime date);
    }

    public interface DialogEventListener{
        void onInit(View pw, PopupWindow dialog);

    }
}
