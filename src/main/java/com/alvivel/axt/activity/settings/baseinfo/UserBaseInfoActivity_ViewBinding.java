/*
 * Binds the name, gender and email rows, each a ViewDisplayInfoClickable, into
 * UserBaseInfoActivity and sends a tap on each row to its own handler: infoName, infoGender or
 * infoEmail. Every row is both a field and a click source, so each one is looked up once, cast,
 * and kept in a private field for unbind. unbind clears the activity's fields, detaches the three
 * listeners and then lets the base class release its views; it can run only once.
 */
package com.alvivel.axt.activity.settings.baseinfo;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class UserBaseInfoActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private UserBaseInfoActivity target;

  private View viewInfoName;

  private View viewInfoGender;

  private View viewInfoEmail;

  @UiThread
  public UserBaseInfoActivity_ViewBinding(UserBaseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBaseInfoActivity_ViewBinding(final UserBaseInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The quoted description appears in the IllegalStateException thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.info_name, "field 'info_name' and method 'infoName'");
    // Throws if the view found is not a ViewDisplayInfoClickable.
    target.info_name = Utils.castView(view, R.id.info_name, "field 'info_name'", ViewDisplayInfoClickable.class);
    viewInfoName = view;
    // Debounced, so two quick taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoName(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_gender, "field 'info_gender' and method 'infoGender'");
    target.info_gender = Utils.castView(view, R.id.info_gender, "field 'info_gender'", ViewDisplayInfoClickable.class);
    viewInfoGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoGender(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_email, "field 'info_email' and method 'infoEmail'");
    target.info_email = Utils.castView(view, R.id.info_email, "field 'info_email'", ViewDisplayInfoClickable.class);
    viewInfoEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoEmail(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserBaseInfoActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info_name = null;
    target.info_gender = null;
    target.info_email = null;

    // Detaching removes the listener's captured reference to the activity.
    viewInfoName.setOnClickListener(null);
    viewInfoName = null;
    viewInfoGender.setOnClickListener(null);
    viewInfoGender = null;
    viewInfoEmail.setOnClickListener(null);
    viewInfoEmail = null;

    super.unbind();
  }
}
