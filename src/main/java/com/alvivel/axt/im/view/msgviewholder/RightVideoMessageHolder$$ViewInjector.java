/*
 * Wires RightVideoMessageHolder's views by first running the base holder's injection and then
 * routing clicks on the cancel view to target.onCancleClick. The reset method only delegates to
 * the base reset.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

// Generated code from Butter Knife. Do not modify!
public class RightVideoMessageHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final RightVideoMessageHolder target, Object source) {
    RightMessageHolder$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.chat_right_text_tv_cancle);
    // A missing view fails at inject time rather than leaving the click handler unregistered.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131625078" + "' for method 'onCancleClick' was not found. " +
          "If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onCancleClick(p0);
        }
      });
  }

  public static void reset(RightVideoMessageHolder target) {
    RightMessageHolder$$ViewInjector.reset(target);
  }
}
