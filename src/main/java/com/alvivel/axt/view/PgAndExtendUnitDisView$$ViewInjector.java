/*
 * Binds four child views of a PgAndExtendUnitDisView to its fields through ButterKnife's Finder,
 * and clears them again. inject looks up each id in source in a fixed order, throws
 * IllegalStateException at the first view it cannot find, and casts each found view to its field's
 * type. reset nulls the same four fields, so the target no longer holds the views.
 */
package com.alvivel.axt.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class PgAndExtendUnitDisView$$ViewInjector
{
  public static void inject(final ButterKnife.Finder finder, final PgAndExtendUnitDisView target, Object source)
  {
    // Every lookup is required. A null result stops injection at once, so fields bound before it
    // stay set and later fields are left untouched.
    View localView = finder.findById(source, R.id.pg_icon);
    if (localView == null)
      throw new IllegalStateException("Required view with id '2131624979' for field 'pgIcon' was not found. If this view is optional add '@Optional' annotation.");
    // The cast throws ClassCastException if the layout has a different view type under this id.
    target.pgIcon = ((VisaIconView)localView);
    localView = finder.findById(source, R.id.pg_name);
    if (localView == null)
      throw new IllegalStateException("Required view with id '2131624980' for field 'pgName' was not found. If this view is optional add '@Optional' annotation.");
    target.pgName = ((TextView)localView);
    localView = finder.findById(source, R.id.pg_display_name);
    if (localView == null)
      throw new IllegalStateException("Required view with id '2131624981' for field 'pgDisplayName' was not found. If this view is optional add '@Optional' annotation.");
    target.pgDisplayName = ((TextView)localView);
    localView = finder.findById(source, R.id.pg_duration_time);
    if (localView == null)
      throw new IllegalStateException("Required view with id '2131624982' for field 'pgDurationTime' was not found. If this view is optional add '@Optional' annotation.");
    target.pgDurationTime = ((TextView)localView);
  }

  public static void reset(PgAndExtendUnitDisView target)
  {
    target.pgIcon = null;
    target.pgName = null;
    target.pgDisplayName = null;
    target.pgDurationTime = null;
  }
}
