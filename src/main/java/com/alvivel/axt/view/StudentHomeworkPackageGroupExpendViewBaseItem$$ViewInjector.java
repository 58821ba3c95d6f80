/*
 * Binds six child views of a StudentHomeworkPackageGroupExpendViewBaseItem to its fields through
 * ButterKnife's Finder, and clears them in reset. The six views are a layout, three TextViews, a
 * CustomRatingBar and an ImageView. inject looks up the ids in a fixed order and throws
 * IllegalStateException naming the field when a view is missing. After reset all six fields are
 * null, so code that reads them must run before reset or after another inject.
 */
package com.alvivel.axt.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class StudentHomeworkPackageGroupExpendViewBaseItem$$ViewInjector
{
  public static void inject(final ButterKnife.Finder finder, final StudentHomeworkPackageGroupExpendViewBaseItem target, Object source)
  {
    View localView = finder.findById(source, R.id.content_layout);
    if (localView == null)
      throw new IllegalStateException("Required view with id '2131624211' for field 'contentLayout' was not found. If this view is optional add '@Optional' annotation.");
    target.contentLayout = ((LinearLayout)localView);
    // Field names here do not match the ids: package_group_name fills packageName, and
    // package_rating_score fills pageScore. When a lookup fails, search by the field name given in
    // the message.
    localView = finder.findById(source, R.id.package_group_name);
    if (localView == null)
      throw new IllegalStateException("Required view with id '2131624194' for field 'packageName' was not found. If this view is optional add '@Optional' annotation.");
    target.packageName = ((TextView)localView);
    localView = finder.findById(source, R.id.package_score);
    if (localView == null)
      throw new IllegalStateException("Required view with id '2131625048' for field 'packageScore' was not found. If this view is optional add '@Optional' annotation.");
    target.packageScore = ((TextView)localView);
    localView = finder.findById(source, R.id.package_rating_score);
    if (localView == null)
      throw new IllegalStateException("Required view with id '2131625046' for field 'pageScore' was not found. If this view is optional add '@Optional' annotation.");
    // pageScore is typed as CustomRatingBar, so the view under this id must be that class or a
    // subclass of it. Otherwise the cast throws ClassCastException.
    target.pageScore = ((CustomRatingBar)localView);
    localView = finder.findById(source, R.id.done_count_in_clazz_content);
    if (localView == null)
      throw new IllegalStateException("Required view with id '2131625049' for field 'doneCount' was not found. If this view is optional add '@Optional' annotation.");
    target.doneCount = ((TextView)localView);
    localView = finder.findById(source, R.id.right_grey_arrow);
    if (localView == null)
      throw new IllegalStateException("Required view with id '2131624765' for field 'arrow' was not found. If this view is optional add '@Optional' annotation.");
    target.arrow = ((ImageView)localView);
  }

  public static void reset(StudentHomeworkPackageGroupExpendViewBaseItem target)
  {
    target.contentLayout = null;
    target.packageName = null;
    target.packageScore = null;
    target.pageScore = null;
    target.doneCount = null;
    target.arrow = null;
  }
}
