/*
 * Shows a class's members as a two-section list, teachers first and then students, and lets the
 * teacher add members, open a member's details, delete students and refresh a student's visas.
 * onCreate binds the views, adds a hidden "no student" footer, starts the member request, sets up
 * the title and the add-member popup, and registers on the default EventBus. The reply reaches
 * getMembersSuccHelper, which stores the class, rebuilds datas from clazz.getListData() and
 * attaches the single SectionAdapter. The adapter reads datas on every count and draw, so each
 * path that changes membership edits clazz, rebuilds datas and calls notifyDataSetChanged. Those
 * paths are the delete event, the student-detail result and RefreshMembersVisaEvent.
 */
package com.alvivel.axt.activity.teacher.members;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.teacher.members.add.TeacherSearchStudentActivity;
import com.alvivel.axt.activity.teacher.members.add.TeacherSearchTeacherActivity;
import com.alvivel.axt.event.RefreshMembersVisaEvent;
import com.alvivel.axt.model.AddOnVisa;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.AXTObserver;
import com.alvivel.axt.service.retrofitservice.helper.DemoTeacherHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.TeacherHelper;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.utils.PositionHashMap;
import com.alvivel.axt.view.custom.HeaderListView;
import com.alvivel.axt.view.custom.SectionAdapter;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jsoup.helper.StringUtil;

import static com.alvivel.android.lib.adapter.CommonBaseAdapter.$;

//班级成员页面　教师,学生，家长(多种Visa)
public class ClazzMembersActivity extends MainFrameActivity {

    /**
     * Sent as the second argument of getMembers, next to the class id, naming the three member
     * groups that one request fetches.
     */
    public static final String CLAZZ_LINK = "students,teachers,parents";
    /**
     * Request codes are matched in onActivityResult; adding a teacher or adding members with
     * RESULT_OK reloads the whole class.
     */
    public static final int REQUEST_ADD_TEACHER = 34;
    public static final int REQUEST_ADD_MEMBERS = 35;
    /**
     * Days threshold for the expiry notice: a student row shows it only when 0 < days < 30, so 29
     * days shows the text and 30 or 0 hides it.
     */
    public static final int RED_NOTICE_LIMIT = 30;
    public static final String CLAZZ_MEMBER_LIST = "clazzMemberList";
    public static final String EVENT_DELETE_STUDENT = "EVENT_DELETE_STUDENT";
    public static final String EVENT_DELETE_STUDENT_ERROR = "EVENT_DELETE_STUDENT_ERROR";
    /**
     * Request code for the student detail screen; on RESULT_OK the returned KEY_PASSPORT_ID is
     * removed from the local list.
     */
    public static final int REQUEST_STUDENT_DELETE_STUDENT = 17;
    /**
     * Section indices, also used as the keys into datas and to pick the row layout branch in
     * getRowView.
     */
    public static final int SECTION_TEACHER=0;
    public static final int SECTION_STUDENT =1;

