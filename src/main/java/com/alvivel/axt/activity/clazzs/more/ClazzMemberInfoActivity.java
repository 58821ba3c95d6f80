/*
 * Shows the profile of one class member, either a teacher or a student, as chosen by the int extra
 * under KEY_TYPE. onCreate reads the serialized Teacher and Student extras, then shows one of the
 * two layouts and fills the shared header (icon, gender badge, name) from whichever object matches
 * the type. A teacher gets phone and email rows, and tapping the icon opens the image viewer on
 * iconPaths. A student gets a passport ID row and an age label built from the birth date.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CalendarUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.lib.image.ImageViewActivity;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClazzMemberInfoActivity extends MainFrameActivity {

    /**
     * Gender codes that pick the female icon. For a teacher, KEY_FMALE or KEY_FMALE2 means female.
     * For a student, KEY_FMALE or "1" means female, so the same "2" hides a student's badge
     * instead.
     */
    public static final String KEY_FMALE = "F";
    private Teacher teacher;
    private Student student;
    public static final String KEY_FMALE2 = "2";
    /**
     * Values of the KEY_TYPE extra. Only an exact TYPE_TEACHER takes the teacher branch, and every
     * other int falls to the student branch.
     */
    public static final int TYPE_TEACHER = 0;
    public final static String KEY_TYPE = "KEY_TYPE";
    public final static String KEY_TEACHER = "KEY_TEACHER";
    public final static String KEY_STUDENT = "KEY_STUDENT";
    public static final int TYPE_STUDENT = 1;
    public final static String KEY_CLAZZ_ID = "KEY_CLAZZ_ID";
    public final static String KEY_PASSPORT_ID = "KEY_PASSPORT_ID";
    public final static String KEY_ICON_PATH = "KEY_ICON_PATH";
    @BindView(R.id.clazz_member_teacher_layout)
    LinearLayout clazz_member_teacher_layout;

    @BindView(R.id.clazz_member_student_layout)
    LinearLayout clazz_member_student_layout;

    @BindView(R.id.clazz_member_icon)
    ImageView clazz_member_icon;

    @BindView(R.id.clazz_member_gender)
    ImageView clazz_member_gender;

    @BindView(R.id.clazz_member_name)
    TextView clazz_member_name;

    @BindView(R.id.clazz_member_age)
    TextView clazz_member_age;

    @BindView(R.id.clazz_member_info_phone_layout)
    ViewDisplayInfoClickableNoArrow clazz_member_info_phone_layout;

    @BindView(R.id.clazz_member_info_email_layout)
    ViewDisplayInfoClickableNoArrow clazz_member_info_email_layout;

    @BindView(R.id.clazz_member_info_note_layout)
    ViewDisplayInfoClickableNoArrow clazz_member_info_note_layout;

    @BindView(R.id.student_member_info_alo_num_layout)
    ViewDisplayInfoClickableNoArrow student_member_info_alo_num_layout;
    /**
     * Photo list handed to ImageViewActivity. It holds at most the teacher's big icon URL, added
     * in onCreate only when a Teacher extra is present.
     */
    private List<String> iconPaths = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_member_info);
        ButterKnife.bind(this);
        // Bundle.getInt returns 0 for a missing key, so an intent without KEY_TYPE behaves as
        // TYPE_TEACHER.
        int type = getIntent().getExtras().getInt(KEY_TYPE);
        if (getIntent().getExtras() != null) {
            teacher = (Teacher) getIntent().getExtras().getSerializable(KEY_TEACHER);
            student = (Student) getIntent().getExtras().getSerializable(KEY_STUDENT);
        }
        // Filled before the click listener can fire, so the viewer opens on the same URL that is
        // loaded into the icon below.
        if (teacher != null) {
            iconPaths.add(teacher.getBig_icon_url());
        }
        lib_title_left_text.setText(R.string.clazz_member);
        lib_title_middle_text.setVisibility(View.GONE);
        if (type == TYPE_TEACHER) {
            clazz_member_teacher_layout.setVisibility(View.VISIBLE);
            clazz_member_student_layout.setVisibility(View.GONE);
            clazz_member_age.setVisibility(View.GONE);
            clazz_member_icon.setBackgroundResource(R.drawable.icon_teacher_placeholder);
            clazz_member_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewUtil.preventViewMultipleClick(v, 1000);
		            /** 点击头像弹出大图显示 */
		            Bundle bd = new Bundle();
		            // The cast holds because iconPaths is created as an ArrayList. The viewer
		            // reads the list under the literal "KEY_PHOTOLIST".
		            bd.putStringArrayList("KEY_PHOTOLIST",(ArrayList) iconPaths);
		            ActivityUtil.jump(ClazzMemberInfoActivity.this, ImageViewActivity.class, bd);
				}
            });
            // With no user attached, the name, phone, email and gender views keep their layout
            // defaults, but the icon is still loaded below.
            if (teacher.user != null) {
                // A null gender leaves the badge with no background at all, unlike the student
                // branch, which hides it.
                if (teacher.user.getGender() != null) {
                    // The match ignores case, so "f" or "2" gives the female icon, while any other
                    // non-null value such as "M" or "1" gives the male icon.
                    if (teacher.user.getGender().equalsIgnoreCase(KEY_FMALE) || teacher.user.getGender().equalsIgnoreCase(KEY_FMALE2)) {
                        clazz_member_gender.setBackgroundResource(R.drawable.icon_female);
                    } else {
                        clazz_member_gender.setBackgroundResource(R.drawable.icon_male);
                    }
                }
                // The phone is set as is, without the empty-to-"" guard used for name and email.
                clazz_member_info_phone_layout.getValueTextView().setText(teacher.user.getMobilePhone());
                clazz_member_name.setText(Validator.isEmpty(teacher.user.getName()) ? "" : teacher.user.getName());
                clazz_member_info_email_layout.getValueTextView().setText(Validator.isEmpty(teacher.user.getEmail()) ? "" : teacher.user.getEmail());

            }
            // The icon background was set to the teacher placeholder above, so that drawable stays
            // behind the loaded image.
            AxtUtil.loadTeachMemberIconToImageView(teacher.getBig_icon_url(), clazz_member_icon);

        } else {
            clazz_member_teacher_layout.setVisibility(View.GONE);
            clazz_member_student_layout.setVisibility(View.VISIBLE);
            clazz_member_age.setVisibility(View.VISIBLE);
            clazz_member_name.setText(student.getDisplayName());
            // The constant sits on the left of equalsIgnoreCase, so a null student gender cannot
            // throw and ends in the hidden-badge branch. For example, "m" shows male, "1" shows
            // female, and "2" hides the badge.
            if (KEY_FMALE.equalsIgnoreCase(student.getGender()) || "1".equalsIgnoreCase(student.getGender())) {
                clazz_member_gender.setBackgroundResource(R.drawable.icon_female);
            } else if("M".equalsIgnoreCase(student.getGender())){
                clazz_member_gender.setBackgroundResource(R.drawable.icon_male);
            }else{
            	// INVISIBLE rather than GONE keeps the badge's space, so the header layout does
            	// not shift.
            	clazz_member_gender.setVisibility(View.INVISIBLE);
            }
            student_member_info_alo_num_layout.getValueTextView().setText(student.getPassportId());
            AxtUtil.loadStuMemberIconToImageView(student.getMinPhoto(), clazz_member_icon);
            // Format string for the age label, filled with the computed value only when a birth
            // date exists.
            String str = getString(R.string.clazz_member_info_member_age);
            try {
                if (student.getBirthDate() == null) {
                    clazz_member_age.setText("");
                } else {
                    // Today is formatted with the same "yyyy-MM-dd" pattern passed to
                    // getBetweenByDays, so both dates are read under one pattern. The numeric
                    // result is turned into text for the format string.
                    String age = String.valueOf(AxtUtil.getBetweenByDays(student.getBirthDate(), CalendarUtil.toDateTimeString(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd"));
                    str = String.format(str, age);
                    clazz_member_age.setText(str);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }



    }
}
