/*
 * Hosts a class screen whose bottom bar has four tabs, each loading a child activity into
 * activity_container with the launch extras. onCreate first checks the ids: parent clients need a
 * class id and a passport id, and other clients need a class id. If a check fails, the screen
 * shows a toast and finishes. Otherwise it posts a fetch-by-id request on the event bus, with a
 * subscriber that only logs the reply, and opens on the task tab. Other screens can close it or
 * invalidate a child activity through TabActivityEvent. A ControlOrtherActivityViewEvent with an
 * empty destination toggles the tab bar.
 */
package com.alvivel.axt.activity.clazzs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.clazzs.homeworks.ClazzHomeworkListActivity;
import com.alvivel.axt.activity.clazzs.more.ClazzMoreActivity;
import com.alvivel.axt.activity.clazzs.records.ClazzRecordListActivity;
import com.alvivel.axt.activity.clazzs.works.ClazzWorkListActivity;
import com.alvivel.axt.event.ControlOrtherActivityViewEvent;
import com.alvivel.axt.event.pchildren.Get_child_clazz_by_id_request;
import com.alvivel.axt.event.pchildren.Get_child_clazz_by_id_response;
import com.alvivel.axt.event.tclazzs.Get_clazz_by_id_request;
import com.alvivel.axt.event.tclazzs.Get_clazz_by_id_response;
import com.alvivel.axt.subscriber.server.pchildren.Get_child_clazz_by_id;
import com.alvivel.axt.subscriber.server.tclazzs.Get_clazz_by_id;
import com.alvivel.axt.event.common.EventStatus;

public class ClazzTabActivity extends MainFrameActivity{

    private String clazz_id;
    private String passport_id;
    
    /**
     * Holds the launch extras and is handed unchanged to every tab's child activity; it is null
     * when the intent carries no extras.
     */
    Bundle data;
    View contentView;

    @BindView(R.id.activity_container) ViewGroup activity_container;
    @BindView(R.id.clazz_tab_layout) ViewGroup clazz_tab_layout;
    @BindView(R.id.clazz_record) TextView clazz_record;
    @BindView(R.id.clazz_work) TextView clazz_work;
    @BindView(R.id.clazz_task) TextView clazz_task;
    @BindView(R.id.clazz_more) TextView more;
    @BindView(R.id.clazz_record_layout) ViewGroup clazz_record_layout;
    @BindView(R.id.clazz_work_layout) ViewGroup clazz_work_layout;
    @BindView(R.id.clazz_task_layout) ViewGroup clazz_task_layout;
    @BindView(R.id.clazz_more_layout) ViewGroup clazz_more_layout;
    
    public static final String KEY_CLAZZ = "KEY_CLAZZ";

    public static final String KEY_PASSPORT_ID = "KEY_PASSPORT_ID";

    public static final String KEY_CLAZZ_NAME = "KEY_CLAZZ_NAME";

    public static final String KEY_STUDENT_NAME = "KEY_STUDENT_NAME";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(this, R.layout.activity_clazz_tab, null);
        setContentView(contentView);
        ButterKnife.bind(this);
        
        // Registered before the id checks, so this subscriber is in place even if the screen
        // finishes early below; the other subscribers are registered only after the checks pass.
        CommonApplication.getEventBus().register(new ControlOrtherActivityViewSubscriber(this));
        makeRightButtonToIconButton(R.drawable.icon_add);
        lib_title_layout.setVisibility(View.GONE);
        
        data = getIntent().getExtras();
        if(null != data) {
            // The class id is read under the literal key KEY_CLAZZ_ID, not under any of the
            // constants declared above, so callers must use that exact string.
            clazz_id = data.getString("KEY_CLAZZ_ID");
            passport_id = data.getString(KEY_PASSPORT_ID);
        }
        // On failure the toast shows the values as received (a null prints as null), and onCreate
        // returns before any subscriber is registered or request posted.
        if(AxtApplication.isParentClient()) {
            if(Validator.isEmpty(clazz_id) || Validator.isEmpty(passport_id)) {
                DialogUtil.showToast("非法参数[" + clazz_id + "," + passport_id + "]");
                finish();
                return;
            }
        } else {
            if(Validator.isEmpty(clazz_id)) {
                DialogUtil.showToast("非法参数[" + clazz_id + "]");
                finish();
                return;
            }
        }
        CommonApplication.getEventBus().register(new TabActivtyEventSubscriber(this));

        // Each branch registers the matching response subscriber before posting, so the reply has
        // a receiver; the request names its handler class in destinationSubscriber and carries the
        // ids checked above.
        if(AxtApplication.isParentClient()) {
            CommonApplication.getEventBus().register(new GetChildClazzByIdResponseSubscriber(this));
            Get_child_clazz_by_id_request request = new Get_child_clazz_by_id_request();
            request.destinationSubscriber = Get_child_clazz_by_id.class;
            request.doNotDispatchToDb = true;
            request.passport_id = passport_id;
            request.clazz_id = clazz_id;
            CommonApplication.getEventBus().post(request);            
        } else {
            CommonApplication.getEventBus().register(new GetClazzByIdResponseSubscriber(this));
            Get_clazz_by_id_request request = new Get_clazz_by_id_request();
            request.destinationSubscriber = Get_clazz_by_id.class;
            request.doNotDispatchToDb = true;
            request.clazz_id = clazz_id;
            CommonApplication.getEventBus().post(request);
        }

        
        onRefreshRedDot();
        
