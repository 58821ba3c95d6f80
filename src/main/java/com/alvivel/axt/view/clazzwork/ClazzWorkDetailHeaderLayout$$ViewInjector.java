/*
 * Binds six TextView fields of a ClazzWorkDetailHeaderLayout to views found under the source by
 * resource id, and later clears them. inject asks the ButterKnife Finder for each id in turn,
 * throws IllegalStateException at the first id not found, and otherwise casts and assigns the
 * view. reset sets every one of those fields back to null. Call inject before the fields are read,
 * and reset when the views are released.
 */
package com.alvivel.axt.view.clazzwork;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ClazzWorkDetailHeaderLayout$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.clazzwork.ClazzWorkDetailHeaderLayout target, Object source)
  {
    // One local is reused for every lookup. Each result is null-checked before the cast, so a
    // missing id fails here with a message naming the field, not later with a
    // NullPointerException.
    View view;
    view = finder.findById(source, R.id.clazz_work_title);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131624676' for field 'clazzWorkTitle' was not found. If this view is optional add '@Optional' annotation.");
    // Fields are assigned one by one, so an exception from a later lookup leaves the earlier
    // fields already set on the target.
    target.clazzWorkTitle = ((TextView)view);
    view = finder.findById(source, R.id.exam_date);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131624677' for field 'examDate' was not found. If this view is optional add '@Optional' annotation.");
    target.examDate = ((TextView)view);
    view = finder.findById(source, R.id.attend_count);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131624678' for field 'attendCount' was not found. If this view is optional add '@Optional' annotation.");
    target.attendCount = ((TextView)view);
    view = finder.findById(source, R.id.has_notified);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131624679' for field 'hasNotified' was not found. If this view is optional add '@Optional' annotation.");
    target.hasNotified = ((TextView)view);
    view = finder.findById(source, R.id.exam_type);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131624680' for field 'examType' was not found. If this view is optional add '@Optional' annotation.");
    target.examType = ((TextView)view);
    view = finder.findById(source, R.id.average_score);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131624681' for field 'averageScore' was not found. If this view is optional add '@Optional' annotation.");
    target.averageScore = ((TextView)view);
  }

  /**
   * Nulls the six fields inject sets, doing no lookups, so it also works after inject stopped
   * partway.
   */
  public static void reset(com.alvivel.axt.view.clazzwork.ClazzWorkDetailHeaderLayout target)
  {
    target.clazzWorkTitle = null;
    target.examDate = null;
    target.attendCount = null;
    target.hasNotified = null;
    target.examType = null;
    target.averageScore = null;
  }
}