    /**
     * Replaced by every getMembers reply and edited in place by deletions and visa refreshes;
     * datas is rebuilt from it after each change.
     */
    Clazz clazz;
    String clazzId;
    HeaderListView clazzMemberListView;
    LinearLayout noStudent;
    WindowManager mWindowManager;
    View contentView;
    private SectionAdapter sectionAdapter;
    /**
     * Maps section index to its row list; replacing this reference and then notifying the adapter
     * is enough, since the adapter looks it up on each call.
     */
    private PositionHashMap<Integer, List<Object>> datas;
    /**
     * Set when a deletion is confirmed and read when EVENT_DELETE_STUDENT arrives; only one id is
     * held, so a second confirmation before the first reply overwrites it.
     */
    String deleteStudentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_members);
        ButterKnife.bind(this);

        // The list view is found by its tag rather than by id.
        clazzMemberListView = (HeaderListView) getContentView().findViewWithTag(CLAZZ_MEMBER_LIST);

        // The class comes from the launching intent and is used without a null check; its id is
        // used for every request on this screen.
        clazz = getModelFromIntent(Clazz.class);
        clazzId = clazz.getId();

        // Starts empty so footer checks in onActivityResult work before the first reply arrives.
        datas = new PositionHashMap<>();

        clazzMemberListView.getListView().setDivider(null);

        // The footer is added once and only toggled afterwards; it stays hidden until loaded data
        // shows an empty student section.
        noStudent = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_clazz_members_no_student, null);
        clazzMemberListView.getListView().addFooterView(noStudent);
        noStudent.setVisibility(View.GONE);

        initData();
        initTile();
        initAddMemberView();

        // Registration lets onEvent receive RefreshMembersVisaEvent; onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this);
    }

    /**
     * Only inflates the add-member panel and wires its two buttons; mClick removes the panel from
     * the window manager after a button is pressed.
     */
    private void initAddMemberView() {
        mWindowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_clazz_member_action, null);
        LinearLayout addStudent = (LinearLayout) contentView.findViewById(R.id.add_student);
        LinearLayout addTeacher = (LinearLayout) contentView.findViewById(R.id.add_teacher);
        addStudent.setOnClickListener(mClick);
        addTeacher.setOnClickListener(mClick);
    }

    /**
     * Both targets receive the class id under "clazz_id". Student search is launched without a
     * request code, so no result comes back here, while teacher search uses REQUEST_ADD_TEACHER
     * and triggers a reload.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Bundle clazzBundle = new Bundle();
            clazzBundle.putString("clazz_id", clazzId);
            switch (v.getId()) {
                case R.id.add_student:
                    ActivityUtil.jump(ClazzMembersActivity.this, TeacherSearchStudentActivity.class, clazzBundle);
                    break;
                case R.id.add_teacher:
                    ActivityUtil.jump(ClazzMembersActivity.this, TeacherSearchTeacherActivity.class, REQUEST_ADD_TEACHER, clazzBundle);
                    break;
            }

            // Runs after either jump, for any clicked view, so the panel closes whichever option
            // was chosen.
            mWindowManager.removeView(ClazzMembersActivity.this.contentView);
        }
    };


    /**
     * When AxtUtil.IS_CLAZZ_END is set the add button is hidden. Otherwise it opens
     * AddMembersActivity with the class under KEY_CLAZZ, and an OK result reloads the list.
     */
    private void initTile() {
        lib_title_middle_text.setText(R.string.clazz_members);
        if (AxtUtil.IS_CLAZZ_END) {
            ViewUtil.setInVisible(lib_title_right_layout);
        } else {
            makeRightButtonToIconButton(R.drawable.icon_addclass);
            lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivityJumper().add("KEY_CLAZZ", clazz).to(AddMembersActivity.class).requestCode(REQUEST_ADD_MEMBERS).jump();
                }
            });
        }
    }

    /**
     * Shows progress and requests the members; onNext of getMembersSuccHelper hides it and fills
     * the list.
     */
    private void initData() {
        showProgressDialog();

        new DemoTeacherHelper(getMembersSuccHelper, null, this).getMembers(clazzId, CLAZZ_LINK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates the adapter once and returns the same instance afterwards, so each reload reattaches
     * the same adapter over the new datas.
     */
    private SectionAdapter initAdapter() {
        if (null == sectionAdapter) {
            sectionAdapter = new SectionAdapter() {

                // Opens the teacher detail screen with the row's teacher under KEY_TEACHER.
                private View.OnClickListener onUserLister(final Teacher teacher) {
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle studentBundle = new Bundle();
                            studentBundle.putSerializable("KEY_TEACHER", teacher);
                            ActivityUtil.jump(ClazzMembersActivity.this, ClazzTeacherInfoActivity.class, studentBundle);
                        }
                    };
                }


                @Override
                public int numberOfSections() {
                    // The section count is fixed, so both headers appear even when a section has
                    // no rows.
                    return 2;
                }

                @Override
                public boolean hasSectionHeaderView(int section) {
                    return true;
                }

                @Override
                public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
                    // The header layout's root is cast to a TextView, and recycled headers are
                    // only relabelled.
                    if (convertView == null) {
                        convertView = getLayoutInflater().inflate(R.layout.teacher_clazz_status_list_sction, null);
                    }
                    TextView textView = (TextView) convertView;
                    if(section == SECTION_TEACHER){
                        textView.setText(R.string.clazz_member_teacher);
                    }else {
                        textView.setText(R.string.clazz_member_student);
                    }
                    return convertView;
                }

                @Override
                public int numberOfRows(int section) {
                    // Returns 0 for an empty map, a missing section entry, or an empty or null
                    // list; with no students the student section has 0 rows and the footer carries
                    // the message.
                    if (datas.isEmpty()) {
                        return 0;
                    } else {
                        Map.Entry<Integer, List<Object>> entry = datas.getEntry(section);
                        if (entry == null) {
                            return 0;
                        } else {
                            List<Object> list = entry.getValue();
                            return !CollectionUtils.isEmpty(list) ? list.size() : 0;
                        }
                    }
                }

                @Override
                public Object getRowItem(int section, int row) {
                    // Has no bounds check of its own; the list only asks for rows below
                    // numberOfRows(section).
                    return datas.getEntry(section).getValue().get(row);
                }


                @Override
                public int getRowItemViewType(int section, int row) {
                    // A single view type means every recycled convertView carries a ViewHolder
                    // tag.
                    return 0;
                }

                @Override
                public View getRowView(int section, final int row, View convertView, ViewGroup parent) {
                    final Object rowItem = getRowItem(section, row);

                    ViewHolder viewHolder;

                    // Recycled rows can move between sections, so each branch below resets the
                    // visibility of every holder view it relies on.
                    if (convertView == null) {
                        convertView = getLayoutInflater().inflate(R.layout.user_sample_info_layout, null);

                        viewHolder = new ViewHolder();

                        viewHolder.userIcon = $(convertView, R.id.user_icon);
                        viewHolder.userName = $(convertView, R.id.user_name);
                        viewHolder.userAccount = $(convertView, R.id.user_account);
                        viewHolder.hasInvented = $(convertView, R.id.has_invented);
                        viewHolder.line = $(convertView, R.id.line);
                        viewHolder.vipIcon = $(convertView, R.id.vip_icon);
                        viewHolder.addOnVipLayouts = $(convertView, R.id.add_on_vip_layouts);
                        viewHolder.textEndDays = $(convertView, R.id.text_end_days);
                        viewHolder.rightArrow = $(convertView, R.id.right_arrow);

                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) convertView.getTag();
                    }

                    // The divider is hidden on the last row of a section; with 3 students, row 2
                    // hides it and rows 0 and 1 show it.
                    if (row == numberOfRows(section) - 1) {
                        viewHolder.line.setVisibility(View.GONE);
                    } else {
                        viewHolder.line.setVisibility(View.VISIBLE);
                    }

                    if (section == SECTION_TEACHER) {
                        ViewUtil.setGone(viewHolder.textEndDays);
                        final Teacher teacher = (Teacher) rowItem;
                        viewHolder.userAccount.setVisibility(View.GONE);
                        // The real name is shown only once the teacher's state is finished;
                        // otherwise a placeholder label is used.
                        if (teacher.isStateFinished()) {
                            viewHolder.userName.setText(teacher.getDisplayName());
                        } else {
                            viewHolder.userName.setText(R.string.unregiste_teacher);
                        }

                        ViewUtil.setGone(viewHolder.rightArrow);
                        ViewUtil.setGone(viewHolder.vipIcon);
                        ViewUtil.setGone(viewHolder.addOnVipLayouts);
                        viewHolder.hasInvented.setVisibility(View.VISIBLE);
                        // Formats the teacher's mobile number into R.string.mobile, or the nil
                        // string when it is blank.
                        viewHolder.hasInvented.setText(String.format(getString(R.string.mobile), StringUtil.isBlank(teacher.user.getMobilePhone()) ? getString(R.string.nil) : teacher.user.getMobilePhone()));
                        teacher.loadIconUrl(viewHolder.userIcon);
                        convertView.setOnClickListener(onUserLister(teacher));
                        // Clears the delete listener that a recycled student row may still carry.
                        convertView.setOnLongClickListener(null);
                    } else {
                        final Student student = (Student)rowItem;
                        ViewUtil.setGone(viewHolder.userAccount);
                        ViewUtil.setInVisible(viewHolder.hasInvented);
                        ViewUtil.setVisible(viewHolder.rightArrow);
                        ImageUtil.loadToImageView(student.getPhoto120x120(), viewHolder.userIcon);
                        student.setVipLevel(viewHolder.vipIcon);
                        // With add-on visas, the row shows one icon per visa and possibly the
                        // expiry notice; without them, both are hidden.
                        if(student.hasAddOnVisa()){
                            // Clears the icons left by a previous binding, or a recycled row would
                            // pile up icons.
                            viewHolder.addOnVipLayouts.removeAllViews();
                            int days = student.getDaysOfLatestVisaTime();
                            if(days < RED_NOTICE_LIMIT && days > 0){
                                ViewUtil.setVisible(viewHolder.textEndDays);
                                viewHolder.textEndDays.setText(String.format(getString(R.string.expired_after_n_days_with_quote), String.valueOf(days)));
                            }else{
                                ViewUtil.setGone(viewHolder.textEndDays);
                            }
                            // Icons are added in the order of getAddOnVisasSortedByEndTime.
                            List<AddOnVisa> addOnVisaList = student.getAddOnVisasSortedByEndTime();
                            if (CollectionUtils.isNotEmpty(addOnVisaList)) {
                                for (AddOnVisa visa : addOnVisaList) {
                                    ImageView imageView = createAddOnVipIcon(visa);
                                    viewHolder.addOnVipLayouts.addView(imageView);
                                }
                            }
                            ViewUtil.setVisible(viewHolder.addOnVipLayouts);
                        }else{
                            ViewUtil.setGone(viewHolder.textEndDays);
                            ViewUtil.setGone(viewHolder.addOnVipLayouts);
                        }
                        viewHolder.userName.setText(student.getDisplayName());

                        // A long press asks for confirmation. Confirming stores the passport id
                        // and sends the delete through a TeacherHelper bound to the two event
                        // keys. Returning true keeps the press from also firing as a click.
                        convertView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                DialogUtil.showAlert("", String.format(getString(R.string.delete_student), student.getDisplayName()), getString(R.string.confirm), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showProgressDialog();
                                        deleteStudentId = student.getPassportId();
                                        TeacherHelper helper = HelperCenter.get(TeacherHelper.class, ClazzMembersActivity.this, EVENT_DELETE_STUDENT);
                                        helper.setErrorCallbackEvent(EVENT_DELETE_STUDENT_ERROR);
                                        helper.teacherDeleteStudent(clazzId, deleteStudentId);
                                    }
                                }, null);
                                return true;
                            }
                        });

                        // Opens the student detail screen with the student and the class, under a
                        // request code whose result removes that student here.
                        convertView.setOnClickListener(new View.OnClickListener() {
                        	@Override
                        	public void onClick(View v) {
                        		Bundle studentBundle = new Bundle();
                                studentBundle.putSerializable("KEY_STUDENT", student);
                        		studentBundle.putSerializable("KEY_CLAZZ" ,clazz);
                        		 ActivityUtil.jump(ClazzMembersActivity.this, ClazzStudentInfoActivity.class, REQUEST_STUDENT_DELETE_STUDENT ,studentBundle);
                        	}
                        });
                    }

                    return convertView;
                }
            };
        }
        return sectionAdapter;
    }


    /**
     * Replaces the whole class with the server copy before rebuilding the list.
     */
    private Observer<Clazz> getMembersSuccHelper = new AXTObserver<Clazz>() {
        @Override
        public void onNext(@NonNull Clazz t) {
            hideProgressDialog();
            clazz = t;
            setDataToAdapter();
        }
    };



    /**
     * Rebuilds datas, attaches the adapter and sets the footer from whether the student section is
     * empty.
     */
    private void setDataToAdapter() {
        datas = clazz.getListData();

        sectionAdapter = initAdapter();
        clazzMemberListView.setAdapter(sectionAdapter);
        if (CollectionUtils.isEmpty(datas.get(SECTION_STUDENT))) {
            noStudent.setVisibility(View.VISIBLE);
        } else {
            noStudent.setVisibility(View.GONE);
        }
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Ignores the payload and removes the student saved in deleteStudentId, then updates the
     * footer.
     */
    @OnEvent(EVENT_DELETE_STUDENT)
    private void deleteStudent(Object object) {
        hideProgressDialog();
        deleteStudentAndRefresh(deleteStudentId);
        if (CollectionUtils.isEmpty(datas.get(SECTION_STUDENT))) {
            noStudent.setVisibility(View.VISIBLE);
        } else {
            noStudent.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the student from clazz, rebuilds datas and redraws; callers set the footer
     * afterwards.
     */
    private void deleteStudentAndRefresh( String passportId) {
        clazz.deleteStudentById(passportId);
        datas = clazz.getListData();
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Handles a failed deletion: hides progress and shows the error, leaving the list as it was.
     */
    @OnEvent(EVENT_DELETE_STUDENT_ERROR)
    private void getClazz(HelperError error) {

        hideProgressDialog();

        toastNetworkError(error);
    }

    private class ViewHolder {
        ImageView userIcon;
        TextView userName;
        TextView userAccount;
        /**
         * Shows the teacher's mobile line; for students it is set invisible, which keeps its
         * space.
         */
        TextView hasInvented;
        ImageView line;
        TextView textEndDays;
        ImageView vipIcon;
        LinearLayout addOnVipLayouts;
        ImageView rightArrow;
    }

    /**
     * Builds a fresh ImageView for each visa and lets the visa set its own image.
     */
    private ImageView createAddOnVipIcon(AddOnVisa addOnVisa){
        ImageView imageView = new ImageView(this);
        addOnVisa.setAddOnVisa(imageView);
        return imageView;
    }

    /**
     * Acts only on RESULT_OK. A deletion is applied first, then the footer is checked against
     * current datas. For add results the reload's reply sets the footer again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_STUDENT_DELETE_STUDENT) {
                // On OK from the student detail screen, data and its extras are read without a
                // null check.
                String passportId = data.getExtras().getString("KEY_PASSPORT_ID");
                deleteStudentAndRefresh(passportId);
            } else if (requestCode == REQUEST_ADD_TEACHER) {
                initData();
            }

            if (CollectionUtils.isEmpty(datas.get(SECTION_STUDENT))) {
                noStudent.setVisibility(View.VISIBLE);
            } else {
                noStudent.setVisibility(View.GONE);
            }

            // Adding members reloads the class; the footer check above already ran against the old
            // data.
            if(requestCode == REQUEST_ADD_MEMBERS){
                initData();
            }
        }
    }

    /**
     * Replaces the stored copy of a student with the updated one. Every entry with the same
     * passport id is dropped through the iterator, which allows removal during the loop, and the
     * new object is appended. For students A, B, C with B updated, clazz.students becomes A, C,
     * B'. If no entry matches, the student is simply added.
     */
    private void refreshVisa(Student student){
        for(Iterator<Student> it = clazz.students.iterator(); it.hasNext();){
            Student stu = it.next();
            if(stu.getPassportId().equals(student.getPassportId())){
                it.remove();
            }
        }
        clazz.students.add(student);
        datas = clazz.getListData();
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * greenrobot EventBus delivers RefreshMembersVisaEvent to this method by its name onEvent
     * while the activity is registered, from onCreate to onDestroy.
     */
    public void onEvent(RefreshMembersVisaEvent event){
        refreshVisa(event.getStudent());
    }
}
