/*
 * Shows a class card whose content depends on the kind of client. For a parent client, it hides
 * the phone and email rows and their separators, then fills the name from the local Student record
 * matching the passport id passed in the extras. Otherwise it shows all rows and fills name,
 * mobile phone and email from the current session's user.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class ClazzCarteActivity extends MainFrameActivity {

    @BindView(R.id.clazz_carte_name_layout)
    ViewDisplayInfoClickableNoArrow clazz_carte_name_layout;
    @BindView(R.id.clazz_carte_phone_layout)
    ViewDisplayInfoClickableNoArrow clazz_carte_phone_layout;
    @BindView(R.id.clazz_carte_email_layout)
    ViewDisplayInfoClickableNoArrow clazz_carte_email_layout;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view1)
    View view2;
    /**
     * Stays null when the activity is started without extras.
     */
    private String passport_id;
    protected static final String KEY_PASSPORT_ID = "KEY_PASSPORT_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_carte);
        ButterKnife.bind(this);
        if(getIntent().getExtras()!=null){
            passport_id = getIntent().getExtras().getString(KEY_PASSPORT_ID);
        }
        lib_title_middle_text.setText(R.string.clazz_cate);
        
        if(AxtApplication.isParentClient()){
            clazz_carte_phone_layout.setVisibility(View.GONE);
            clazz_carte_email_layout.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            // The Student table is queried through the current session's database helper, matching
            // on the passport_id column.
            Dao<Student, String> dao;
            try {
                dao = AxtApplication.getCurrentSession().getDatabaseHelper().getDao(Student.class);
                // get(0) throws IndexOutOfBoundsException when no student matches; it is caught
                // below and the name row stays empty.
                Student student = dao.queryForEq("passport_id", passport_id).get(0);
                clazz_carte_name_layout.getValueTextView().setText(student.getDisplayName());
            } catch (SQLException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }else{
            // Visibility is set explicitly in both branches, so the layout's defaults do not
            // decide which rows appear.
            clazz_carte_phone_layout.setVisibility(View.VISIBLE);
            clazz_carte_email_layout.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            clazz_carte_name_layout.getValueTextView().setText(AxtApplication.getCurrentSession().getUser().getName());
            clazz_carte_phone_layout.getValueTextView().setText(AxtApplication.getCurrentSession().getUser().getMobilePhone());
            clazz_carte_email_layout.getValueTextView().setText(AxtApplication.getCurrentSession().getUser().getEmail());
        }
    }
}