        // performClick runs the bound tab handler, which selects the task tab and loads
        // ClazzHomeworkListActivity as the first page; this needs ButterKnife.bind to have
        // attached the handlers first.
        clazz_task.performClick();
        clazz_record_layout.setVisibility(View.VISIBLE);
    }
    
    /**
     * Any state other than GONE, including INVISIBLE, switches to GONE; only GONE switches to
     * VISIBLE.
     */
    public void hidebottomORshow() {
        if(clazz_tab_layout.getVisibility() == View.GONE) {
            clazz_tab_layout.setVisibility(View.VISIBLE);
        } else {
            clazz_tab_layout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Enum constants are single shared instances, so invalidActivity is one global slot: a sender
     * sets INVALIDATE.invalidActivity before posting, and the value stays set for later events.
     */
    public enum TabActivityEvent {
        CLOSE, INVALIDATE;
        public Class<? extends Activity> invalidActivity;
    }

    @OnClick(R.id.clazz_record)
    void onClazzRecordClick(TextView v) {
        ViewUtil.preventViewMultipleClick(v, 1000);
        setButtonSelected(v);
        // Every tab passes the same extras bundle and false.
        loadActivity(ClazzRecordListActivity.class, activity_container, data, false);
    }
    
    @OnClick(R.id.clazz_work)
    void onClazzWorkClick(TextView v) {
        ViewUtil.preventViewMultipleClick(v, 1000);
        setButtonSelected(v);
        loadActivity(ClazzWorkListActivity.class, activity_container, data, false);
    }
    
    @OnClick(R.id.clazz_task)
    void onClazzTaskClick(TextView v) {
        ViewUtil.preventViewMultipleClick(v, 1000);
        setButtonSelected(v);
        loadActivity(ClazzHomeworkListActivity.class, activity_container, data, false);
    }
    
    @OnClick(R.id.clazz_more)
    void onClazzMoreClick(TextView v) {
        ViewUtil.preventViewMultipleClick(v, 1000);
        setButtonSelected(v);
        loadActivity(ClazzMoreActivity.class, activity_container, data, false);
    }
    
    /**
     * Each child of the tab bar must be a ViewGroup whose first child is a TextView, or the cast
     * throws. Every tab is reset to unselected and the plain text colour, then v alone gets the
     * selected state and the theme colour.
     */
    private void setButtonSelected(TextView v) {
        int count = clazz_tab_layout.getChildCount();
        for(int i = 0; i < count; i++) {
            TextView tv = (TextView)((ViewGroup)clazz_tab_layout.getChildAt(i)).getChildAt(0);
            tv.setSelected(false);
            tv.setTextColor(getResources().getColor(R.color.text));
        }
        v.setSelected(true);
        v.setTextColor(getResources().getColor(R.color.theme_color_teacher));
    }

    class TabActivtyEventSubscriber extends SelfUnregisterSubscriber{
        protected TabActivtyEventSubscriber(Activity life) {
            super(life);
        }
        
        public void onEvent(TabActivityEvent event) {
            // CLOSE finishes this host screen; INVALIDATE passes the stored activity class to
            // invalidateActivity and does nothing when no class is set.
            if(event == TabActivityEvent.CLOSE) {
                finish();
            } else if (event == TabActivityEvent.INVALIDATE) {
                if(null != TabActivityEvent.INVALIDATE.invalidActivity)
                invalidateActivity(TabActivityEvent.INVALIDATE.invalidActivity);
            }
        }
    }
    
    class GetClazzByIdResponseSubscriber extends SelfUnregisterSubscriber {
        protected GetClazzByIdResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(Get_clazz_by_id_response event) {
            // The response is only logged; on success event.data is dereferenced for its name,
            // while on failure data is printed as it is.
            if(event.statusCode == EventStatus.success) {
            	LogUtil.d("TAB页：班级数据更新成功！" + event.data.getName());
            } else {
                LogUtil.d("TAB页：班级数据更新失败！" + event.data);
            }
        }
    }
    
    class GetChildClazzByIdResponseSubscriber extends SelfUnregisterSubscriber {
        protected GetChildClazzByIdResponseSubscriber(Activity life) {
            super(life);
        }
        
        public void onEvent(Get_child_clazz_by_id_response event) {
            if(event.statusCode == EventStatus.success) {
                LogUtil.d("TAB页：班级数据更新成功！" + event.data.getName());
            } else {
                LogUtil.d("TAB页：班级数据更新失败！" + event.data);
            }
        }
    }
    
    public class ControlOrtherActivityViewSubscriber extends SelfUnregisterSubscriber {
        protected ControlOrtherActivityViewSubscriber(Object life) {
            super(life);
        }
        
        public void onEvent(ControlOrtherActivityViewEvent event) {
            // Only events with an empty destination toggle the tab bar; any other destination is
            // ignored here.
            if(Validator.isEmpty(event.destination)) {
                hidebottomORshow();
            }
        }
    }
}
