/*
 * Shows a homework prize board with three ranked slots and one slot for the current child, each
 * with an avatar, a name, a prize image and a fan icon with a count. setData turns students,
 * homework results and fav resources into PrizeVO entries in rankToData, keyed by rank 1 to 4.
 * updateUI then paints those entries through parallel view lists built in onFinishInflate, where
 * rank minus one picks the slot. Tapping a fan icon records the rank and hands that slot's
 * homework result id to the onFanClickListener, and the FAN_HOMEWORK_RESULT event later marks that
 * rank as fanned and repaints. For the current child, a GET_FANS event makes the show-prize text
 * clickable, and tapping it opens a popup with a single row of fans.
 */
package com.alvivel.axt.view.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.FavResourceManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.lib.util.LambdaUtil;
import com.alvivel.axt.model.Fan;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.HomeworkHelper;
import com.alvivel.axt.view.list.HorizontalGridViewAdapter;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * setData and updateUI index the view lists that onFinishInflate builds, so those lists must exist
 * before data is set.
 */
public class HomeWorkPrizeAvatar extends LinearLayout {
    private final Context context;
    /**
     * Event key that getFans registers with and that getFansSucc listens on.
     */
    private static final String GET_FANS = "GET_FANS";
    /**
     * When nobody is ranked and the child's first-finish score is below this, the board shows only
     * the current child.
     */
    public static final int MIN_SCORE = 80;

    /**
     * The popup grows by one item width per fan up to this many fans, then stops growing.
     */
    public static final int LIST_DISPLAY_MAX_NUM = 4;
    public static final int LIST_ITEM_WIDTH = UnitUtil.dip2px(40);
    public static final int LIST_ITEM_HEIGHT = UnitUtil.dip2px(65);
    /**
     * Gap kept between the popup's right edge and the right edge of the screen.
     */
    public static final int POPUP_TO_RIGHT_SCREEN_EDGE_LENGTH = UnitUtil.dip2px(15);
    /**
     * Rank key of the current child's own slot, which is index 3 in every view list.
     */
    private static final Integer DEFAULT_CURRENT_CHILD_RANK = new Integer(4);
    List<ImageView> avatars;
    @BindView(R.id.child_avatar)
    ImageView childAvatar;
    @BindView(R.id.child_avatar_missing)
    ImageView childAvatarMissing;
    @BindView(R.id.child_fan_cnt)
    TextView childFanCount;
    @BindView(R.id.child_fan_img)
    ImageView childFanImg;
    @BindView(R.id.child_fan_layout)
    LinearLayout childFanLayout;
    @BindView(R.id.child_name)
    TextView childName;
    @BindView(R.id.child_prize)
    ImageView childPrizeImage;
    @BindView(R.id.child_text_show_prize)
    TextView childTextShowPrize;
    List<TextView> fanCounts;
    List<ImageView> fanImages;
    List<LinearLayout> fanLayouts;
    GridView gridView;
    /**
     * Set when the current child's fan fetch starts, so later repaints do not start it again.
     */
    private boolean hasLoadedFans;
    /**
     * Set when the current child is among the ranked students. Being a field, it stays true across
     * later setData calls.
     */
    boolean isChildInTopThree;
    List<ImageView> missingImageViews;
    @BindView(R.id.no_1_avatar)
    ImageView no1AvatarImage;
    @BindView(R.id.no_1_fan_cnt)
    TextView no1FanCount;
    @BindView(R.id.no_1_fan_img)
    ImageView no1FanImage;
    @BindView(R.id.no_1_fan_layout)
    LinearLayout no1FanLayout;
    @BindView(R.id.no_1_missing)
    ImageView no1MissingImage;
    @BindView(R.id.no_1_name)
    TextView no1Name;
    @BindView(R.id.no_1_prize)
    ImageView no1PrizeImage;
    @BindView(R.id.no_2_avatar)
    ImageView no2AvatarImage;
    @BindView(R.id.no_2_fan_cnt)
    TextView no2FanCount;
    @BindView(R.id.no_2_fan_img)
    ImageView no2FanImage;
    @BindView(R.id.no_2_fan_layout)
    LinearLayout no2FanLayout;
    @BindView(R.id.no_2_missing)
    ImageView no2MissingImage;
    @BindView(R.id.no_2_name)
    TextView no2Name;
    @BindView(R.id.no_2_prize)
    ImageView no2PrizeImage;
    @BindView(R.id.no_3_avatar)
    ImageView no3AvatarImage;
    @BindView(R.id.no_3_fan_cnt)
    TextView no3FanCount;
    @BindView(R.id.no_3_fan_img)
    ImageView no3FanImage;
    @BindView(R.id.no_3_fan_layout)
    LinearLayout no3FanLayout;
    @BindView(R.id.no_3_missing)
    ImageView no3MissingImage;
    @BindView(R.id.no_3_name)
    TextView no3Name;
    @BindView(R.id.no_3_prize)
    ImageView no3PrizeImage;
    List<TextView> noNames;
    private onFanClickListener onFanClickListener;
    View popupAnchor;
    List<ImageView> prizeImages;
    @BindView(R.id.self_child_layout)
    LinearLayout selfChildLayout;
    private TextView selfChildShowFansBtn;
    @BindView(R.id.text_show_prize_1)
    TextView textShowPrize1;
    @BindView(R.id.text_show_prize_2)
    TextView textShowPrize2;
    @BindView(R.id.text_show_prize_3)
    TextView textShowPrize3;
    List<TextView> textShowPrizes;
    /**
     * Keys 1 to 3 are the top slots and 4 is the current child. A key with a null value is a slot
     * that updateUI leaves as laid out, while an absent key below the map size shows the missing
     * avatar.
     */
    private Map<Integer, PrizeVO> rankToData;
    /**
     * Maps a fan icon's view id to the homework result id that is passed to onFanClickListener.
     */
    private Map<Integer, String> fanImgIdToHomeWorkResultId;
    /**
     * Rank of the last tapped fan icon, read back when FAN_HOMEWORK_RESULT arrives. It is 0 until
     * the first tap.
     */
    private int currentClickFanRank;
    private FavResourceManager favResourceManager;
    /**
     * Fans shown in the popup, replaced on each tap of the show-prize text.
     */
    List<Fan> itemList;
    /**
     * Popup content inflated once here and reused by every showFans call.
     */
    View horizontalScrollView;
    /**
     * Current child's entry, passed to getFans again after a new fan is recorded.
     */
    private PrizeVO currentStudentVO;

