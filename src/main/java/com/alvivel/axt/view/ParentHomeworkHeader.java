/*
 * Shows one of four header layouts above a parent's homework view, chosen from the ranked students
 * and the child's own result. setData tests the cases in a fixed order and inflates the matching
 * layout. For the podium case it also fills the avatars and highlights the child's rank. It then
 * swaps the header into the container and returns the chosen case.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.R;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.Student;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

public class ParentHomeworkHeader extends LinearLayout {

    /**
     * Kept from construction so setData can inflate a new header layout on every call.
     */
    private LayoutInflater inflater;

    /**
     * Score threshold: an average of 79 selects the below-80 header, while 80 moves on to the
     * later checks.
     */
    private static final int CORRECT_BOTTOM_LOW_BOUNDARY = 80;

    /**
     * Holds the current header; setData clears it before adding a new one, so headers never stack.
     */
    @BindView(R.id.header_container)
    LinearLayout headerContainer;
    ChildAvatarWithPrizeLayout numberOneAvatar;
    LinearLayout numberOneRect;
    ChildAvatarWithPrizeLayout numberTwoAvatar;
    LinearLayout numberTwoRect;
    ChildAvatarWithPrizeLayout numberThreeAvatar;
    LinearLayout numberThreeRect;
    /**
     * Avatars and podium rectangles in rank order, so index i belongs to rank i + 1; both lists
     * are rebuilt only when the podium layout is chosen.
     */
    private List<ChildAvatarWithPrizeLayout> avatars;
    private List<LinearLayout> rectangles;

    public ParentHomeworkHeader(Context context) {
        this(context, null);
    }

    public ParentHomeworkHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParentHomeworkHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // The frame layout must be attached before binding so that header_container can be found.
        inflater.inflate(R.layout.parent_homework_header, this, true);
        ButterKnife.bind(this);
    }

    /**
     * The first matching case wins, so a student who passes the first check never gets the
     * score-based headers.
     */
    public ParentHomeworkHeaderType setData(HomeWork homework, String pid, HomeWorkResult myHomeworkResult) {
        List<Student> rankedStudents = homework.getRankedStudents();
        View headerView;
        ParentHomeworkHeaderType type;
        if (HomeWork.hasAlreadyFirstThree(rankedStudents, pid)) {
            type = ParentHomeworkHeaderType.ALREADY_HAD_TOP_3;
            headerView = inflater.inflate(R.layout.already_have_first_three, null);
        } else if (myHomeworkResult.getAvgScore() < CORRECT_BOTTOM_LOW_BOUNDARY) {
            type = ParentHomeworkHeaderType.CORRECT_RATE_NOT_REACH_80;
            headerView = inflater.inflate(R.layout.correct_rate_not_reach_80, null);
        } else if (CollectionUtils.isEmpty(rankedStudents) && myHomeworkResult.getFirstFinishScore() >= CORRECT_BOTTOM_LOW_BOUNDARY && myHomeworkResult.getAvgScore() >= CORRECT_BOTTOM_LOW_BOUNDARY) {
            type = ParentHomeworkHeaderType.WELL_DONE;
            headerView = inflater.inflate(R.layout.well_down_continue, null);
        } else {
            type = ParentHomeworkHeaderType.IN_TOP_3;
            headerView = inflater.inflate(R.layout.task_header_first_three, null);
            numberOneAvatar = ButterKnife.findById(headerView, R.id.number_one_avatar);
            numberTwoAvatar = ButterKnife.findById(headerView, R.id.number_two_avatar);
            numberThreeAvatar = ButterKnife.findById(headerView, R.id.number_three_avatar);
            numberOneRect = ButterKnife.findById(headerView, R.id.number_one_rect);
            numberTwoRect = ButterKnife.findById(headerView, R.id.number_two_rect);
            numberThreeRect = ButterKnife.findById(headerView, R.id.number_three_rect);
            avatars = Lists.newArrayList(numberOneAvatar, numberTwoAvatar, numberThreeAvatar);
            rectangles = Lists.newArrayList(numberOneRect, numberTwoRect, numberThreeRect);

            int rank = myHomeworkResult.getRank();
            // A rank of 0 shows the podium without avatars or a highlight; rank 2, for example,
            // shows prize_no_2 and tints rectangles.get(1), which is numberTwoRect.
            if (rank != 0) {
                ImageView prizeNoXImage = ButterKnife.findById(headerView, R.id.prize_no_x_image);
                if (rank == 1) {
                    prizeNoXImage.setImageResource(R.drawable.prize_no_1);
                } else if (rank == 2) {
                    prizeNoXImage.setImageResource(R.drawable.prize_no_2);
                } else if (rank == 3) {
                    prizeNoXImage.setImageResource(R.drawable.prize_no_3);
                }
                setRankedAvatar(homework);
                rectangles.get(rank - 1).setBackgroundResource(R.color.self_child_podium_bg);
            }
        }
        headerContainer.removeAllViews();
        headerContainer.addView(headerView);
        return type;
    }

    /**
     * Fills each podium slot from the top-three map keyed by rank, so avatars.get(0) gets the
     * entry for key 1; relies on setData having built avatars first.
     */
    private void setRankedAvatar(HomeWork homework) {
        Map<Integer, Student> top3Students = homework.getTop3Students();
        for (int i = 0; i < avatars.size(); i ++) {
            int rank = i+1;
            avatars.get(i).init(top3Students.get(rank), rank);
        }
    }

    /**
     * Lets the caller know which header setData chose.
     */
    public enum ParentHomeworkHeaderType {
        ALREADY_HAD_TOP_3, CORRECT_RATE_NOT_REACH_80, WELL_DONE, IN_TOP_3;
    }
}
