/*
 * Binds ten layout views to fields of AddChildInfoBaseActivity through a ButterKnife finder, and
 * clears them again. inject first lets the MainFrameActivity injector bind the inherited fields,
 * then for each id looks the view up in source, throws IllegalStateException naming the field when
 * the lookup returns null, and casts the view to the field's widget type. reset calls the parent
 * reset and then sets the same ten fields to null. inject needs the layout to already be reachable
 * from source.
 */
package com.alvivel.axt.activity.parent.child;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class AddChildInfoBaseActivity$$ViewInjector
{
	/**
	 * finder searches source for each id, and the results are written into target; a view whose
	 * class does not match its cast makes the cast throw ClassCastException.
	 */
	public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.parent.child.AddChildInfoBaseActivity target, Object source)
	{
		// Binds the inherited MainFrameActivity fields before this class's own fields.
		com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
		View view;
		{
			
			// A missing view aborts inject at that point: fields bound before it keep their new
			// views, and later fields keep whatever they held before.
			view = finder.findById(source, R.id.clazz_info_icon_layout_for_create);
			if (view == null) {
				throw new IllegalStateException("Required view with id '" + "2131624476"
					+ "' for field 'clazzInfoIconLayoutForCreate' was not found. If this view is optional add '@Optional' annotation.");
			}
			target.clazzInfoIconLayoutForCreate = (android.widget.LinearLayout)view;
			
			view = finder.findById(source, R.id.clazz_info_icon_layout);
			if (view == null) {
				throw new IllegalStateException("Required view with id '" + "2131624076"
					+ "' for field 'clazzInfoIconLayout' was not found. If this view is optional add '@Optional' annotation.");
			}
			target.clazzInfoIconLayout = (android.widget.LinearLayout)view;
			
			view = finder.findById(source, R.id.set_child_icon);
			if (view == null) {
				throw new IllegalStateException("Required view with id '" + "2131624477"
					+ "' for field 'setChildIcon' was not found. If this view is optional add '@Optional' annotation.");
			}
			target.setChildIcon = (android.widget.ImageView)view;
			
			view = finder.findById(source, R.id.stduent_name_layout);
			if (view == null) {
				throw new IllegalStateException("Required view with id '" + "2131624478"
					+ "' for field 'stduentNameLayout' was not found. If this view is optional add '@Optional' annotation.");
			}
			target.stduentNameLayout = (android.widget.LinearLayout)view;
			
			// The text_name id fills the field setChildEnglishName, so a rename on either side
			// must keep this pairing.
			view = finder.findById(source, R.id.text_name);
			if (view == null) {
				throw new IllegalStateException("Required view with id '" + "2131624479"
					+ "' for field 'setChildEnglishName' was not found. If this view is optional add '@Optional' annotation.");
			}
			target.setChildEnglishName = (android.widget.TextView)view;
			
			view = finder.findById(source, R.id.choose_relationship);
			if (view == null) {
				throw new IllegalStateException("Required view with id '" + "2131624480"
					+ "' for field 'chooseRelationship' was not found. If this view is optional add '@Optional' annotation.");
			}
			target.chooseRelationship = (android.widget.LinearLayout)view;
			
			view = finder.findById(source, R.id.relation_to_student);
			if (view == null) {
				throw new IllegalStateException("Required view with id '" + "2131624481"
					+ "' for field 'relationshipText' was not found. If this view is optional add '@Optional' annotation.");
			}
			target.relationshipText = (android.widget.TextView)view;
			
			// The student_passportid id fills the field spelled stduentPassport.
			view = finder.findById(source, R.id.student_passportid);
			if (view == null) {
				throw new IllegalStateException("Required view with id '" + "2131624482"
					+ "' for field 'stduentPassport' was not found. If this view is optional add '@Optional' annotation.");
			}
			target.stduentPassport = (android.widget.TextView)view;
			
			view = finder.findById(source, R.id.student_pwd_layout);
			if (view == null) {
				throw new IllegalStateException("Required view with id '" + "2131624483"
					+ "' for field 'studentPwdLayout' was not found. If this view is optional add '@Optional' annotation.");
			}
			target.studentPwdLayout = (android.widget.LinearLayout)view;
			
			view = finder.findById(source, R.id.student_pwd);
			if (view == null) {
				throw new IllegalStateException("Required view with id '" + "2131624484"
					+ "' for field 'studentPwd' was not found. If this view is optional add '@Optional' annotation.");
			}
			target.studentPwd = (android.widget.TextView)view;
			
		}
	}
	
	/**
	 * Undoes inject by calling the parent reset first and then dropping the ten references, so the
	 * activity no longer points at these views.
	 */
	public static void reset(com.alvivel.axt.activity.parent.child.AddChildInfoBaseActivity target)
	{
		com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
		
		target.clazzInfoIconLayoutForCreate = null;
		target.clazzInfoIconLayout = null;
		target.setChildIcon = null;
		target.stduentNameLayout = null;
		target.setChildEnglishName = null;
		target.chooseRelationship = null;
		target.relationshipText = null;
		target.stduentPassport = null;
		target.studentPwdLayout = null;
		target.studentPwd = null;
	}
}
