/*
 * Shows students as avatar columns in a horizontal strip, each one third of the screen wide, with
 * an invisible placeholder column added at each end. A window of four columns is tracked in
 * displayItemViews; only the two middle ones can be chosen, and tapping an outer one moves the
 * window and the scroll by one column. setData builds the list with placeholders, then the column
 * views, then the window, the click listeners and the first choice, and the initial scroll. Every
 * change of choice reports the chosen student through the callback.
 */
package com.alvivel.axt.view.parent.child;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.utils.AxtUtil;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChildHorizonScrollView extends HorizontalScrollView {
    private static final String MOCKED_FIRST_STUDENT_ID = "-1";
    private static final String MOCKED_LAST_STUDENT_ID = "-2";
    /**
     * Two real students plus the two placeholders give the four columns that
     * initDisplayedItemViews reads.
     */
    private static final int STUDENT_COUNT_AT_LEAST = 2;
    /**
     * LEFT_ITEM_INDEX and RIGHT_ITEM_INDEX are positions within the four-item window, not indexes
     * into views.
     */
    private static final int LEFT_ITEM_INDEX = 1;
    private static final int RIGHT_ITEM_INDEX = 2;
    private static final String SCROLL_X_PROPERTY = "scrollX";
    private static final int SCROLL_DURATION = 500;
    private static final int MAX_DISPLAY_STUDENT_COUNT = 4;
    /**
     * Static, so every instance shares it and each constructor overwrites it with its own
     * screen-width result.
     */
    private static int COLUMN_WIDTH;

    /**
     * Target scroll offset in pixels. It is only changed by adding or subtracting, so callers must
     * call resetCurrentX before rebuilding, or the old offset carries over.
     */
    private int CURRENT_X = 0;
    private Context context;
    private HorizontalScrollView view;
    LinearLayout viewContainer;

    /**
     * The four columns currently in the window, in left-to-right order; views holds every column
     * including the placeholders.
     */
    private LinkedList<RoundIconWithReddotAndCornerIcon> displayItemViews = Lists.newLinkedList();
    private ArrayList<RoundIconWithReddotAndCornerIcon> views = Lists.newArrayList();
    private List<Student> allStudents;
    private RoundIconWithReddotAndCornerIcon chosenView;

    public ChildHorizonScrollView(Context context) {
        this(context, null);
    }

    public ChildHorizonScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildHorizonScrollView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        COLUMN_WIDTH = AxtUtil.getScreenWidth(context) / 3;
        view = (ChildHorizonScrollView) LayoutInflater.from(context).inflate(R.layout.four_child_avatar_horizontal_scroll_view, this);
        // Consuming every touch stops the user from dragging the strip, so it moves only through
        // scrollSmoothly.
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });
        viewContainer = (LinearLayout) view.findViewById(R.id.view_container);
    }

    public void goneViewContainer() {
        ViewUtil.setGone(viewContainer);
    }

    public void visibleViewContainer() {
        ViewUtil.setVisible(viewContainer);
    }

    public void setData(List<Student> allStudents, SyncCurrentStudentClazzStatus callback) {
        // With fewer than two students nothing is rebuilt, and the previous columns and choice
        // stay on screen.
        if (CollectionUtils.isEmpty(allStudents) || allStudents.size() < STUDENT_COUNT_AT_LEAST) {
            return;
        }

        initAllStudent(allStudents);
        initViews(callback);
    }

    public boolean isViewContainerVisible() {
        return viewContainer.getVisibility() == VISIBLE;
    }

    public void resetCurrentX(){
        CURRENT_X = 0;
    }

    public Student getChosenStudent() {
        if (getChosenView() != null) {
            return (Student) getChosenView().getTag();
        }

        return null;
    }

    public RoundIconWithReddotAndCornerIcon getChosenView() {
        return chosenView;
    }

    private void initViews(SyncCurrentStudentClazzStatus callback) {
        views.clear();
        ViewUtil.setVisible(viewContainer);
        viewContainer.removeAllViews();
        // initAllStudent always adds two placeholders, so this list is never empty at this point.
        if (CollectionUtils.isNotEmpty(allStudents)) {
            for (int i = 0; i < allStudents.size(); i++) {
                Student student = allStudents.get(i);

                final RoundIconWithReddotAndCornerIcon iconWithReddotAndCornerIcon = new RoundIconWithReddotAndCornerIcon(context);
                // Each column is one third of the screen wide. On a 1080-pixel screen that is 360
                // pixels, so four columns are 1440 pixels wide.
                iconWithReddotAndCornerIcon.setLayoutParams(new AbsListView.LayoutParams(COLUMN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT));

                // The tag set next is what getChosenStudent reads back, so every column,
                // placeholders included, carries its Student.
                displayStudent(student, iconWithReddotAndCornerIcon);

                iconWithReddotAndCornerIcon.setTag(student);

                views.add(iconWithReddotAndCornerIcon);

                viewContainer.addView(iconWithReddotAndCornerIcon);
            }

            initDisplayedItemViews();

            setItemViewsClickListener(callback);

            // The first choice is window position 1, which is the first real student, because
            // position 0 is the leading placeholder.
            setChosenView(true, callback);

            // Half a column in from the left keeps the two middle columns fully visible. With
            // 360-pixel columns the scroll goes to 180, showing 180 to 1260: half of column 0,
            // columns 1 and 2, and half of column 3.
            CURRENT_X += COLUMN_WIDTH / 2;

            scrollSmoothly(100);
        }
    }

    private void initDisplayedItemViews() {
        // Takes views 0 to 3 without checking the size; setData's minimum makes at least four
        // available.
        displayItemViews.clear();
        for (int i = 0; i < MAX_DISPLAY_STUDENT_COUNT; i++) {
            displayItemViews.add(views.get(i));
        }
    }

    /**
     * Gives each window position its own behaviour: the outer two shift the window, and the inner
     * two only choose. It must run again after every shift because a view's position in the window
     * has changed.
     */
    private void setItemViewsClickListener(final SyncCurrentStudentClazzStatus callback) {
        for (int i = 0; i < displayItemViews.size(); i++) {
            final RoundIconWithReddotAndCornerIcon currentView = displayItemViews.get(i);
            switch (i) {
                case 0:
                    currentView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewUtil.preventViewMultipleClick(v, 1000);
                            // The column's place in the full list decides whether there is one
                            // further left to bring in.
                            int index = views.indexOf(currentView);
                            if (canScroll(index)) {
                                RoundIconWithReddotAndCornerIcon nextView = views.get(index - 1);

                                // Dropping the right end and adding the left neighbour keeps the
                                // window at four columns. The view at window position 1 is then
                                // the one just tapped, which is what gets chosen.
                                displayItemViews.removeLast();
                                displayItemViews.addFirst(nextView);

                                CURRENT_X = CURRENT_X - COLUMN_WIDTH;
                                scrollSmoothly(SCROLL_DURATION);
                                setChosenView(true, callback);
                                setItemViewsClickListener(callback);
                            }
                        }
                    });
                    break;
                case 1:
                    currentView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewUtil.preventViewMultipleClick(v, 1000);
                            setChosenView(true, callback);
                        }
                    });
                    break;
                case 2:
                    currentView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewUtil.preventViewMultipleClick(v, 1000);
                            setChosenView(false, callback);
                        }
                    });
                    break;
                case 3:
                    currentView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewUtil.preventViewMultipleClick(v, 1000);
                            int index = views.indexOf(currentView);
                            // At window position 3, the tapped view is never at index 0. canScroll
                            // is false only when it is the trailing placeholder.
                            if (canScroll(index)) {
                                RoundIconWithReddotAndCornerIcon nextView = views.get(index + 1);

                                displayItemViews.removeFirst();
                                // After the shift the tapped view sits at window position 2, which
                                // setChosenView(false) then chooses.
                                displayItemViews.addLast(nextView);

                                CURRENT_X = CURRENT_X + COLUMN_WIDTH;
                                scrollSmoothly(SCROLL_DURATION);
                                setChosenView(false, callback);
                                setItemViewsClickListener(callback);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * isChooseLeft selects window position 1, otherwise position 2. Every other column in the
     * window is marked unchosen.
     */
    private void setChosenView(boolean isChooseLeft, SyncCurrentStudentClazzStatus callback) {
        if (CollectionUtils.isNotEmpty(displayItemViews)) {
            for (int i = 0; i < displayItemViews.size(); i++) {
                RoundIconWithReddotAndCornerIcon currentView = displayItemViews.get(i);
                if ((isChooseLeft && i == LEFT_ITEM_INDEX) || (!isChooseLeft && i == RIGHT_ITEM_INDEX)) {
                    currentView.setChoosed();
                    chosenView = currentView;
                } else {
                    currentView.setUnchoosed();
                }
            }
        }
        // Runs even when the window is empty, so callback must not be null and may receive null.
        callback.syncStudentStatus(getChosenStudent());
    }

    private void displayStudent(Student student, RoundIconWithReddotAndCornerIcon iconWithReddotAndCornerIcon) {
        if (isMockedStudent(student)) {
            // INVISIBLE rather than GONE, so the placeholder still takes up its column width and
            // the real end students can reach the middle positions.
            ViewUtil.setInVisible(iconWithReddotAndCornerIcon);
        } else {
            iconWithReddotAndCornerIcon.display(student);
            ViewUtil.setVisible(iconWithReddotAndCornerIcon);
        }

    }

    private void initAllStudent(List<Student> allStudents) {
        // Works on a LinkedList copy, so the caller's list is not changed when the placeholders
        // are added.
        this.allStudents = Lists.newLinkedList(allStudents);
        Student firstStudent = new Student();
        firstStudent.setPassportId(MOCKED_FIRST_STUDENT_ID);
        Student lastStudent = new Student();
        lastStudent.setPassportId(MOCKED_LAST_STUDENT_ID);
        ((LinkedList) this.allStudents).addFirst(firstStudent);
        ((LinkedList) this.allStudents).addLast(lastStudent);
    }

    private void scrollSmoothly(int duration) {
        // Animates the view's scrollX property from where it is now to CURRENT_X. duration is in
        // milliseconds.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(view, SCROLL_X_PROPERTY, CURRENT_X);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    private boolean isMockedStudent(Student student) {
        return student.getId() == MOCKED_FIRST_STUDENT_ID || student.getId() == MOCKED_LAST_STUDENT_ID;
    }

    /**
     * False only for the first and last columns, the placeholders, so the window never moves past
     * an end.
     */
    private boolean canScroll(int index) {
        return index != 0 && index != views.size() - 1;
    }

    public List<RoundIconWithReddotAndCornerIcon> getStudentItemViews() {
        return views;
    }

    /**
     * Receives the student that is chosen after each change of choice, or null if none has been
     * chosen yet.
     */
    public interface SyncCurrentStudentClazzStatus {
        void syncStudentStatus(Student student);
    }
    
}
