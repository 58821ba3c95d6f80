/*
 * A compound view that inflates a horizontal student info layout into itself and shows one
 * student's small photo and display name.
 */
package com.alvivel.axt.view.parent.child;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivel.axt.R;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.utils.ImageUtil;

public class StudentInTitleView extends FrameLayout{
    View view;
    ImageView studentAvator;
    TextView studentName;

    public StudentInTitleView(Context context) {
        this(context,null);
    }

    public StudentInTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentInTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as the root attaches the layout to this FrameLayout and returns the
        // root, so the lookups below search this view's own children.
        view = View.inflate(context, R.layout.student_info_horizontal_layout, this);
        studentAvator = (ImageView) view.findViewById(R.id.student_avater);
        studentName = (TextView) view.findViewById(R.id.student_name);
    }

    public void init(Student student) {
        // A null student leaves the avatar and name as they were.
        if(student != null) {
            ImageUtil.loadToImageView(student.getMinPhoto(), studentAvator);
            studentName.setText(student.getDisplayName());
        }
    }
}
