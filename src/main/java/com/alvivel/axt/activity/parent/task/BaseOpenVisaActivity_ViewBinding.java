/*
 * Binds the shared views of the visa-opening screen and is the parent of ParentPackageActivity's
 * binding, sitting between that subclass and the main-frame binding. The constructor stores a
 * star-and-text header, a voice player, chart and comment sections, an empty-expression image,
 * package layouts and a work-in-pad text in activity fields, and gives the half-year, one-year and
 * two-year visa views click handlers that call the matching open method. unbind nulls the same
 * fields, strips the three listeners and then defers to the parent.
 */
package com.alvivel.axt.activity.parent.task;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.CommentLayoutView;
import com.alvivel.axt.view.ViewForOpenVisa;
import com.alvivel.axt.view.ViewForResultWithStarAndText;
import com.alvivel.axt.view.VoicePlayerWithProgressbar;

public class BaseOpenVisaActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  /**
   * This class's own target reference; a subclass binding keeps a separate one, and each level
   * checks only its own.
   */
  private BaseOpenVisaActivity target;

  private View visaHalfYearView;

  private View visaOneYearView;

  private View visaTwoYearView;

  @UiThread
  public BaseOpenVisaActivity_ViewBinding(BaseOpenVisaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseOpenVisaActivity_ViewBinding(final BaseOpenVisaActivity target, View source) {
    // The main-frame binding runs first, then these lookups; a subclass calling this constructor
    // sees all of them done before its own code.
    super(target, source);

    this.target = target;

    View view;
    target.headerWithStarAndText = Utils.findRequiredViewAsType(source, R.id.header_with_star_and_text, "field 'headerWithStarAndText'", ViewForResultWithStarAndText.class);
    target.voicePlayer = Utils.findRequiredViewAsType(source, R.id.voice_player, "field 'voicePlayer'", VoicePlayerWithProgressbar.class);
    // chartsLayout and workNeedInPad are only stored here; the package subclass binding looks up
    // the same ids again to attach its own click handlers.
    target.chartsLayout = Utils.findRequiredViewAsType(source, R.id.charts_layout, "field 'chartsLayout'", LinearLayout.class);
    target.chartText = Utils.findRequiredViewAsType(source, R.id.chart_text, "field 'chartText'", TextView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", CommentLayoutView.class);
    target.nullExpression = Utils.findRequiredViewAsType(source, R.id.null_expression, "field 'nullExpression'", ImageView.class);
    // The three visa options follow one pattern: fetch once, cast to ViewForOpenVisa for the
    // field, keep the raw View for unbind, then attach a debounced handler.
    view = Utils.findRequiredView(source, R.id.visa_half_year, "field 'visaHalfYear' and method 'openHalfYearVisa'");
    target.visaHalfYear = Utils.castView(view, R.id.visa_half_year, "field 'visaHalfYear'", ViewForOpenVisa.class);
    visaHalfYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHalfYearVisa();
      }
    });
    view = Utils.findRequiredView(source, R.id.visa_one_year, "field 'visaOneYear' and method 'openOneYearVisa'");
    target.visaOneYear = Utils.castView(view, R.id.visa_one_year, "field 'visaOneYear'", ViewForOpenVisa.class);
    visaOneYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOneYearVisa();
      }
    });
    view = Utils.findRequiredView(source, R.id.visa_two_year, "field 'visaTwoYear' and method 'openTwoYearVisa'");
    target.visaTwoYear = Utils.castView(view, R.id.visa_two_year, "field 'visaTwoYear'", ViewForOpenVisa.class);
    visaTwoYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTwoYearVisa();
      }
    });
    target.openVisaLayout = Utils.findRequiredViewAsType(source, R.id.open_visa_layout, "field 'openVisaLayout'", LinearLayout.class);
    target.packageLayout = Utils.findRequiredViewAsType(source, R.id.package_layout, "field 'packageLayout'", LinearLayout.class);
    target.workNeedInPad = Utils.findRequiredViewAsType(source, R.id.work_need_in_pad, "field 'workNeedInPad'", TextView.class);
    target.parentLayoutForPackage = Utils.findRequiredViewAsType(source, R.id.parent_layout_for_package, "field 'parentLayoutForPackage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseOpenVisaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerWithStarAndText = null;
    target.voicePlayer = null;
    target.chartsLayout = null;
    target.chartText = null;
    target.commentLayout = null;
    target.commentView = null;
    target.nullExpression = null;
    target.visaHalfYear = null;
    target.visaOneYear = null;
    target.visaTwoYear = null;
    target.openVisaLayout = null;
    target.packageLayout = null;
    target.workNeedInPad = null;
    target.parentLayoutForPackage = null;

    // The visa fields are already null on the activity by now; these kept references are what let
    // the listeners be detached.
    visaHalfYearView.setOnClickListener(null);
    visaHalfYearView = null;
    visaOneYearView.setOnClickListener(null);
    visaOneYearView = null;
    visaTwoYearView.setOnClickListener(null);
    visaTwoYearView = null;

    // Called last so the main-frame binding releases its views only after every view of this layer
    // has been cleared.
    super.unbind();
  }
}

