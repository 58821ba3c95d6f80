/*
 * Binds the guide video view in AZJClazzNoticeActivity to its noticeVideo field, and clears it
 * again. inject binds the MainFrameActivity fields first, then requires the video view, and reset
 * follows the same order.
 */
package com.alvivel.axt.activity.azj;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.AZJGuideVideo;

public class AZJClazzNoticeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AZJClazzNoticeActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.guide_video);
    // A missing view fails at once instead of leaving noticeVideo null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624074' for field 'noticeVideo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noticeVideo = (AZJGuideVideo) view;
  }

  public static void reset(AZJClazzNoticeActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.noticeVideo = null;
  }
}
