/*
 * Lets the user link a student's report in a course to one of the course's unassociated portraits,
 * or mark it absent or unrecognized instead. The course id, student id and report status come from
 * the intent. Once the portraits load, fillView builds one avatar per portrait and two status
 * circles. All click listeners share lastSelectView and lastSelectIndex, which hold a single
 * selection at a time. Save, enabled after the first selection, sends associateReport, posts a
 * ReloadEvent and closes the screen. An HTTP 403 from either request shows its own toast instead
 * of the default error handling.
 */
package com.alvivel.axt.activity.aofc;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.manager.IHelperError;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.base.BaseAppCompatActivity;
import com.alvivel.axt.event.ReloadEvent;
import com.alvivel.axt.model.RootObjectWrapper;
import com.alvivel.axt.model.dto.PortraitDTO;
import com.alvivel.axt.service.retrofitservice.helper.AdvancedClazzHelper;
import com.alvivel.axt.utils.AxtColorUtil;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.google.common.base.Strings;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Completable;

import java.util.List;

public class RelatedReportActivity extends BaseAppCompatActivity {

  @BindView(R.id.status_layout)
  LinearLayout statusLayout;

  @BindView(R.id.back_view)
  View backView;

  @BindView(R.id.student_layout)
  FlexboxLayout studentLayout;

  @BindView(R.id.save_view)
  View saveView;

  /**
   * Index into portraitList of the avatar tapped last. It stays -1 until an avatar is tapped, and
   * status taps leave it unchanged.
   */
  int lastSelectIndex = -1;

  /**
   * The avatar or status view tapped last. Its type decides which request save sends, and it is
   * unhighlighted when another item is tapped.
   */
  View lastSelectView;

  /**
   * The same list passed to fillView. Save reads the portrait id at lastSelectIndex from it.
   */
  List<PortraitDTO> portraitList;

  private int courseId;

  private long studentId;

  private String reportStatus;

