package com.alvivel.axt.activity.parent.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class WhatsClazzCodeActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private WhatsClazzCodeActivity target;

  @UiThread
  public WhatsClazzCodeActivity_ViewBinding(WhatsClazzCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhatsClazzCodeActivity_ViewBinding(final WhatsClazzCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.clazzCodeDesc1 = Utils.findRequiredViewAsType(source, R.id.clazz_code_desc_paragraph1, "field 'clazzCodeDesc1'", TextView.class);
    target.clazzCodeDesc2 = Utils.findRequiredViewAsType(source, R.id.clazz_code_desc_paragraph2, "field 'clazzCodeDesc2'", TextView.class);
  }

  @Override
  public void unbind() {
    WhatsClazzCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazzCodeDesc1 = null;
    target.clazzCodeDesc2 = null;

    super.unbind();
  }
}

