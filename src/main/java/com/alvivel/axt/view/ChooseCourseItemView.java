/*
 * Specializes the choose item for a course. It sizes the icon from the screen width, can ask for
 * confirmation on long press before running the delete listener, uses a blue selection style,
 * loads course icons and shows a per-item count badge. The delete listener comes from
 * setmDeleteClicker in the base class, so it must be set before a long press is confirmed. The
 * course and the count are stored on the view for callers to read back.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.utils.AxtImageUtil;

public class ChooseCourseItemView extends ChooseItemView {

    private Course course;
    private int selectNub;

    public ChooseCourseItemView(Context context) {
        this(context, false);
    }

    public void setCanLongPress(boolean b) {

    }

    /**
     * The icon gets one DEFUALT_COUNT-th of the screen width, and 4/3 of that as its height. With
     * a 1080 px screen and a count of 8, integer math gives 135 by 180 px. The dialog's confirm
     * button passes the long-pressed view to mDeleteClicker, and returning true consumes the long
     * press.
     */
    public ChooseCourseItemView(final Context context, boolean canLongPress) {
        super(context);
        adjustSize(Device.getScreenWidthPx() / DEFUALT_COUNT, (Device.getScreenWidthPx() / DEFUALT_COUNT) * 4 / 3);
        if (canLongPress) {
            container.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    DialogUtil.showAlertWithConfirmAndCancel(context.getString(R.string.confirm_to_delete_the_course),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mDeleteClicker.onClick(v);
                                }
                            });

                    return true;
                }
            });
        }
    }

    /**
     * Public and not final, so a change affects only items built afterwards.
     */
    public static int DEFUALT_COUNT = 8;

    /**
     * Width and height are truncated to int. The text width matches the icon, and its 10 px
     * vertical margins are raw pixels, unlike the 2 dp icon padding.
     */
    public void adjustSize(float width, float height) {
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams((int) width, (int) height);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams((int) width, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.setMargins(0, 10, 0, 10);

        getAvater().setLayoutParams(imageViewParams);
        getAvater().setPadding(UnitUtil.dip2px(2), UnitUtil.dip2px(2), UnitUtil.dip2px(2), UnitUtil.dip2px(2));
        getTextView().setLayoutParams(textViewParams);
        getTextView().setGravity(Gravity.CENTER);

        invalidate();

    }

    /**
     * Construction from XML skips adjustSize and the long-press setup.
     */
    public ChooseCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelectedColor() {
        // Counts as selected when either the inner container or the view itself is selected.
        if (container.isSelected() || this.isSelected()) {
            textView.setTextColor(getResources().getColor(R.color.text_blue_for_choose_course));
            avater.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_view_1dp_blue_bound));
        } else {
            textView.setTextColor(getResources().getColor(R.color.homework_text_gray));
            avater.setBackgroundResource(R.color.transparence);
        }
    }

    @Override
    public void loadImage(String url) {
        AxtImageUtil.loadCourseIconToImageView(url, avater);
    }

    /**
     * Also disables the whole view. goneDelete only hides the button and leaves the enabled state
     * as it is.
     */
    public void visibleDelete() {
        this.setEnabled(false);
        deleteBtn.setVisibility(View.VISIBLE);
    }

    public void goneDelete() {
        deleteBtn.setVisibility(View.GONE);
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public void goneSelectCount() {
        selectCount.setVisibility(View.GONE);
    }

    public void visiableSelectCount() {
        selectCount.setVisibility(View.VISIBLE);
    }

    /**
     * The text is set even when the badge is hidden, so a count of 0 or less leaves that number
     * behind the gone badge.
     */
    public void setSelectCount(int selectCount) {
        if (selectCount > 0)
            visiableSelectCount();
        else
            goneSelectCount();
        this.selectCount.setText(String.valueOf(selectCount));
    }

    public int getSelectNub() {
        return selectNub;
    }

    /**
     * Keeps the stored number and the badge in step.
     */
    public void setSelectNub(int selectNub) {
        this.selectNub = selectNub;
        setSelectCount(selectNub);
    }
}
