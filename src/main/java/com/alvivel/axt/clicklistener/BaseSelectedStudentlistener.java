/*
 * Click handler that records the student given at construction as the selected student of a
 * SelectStudentView. It then passes the matching ChooseItemView and that view's container layout
 * to ChooseView.setPopItemSelected.
 */
package com.alvivel.axt.clicklistener;

import android.view.View;

import com.alvivel.axt.model.Student;
import com.alvivel.axt.view.ChooseItemView;
import com.alvivel.axt.view.ChooseView;
import com.alvivel.axt.view.custom.clazz.SelectStudentView;

public class BaseSelectedStudentlistener implements View.OnClickListener{

	private SelectStudentView selectStudentView;
	private ChooseItemView studentView;
	public Student student;
	
	public BaseSelectedStudentlistener(SelectStudentView selectStudentView, ChooseItemView studentView, Student student){
		this.selectStudentView = selectStudentView;
		this.studentView = studentView;
		this.student = student;
	}

	@Override
	public void onClick(View v) {
		// The clicked view v is ignored, and the stored student is selected each time.
		selectStudentView.setSelectedStudent(student);
		ChooseView.setPopItemSelected(studentView, selectStudentView.getContainerLayout());
	}
}