    public HomeWorkPrizeAvatar(Context context) {
        this(context, null);
    }

    public HomeWorkPrizeAvatar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeWorkPrizeAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.rankToData = Maps.newHashMap();
        this.fanImgIdToHomeWorkResultId = Maps.newHashMap();
        this.currentClickFanRank = 0;
        this.favResourceManager = FavResourceManager.getInstance();
        this.itemList = new ArrayList<>();
        this.context = context;

        this.horizontalScrollView = View.inflate(this.context, R.layout.scroll_view_horizontal, null);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the board into this layout itself. ButterKnife.bind must run afterwards so that
        // the @BindView fields find the inflated children.
        layoutInflater.inflate(R.layout.homework_prize_avatar, this, true);

        ButterKnife.bind(this);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every list uses the same order, with indexes 0 to 2 for ranks 1 to 3 and index 3 for the
        // current child, so rank minus one selects a slot in any of them.
        this.missingImageViews = Lists.newArrayList(new ImageView[]{this.no1MissingImage,this.no2MissingImage,this.no3MissingImage,this.childAvatarMissing});
        this.avatars = Lists.newArrayList(new ImageView[]{this.no1AvatarImage,this.no2AvatarImage,this.no3AvatarImage,this.childAvatar});
        this.prizeImages = Lists.newArrayList(new ImageView[]{this.no1PrizeImage,this.no2PrizeImage,this.no3PrizeImage,this.childPrizeImage});
        // Prize images stay disabled until updateUI fills their slot.
        for (ImageView prizeImage :prizeImages){
            prizeImage.setEnabled(false);
        }
        this.fanImages = Lists.newArrayList(new ImageView[]{this.no1FanImage,this.no2FanImage,this.no3FanImage,this.childFanImg});
        this.fanCounts = Lists.newArrayList(new TextView[]{this.no1FanCount, this.no2FanCount, this.no3FanCount, this.childFanCount});
        this.fanLayouts = Lists.newArrayList(new LinearLayout[]{ this.no1FanLayout, this.no2FanLayout, this.no3FanLayout,this.childFanLayout});
        this.noNames = Lists.newArrayList(new TextView[]{this.no1Name,this.no2Name,this.no3Name,this.childName});
        this.textShowPrizes = Lists.newArrayList(new TextView[]{this.textShowPrize1,this.textShowPrize2,this.textShowPrize3,this.childTextShowPrize});
    }

    @OnClick({R.id.no_1_fan_img, R.id.no_2_fan_img, R.id.no_3_fan_img, R.id.child_fan_img})
    public void clickFanIcon(ImageView view) {
        // Ignores repeat taps on this icon for 3000 ms.
        ViewUtil.preventViewMultipleClick(view, 3000);
        // Slot index plus one gives the rank, so the first icon is rank 1 and the child's own icon
        // is rank 4.
        this.currentClickFanRank = fanImages.indexOf(view) + 1;
        // A rank with no entry, a null placeholder, or a student already fanned returns without
        // calling the listener.
        if (this.rankToData == null || this.rankToData.get(this.currentClickFanRank) == null || this.rankToData.get(this.currentClickFanRank).isAlreadyFan) {
            return;
        }
        // Grays the icon at once, while the stored fan state changes only when FAN_HOMEWORK_RESULT
        // arrives. onFanClickListener must already be set when a valid tap gets here.
        view.setImageResource(R.drawable.icon_like_line_gray);
        this.onFanClickListener.onFanClick(this.fanImgIdToHomeWorkResultId.get(view.getId()));
    }

    /**
     * Handles the fan list for the current child; enableDisplayFans makes the show-prize text
     * tappable only if the list is non-empty.
     */
    @OnEvent(GET_FANS)
    public void getFansSucc(List<Fan> fans) {
        enableDisplayFans(selfChildShowFansBtn, fans);
    }

    public void getFans(final PrizeVO prizeVO) {
        HomeworkHelper homeworkHelper = HelperCenter.get(HomeworkHelper.class, this, GET_FANS);
    }

    /**
     * Up to four fans the width is one item each, so 2 fans give 80 dp. Five or more give four and
     * a half items, 4 × 40 + 20 = 180 dp, so the fifth item shows half.
     */
    private int getPopWidth() {
        int gridviewWidth;
        if (this.itemList.size() < (LIST_DISPLAY_MAX_NUM + 1)) {
            gridviewWidth = this.itemList.size() * LIST_ITEM_WIDTH;
        } else {
            gridviewWidth = ((LIST_DISPLAY_MAX_NUM * LIST_ITEM_WIDTH) + (LIST_ITEM_WIDTH / 2));
        }
        return gridviewWidth;
    }

    /**
     * The grid is as wide as all its items and may be wider than the popup from getPopWidth, so
     * the horizontal scroll view wrapping it scrolls through the rest.
     */
    private void setGridView() {
        int size = this.itemList.size();
        int gridviewWidth = size * LIST_ITEM_WIDTH;
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(LIST_ITEM_WIDTH);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // One column per fan keeps all fans in a single row.
        gridView.setNumColumns(size);

        HorizontalGridViewAdapter<Fan> adapter = new HorizontalGridViewAdapter<>(this.context, this.itemList);
        gridView.setAdapter(adapter);
    }

    public void setOnFanClickListener(onFanClickListener onFanClickListener) {
        this.onFanClickListener = onFanClickListener;
    }

    /**
     * Walks ranks 1 up to the map size. For example, with ranks 1 and 2 filled, 3 mapped to null
     * and 4 holding the child, size is 4, so slots 1, 2 and 4 are painted and slot 3 is left
     * untouched.
     */
    private void updateUI() {
        for (int i = 1; i <= rankToData.size(); i++) {
            int index = i - 1;
            // An absent rank shows the missing-avatar image in place of the avatar.
            if (!rankToData.containsKey(i)){
                missingImageViews.get(index).setVisibility(View.VISIBLE);
                avatars.get(index).setVisibility(View.GONE);
                fanLayouts.get(index).setVisibility(View.VISIBLE);
                continue;
            }
            PrizeVO prizeVO = rankToData.get(i);
            // A null value is a reserved empty slot and gets no painting at all.
            if (prizeVO != null) {
                missingImageViews.get(index).setVisibility(View.GONE);
                ImageView imageView = avatars.get(index);
                imageView.setVisibility(View.VISIBLE);
                ImageUtil.loadToImageView(prizeVO.avatarSrc, imageView);
                prizeImages.get(index).setEnabled(true);
                String nameInfo = prizeVO.name;
                // A student who has left the class gets a marker appended to the name.
                if (prizeVO.isDropClazz) {
                    nameInfo +="  (退班)";
                }
                noNames.get(index).setText(nameInfo);
                // The fan icon is green and tappable only for a student not yet fanned who is
                // still in the class. Otherwise it is gray and not clickable.
                if (!prizeVO.isAlreadyFan && !prizeVO.isDropClazz) {
                    fanImages.get(index).setClickable(true);
                    fanImages.get(index).setImageResource(R.drawable.icon_like_line_green);
                    fanCounts.get(index).setTextColor(getResources().getColor(R.color.green_theme));
                } else {
                    fanImages.get(index).setClickable(false);
                    fanImages.get(index).setImageResource(R.drawable.icon_like_line_gray);
                    fanCounts.get(index).setTextColor(getResources().getColor(R.color.gray_DD));
                }
                // The child's show-prize text is shown and stays unclickable until the fan list
                // arrives. The fetch runs only on the first paint.
                if (prizeVO.isCurrentChild) {
                    ViewUtil.setVisible(textShowPrizes.get(index));
                    selfChildShowFansBtn = textShowPrizes.get(index);
                    currentStudentVO = prizeVO;
                    if (!hasLoadedFans) {
                        textShowPrizes.get(index).setClickable(false);
                        getFans(prizeVO);
                        hasLoadedFans = true;
                    }
                }
                // The count is shown in parentheses, such as "(3)".
                fanCounts.get(index).setText("(" + prizeVO.fanCount + ")");
                fanLayouts.get(index).setVisibility(View.VISIBLE);
            }
        }
    }

    private void enableDisplayFans(TextView textView, final List<Fan> fans) {
        // An empty or missing fan list leaves the text unclickable and its color unchanged.
        if(CollectionUtils.isNotEmpty(fans)) {
            textView.setClickable(true);
            textView.setTextColor(getResources().getColor(R.color.green_theme));
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Stores the anchor and the fan list before opening, because showFans reads
                    // both from fields. Repeat taps are ignored for 1000 ms.
                    ViewUtil.preventViewMultipleClick(v, 1000);
                    popupAnchor = v;
                    itemList = fans;
                    showFans();
                }
            });
        }
    }

    private void showFans() {
        gridView = (GridView) horizontalScrollView.findViewById(R.id.grid);
        setGridView();

        // Builds the anchor's bounding rectangle in screen coordinates from its top-left corner
        // and size.
        int[] locationData = new int[2];
        popupAnchor.getLocationOnScreen(locationData);
        Rect location = new Rect();
        location.left = locationData[0];
        location.top = locationData[1];
        location.right = location.left + popupAnchor.getWidth();
        location.bottom = location.top + popupAnchor.getHeight();
        PopupWindow popupWindow = new PopupWindow(horizontalScrollView, getPopWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // Returning false leaves every touch to the popup's normal handling.
        popupWindow.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Together with the background set below, a tap outside closes the popup, and focus keeps
        // key events in it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Fixes the x position so the popup's right edge sits 15 dp from the right screen edge,
        // whatever the anchor's x is.
        int xLocate = AxtUtil.getScreenWidthInPixels(context) - this.getPopWidth() - (POPUP_TO_RIGHT_SCREEN_EDGE_LENGTH);
        // If a 65 dp row below the anchor would pass the usable screen height (screen minus status
        // bar), the popup goes 65 dp above the anchor's top with a down arrow. Otherwise it sits
        // at the anchor's bottom with an up arrow.
        if ((location.bottom + LIST_ITEM_HEIGHT) > (AxtUtil.getScreenHeightInPixels(context) - AxtUtil.getStatusBarHeight(context))) {
            location.bottom  = location.top - LIST_ITEM_HEIGHT;
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_triangle_black_down_arrow));
        }else{
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_triangle_black_up_arrow));
        }
        popupWindow.showAtLocation(popupAnchor, Gravity.LEFT | Gravity.TOP, xLocate, location.bottom);
    }

    /**
     * Returns the first result, in list order, whose passport id equals the given one. Each result
     * must carry a non-null passport id.
     */
    private HomeWorkResult getHomworkResultByPassportId(List<HomeWorkResult> homeWorkResults, final String passportId) {
        return LambdaUtil.firstMatch(homeWorkResults, new Predicate<HomeWorkResult>() {
            @Override
            public boolean apply(HomeWorkResult input) {
                return input.getPassportId().equals(passportId);
            }
        });
    }

    private HomeWorkResult getHomeworkResultByPassportId(List<HomeWorkResult> homeWorkResults, Student student) {
        return this.getHomworkResultByPassportId(homeWorkResults, student.getPassportId());
    }

    /**
     * Fills rankToData and fanImgIdToHomeWorkResultId, then repaints. Entries left by an earlier
     * call stay unless a key is overwritten.
     */
    public void setData(List<Student> rankedStudents, List<Student> clazzStudents, List<HomeWorkResult> homeWorkResults, List<FavResource> favResources, String currentPassportId,String clazzId, boolean isFinishedHomework) {
        HomeWorkResult currentChildhomeWorkResult = getHomworkResultByPassportId(homeWorkResults, currentPassportId);

        if (CollectionUtils.isNotEmpty(rankedStudents)) {
            for (Student rankedStudent : rankedStudents) {
                HomeWorkResult homeWorkResult = getHomeworkResultByPassportId(homeWorkResults, rankedStudent);
                // The result's rank picks the fan icon, so rank 2 maps no2FanImage's id to that
                // result. Each ranked student must have a result in homeWorkResults.
                int rank = homeWorkResult.getRank();
                fanImgIdToHomeWorkResultId.put(fanImages.get(rank - 1).getId(),homeWorkResult.getId());
                PrizeVO prizeVO = createPrizeVO(rankedStudent, clazzStudents,favResources,homeWorkResult,clazzId);

                // A ranked current child stays in its ranked slot and gets no separate slot 4.
                if (currentPassportId.equals(rankedStudent.getPassportId())) {
                    prizeVO.isCurrentChild = true;
                    prizeVO.passportId = currentPassportId;
                    currentStudentVO = prizeVO;
                    if (!isChildInTopThree) {
                        isChildInTopThree = true;
                    }
                }
                rankToData.put(rank, prizeVO);
            }
            if (!isChildInTopThree && isFinishedHomework) {
                // Pads the empty top slots with null values so updateUI's loop reaches rank 4.
                // With 1 ranked student, ranks 2 and 3 get null.
                if (rankedStudents.size() < 3) {
                    for (int i = 1; i <= 3 - rankedStudents.size(); i++) {
                        rankToData.put(rankedStudents.size() + i, null);
                    }
                }
                setCurrentChildVO(clazzStudents, homeWorkResults,favResources, currentPassportId,clazzId,currentChildhomeWorkResult);
            }
        }
        // With nobody ranked, this case blanks all three top slots and shows only the child in
        // slot 4.
        if (isDisplayInLastOfPrizeAvatar(rankedStudents,currentChildhomeWorkResult)){
            for (int rank = 1; rank<=3; rank++) {
                rankToData.put(rank, null);
            }
            setCurrentChildVO(clazzStudents, homeWorkResults,favResources, currentPassportId,clazzId,currentChildhomeWorkResult);
        }
        updateUI();
    }

    private boolean isDisplayInLastOfPrizeAvatar(List<Student> rankedStudents,HomeWorkResult currentChildhomeWorkResult){
        // True only when nobody is ranked and the child has a finished result whose first-finish
        // score is below MIN_SCORE, such as 75.
        return CollectionUtils.isEmpty(rankedStudents) && currentChildhomeWorkResult!=null && currentChildhomeWorkResult.isFinished() && currentChildhomeWorkResult.getFirstFinishScore() < MIN_SCORE;
    }

    /**
     * Loads the current child from StudentManager, stores its entry at rank 4, maps the child's
     * fan icon to the given result, and shows the child's own row. The given result must not be
     * null.
     */
    private void setCurrentChildVO(List<Student> clazzStudents, List<HomeWorkResult> homeWorkResults, List<FavResource> favResources, String currentPassportId,String clazzId,HomeWorkResult homeWorkResult){
        Student currentChild = StudentManager.getInstance().queryForId(currentPassportId);
        PrizeVO currentChildVO = createPrizeVO(currentChild, clazzStudents, favResources, getHomeworkResultByPassportId(homeWorkResults, currentChild),clazzId);
        currentChildVO.isCurrentChild = true;
        currentChildVO.passportId = currentPassportId;
        rankToData.put(DEFAULT_CURRENT_CHILD_RANK, currentChildVO);
        fanImgIdToHomeWorkResultId.put(fanImages.get(DEFAULT_CURRENT_CHILD_RANK -1).getId(),homeWorkResult.getId());
        ViewUtil.setVisible(selfChildLayout);
    }

    /**
     * isDropClazz is true when the student is absent from clazzStudents, and a null list leaves it
     * false. isAlreadyFan checks only fav resources uploaded for this result. fanCount is the
     * number of fav resource ids the result holds.
     */
    private PrizeVO createPrizeVO(Student rankedStudent, List<Student> clazzStudents, List<FavResource> favResources, final HomeWorkResult homeWorkResult, String clazzId){
        PrizeVO prizeVO = new PrizeVO();
        prizeVO.avatarSrc = rankedStudent.getMinPhoto();
        prizeVO.name = rankedStudent.getDisplayName();
        prizeVO.homeworkResultId = homeWorkResult.getId();
        prizeVO.homeworkId = homeWorkResult.getHomeworkId();
        prizeVO.clazzId = clazzId;
        prizeVO.fanCount = CollectionUtils.isEmpty(homeWorkResult.getFavResourceIds()) ? 0 : homeWorkResult.getFavResourceIds().size();
        if (clazzStudents != null) {
            final Student student = rankedStudent;
            // Uses a final copy of the student so the anonymous predicate can capture it.
            prizeVO.isDropClazz = !LambdaUtil.anyMatch(clazzStudents, new Predicate<Student>() {
                @Override
                public boolean apply(Student input) {
                    return input.getPassportId().equals(student.getPassportId());
                }
            });
        }
        if (CollectionUtils.isEmpty(favResources)) {
            prizeVO.isAlreadyFan  = false;
        }else {
            // Keeps only fav resources whose upload resource id is this result's id, before asking
            // whether the current user role has already prized one.
            List<FavResource> filteredfavResources = LambdaUtil.filter(favResources, new Predicate<FavResource>() {
                @Override
                public boolean apply(FavResource input) {
                    return homeWorkResult.getId().equals(input.getUploadResourceId());
                }
            });
            prizeVO.isAlreadyFan = favResourceManager.hasPrized(AxtApplication.getCurrentUserRoleId(), filteredfavResources);
        }
        return prizeVO;
    }

    /**
     * Applies a successful fan to the rank stored by clickFanIcon, so that tap must come first.
     * Count goes up by one, the repaint grays the icon, and the child's fan list is requested
     * again.
     */
    @OnEvent("FAN_HOMEWORK_RESULT")
    public void fanHomeworkResult(FavResource favResource) {
        PrizeVO prizeVO = rankToData.get(this.currentClickFanRank);
        prizeVO.isAlreadyFan = true;
        prizeVO.fanCount+= 1;
        updateUI();
        getFans(currentStudentVO);
    }

    /**
     * Receives the homework result id behind the tapped fan icon.
     */
    public interface onFanClickListener {
        void onFanClick(String homeWorkResultId);
    }

    /**
     * Display data for one board slot, built by createPrizeVO and painted by updateUI.
     */
    public static class  PrizeVO{
        String avatarSrc;
        int fanCount;
        String homeworkResultId;
        boolean isAlreadyFan;
        boolean isCurrentChild;
        boolean isDropClazz;
        public String name;
        String passportId;
        String homeworkId;
        String clazzId;
    }
}
