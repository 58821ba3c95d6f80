/*
 * Shows a class's icon, name and code and lets the user change the icon and name before confirming
 * with the title bar's complete button. onCreate reads the class from getTClazz, fills the views
 * and registers a subscriber for image-picker results; the name editor answers through
 * onActivityResult. Each change updates the shared clazz field and attaches a fresh
 * RightTitleListener built from it, so the complete button works on the latest edits. On a parent
 * client the screen becomes read-only.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.lib.image.CreateImageUtil;
import com.alvivel.axt.lib.image.Create_image_response;
import com.alvivel.axt.model.ClazzOfTeacher;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.view.RightGrayArrowLinearLayout;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;
import com.alvivel.axt.event.common.EventStatus;

import java.io.File;

public class ClazzInfoIconEditActivity extends BaseClazzActivity<ClazzHelper> {

    @BindView(R.id.clazz_icon_layout)
    RightGrayArrowLinearLayout clazz_icon_layout;
    @BindView(R.id.clazz_icon_image)
    ImageView clazz_icon_image;
    @BindView(R.id.clazz_name_layout)
    ViewDisplayInfoClickable clazz_name_layout;
    @BindView(R.id.clazz_id_layout)
    ViewDisplayInfoClickableNoArrow clazz_id_layout;

    /**
     * Kept so the whole inflated tree can be made unclickable for parent clients.
     */
    private View contentView;
    private TextView clazz_name;
    private TextView clazz_id;
    private ClazzOfTeacher clazz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = getLayoutInflater().inflate(R.layout.activity_clazz_info_edit, null);
        setContentView(contentView);
        ButterKnife.bind(this);
        // Must run before updateUI, which writes into clazz_name and clazz_id.
        initTextView();

        lib_title_right_text.setText(R.string.complete);
        showView(lib_title_right_layout);
        clazz = getTClazz();
        updateUI(clazz);
        CommonApplication.getEventBus().register(new CreateImageResponseSubscriber(ClazzInfoIconEditActivity.this));
        // Runs after updateUI because setOnClickListener makes a view clickable again; doing this
        // first would let the listeners attached there undo the read-only state.
        adJustUIWhenParentClient();
    }

    private void initTextView() {
        clazz_name = clazz_name_layout.getValueTextView();
        clazz_id = clazz_id_layout.getValueTextView();
    }

    private void adJustUIWhenParentClient() {
        if (AxtApplication.isParentClient()) {
            lib_title_right_layout.setVisibility(View.GONE);
            ViewUtil.setUnClickableRecursive(contentView);
            clazz_name_layout.removeArrow();
            clazz_icon_layout.removeGreyArrow();
        }
    }

    private void updateUI(ClazzOfTeacher mClazz) {

        // The icon comes from oldIconUrl; a newly picked image is shown from its local file
        // instead, by the subscriber.
        ImageUtil.loadToImageView(mClazz.oldIconUrl, clazz_icon_image);
        clazz_name.setText(mClazz.getDisplayName());
        clazz_id.setText(mClazz.getCode());
        clazz_icon_layout.setOnClickListener(mClick);
        clazz_name_layout.setOnClickListener(mClick);

        lib_title_right_layout.setOnClickListener(new RightTitleListener(mClazz));

    }

    private View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.clazz_icon_layout:
                    // The activity's hash code is passed to the picker as a string tag.
                    CreateImageUtil.showImagePicterDialog(ClazzInfoIconEditActivity.this, true, false, String.valueOf(ClazzInfoIconEditActivity.this.hashCode()));
                    break;
                case R.id.clazz_name_layout:
                    jumpWithClazzOfTeacher(ClazzTextEditorNewActivity.class, getClazz().getId());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK is handled; the returned class is used just for its name, which is
            // copied into both the view and clazz before the complete listener is rebuilt.
            ClazzOfTeacher clazzData = (ClazzOfTeacher) data.getSerializableExtra("KEY_CLAZZ");
            clazz_name.setText(clazzData.clazz_name);
            clazz.setClazzName(clazzData.clazz_name);
            lib_title_right_layout.setOnClickListener(new RightTitleListener(clazz));
        }
    }


    class CreateImageResponseSubscriber extends SelfUnregisterSubscriber {

        protected CreateImageResponseSubscriber(Activity life) {
            super(life);
        }

        /**
         * On success only the first returned path is used, and an empty list leaves the icon
         * unchanged; on failure the event's description is shown as a toast.
         */
        public void onEvent(Create_image_response event) {
            if (event.statusCode == EventStatus.success) {
                if (event.data.size() > 0) {
                    clazz.filePath = event.data.get(0);
                    File file = new File(getTClazz().filePath);
                    ImageUtil.loadToImageView(file, clazz_icon_image);
                    lib_title_right_layout.setOnClickListener(new RightTitleListener(clazz));
                }
            } else {
                DialogUtil.showToast(event.description);
            }
        }

    }

}
