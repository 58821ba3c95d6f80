package com.alvivel.axt.activity.clazzs.homeworks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.custom.clazz.SelectCourseView;

public class ClazzHomeworkAssignActivity$$ViewInjector {

	/**
	 * Binds the base-class views first, then each view this activity requires. A missing view
	 * throws IllegalStateException instead of leaving the field null.
	 */
	public static void inject(ButterKnife.Finder finder, ClazzHomeworkAssignActivity target, Object source) {
		MainFrameActivity$$ViewInjector.inject(finder, target, source);
		
		
		View view =  finder.findById(source, R.id.SelectCourseView);
		if (view == null) {
    		throw new IllegalStateException("Required view with id '2131362190' for field 'courseView' was not found. If this view is optional add '@Optional' annotation.");
    	}
		target.courseView = (SelectCourseView) view;
		
		view =  finder.findById(source, R.id.unit_list);
		if (view == null) {
    		throw new IllegalStateException("Required view with id '2131362192' for field 'containerLayout' was not found. If this view is optional add '@Optional' annotation.");
    	}
		target.containerLayout = (LinearLayout) view;
		
		view =  finder.findById(source, R.id.hint_layout);
		if (view == null) {
    		throw new IllegalStateException("Required view with id '2131361900' for field 'hintLayout' was not found. If this view is optional add '@Optional' annotation.");
    	}
		target.hintLayout = (LinearLayout) view;
		
		view =  finder.findById(source, R.id.close_hint_btn);
		if (view == null) {
    		throw new IllegalStateException("Required view with id '2131362191' for field 'closeHint' was not found. If this view is optional add '@Optional' annotation.");
    	}
		target.closeHint = (ImageView) view;
	}

	/**
	 * Mirrors inject: clears the base bindings, then the four view fields of this class.
	 */
	public static void reset(ClazzHomeworkAssignActivity target) {
		MainFrameActivity$$ViewInjector.reset(target);
		target.courseView = null;
		target.containerLayout = null;
		target.hintLayout = null;
		target.closeHint = null;
	}
}
