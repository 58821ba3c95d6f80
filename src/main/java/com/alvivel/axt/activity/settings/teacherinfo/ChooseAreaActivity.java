/*
 * Walks the user down a chain of area levels to pick a district for the teacher's profile or a
 * school to add to the teacher. Each level runs as a new instance of this activity. Levels 0 and 1
 * list child areas from the local database and open the next level for result. At level 2, area
 * mode posts the update request handed in through static_request. School mode at level 2 fetches
 * schools from the server and posts a create request for the picked one. A success ends that level
 * with RESULT_OK, and each parent's onActivityResult then finishes too, unwinding the chain back
 * to the first caller.
 */
package com.alvivel.axt.activity.settings.teacherinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DatabaseHelper;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.schools.Get_schools_request;
import com.alvivel.axt.event.schools.Get_schools_response;
import com.alvivel.axt.event.tinfos.Get_teacher_info_request;
import com.alvivel.axt.event.tinfos.Update_teacher_info_request;
import com.alvivel.axt.event.tinfos.Update_teacher_info_response;
import com.alvivel.axt.event.tschools.Create_teacher_school_request;
import com.alvivel.axt.event.tschools.Create_teacher_school_response;
import com.alvivel.axt.event.tschools.Get_teacher_school_list_request;
import com.alvivel.axt.model.Area;
import com.alvivel.axt.model.School;
import com.google.common.collect.Lists;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class ChooseAreaActivity extends MainFrameActivity {

    @BindView(R.id.area_list)
    ListView area_list;

    @BindView(R.id.no_data)
    LinearLayout no_data_layout;

    @BindView(R.id.area_list_layout)
    LinearLayout area_list_layout;

    /**
     * Session read when the activity is constructed; onCreate uses it only to get the database
     * helper for the area query.
     */
    AxtSession session = AxtApplication.getCurrentSession();

    /**
     * Handoff from the caller. It is read and cleared on the first final area pick; this level then
     * keeps it, so a later pick after a failed update can post it again.
     */
    public static Update_teacher_info_request static_request;

    /**
     * This level's own hold on the handoff request, so static_request can be cleared while a retry
     * can still reuse the request.
     */
    private Update_teacher_info_request area_request;
    public final static String TITLE = "title";

    public final static String CHOOSELEVEL = "CHOOSELEVEL";

    public final static String PARENT_ID = "PARENT_ID";

    public final static String CHOOSETYPE = "CHOOSETYPE";

    public final static String AREA_NAME = "AREA_NAME";

    /**
     * CHOOSETYPE values.
     */
    public final static int CHOOSEAREA = 1;

    public final static int CHOOSESCHOOL = 0;

    /**
     * Depth in the chain: 0 is the first list, and 2 is the last level, where a pick is submitted
     * instead of opening another level.
     */
    private int chooseLevel = 0;

    private String areaName = "";

    private int chooseType;

    private Bundle data = null;

    private AreaAdapter adapter = new AreaAdapter();

    private SchoolAdapter schoolAdapter = new SchoolAdapter();

    /**
     * Shared by the row listeners of both adapters, so a tap in either list blocks the other for
     * two seconds.
     */
    private volatile long preventClickTimestamp = 0L;

    // 防止两秒内重复点击
    private boolean canClick() {
        boolean clickable;
        // Worked example: the stamp starts at 0, so a tap at 5000 ms passes and stores 5000. A tap
        // at 6500 gives 1500 and is ignored. A tap at 7000 gives exactly 2000, which is not above
        // the limit, so it is also ignored. A tap at 7001 passes.
        if (System.currentTimeMillis() - preventClickTimestamp > 2000) {
            preventClickTimestamp = System.currentTimeMillis();
            clickable = true;
        } else {
            clickable = false;
        }
        return clickable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = View.inflate(this, R.layout.activity_choose_area, null);
        setContentView(v);
        ButterKnife.bind(this);

        data = getIntent().getExtras();

        // Bundle.getInt returns 0 for a missing key, so a missing CHOOSETYPE means school mode and
        // a missing level means level 0.
        chooseLevel = data.getInt(CHOOSELEVEL);
        int parent_id = data.getInt(PARENT_ID);
        chooseType = data.getInt(CHOOSETYPE);
        areaName += data.getString(AREA_NAME);

        LogUtil.log("chooseType", "" + chooseType);
        LogUtil.log("chooseLevel", "" + chooseLevel);

        // The empty view shows until loadList sees data. In school mode it stays up until the
        // server answers.
        no_data_layout.setVisibility(View.VISIBLE);
        area_list_layout.setVisibility(View.GONE);

        lib_title_middle_text.setText(data.getString(TITLE));

        //设置监听
        if (chooseLevel == 2 && chooseType == CHOOSEAREA) {
            CommonApplication.getEventBus().register(new UpdateTeacherInfoResponseSubscriber(this));
        }

        //如果是学校，则跳转到从服务拿学校列表
        if (chooseLevel == 2 && chooseType == CHOOSESCHOOL) {
            // Asks for the schools of the parent area, with an empty ids list.
            // GetSchoolResponseSubscriber fills the list, and AddTeachSchoolResponseSubscriber
            // handles later picks.
            Get_schools_request request = new Get_schools_request();
            request.area_id = parent_id;
            request.ids = Lists.newArrayList();
            showProgressDialog(getString(R.string.processing_please_wait));
            CommonApplication.getEventBus().post(request);
            CommonApplication.getEventBus().register(new GetSchoolResponseSubscriber(this));
            CommonApplication.getEventBus().register((new AddTeachSchoolResponseSubscriber(this)));
        } else {
            try {
                DatabaseHelper dh = session.getDatabaseHelper();
                Dao<Area, String> areaDAO = dh.getDao(Area.class);
                // Loads the areas whose PARENT_ID column equals the parent id from the intent. On
                // any exception the error is only logged, and the empty view stays.
                List<Area> areaData = areaDAO.queryForEq("PARENT_ID", parent_id);
                loadList(areaData);
                adapter.setDataList(areaData);
                area_list.setAdapter(adapter);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }

    }


    /**
     * Takes a raw List so both area rows and school rows can be passed. A size of 0 shows the
     * empty view; anything else shows the list.
     */
    private void loadList(List schoolData) {
        if (schoolData.size() == 0) {
            no_data_layout.setVisibility(View.VISIBLE);
            area_list_layout.setVisibility(View.GONE);
        } else {
            no_data_layout.setVisibility(View.GONE);
            area_list_layout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Only a RESULT_OK from a child level closes this one and passes OK upward. A child closed any
     * other way, such as with back, leaves this level open for another pick. The request code is
     * not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * On success it posts a refresh of the teacher info and finishes with OK to start the unwind.
     * On failure it shows the server's description and keeps this level open. The kept
     * area_request lets another pick post it again. Any other status only hides the progress
     * dialog.
     */
    class UpdateTeacherInfoResponseSubscriber extends SelfUnregisterSubscriber {
        protected UpdateTeacherInfoResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(final Update_teacher_info_response event) {
            hideProgressDialog();
            if (event.statusCode == EventStatus.success) {
                Get_teacher_info_request request = new Get_teacher_info_request();
                CommonApplication.getEventBus().post(request);
                setResult(RESULT_OK);
                finish();
            } else if (event.statusCode == EventStatus.fail) {
                DialogUtil.showToast(event.description);
            }
        }
    }

    /**
     * On success it posts a refresh of the teacher's school list and finishes with OK. Sub-status
     * 403 shows the over-limit prompt, and 409 shows the already-added prompt. In both cases,
     * confirming jumps to TeacherInfoActivity. Any other outcome shows the response description as
     * a toast.
     */
    class AddTeachSchoolResponseSubscriber extends SelfUnregisterSubscriber {
        protected AddTeachSchoolResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(Create_teacher_school_response response) {
            hideProgressDialog();

            if (response.statusCode == EventStatus.success) {
                //点中学校之后，需要跳转回之前一个activity
                //发送更新学校列表请求
                Get_teacher_school_list_request request = new Get_teacher_school_list_request();
                CommonApplication.getEventBus().post(request);

                setResult(RESULT_OK);
                finish();
            } else if (response.statusCodeSub == 403) {
                DialogUtil.showAlert(null, getString(R.string.register_greenhands_add_school_prompt_over),
                        getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityUtil.jump(ChooseAreaActivity.this, TeacherInfoActivity.class, 0, null, true);
                    }
                });
            } else if (response.statusCodeSub == 409) {
                DialogUtil.showAlert(null, getString(R.string.school_was_added),
                        getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityUtil.jump(ChooseAreaActivity.this, TeacherInfoActivity.class, 0, null, true);
                    }
                });
            } else {
                DialogUtil.showToast(response.description);
            }
        }
    }


    /**
     * Sets the adapter's data inside the handler. The visibility switch and the attaching of the
     * adapter to the ListView go through runOnUiThread. A failure leaves the empty view showing.
     */
    class GetSchoolResponseSubscriber extends SelfUnregisterSubscriber {
        protected GetSchoolResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(final Get_schools_response event) {
            hideProgressDialog();
            if (event.statusCode == EventStatus.success) {
                schoolAdapter.setDataList(event.data);
                CommonApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadList((List) event.data);
                        area_list.setAdapter(schoolAdapter);
                        area_list.invalidate();
                    }
                });
            } else if (event.statusCode == EventStatus.fail) {
                DialogUtil.showToast(event.description);
            }
        }
    }

    /**
     * Lists the areas of one parent. Rows use list_item_area, and each row's click either submits
     * or opens the next level.
     */
    class AreaAdapter extends CommonBaseAdapter<Area> {

        public AreaAdapter() {
            super(R.layout.list_item_area);
        }

        @Override
        public void onDrawItemView(View convertView, final Area itemAreaData) {
            final View list_item_area = $(convertView, R.id.area_item_list);

            TextView areaName = $(convertView, R.id.area_name);
            areaName.setText(itemAreaData.getName());

            list_item_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canClick()) {
                        //如果选的是区则直接提交
                        if (chooseLevel == 2 && chooseType == CHOOSEAREA) {
                            if (area_request == null) {
                                area_request = static_request;
                                static_request = null;
                            }
                            // With no handoff request, a pick just ends the chain with OK and
                            // sends no update.
                            if (area_request == null) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // The id is written into the same request object each time, so a
                                // retry after a failure replaces the earlier pick.
                                area_request.area_id = itemAreaData.getId();

                                showProgressDialog(getString(R.string.processing_please_wait));

                                CommonApplication.getEventBus().post(area_request);
                            }
                        } else {
                            Bundle data = new Bundle();
                            data.putInt(PARENT_ID, itemAreaData.getId());
                            // Worked example: tapping a row at level 0 opens level 1 titled
                            // choose_city. A tap at level 1 opens level 2, titled choose_distinct
                            // in area mode or choose_school in school mode. The type is passed on
                            // unchanged, so every level keeps the mode of the first one.
                            data.putInt(CHOOSELEVEL, chooseLevel + 1);
                            data.putString(AREA_NAME, itemAreaData.getName());
                            data.putInt(CHOOSETYPE, chooseType);

                            if (chooseLevel == 0) {
                                data.putString(TITLE, getString(R.string.choose_city));
                            } else if (chooseLevel == 1) {
                                if (chooseType == CHOOSEAREA) {
                                    data.putString(TITLE, getString(R.string.choose_distinct));
                                } else if (chooseType == CHOOSESCHOOL) {
                                    data.putString(TITLE, getString(R.string.choose_school));
                                }
                            }

                            // Opens the next level with request code 1, so its result comes back
                            // to onActivityResult here.
                            ActivityUtil.jump(ChooseAreaActivity.this, ChooseAreaActivity.class, 1, data);
                        }
                    }
                }
            });
        }

    }

    /**
     * Lists the schools returned by the server. A tap sends a request to add that school for the
     * teacher, and AddTeachSchoolResponseSubscriber handles the answer.
     */
    class SchoolAdapter extends CommonBaseAdapter<School> {

        public SchoolAdapter() {
            super(R.layout.list_item_area);
        }

        @Override
        public void onDrawItemView(View convertView, final School itemschoolData) {
            final View list_item_area = $(convertView, R.id.area_item_list);

            TextView areaName = $(convertView, R.id.area_name);
            areaName.setText(itemschoolData.getName());

            list_item_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canClick()) {
                        Create_teacher_school_request request = new Create_teacher_school_request();
                        request.school_id = itemschoolData.getId();

                        // The dialog stays up until AddTeachSchoolResponseSubscriber hides it, and
                        // it hides it on any response.
                        showProgressDialog(getString(R.string.processing_please_wait));

                        CommonApplication.getEventBus().post(request);
                    }
                }
            });
        }

    }

}
