/*
 * Full-screen share board that, once shown through the WindowManager, lets the user share to
 * WeChat friends, WeChat Moments or an in-app IM target. Callers store the payload with one of the
 * setShareContent overloads, then call show; each button click ends in dismiss. The WeChat buttons
 * build a Umeng ShareAction from the stored title, content, url, a type-dependent icon and medias.
 * The IM button hands the stored AXTIMShareVO to an AxtDialogUtil dialog chosen by its shareType.
 * The fields are state shared between the setters and the click listener, so content must be set
 * before the user taps.
 */
package com.alvivel.axt.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.im.model.AXTIMShareVO;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;

import org.apache.commons.lang3.StringUtils;

public class CustomeShareBoardView extends LinearLayout {

  /**
   * Values for the type passed to setShareContent; in this class only SHARE_FOR_ERROR_TASK,
   * SHARE_FOR_WHOLE_PAGE, SHARE_URL and SHARE_TYPE_CLASS_REPORT change behaviour, by picking the
   * icon attached to a WeChat share.
   */
  public interface SHARE_TYPE {
    int SHARE_DEFAULT = -1;
    int SHARE_TYPE_ZHPJ = 1;
    int SHARE_TYPE_YCZSD = 2;
    int SHARE_TYPE_DZCTK = 3;
    int SHARE_TYPE_QBCTK = 4;
    int SHARE_TYPE_PHBLT = 5;
    int SHARE_FOR_WHOLE_PAGE = 6;
    int SHARE_FOR_ERROR_TASK = 7;
    int SHARE_URL = 8;
    int SHARE_TYPE_CLASS_REPORT = 9;
  }

  int type;
  Context context;
  View view;
  View topArea;
  LinearLayout shareToWhat;
  LinearLayout shareToWhatCircle;
  LinearLayout shareToAXTIM;
  /**
   * Caller callback run with the tapped button just before a WeChat share; only the 7- and
   * 8-argument setShareContent overloads replace it.
   */
  View.OnClickListener clickListener;
  float height;
  WindowManager mWindowManager;
  boolean isShowing;
  String title;
  String content;
  String url;
  /**
   * Only a UMImage, UMusic, UMEmoji or UMVideo is attached to the share; null or any other object
   * adds nothing.
   */
  Object medias;
  AXTIMShareVO imShareVO;
  boolean isFromWeb;

  public CustomeShareBoardView(Context context) {
    this(context, null);
  }

  public CustomeShareBoardView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The context must be an Activity, since it is cast here and again on WeChat clicks. Because
   * inflate attaches to this with attachToRoot true, it returns this board itself, so view is the
   * object later added to and removed from the WindowManager.
   */
  public CustomeShareBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    DisplayMetrics metric = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
    height = metric.heightPixels;

    this.context = context;
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    view = inflater.inflate(R.layout.layout_share_board, this, true);
    topArea = view.findViewById(R.id.top_area_view);
    shareToWhat = (LinearLayout) view.findViewById(R.id.share_to_wechat);
    shareToWhatCircle = (LinearLayout) view.findViewById(R.id.share_to_wxcircle);
    shareToAXTIM = (LinearLayout) view.findViewById(R.id.share_to_axtim);

    // One listener class routes all four areas by view id; tapping the top area only closes the
    // board.
    topArea.setOnClickListener(new CustomeShareBoardView.ShareClickListener());
    shareToWhatCircle.setOnClickListener(new CustomeShareBoardView.ShareClickListener());
    shareToWhat.setOnClickListener(new CustomeShareBoardView.ShareClickListener());
    shareToAXTIM.setOnClickListener(new CustomeShareBoardView.ShareClickListener());

    mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
  }

  private class ShareClickListener implements View.OnClickListener  {

    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.top_area_view) {
        dismiss();
      } else if (v.getId() == R.id.share_to_axtim) {
        if (null != imShareVO) {
          int type = imShareVO.shareType;
          // Types 5, 2 and 4 with a non-empty member list go to member selection first; with no
          // members they fall to the switch, e.g. shareType 2 with an empty list opens the
          // text-and-picture dialog.
          if ((5 == type || 2 == type || 4 == type) && CollectionUtils.isNotEmpty(imShareVO.memberList)) {
            AxtDialogUtil.showSelectMemberDialog(context, imShareVO.memberList, imShareVO);
          } else {
            switch (type) {
              case 4:
                AxtDialogUtil.showShareDialogWithText(context, imShareVO);
                break;
              case 2:
                AxtDialogUtil.showShareDialogWithTextAndPic(context, imShareVO);
                break;
              case 5:
                AxtDialogUtil.showShareDialogWithPicture(context, imShareVO);
                break;
              case 1:
              case 3:
                AxtDialogUtil.showShareDialogWithTextAndPic(context, imShareVO);
                break;

              // Any shareType outside 1 to 5 shows the failure toast instead of a dialog.
              default:
                AxtDialogUtil.showErrorToastWithImage(CommonApplication.getContext().getString(R.string.share_failed));
                break;
            }
          }
        } else {
          AxtDialogUtil.showErrorToastWithImage(CommonApplication.getContext().getString(R.string.share_failed));
        }

        // Runs whether a dialog opened or the failure toast was shown.
        dismiss();
      } else {
        // Only the WeChat install is checked, for both the friends and Moments buttons; if it is
        // missing a toast is shown and the board still closes.
        if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN)) {
          ShareAction shareAction = new ShareAction((Activity) context);
          shareAction.setCallback(umShareListener).withText(content).withTitle(title);
          if (StringUtils.isNotBlank(url)) {
            shareAction.withTargetUrl(url);
          }
          UMImage image = null;
          // The icon follows the board's own type, not the IM shareType; SHARE_DEFAULT and types 1
          // to 5 add no icon.
          switch (type) {
            case SHARE_TYPE.SHARE_FOR_ERROR_TASK:
              image = new UMImage(context, R.drawable.icon_wrongcard_red);
              break;
            case SHARE_TYPE.SHARE_FOR_WHOLE_PAGE:
              image = new UMImage(context, R.drawable.icon_share_report_blue);
              break;
            case SHARE_TYPE.SHARE_URL:
              image = new UMImage(context, R.drawable.icon_share_play_blue);
              break;
            case SHARE_TYPE.SHARE_TYPE_CLASS_REPORT:
              image = new UMImage(context, R.drawable.share_video_class_report);
            default:
              break;
          }
          if (image != null) {
            shareAction.withMedia(image);
          }
          // medias is added after the type icon, so when both exist the action gets two withMedia
          // calls in that order.
          if (medias != null) {
            if (medias instanceof UMImage) {
              shareAction.withMedia((UMImage) medias);
            } else if (medias instanceof UMusic) {
              shareAction.withMedia((UMusic) medias);
            } else if (medias instanceof UMEmoji) {
              shareAction.withMedia((UMEmoji) medias);
            } else if (medias instanceof UMVideo) {
              shareAction.withMedia((UMVideo) medias);
            }
          }
          // The caller's listener runs before share starts and the collect hook runs after it; the
          // hooks are empty here for subclasses to override.
          switch (v.getId()) {
            case R.id.share_to_wechat:
              callClick(v);
              shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
              collectShareWechatFriendEvent();
              break;
            case R.id.share_to_wxcircle:
              callClick(v);
              shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
              collectShareWechatMomentEvent();
              break;
          }
        } else {
          Toast.makeText(context, getResources().getString(R.string.no_wechat), Toast.LENGTH_LONG).show();
        }

        dismiss();
      }
    }
  }

  /**
   * Both visibility toggles return the board so they can be chained before show.
   */
  public CustomeShareBoardView enableShareToAXTIM() {
    ViewUtil.setVisible(shareToAXTIM);
    return this;
  }

  public CustomeShareBoardView setShareToIMGone() {
    ViewUtil.setGone(shareToAXTIM);
    return this;
  }

  /**
   * The isShowing guard keeps the same view from being added to the WindowManager twice, which
   * would throw. The MATCH_PARENT sizes mean the board covers the screen.
   */
  public void show() {
    if (!isShowing) {
      final WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams();
      mWindowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
      mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      // IN_SCREEN and NO_LIMITS let the window lay out against the whole screen, ignoring screen
      // decorations, and KEEP_SCREEN_ON keeps the display awake while the board is attached.
      mWindowParams.flags = (WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
              | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
              | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      // TRANSLUCENT keeps transparent parts of the layout see-through over the activity below, and
      // windowAnimations 0 sets no window animation resource.
      mWindowParams.format = PixelFormat.TRANSLUCENT;
      mWindowParams.windowAnimations = 0;
      mWindowManager.addView(view, mWindowParams);

      isShowing = true;
    }
  }

  /**
   * Each click path calls this, and removeView on a view that is not attached throws, so the guard
   * makes repeat calls harmless.
   */
  public void dismiss() {
    if (isShowing) {
      mWindowManager.removeView(view);
      isShowing = false;
    }
  }

  public boolean isShowing() {
    return isShowing;
  }

  public void setShareContent(int type, String title, String content, String url, Object medias) {
    setShareContent(type, title, content, url, medias, null);
  }

  public void setShareContent(int type, String title, String content, String url, Object medias, UMShareListener umShareListener, View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    setShareContent(type, title, content, url, medias, umShareListener);
  }

  /**
   * Each call replaces type, title, content, url and medias; a null umShareListener keeps the
   * stored one, at first the no-op default below.
   */
  public void setShareContent(int type, String title, String content, String url, Object medias, UMShareListener umShareListener) {
    this.type = type;
    this.title = title;
    this.content = content;
    this.url = url;
    this.medias = medias;
    if (umShareListener != null) {
      this.umShareListener = umShareListener;
    }
  }

  /**
   * Only this overload and the 8-argument one assign imShareVO, so an IM share must be set up
   * through one of them.
   */
  public void setShareContent(int type, String title, String content, String url, Object medias, UMShareListener umShareListener, AXTIMShareVO imShareVO) {
    setShareContent(type, title, content, url, medias, umShareListener);
    this.imShareVO = imShareVO;
  }

  public void setShareContent(int type, String title, String content, String url, Object medias, UMShareListener umShareListener, View.OnClickListener clickListener, AXTIMShareVO imShareVO) {
    setShareContent(type, title, content, url, medias, umShareListener, clickListener);
    this.imShareVO = imShareVO;
  }

  protected void collectShareWechatFriendEvent() {}

  protected void collectShareWechatMomentEvent() {}

  /**
   * Default listener that ignores every result, error and cancel.
   */
  private UMShareListener umShareListener = new UMShareListener() {
    @Override
    public void onResult(SHARE_MEDIA platform) {

    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
  };

  private void callClick(View v) {
    if (clickListener != null) {
      clickListener.onClick(v);
    }
  }

    public boolean isFromWeb() {
        return isFromWeb;
    }

    public void setFromWeb(boolean fromWeb) {
        isFromWeb = fromWeb;
    }

}
