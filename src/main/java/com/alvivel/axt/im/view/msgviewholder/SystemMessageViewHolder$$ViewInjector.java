/*
 * Binds SystemMessageViewHolder's textHolder field to the text_holder view and throws
 * IllegalStateException if the view is absent. The reset method nulls the field to drop the view
 * reference.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

// Generated code from Butter Knife. Do not modify!
public class SystemMessageViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final SystemMessageViewHolder target, Object source) {

    View view;
    view = finder.findById(source, R.id.text_holder);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131624865" + "' for field 'textHolder' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.textHolder = (TextView) view;
  }

  public static void reset(SystemMessageViewHolder target) {

    target.textHolder = null;
  }
}
