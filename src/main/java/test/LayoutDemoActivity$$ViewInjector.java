package test;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

// Generated code from Butter Knife. Do not modify!
public class LayoutDemoActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final LayoutDemoActivity target, Object source) {
    // Superclass views are bound first, so inherited fields and listeners are set before this
    // class's own.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.button_combo1);
    // All three views are required. A missing id fails immediately instead of leaving a null field
    // and an unwired click.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131623998" + "' for field 'button_combo1' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.button_combo1 = (LinearLayout) view;
    // All three buttons forward to the same target.onClick and pass the clicked view, so the
    // handler must tell them apart.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
  target.onClick(p0);
        }
      });
    view = finder.findById(source, R.id.button_combo2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131623999" + "' for field 'button_combo2' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.button_combo2 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
  target.onClick(p0);
        }
      });
    view = finder.findById(source, R.id.button_combo3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624000" + "' for field 'button_combo3' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.button_combo3 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
  target.onClick(p0);
        }
      });
  }

  /**
   * Clears inherited fields first, then the three buttons. Click listeners set during inject are
   * not removed here.
   */
  public static void reset(LayoutDemoActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.button_combo1 = null;
    target.button_combo2 = null;
    target.button_combo3 = null;

  }
}
