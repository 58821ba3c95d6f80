/*
 * Moves a horizontally paged row of child avatars one step left or right during batch homework
 * marking, and saves marks for the current child before each move. clickLeft and clickRight
 * unfocus the current avatar and record that exercises are marked. When the activity holds package
 * results, they hand off to the activity's giveMark with a pair of event names; otherwise they run
 * the move directly. Success and failure events both lead to the same move handler. It shifts the
 * pager, refocuses, updates the corner icon and save button, sets the title and syncs homework for
 * the new position.
 */
package com.alvivel.axt.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.activity.teacher.homework.BatchMarkingHomeworkActivity;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.view.custom.report.PagerContainer;
import com.alvivel.axt.view.custom.avatar.RoundAvatarWithCornerIcon;

public class ChildIconHorizonContainer extends PagerContainer {

    private static final String CLICK_RIGHT_MARK_SUCC = "CLICK_RIGHT_MARK_SUCC";
    private static final String CLICK_RIGHT_MARK_FAILED = "CLICK_RIGHT_MARK_FAILED";
    private static final String CLICK_LEFT_MARK_SUCC = "CLICK_LEFT_MARK_SUCC";
    private static final String CLICK_LEFT_MARK_FAILED = "CLICK_LEFT_MARK_FAILED";
    /**
     * Host activity, taken by casting the constructor's context; the cast throws
     * ClassCastException for any other context type.
     */
    private BatchMarkingHomeworkActivity activity;

    public ChildIconHorizonContainer(Context context) {
        this(context, null);
    }

    public ChildIconHorizonContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildIconHorizonContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (BatchMarkingHomeworkActivity)context;
    }

    @Override
    protected void clickLeft() {
        activity.preventViewMultipleClick(this);
        // Stops at the first page, so the pager index never goes below 0.
        if (mPager.getCurrentItem() == 0 || !(context instanceof BatchMarkingHomeworkActivity)) {
            return;
        }
        getCurrentItemView().onUnfocus();
        activity.setMarkedAllExercises();
        if(CollectionUtils.isNotEmpty(activity.getHomeworkPackageResultList())){
            activity.giveMark(this, CLICK_LEFT_MARK_SUCC,CLICK_LEFT_MARK_FAILED);
        }else {
            clickLeftMarkSucc(null);
            activity.showProgressDialog();
        }
    }

    /**
     * Registered under the event name passed to giveMark in clickLeft. The title is set from the
     * index before the decrement, which equals the new index plus one: leaving item 3 sets title 3
     * and lands on item 2, the same result the right-hand path gives.
     */
    @OnEvent(CLICK_LEFT_MARK_SUCC)
    void clickLeftMarkSucc(HomeworkPackageResult homeworkPackageResult){
        if(activity.isMarkedAllExercises()){
            getCurrentItemView().showCornerIcon();
        }
        activity.setTitle(mPager.getCurrentItem());
        mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        getCurrentItemView().onFocus();
        setRightBtnClickable();
        activity.syncHomework(mPager.getCurrentItem(),false);
    }

    /**
     * Failure follows the success path, so navigation continues even when marking fails.
     */
    @OnEvent(CLICK_LEFT_MARK_FAILED)
    void cickLeftMarkFailed(HelperError helperError){
        clickLeftMarkSucc(null);
    }

    /**
     * Save is disabled when the newly focused avatar already shows its corner icon, and enabled
     * otherwise.
     */
    private void setRightBtnClickable() {
        if (getCurrentItemView().isCornerIconVisible()) {
            activity.setSaveDisable();
        } else {
            activity.setSaveEnable();
        }
    }

    @Override
    protected void clickRight() {
        activity.preventViewMultipleClick(this);
        // Stops at the last page: with 5 items, index 4 returns without moving.
        if (mPager.getCurrentItem() >= mPager.getAdapter().getCount() - 1) {
            return;
        }
        getCurrentItemView().onUnfocus();
        //先标当前题
        activity.setMarkedAllExercises();
        if(CollectionUtils.isNotEmpty(activity.getHomeworkPackageResultList())){
            activity.giveMark(this, CLICK_RIGHT_MARK_SUCC,CLICK_RIGHT_MARK_FAILED);
        }else {
            clickRightMarkSucc(null);
            activity.showProgressDialog();
        }
    }

    /**
     * Registered under the event name passed to giveMark in clickRight; the title is set after the
     * increment, to the new index plus one.
     */
    @OnEvent(CLICK_RIGHT_MARK_SUCC)
    void clickRightMarkSucc(HomeworkPackageResult homeworkPackageResult) {
        if(activity.isMarkedAllExercises()){
            getCurrentItemView().showCornerIcon();
        }
        mPager.setCurrentItem(mPager.getCurrentItem() + 1);
        getCurrentItemView().onFocus();
        setRightBtnClickable();
        activity.setTitle(mPager.getCurrentItem() + 1);
        activity.syncHomework(mPager.getCurrentItem(),false);
    }

    /**
     * Failure follows the success path, so navigation continues even when marking fails.
     */
    @OnEvent(CLICK_RIGHT_MARK_FAILED)
    void cickRightMarkFailed(HelperError helperError){
        clickRightMarkSucc(null);
    }

    /**
     * Avatars are found by a tag equal to their pager position, so each item must be tagged that
     * way; findViewWithTag returns null when no child matches.
     */
    public RoundAvatarWithCornerIcon getCurrentItemView() {
        return (RoundAvatarWithCornerIcon)mPager.findViewWithTag(mPager.getCurrentItem());
    }
}