  AdvancedClazzHelper helper = new AdvancedClazzHelper();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_related_report);
    ButterKnife.bind(this);

    // Passing null returns at once, so no items are built until the portraits arrive.
    fillView(null);

    // Save stays disabled until an avatar or status item is tapped.
    saveView.setEnabled(false);
    handleBackClick(backView);
    // Missing extras fall back to 0 for both ids and null for the status.
    courseId = getIntent().getIntExtra("course_id", 0);
    studentId = getIntent().getLongExtra("student_id", 0);
    reportStatus = getIntent().getStringExtra("REPORT_STATUS");

    doHttpRequest(helper.getUnassociatedPortraits(courseId), new HttpCallbackAdapter<RootObjectWrapper<List<PortraitDTO>>>() {
      @Override
      public void onSuccess(RootObjectWrapper<List<PortraitDTO>> listRootObjectWrapper) {
        super.onSuccess(listRootObjectWrapper);
        portraitList = listRootObjectWrapper.getData();
        fillView(listRootObjectWrapper.getData());
      }

      @Override
      public void onError(IHelperError helperError) {
        // A 403 shows the specific hint as a toast. Any other error goes to the base handler.
        if (helperError.getHTTPCode() == 403) {
          AxtDialogUtil.showToast(getString(R.string.hide_error_hint));
        } else {
          super.onError(helperError);
        }
      }
    });
  }

  private void fillView(List<PortraitDTO> portraitDTOList) {
    if (portraitDTOList == null) {
      return;
    }
    // Each pair of colours builds the state badge background: the first pair for an associated
    // portrait, the second for one that is not.
    int[] selected = new int[] {Color.parseColor("#88DA48"), Color.parseColor("#64C11C")};
    int[] unSelected = new int[] {Color.parseColor("#CFCFCF"), Color.parseColor("#A1A1A1")};
    // Each pair holds a label and the code stored as the view's tag. Save sends that code, and
    // setItemSelect reads it to pick a background.
    Pair[] statusList = new Pair[] {
        new Pair<>(getString(R.string.absence), "ABSENT"),
        new Pair<>(getString(R.string.unrecognized), "UNRECOGNIZED")};
    int size = getResources().getDimensionPixelSize(R.dimen.dip70);
    int screenWidth = AxtUtil.getScreenWidth(this);
    // The width left after 16dp padding on each side and three items of width size is split into
    // four gaps and then increased by one. For example, at 1080 px with dip2px(16) = 48 and size =
    // 210: (1080 − 96 − 630) / 4 + 1 = 88 + 1 = 89, so margin is 44.
    int dividerWidth = (screenWidth - UnitUtil.dip2px(16) * 2 - size * 3) / 4 + 1;
    int margin = dividerWidth / 2;
    for (int i = 0; i < portraitDTOList.size(); i++) {
      FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // Each item gets a left gap of dividerWidth and half that above and below.
      params.setMargins(dividerWidth, margin, 0, margin);
      View view = LayoutInflater.from(this).inflate(R.layout.student_avatar_item, null);
      TextView stateView = view.findViewById(R.id.state_view);
      boolean hasAssociated = portraitDTOList.get(i).isHasAssociated();
      if (hasAssociated) {
        stateView.setText(getString(R.string.associate));
      } else {
        stateView.setText(getString(R.string.not_associate));
      }
      stateView.setBackground(AxtColorUtil.createDrawable(hasAssociated ? selected : unSelected, 30));
      CircleImageView imageView = view.findViewById(R.id.student_avatar);
      imageView.setImageResource(R.drawable.default_user_icon);
      imageView.setBorderColor(ContextCompat.getColor(this, R.color.alo7_blue));
      // A null or empty URL keeps the default icon. Glide also falls back to it if loading fails.
      if (!Strings.isNullOrEmpty(portraitDTOList.get(i).getPortraitUrl())) {
        Glide.with(this).load(portraitDTOList.get(i).getPortraitUrl()).error(R.drawable.default_user_icon).into(imageView);
      }
      // A final copy of i, so the click listener can record which portrait was tapped.
      int finalIndex = i;
      // Tapping unhighlights the previous item, then records and highlights this avatar. Tapping
      // the same avatar twice leaves it selected.
      imageView.setOnClickListener(v -> {
        setItemSelect(lastSelectView, false);
        lastSelectView = v;
        lastSelectIndex = finalIndex;
        setItemSelect(v, true);
        saveView.setEnabled(true);
      });
      studentLayout.addView(view, params);
    }

    for (int i = 0; i < statusList.length; i++) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
      params.setMargins(dividerWidth, margin, 0, margin);
      // The first status item, absence, uses the absent background. The second, unrecognized, uses
      // the other one.
      int resId = i == 0 ? R.drawable.absent_circle_bg : R.drawable.unrecoginized_circle_bg;
      View view = createStatusItem((String) statusList[i].first, resId);
      view.setTag(statusList[i].second);
      // A status tap updates only lastSelectView. Save tells it apart from an avatar by its type,
      // not by lastSelectIndex.
      view.setOnClickListener(v -> {
        setItemSelect(lastSelectView, false);
        lastSelectView = v;
        setItemSelect(v, true);
        saveView.setEnabled(true);
      });
      statusLayout.addView(view, params);
    }

    saveView.setOnClickListener(v -> {
      // Nothing has been tapped yet, so there is nothing to send.
      if (lastSelectView == null) {
        return;
      }
      Completable completable;
      // An avatar selection sends the chosen portrait's id with "ASSOCIATED". A status selection
      // sends the tag code instead.
      if (lastSelectView instanceof CircleImageView) {
        if (lastSelectIndex < 0) {
          completable = null;
        } else {
          completable = helper.associateReport(courseId, studentId, portraitList.get(lastSelectIndex).getPortraitId(),
              reportStatus, "ASSOCIATED");
        }
      } else {
        completable = helper.associateReport(courseId, studentId, reportStatus, (String) lastSelectView.getTag());
      }

      doHttpRequest(completable, true, new HttpCallbackAdapter() {
        @Override
        public void onComplete() {
          super.onComplete();
          // The event makes CourseListActivity reload. The screen then closes.
          EventBus.getDefault().post(new ReloadEvent());
          RelatedReportActivity.this.onBackPressed();
        }

        @Override
        public void onError(IHelperError helperError) {
          // A 403 on save shows the association hint. Other errors go to the base handler.
          if (helperError.getHTTPCode() == 403) {
            AxtDialogUtil.showToast(getString(R.string.associate_error_hint));
          } else {
            super.onError(helperError);
          }
        }
      });
    });
  }

  /**
   * Builds a status circle as centred white text on the given background. Its size comes from the
   * layout params the caller adds it with.
   */
  private View createStatusItem(String text, int resId) {
    TextView textView = new TextView(this);
    textView.setGravity(Gravity.CENTER);
    textView.setText(text);
    textView.setTextColor(Color.WHITE);
    textView.setBackgroundResource(resId);
    return textView;
  }

  /**
   * Null is ignored, which covers the first tap, when there is no previous selection.
   */
  private void setItemSelect(View view, boolean isSelect) {
    if (view == null) {
      return;
    }
    if (view instanceof CircleImageView) {
      ((CircleImageView) view).setBorderWidth(isSelect ? UnitUtil.dip2px(4) : 0);
    } else {
      // A status item is recognised by its tag. "ABSENT" swaps between the absent backgrounds, and
      // any other tag swaps between the unrecognized ones.
      if ("ABSENT".equals((String) view.getTag())) {
        view.setBackgroundResource(isSelect ? R.drawable.absent_select_circle_bg : R.drawable.absent_circle_bg);
      } else {
        view.setBackgroundResource(isSelect ? R.drawable.unrecoginized_select_circle_bg : R.drawable.unrecoginized_circle_bg);
      }
    }
  }
}
