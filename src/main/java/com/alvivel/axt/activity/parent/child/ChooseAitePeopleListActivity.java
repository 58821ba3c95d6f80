/*
 * Lets a user pick whom to mention in a class: the whole class, all of its teachers, or one
 * student's parent, and returns the pick to the calling activity. onCreate reads the intent
 * extras, shows the locally cached class avatar, asks UploadHelper for the class icon upload, and
 * then lays out the rows for the current client type. The helper's reply comes back through the
 * GET_CLAZZ_AVATOR event and replaces the avatar. The current choice is a single int: a list
 * position for a student, or one of two sentinel constants for the group rows. That int decides
 * which tick is shown.
 */
package com.alvivel.axt.activity.parent.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.UploadHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseAitePeopleListActivity extends MainFrameActivity {
    /**
     * Sentinel choice values that differ from every row position in lists shorter than 10000
     * entries, so comparing the choice with a position never ticks a student row by mistake; 10000
     * marks the whole class and 10001 all teachers.
     */
    public static final int INIT_FIGURE = 10000;
    public static final int INIT_FIGURE_OF_TEACHER = 10001;
    public static final String GET_CLAZZ_AVATOR = "GET_CLAZZ_AVATOR";
    public static final String CHOOSED_ITEM_FIGURE = "CHOOSED_ITEM_FIGURE";
    public static final String CHOOSED_PASSPORT_ID = "CHOOSED_PASSPORT_ID";
    public static final String CHOOSED_ALL_TEACHER_FIGURE = "CHOOSED_ALL_TEACHER_FIGURE";
    @BindView(R.id.all_clazz_member_layout)
    LinearLayout allClazzMemberLayout;
    @BindView(R.id.choose_tick)
    ImageView choosedTick;
    @BindView(R.id.clazz_avatar)
    ImageView clazzAvatarImg;
    @BindView(R.id.at_list)
    ListView atList;
    @BindView(R.id.all_clazz_teacher_layout)
    LinearLayout allClazzTeacherLayout;
    @BindView(R.id.choose_tick_of_teacher)
    ImageView choosedTickOfTeacher;
    @BindView(R.id.line_below_teacher)
    View lineBelowTeacher;
    @BindView(R.id.clazz_teacher_avatar)
    ImageView clazzTeacherAvatarImg;
    private String clazzId;
    /**
     * Replaced by the KEY_CHOOSE_FIGURE extra in getBundle; the whole-class sentinel is only the
     * value before that runs.
     */
    private int chooseItemFigure = INIT_FIGURE;
    /**
     * Replaced by the KEY_STUDENTS extra; the adapter receives this reference only in the
     * non-parent branch of initLayout.
     */
    private List<Student> students = new ArrayList<Student>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_choose_at_people, null);
        setContentView(view);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because it sets the visibility of injected tick
        // views. It must also run before the avatar steps, which need clazzId.
        getBundle();

        // The cached avatar is read and shown before the helper's reply arrives, so an image
        // appears at once and is overwritten later by the event handler.
        String clazzAvatar = getClazzAvatar();
        syncClazzIcon();
        setClazzAvatar(clazzAvatar);
        initLayout();
    }

    @OnEvent(GET_CLAZZ_AVATOR)
    public void getClazzAvatar(Resource resource) {
        String clazzAvatar = resource.getMinPhoto();
        setClazzAvatar(clazzAvatar);
    }

    private void syncClazzIcon() {
        String iconId = ClazzManager.getInstance().queryForId(clazzId).getIconId();
        getHelper(GET_CLAZZ_AVATOR, UploadHelper.class).getUploadById(iconId);
    }

    private String getClazzAvatar() {
        String iconId = ClazzManager.getInstance().queryForId(clazzId).getIconId();

        Resource resource = ResourceManager.getInstance().queryForId(iconId);
        // Returns null when the icon resource is not stored locally, which setClazzAvatar treats
        // as nothing to load.
        return (resource == null) ? null : resource.getMinPhoto();
    }

    private void setClazzAvatar(String clazzAvatar) {
        // A null path leaves the current image untouched, so a missing cache entry never clears an
        // avatar already shown.
        if (clazzAvatar != null) {
            ImageUtil.loadToImageView(clazzAvatar, clazzAvatarImg);
        }
    }

    private void initLayout() {
        // Parent clients see only the group rows, with the teacher row shown only when the class
        // has a teacher. Other clients get the teacher row hidden and one list row per student.
        if (AxtApplication.isParentClient()) {
            if (TeacherManager.getInstance().clazzHasTeacher(clazzId)) {
                allClazzTeacherLayout.setVisibility(View.VISIBLE);
            } else {
                allClazzTeacherLayout.setVisibility(View.GONE);
            }
            lineBelowTeacher.setVisibility(View.VISIBLE);
            atList.setVisibility(View.GONE);
        } else {
            allClazzTeacherLayout.setVisibility(View.GONE);
            lineBelowTeacher.setVisibility(View.GONE);
            atList.setVisibility(View.VISIBLE);
            AtPeopleListAdapter adapter = new AtPeopleListAdapter();
            adapter.setDataList(students);
            atList.setAdapter(adapter);
        }
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // A missing key yields 0, which ticks the first student row. Example: 10000 shows the
        // class tick, 10001 the teacher tick, and 3 hides both and ticks the fourth row.
        chooseItemFigure = bundle.getInt("KEY_CHOOSE_FIGURE");
        choosedTick.setVisibility(chooseItemFigure == INIT_FIGURE ? View.VISIBLE : View.GONE);
        choosedTickOfTeacher.setVisibility(chooseItemFigure == INIT_FIGURE_OF_TEACHER ? View.VISIBLE : View.GONE);

        students = (List<Student>) bundle.getSerializable("KEY_STUDENTS");
        clazzId = bundle.getString("CLAZZ_ID");
    }

    @OnClick(R.id.all_clazz_member_layout)
    public void AtAllClazzMember() {
        finish();
    }

    @OnClick(R.id.all_clazz_teacher_layout)
    public void AtAllClazzTeacher() {
        Intent intent = new Intent();
        // The teacher sentinel goes back under its own key, while student picks use
        // CHOOSED_ITEM_FIGURE and CHOOSED_PASSPORT_ID.
        intent.putExtra(CHOOSED_ALL_TEACHER_FIGURE, INIT_FIGURE_OF_TEACHER);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Draws one row per student with a tick on the current choice; clicking any row ends the
     * activity with that student as the result.
     */
    class AtPeopleListAdapter extends CommonBaseAdapter<Student> {
        public AtPeopleListAdapter() {
            super(R.layout.list_item_at_people);
        }

        @Override
        public int getPositionByItem(Student item) {
            return super.getPositionByItem(item);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public void onDrawItemView(View itemView, final Student itemData) {

            ImageView studentAvator = (ImageView) $(itemView, R.id.child_avatar);
            TextView studentName = (TextView) $(itemView, R.id.name);
            final ImageView itemchooseTick = (ImageView) $(itemView, R.id.choose_tick);

            // Only a choice equal to this row's position shows the tick, so either sentinel leaves
            // every row unticked.
            if (chooseItemFigure == getPositionByItem(itemData)) {
                itemchooseTick.setVisibility(View.VISIBLE);
            } else {
                itemchooseTick.setVisibility(View.GONE);
            }

            studentName.setText(itemData.getDisplayName() + getString(R.string.parent));
            // An icon is loaded through AxtUtil first, then replaced by the min photo of the
            // student looked up by passport id, after getDBResource has been called with that
            // student.
            AxtUtil.loadStudentIconToImageView("error_url", studentAvator);
            Student currentStu = StudentManager.getInstance().getByPid(itemData.getPassportId());
            ResourceManager.getInstance().getDBResource(currentStu);
            ImageUtil.loadToImageView(currentStu.getMinPhoto(), studentAvator);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row position and the student's passport id are returned together as the
                    // result data.
                    Intent intent = new Intent();
                    //向跳转页面传值
                    intent.putExtra(CHOOSED_ITEM_FIGURE, getPositionByItem(itemData));
                    intent.putExtra(CHOOSED_PASSPORT_ID, itemData.getPassportId());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

}
