/*
 * Binds the rank list screen's views into fields of a RankListActivity and wires the title's right
 * area to its jumpToRuleActivity method. The constructor runs the super binding first and then
 * looks up each view by resource id under the source view. It stores only the clickable view so
 * that unbind can remove its listener. unbind clears every field and the listener, then calls
 * super.unbind, and it throws if called a second time.
 */
package com.alvivel.axt.activity.parent.homework;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.parent.homework.FinishRatingCorrectRatingBar;
import com.alvivel.axt.view.parent.homework.RankItemView;

public class RankListActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private RankListActivity target;

  private View view2131231465;

  @UiThread
  public RankListActivity_ViewBinding(RankListActivity target) {
    // Passing the decor view makes every lookup search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankListActivity_ViewBinding(final RankListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // placeHolder is a plain View, so it needs no typed lookup.
    target.placeHolder = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
    target.medalImage = Utils.findRequiredViewAsType(source, R.id.medal_image, "field 'medalImage'", ImageView.class);
    target.myRankLayout = Utils.findRequiredViewAsType(source, R.id.my_rank_layout, "field 'myRankLayout'", RelativeLayout.class);
    target.myRank = Utils.findRequiredViewAsType(source, R.id.my_rank, "field 'myRank'", TextView.class);
    target.rankListText = Utils.findRequiredViewAsType(source, R.id.rank_list_text, "field 'rankListText'", TextView.class);
    target.finishRatingCorrectRatingBar = Utils.findRequiredViewAsType(source, R.id.finish_and_correct_rating_bar, "field 'finishRatingCorrectRatingBar'", FinishRatingCorrectRatingBar.class);
    // All three rank item views are required. A layout missing any of them fails here rather than
    // in setTop3Students.
    target.firstRankItem = Utils.findRequiredViewAsType(source, R.id.first_rank_item, "field 'firstRankItem'", RankItemView.class);
    target.secondRankItem = Utils.findRequiredViewAsType(source, R.id.second_rank_item, "field 'secondRankItem'", RankItemView.class);
    target.thirdRankItem = Utils.findRequiredViewAsType(source, R.id.third_rank_item, "field 'thirdRankItem'", RankItemView.class);
    // The title's right area is bound only for its click, which here opens the rules screen.
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'jumpToRuleActivity'");
    // Held so that unbind can detach the listener it sets.
    view2131231465 = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToRuleActivity(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankListActivity target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a later call hits the check above.
    this.target = null;

    target.placeHolder = null;
    target.medalImage = null;
    target.myRankLayout = null;
    target.myRank = null;
    target.rankListText = null;
    target.finishRatingCorrectRatingBar = null;
    target.firstRankItem = null;
    target.secondRankItem = null;
    target.thirdRankItem = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view2131231465.setOnClickListener(null);
    view2131231465 = null;

    // Parent bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
