/*
 * Shows the attendance roll of the current class record and lets the user mark each student
 * present or absent. onResume sets up the title bar, asks ClazzRecordHelper for the attendance
 * records and shows a progress dialog. The result arrives through the GET_REMOTE_CLAZZRECORDS
 * event in setAttendence, and errors arrive through the error-handle event. Either handler hides
 * the dialog. loadAttendenceData rebuilds one card per record, and each checkbox change calls
 * presence or absence on the class record. The confirm button in the title ends the screen through
 * activityResultBack.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.activity.base.ActivitySetting;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.AttendenceRecord;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.ClazzRecordHelper;
import com.alvivel.axt.service.HelperError;

import java.util.List;

@ActivitySetting(content = R.layout.activity_student_attendance, title_middle_text = R.string.clazz_title_edit_attend)
public class EditStudentAttendanceActivity extends BaseRecordActivity<ClazzRecordHelper>{

    /**
     * Request code for starting this screen, public so callers can match it in onActivityResult.
     */
    public static final int REQUEST_CODE = 1;


	@BindView(R.id.attend_list)
    LinearLayout attend_list;
	@BindView(R.id.no_student_icon_layout)
	LinearLayout no_student_icon_layout;
	
	public static final String KEY_ATTENED = "KEY_ATTENED";
	public static final String KEY_UNATTEND = "KEY_UNATTEND";
	
	
    public static final String GET_REMOTE_CLAZZRECORDS = "event_remote_clazzrecords";
    public static final String GET_REMOTE_CLAZZRECORDS_ERRORHANDLE = "event_remote_clazzrecords_errohandle";


	/**
	 * Runs on every resume, so the roll is fetched and the card list rebuilt each time the screen
	 * comes back.
	 */
	@Override
	public void onResume() {
		super.onResume();
		ButterKnife.bind(this);

		// The list stays hidden until loadAttendenceData decides, from the result, whether to show
		// it or the empty-state icon.
		attend_list.setVisibility(View.GONE);

		
		lib_title_left_text.setVisibility(View.VISIBLE);
		lib_title_left_text.setText(getText(R.string.clazz_tab_return_button_text));
		
		lib_title_right_layout.setVisibility(View.VISIBLE);
		lib_title_right_icon.setVisibility(View.GONE);
		lib_title_right_text.setVisibility(View.VISIBLE);
		lib_title_right_text.setText(getString(R.string.confirm));
		lib_title_right_layout.setOnClickListener(new RightTitleOnClickListener());


		/**
		 * 考勤记录恢复的课堂点名单加载
		 */
        ClazzRecordHelper helper = getHelper(GET_REMOTE_CLAZZRECORDS);
		    // The helper is fetched under the same event name that setAttendence carries in its
		    // @OnEvent annotation.
		    helper.getAttendences(getClazzRecord());

        //点名单错误处理回调
			getHelper(GET_REMOTE_CLAZZRECORDS_ERRORHANDLE).setErrorCallbackEvent(GET_REMOTE_CLAZZRECORDS_ERRORHANDLE);

			// Hidden in setAttendence when the load arrives, or in getRemoteRecordErrorHandle
			// when it fails.
			showProgressDialog("");

	}

	

    @OnEvent(GET_REMOTE_CLAZZRECORDS)
    public void setAttendence(List<AttendenceRecord> data) {
		hideProgressDialog();
		loadAttendenceData(data);
	}
    
   /**
    * On error, the wait ends and the error is shown.
    */
   @OnEvent(GET_REMOTE_CLAZZRECORDS_ERRORHANDLE)
    public void getRemoteRecordErrorHandle(HelperError error){
	   hideProgressDialog();
	   handleError(error);
   }

    public String getCurrentClazzId() {
        return getClazzId();
    }

    // 插入view 显示点名单
    private void loadAttendenceData(List<AttendenceRecord> attendRecordList) {
    	// An empty roll shows the no-student icon and makes the confirm button INVISIBLE, which
    	// keeps its space in the title bar.
    	if(attendRecordList.size() == 0){
    		attend_list.setVisibility(View.GONE);
    		no_student_icon_layout.setVisibility(View.VISIBLE);
    		lib_title_right_layout.setVisibility(View.INVISIBLE);
    	}else{
    		attend_list.setVisibility(View.VISIBLE);    		
    	}
        // Old cards are removed first; without this, each resume would add a second copy of the
        // roll.
        attend_list.removeAllViews();
    	
        for (int i = 0; i < attendRecordList.size(); i++) {
        	
            View card = View.inflate(this, R.layout.list_item_student_attent, null);
            
            attend_list.addView(card);
    
            ImageView student_icon = (ImageView) card.findViewById(R.id.record_student_image);
            TextView student_name = (TextView) card.findViewById(R.id.record_student_name);
            final TextView attend_or_not = (TextView) card.findViewById(R.id.attend_or_not);
            final CheckBox check_attend = (CheckBox) card.findViewById(R.id.choosed_attend);
            
            View line = card.findViewById(R.id.line);
            final AttendenceRecord itemData = attendRecordList.get(i);
            // A placeholder icon is set first, then replaced by the student's small photo after
            // ResourceManager loads that student's resource data from the database.
            AxtUtil.loadStudentIconToImageView("error_url", student_icon);
            
            // The student is looked up by the record's passport id.
            Student currentStu = StudentManager.getInstance().getByPid(itemData.getPassportId());
            ResourceManager.getInstance().getDBResource(currentStu);
            ImageUtil.loadToImageView(currentStu.getMinPhoto(), student_icon);
            
            student_name.setText(itemData.getDisplayName());
            //出勤 or 未到
            if(itemData.isAttended()){
                check_attend.setChecked(true);
                attend_or_not.setText(getString(R.string.attend));           
                attend_or_not.setTextColor(getResources().getColor(R.color.green_theme));
            }else{
                check_attend.setChecked(false);           
                attend_or_not.setText(getString(R.string.not_attend));
                attend_or_not.setTextColor(getResources().getColor(R.color.text_hint));
            }

            // The listener is attached after the initial setChecked, so filling a card does not
            // itself call presence or absence.
            check_attend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                        boolean isChecked) {
                    // Checking marks the passport id present on the class record and unchecking
                    // marks it absent; the label text and colour follow in both cases.
                    if(isChecked){
                        getClazzRecord().presence(itemData.getPassportId());
                        attend_or_not.setText(getString(R.string.attend));           
                        attend_or_not.setTextColor(getResources().getColor(R.color.green_theme));
                    }else{
                        getClazzRecord().absence(itemData.getPassportId());
                        attend_or_not.setText(getString(R.string.not_attend));
                        attend_or_not.setTextColor(getResources().getColor(R.color.text_hint));
                    }
                    
                }
            });

            if(attendRecordList.size()== 0){
            	line.setVisibility(View.GONE);
            }
            
             // Tapping the card sets the checkbox opposite to itemData.isAttended(), and that
             // change reaches the record through the listener above.
             card.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(itemData.isAttended()){
                         check_attend.setChecked(false);
                     }else{
                         check_attend.setChecked(true);
                     }
                   
                 }
             });
        }
    }
    
    
    /**
     * The confirm text in the title bar ends the screen through activityResultBack.
     */
    class RightTitleOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			activityResultBack();
		}
	}
}
