package com.alvivel.axt.view.homeworkstudentlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.FavResourceHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtViewUtil;
import com.alvivel.axt.view.fav.FavButton;
import com.google.common.collect.Lists;

public class StudentFinishedHomeworkItemView extends StudentNotStartHomeworkItemView {
    private FinishRateAndScoreView correctRate;
    private ImageView needMarked;
    private FavButton favButton;

    public StudentFinishedHomeworkItemView(Context context) {
        this(context, null);
    }

    public StudentFinishedHomeworkItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentFinishedHomeworkItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.student_finish_list_item, this, true);
        super.initializeView(contentView);
        correctRate = (FinishRateAndScoreView) contentView.findViewById(R.id.correct_rate);
        imShare = (ImageView) contentView.findViewById(R.id.im_share);
        needMarked = (ImageView) contentView.findViewById(R.id.need_marked);
        favButton = (FavButton) contentView.findViewById(R.id.fav_button);
        // Starts disabled until loadViewByData decides, and AxtViewUtil.setViewDisplayByEndClazz
        // then sets its display.
        favButton.disableButton();
        AxtViewUtil.setViewDisplayByEndClazz(favButton);
    }

    public void loadViewByData(final HomeWork homeWork, Student student, final HomeWorkResult homeWorkResult, String roleId) {
        super.loadViewWithData(student, homeWork, homeWorkResult);
        // For oral homework the caption is replaced and the score has no suffix, so 90 shows as
        // "90"; otherwise it shows as "90%".
        if (homeWork.isOralHomework()) {
            correctRate.setGrayText("\u6700\u65b0\u5f97\u5206");
            correctRate.setScore(homeWorkResult.getAvgScore());
        } else {
            correctRate.setFinishRateAndScore(homeWorkResult.getAvgScore());
        }
        if (homeWorkResult.isHaveNotMarkedSubjectivePackage(homeWork)) {
            ViewUtil.setVisible(needMarked);
        } else {
            // INVISIBLE rather than GONE, so the marker keeps its space when hidden.
            ViewUtil.setInVisible(needMarked);
        }

        // Any existing favourite on the result keeps the button disabled.
        if (CollectionUtils.isNotEmpty(homeWorkResult.getFavResources())) {
            favButton.disableButton();
        } else {
            favButton.enableButton(new FavButton.ClickProcessor() {
                @Override
                public void processClick() {
                    // Assumes the row was created with a MainFrameActivity as its context; any
                    // other context fails this cast on click.
                    MainFrameActivity mainFrameActivity = (MainFrameActivity) context;
                    // The helper is looked up by the "FAV_SUCC" key.
                    FavResourceHelper helper = mainFrameActivity.getHelper("FAV_SUCC", FavResourceHelper.class);
                    helper.teaceherCreateFav("HomeworkResult", homeWorkResult.getId());
                    // Replaces the result's favourites with a single local one, so binding this
                    // same result again leaves the button disabled.
                    homeWorkResult.setFavResources(Lists.newArrayList(favButton.mockFavResourceForHomeworkResult(true)));
                    AxtDialogUtil.showCustomToastWithImage(context.getString(R.string.fav_succ), R.drawable.icon_goodtoast_white);
                }
            });
        }
    }
}
