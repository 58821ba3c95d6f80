/*
 * Binds the demo activity's three combo button layouts to its fields and routes their clicks to
 * its onClick, on top of the bindings of MainFrameActivity. unbind undoes both in reverse order:
 * it clears this class's fields and listeners first, then lets the parent clear its own.
 */
package test;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class LayoutDemoActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private LayoutDemoActivity target;

  private View viewButtonCombo1;

  private View viewButtonCombo2;

  private View viewButtonCombo3;

  @UiThread
  public LayoutDemoActivity_ViewBinding(LayoutDemoActivity target) {
    // The search root is the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LayoutDemoActivity_ViewBinding(final LayoutDemoActivity target, View source) {
    // The parent binds its own fields first, from the same root.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_combo1, "field 'button_combo1' and method 'onClick'");
    target.button_combo1 = Utils.castView(view, R.id.button_combo1, "field 'button_combo1'", LinearLayout.class);
    // Kept so unbind can detach the listener from this view.
    viewButtonCombo1 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before passing one on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_combo2, "field 'button_combo2' and method 'onClick'");
    target.button_combo2 = Utils.castView(view, R.id.button_combo2, "field 'button_combo2'", LinearLayout.class);
    viewButtonCombo2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_combo3, "field 'button_combo3' and method 'onClick'");
    target.button_combo3 = Utils.castView(view, R.id.button_combo3, "field 'button_combo3'", LinearLayout.class);
    viewButtonCombo3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LayoutDemoActivity target = this.target;
    // A second unbind throws here, and the parent's unbind is not reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_combo1 = null;
    target.button_combo2 = null;
    target.button_combo3 = null;

    // Removing the listeners breaks the link from each view back to the activity.
    viewButtonCombo1.setOnClickListener(null);
    viewButtonCombo1 = null;
    viewButtonCombo2.setOnClickListener(null);
    viewButtonCombo2 = null;
    viewButtonCombo3.setOnClickListener(null);
    viewButtonCombo3 = null;

    super.unbind();
  }
}
