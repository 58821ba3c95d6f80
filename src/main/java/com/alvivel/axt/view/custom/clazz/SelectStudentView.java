/*
 * Shows a list of students as ChooseItemView entries inside the container that ChooseView
 * provides, marks the first entry as selected and stores the matching Student. setStudentsIntoView
 * clears and refills the container, then hands the first student to setSelectedStudent, which both
 * stores it and updates the chooser's shown name.
 */
package com.alvivel.axt.view.custom.clazz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.view.ChooseItemView;
import com.alvivel.axt.view.ChooseView;
import com.google.common.base.Strings;

import java.util.List;

public class SelectStudentView extends ChooseView {
    /**
     * Null until setSelectedStudent or setStudentsIntoView runs, so isSelectWholeClazz must not be
     * called before then.
     */
    private Student selectedStudent;
    public SelectStudentView(Context context) {
        super(context);
    }

    public SelectStudentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Student getSelectedStudent() {
        return selectedStudent;
    }

    public void setSelectedStudent(Student selectedStudent) {
        this.selectedStudent = selectedStudent;
        // The argument must be non-null, because its display name is read straight away.
        setChooseName(selectedStudent.getDisplayName());
    }

    public void setStudentsIntoView(Context context,List<Student> students) {
        ViewGroup studentContainer = getContainerLayout();
        // Clearing first makes child index 0 match students.get(0) once the loop has added the
        // entries in list order.
        studentContainer.removeAllViews();
        for (Student student : students) {
            ChooseItemView item = new ChooseItemView(context);
            item.setName(student.getDisplayName());
            // Stays null when the student has no avatar; otherwise the 60 size is used, falling
            // back to the 120 size when the 60 value is empty.
            String icon_url = null;
            if (student.getAvatar() != null) {
                icon_url = student.getAvatar60();
                if (Validator.isEmpty(icon_url)) {
                    icon_url = student.getAvatar120();
                }
            }
            item.loadImageToSquareImageView(icon_url);
            studentContainer.addView(item);
        }
        // The list must hold at least one student, since an empty list leaves no child at index 0
        // and no element 0 to select.
        ChooseItemView child = (ChooseItemView) studentContainer.getChildAt(0);
        child.setSelected(true);
        child.setSelectedColor();
        setSelectedStudent(students.get(0));
    }

    public boolean isSelectWholeClazz() {
        // True when the selected student's passport id is null or an empty string.
        return Strings.isNullOrEmpty(selectedStudent.getPassportId());
    }
}
