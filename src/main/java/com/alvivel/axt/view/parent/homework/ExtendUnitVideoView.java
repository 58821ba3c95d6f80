/*
 * Card for one homework template result that shows the unit's cover image and handles two taps.
 * Tapping the video area opens VideoPlayerActivity with the template result in a Bundle. Tapping
 * share takes a screenshot of the video area and gives the hosting activity a URL share built from
 * the result, the unit and the student. The type parameter is the IShareActivity that the host
 * context is cast to, so the view must live in such an activity.
 */
package com.alvivel.axt.view.parent.homework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.homework.IShareActivity;
import com.alvivel.axt.activity.tools.VideoPlayerActivity;
import com.alvivel.axt.model.ExtendUnit;
import com.alvivel.axt.model.HomeworkTemplateResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.utils.AxtImageUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.AxtLinearLayout;
import com.alvivel.axt.view.CustomeShareBoardView;
import com.umeng.socialize.media.UMImage;

public class ExtendUnitVideoView<T extends IShareActivity> extends AxtLinearLayout {

  @BindView(R.id.video_layout)
  FrameLayout videoLayout;

  @BindView(R.id.video_cover)
  ImageView videoCover;

  @BindView(R.id.share_btn)
  ImageView shareButton;

  public ExtendUnitVideoView(Context context) {
    this(context, null);
  }

  public ExtendUnitVideoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExtendUnitVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater inflater = (LayoutInflater)context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.view_extend_unit_video, this, true);
    ButterKnife.bind(this);
  }

  /**
   * All three arguments are captured by the listeners, so they must still be non-null when a tap
   * arrives, not just at this call.
   */
  public void setVideo(final ExtendUnit extendUnit, final HomeworkTemplateResult homeworkTemplateResult, final Student student) {
    ImageUtil.loadToImageView(extendUnit.getCoverUrl(), videoCover);

    videoLayout.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewUtil.preventViewMultipleClick(view, 1000);
            Bundle bundle = new Bundle();
            // The player gets the template result under this key; the unit and student are not
            // passed on.
            bundle.putSerializable("KEY_HOMEWORKTEMPLATERESULT", homeworkTemplateResult);

            ActivityUtil.jump((Activity) context, VideoPlayerActivity.class, bundle);
        }
    });

    shareButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The image is taken from the video area as currently drawn, so the shared picture
            // matches what is on screen.
            Bitmap bitmap = AxtImageUtil.screenshotForView(videoLayout);

            UMImage umImage = new UMImage(context, bitmap);
            ViewUtil.preventViewMultipleClick(view, 1000);
            String url = homeworkTemplateResult.getShareUrl();
            String unitName = extendUnit.getName();
            String title = unitName;
            // The localized format gets the unit name first and the student's display name second;
            // the unit name is also the title.
            String content = String.format(context.getString(R.string.share_text_see_student_video), unitName, student.getDisplayName());
            // Unchecked cast: a host context that is not a T fails here with ClassCastException.
            T shareActivity = (T)context;
            shareActivity.getShareView().setShareContent(CustomeShareBoardView.SHARE_TYPE.SHARE_URL, title, content, url, umImage);
            shareActivity.showShareView();
        }
    });

  }

}
