/*
 * Binds CreateClazzClazzExistsActivity's scroll view, title, class list and create button into its
 * fields, and forwards clicks on the create button to jumpToCreateClazz. Only that button gets a
 * listener, so it is the one view also kept privately for unbind to detach.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class CreateClazzClazzExistsActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private CreateClazzClazzExistsActivity target;

  private View createClazzClickableView;

  @UiThread
  public CreateClazzClazzExistsActivity_ViewBinding(CreateClazzClazzExistsActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateClazzClazzExistsActivity_ViewBinding(final CreateClazzClazzExistsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException at bind time.
    target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.main_scroll_view, "field 'mainScrollView'", ScrollView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.clazzCardListView = Utils.findRequiredViewAsType(source, R.id.exist_clazz_card_list_view, "field 'clazzCardListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.create_clazz, "field 'createClazz' and method 'jumpToCreateClazz'");
    target.createClazz = Utils.castView(view, R.id.create_clazz, "field 'createClazz'", TextView.class);
    createClazzClickableView = view;
    // The debounced listener drops a repeat tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToCreateClazz();
      }
    });
  }

  @Override
  public void unbind() {
    CreateClazzClazzExistsActivity target = this.target;
    // target is null once bindings are cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainScrollView = null;
    target.title = null;
    target.clazzCardListView = null;
    target.createClazz = null;

    // Removing the listener ends the anonymous class's hold on the activity.
    createClazzClickableView.setOnClickListener(null);
    createClazzClickableView = null;

    super.unbind();
  }
}
