/*
 * Like bar for a homework group result: a count label, a like button, and a dropdown that opens a
 * popup holding a horizontal grid of fans. setShowFansButton must run first; it stores the
 * homework, group result and passport id, sets the count and builds the single popup. A tap first
 * shows fans cached by FanManager, or just a spinner if there are none, then asks HomeworkHelper
 * for a fresh list tagged GET_FANS. The reply arrives in getFansSucc, which replaces the list and
 * redraws only while the popup is still open. fans, popupAnchor, currentClickedView and
 * popupWindow are shared across these steps.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.FanManager;
import com.alvivel.axt.model.Fan;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.HomeworkPackageGroupResult;
import com.alvivel.axt.service.HomeworkHelper;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.list.HorizontalGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class FanLayout extends AxtLinearLayout {
    public static final String GET_FANS = "GET_FANS";

    private TextView fanCountView;

    private ImageView favButton;

    private LinearLayout showFansLayout;

    private ImageView showFans;

    ImageView progressImage;

    private View popupAnchor;

    PopupWindow popupWindow;

    private List<Fan> fans = new ArrayList<>();

    private List<FavResource> favResources = new ArrayList<>();

    /**
     * Field initializers run after super(context, attrs) returns, so this reads the inherited
     * context only after the superclass constructor has finished. The inflated view is the popup's
     * content, and progressImage and gridView are found inside it.
     */
    private View horizontalScrollView = View.inflate(context, R.layout.scroll_view_horizontal, null);

    private GridView gridView;

    View currentClickedView;

    HorizontalGridViewAdapter<Fan> fanListAdapter;

    HomeWork homework;
    HomeworkPackageGroupResult homeworkPackageGroupResult;
    String passportId;

    /**
     * Sizes are converted from dp to pixels once, when the class loads. For example, at a density
     * of 3, 40 dp becomes 120 px.
     */
    private static final int LIST_ITEM_WIDTH = UnitUtil.dip2px(40);
    private static final int LIST_ITEM_HEIGHT = UnitUtil.dip2px(65);
    private static final int POPUP_WINDOW_HEIGHT = UnitUtil.dip2px(68);
    private static final int POPUP_RIGHT_FIX_LENGTH_TO_ARROW = UnitUtil.dip2px(42);

    public FanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fav_layout, this);

        fanCountView = (TextView) findViewById(R.id.fan_count);
        favButton = (ImageView) findViewById(R.id.fav_button);
        showFansLayout = (LinearLayout) findViewById(R.id.show_fans_layout);
        showFans = (ImageView) findViewById(R.id.show_fans);
        progressImage = (ImageView) horizontalScrollView.findViewById(R.id.progress_image);
        gridView = (GridView) horizontalScrollView.findViewById(R.id.grid);
    }

    public FanLayout(Context context) {
        this(context, null);
    }

    private void setFanCount() {
        // The count and its colour come from favResources, not from the fans list that fills the
        // popup.
        if (CollectionUtils.isNotEmpty(favResources)) {
            setFanCount(favResources.size());
            fanCountView.setTextColor(getResources().getColor(R.color.theme_color_teacher));
        } else {
            setFanCount(0);
            fanCountView.setTextColor(getResources().getColor(R.color.gray_AA));
        }
    }

    public void enableFavButton() {
        // Parent clients get the blue icon and keep the current count colour. Other clients get
        // the green icon and a green count.
        if (AxtApplication.isParentClient()) {
            favButton.setBackgroundResource(R.drawable.icon_like_line_blue);
        } else {
            favButton.setBackgroundResource(R.drawable.icon_like_line_green);
            fanCountView.setTextColor(getResources().getColor(R.color.green_theme));
        }
        favButton.setClickable(true);
    }

    public void disableFavButton() {
        favButton.setBackgroundResource(R.drawable.icon_like_line_gray);
        favButton.setClickable(false);
    }

    public void setFanCount(int count) {
        fanCountView.setText(String.valueOf(count));
    }

    public void setFavClickEvent(View.OnClickListener onClickListener) {
        favButton.setOnClickListener(onClickListener);
    }

    public View getPopupAnchor() {
        return popupAnchor;
    }

    public void setPopupAnchor(View popupAnchor) {
        this.popupAnchor = popupAnchor;
    }

    public void setShowFansButton(final HomeWork homework, final HomeworkPackageGroupResult
            homeworkPackageGroupResult, final String passportId) {
        this.homework = homework;
        this.homeworkPackageGroupResult = homeworkPackageGroupResult;
        this.passportId = passportId;
        // Replaces favResources before setFanCount runs, so the label reflects this group result.
        this.favResources = homeworkPackageGroupResult.getFavResources();
        setFanCount();
        // initPopupWindow creates the popup only once, so later calls reuse it with the same
        // content view.
        popupWindow = initPopupWindow();

        if (CollectionUtils.isNotEmpty(favResources)) {
            showFans.setBackgroundResource(R.drawable.icon_blue_triangle_down);
            showFansLayout.setClickable(true);

            showFansLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blocks repeated taps for 1000 ms so one tap does not start several fetches.
                    ViewUtil.preventViewMultipleClick(v, 1000);
                    currentClickedView = v;
                    fans = FanManager.getInstance().queryFansByHomeworkPackageGroupResultId(
                            homeworkPackageGroupResult.getId());
                    // Every tap re-queries the local cache and overwrites fans, including any list
                    // a previous network reply stored.
                    setPopupAnchor(currentClickedView);
                    if (CollectionUtils.isNotEmpty(fans)) {
                        showFans();
                        showProgress();
                    } else {
                        showProgressWhenNoFans();
                    }

                    // A network fetch happens only if the homework has at least one own result and
                    // the first result has group results. The request uses that first result's id.
                    if (CollectionUtils.isNotEmpty(homework.getMyHomeWorkResults())) {
                        HomeWorkResult currentHomeworkResult = homework.getMyHomeWorkResults().get(0);
                        List<HomeworkPackageGroupResult> homeworkPackageGroupResultList =
                                currentHomeworkResult.getHomeworkPackageGroupResults();
                        if (CollectionUtils.isNotEmpty(homeworkPackageGroupResultList)) {
                            HelperCenter.get(HomeworkHelper.class, FanLayout.this, GET_FANS).getFans(homework
                                    .getClazzId(), homework.getId(), currentHomeworkResult.getId(),
                                    homeworkPackageGroupResult.getId(), passportId);
                        }
                    }
                }
            });
        } else {
            showFans.setBackgroundResource(R.drawable.icon_white_triangle_down);
            showFansLayout.setClickable(false);
        }
    }

    @OnEvent(GET_FANS)
    public void getFansSucc(List<Fan> fans) {
        hideProgress();
        this.fans = fans;
        setPopupAnchor(currentClickedView);
        // If the user has already closed the popup, the new list is stored but nothing is redrawn.
        if (popupWindow.isShowing()) {
            showFans();
        }
    }

    private PopupWindow initPopupWindow() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(horizontalScrollView, getPopWidth(true), POPUP_WINDOW_HEIGHT);
            popupWindow.setTouchable(true);
            popupWindow.setTouchInterceptor(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets every touch go on to the popup's normal handling.
                    return false;
                }
            });

            popupWindow.setOutsideTouchable(true);

            popupWindow.setFocusable(true);
        }
        return popupWindow;
    }

    private int getPopWidth(boolean isInit) {
        return 0;

    }
    private void showProgress() {
        ViewUtil.setVisible(progressImage);
    }

    private void showProgressWhenNoFans() {
        int[] locationData = new int[2];
        popupAnchor.getLocationOnScreen(locationData);

        Rect location = new Rect();
        location.left = locationData[0];
        location.top = locationData[1];
        location.right = location.left + popupAnchor.getWidth();
        location.bottom = location.top + popupAnchor.getHeight();
        int popWidth = popupWindow.getWidth();
        // The popup's right edge is placed 42 dp past the anchor's left edge so the arrow points
        // at it. For example, with anchor left 900, width 300 and 42 dp at 126 px: 900 - 300 + 126
        // = 726.
        int xLocate = location.left - popWidth + POPUP_RIGHT_FIX_LENGTH_TO_ARROW;
        // If a 65 dp list below the anchor would pass the screen height minus the status bar, the
        // popup goes above the anchor. For example, 1920 - 72 = 1848, and an anchor bottom of 1800
        // plus 195 exceeds it, so y becomes anchor top minus 195 and the down-arrow background is
        // used.
        if (location.bottom + LIST_ITEM_HEIGHT > AxtUtil.getScreenHeightInPixels(context) - AxtUtil
                .getStatusBarHeight(context)) {
            //not enough room below the anchor view, so move the list above it
            location.bottom = location.top - LIST_ITEM_HEIGHT;
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_triangle_black_down_arrow));
        } else {
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_triangle_black_up_arrow));
        }
        progressImage.setVisibility(VISIBLE);
        // An open popup is moved and resized in place. Otherwise its width is set and it is shown
        // relative to the window's top-left corner.
        if (popupWindow.isShowing()) {
            popupWindow.update(xLocate, location.bottom, popWidth, popupWindow.getHeight());
        } else {
            popupWindow.setWidth(popWidth);
            popupWindow.showAtLocation(popupAnchor, Gravity.TOP | Gravity.LEFT, xLocate, location.bottom);
        }
    }

    private void hideProgress() {
        progressImage.setVisibility(GONE);
    }

    private void showFans() {
        // The grid is rebuilt before placement. The progress spinner is left to the caller, which
        // shows it while the cached list may still be replaced.
        setGridView();


        int[] locationData = new int[2];
        popupAnchor.getLocationOnScreen(locationData);

        Rect location = new Rect();
        location.left = locationData[0];
        location.top = locationData[1];
        location.right = location.left + popupAnchor.getWidth();
        location.bottom = location.top + popupAnchor.getHeight();
        // Unlike the no-fans path, which reuses the popup's current width, this one asks
        // getPopWidth for the width.
        int popWidth = getPopWidth(false);
        int xLocate = location.left - popWidth + POPUP_RIGHT_FIX_LENGTH_TO_ARROW;
        if (location.bottom + LIST_ITEM_HEIGHT > AxtUtil.getScreenHeightInPixels(context) - AxtUtil
                .getStatusBarHeight(context)) {
            //not enough room below the anchor view, so move the list above it
            location.bottom = location.top - LIST_ITEM_HEIGHT;
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_triangle_black_down_arrow));
        } else {
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_triangle_black_up_arrow));
        }
        if (popupWindow.isShowing()) {
            popupWindow.update(xLocate, location.bottom, popWidth, popupWindow.getHeight());
        } else {
            popupWindow.setWidth(popWidth);
            popupWindow.showAtLocation(popupAnchor, Gravity.TOP | Gravity.LEFT, xLocate, location.bottom);
        }
    }

    private void setGridView() {
        int size = fans.size();
        // The grid is exactly as wide as all its items, one column per fan, so the horizontal
        // scroll view can scroll through them. For example, 5 fans at 80 px each gives 400 px. An
        // empty list gives width 0 and zero columns.
        int gridViewWidth = size * (LIST_ITEM_WIDTH);

        LayoutParams params = new LayoutParams(gridViewWidth, LayoutParams
                .MATCH_PARENT);
        gridView.setLayoutParams(params); // set horizontal scrollview list item width
        gridView.setColumnWidth(LIST_ITEM_WIDTH);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);
        // The adapter is built once with the first list. Later lists are swapped in through
        // setDataList and then announced with notifyDataSetChanged.
        if (fanListAdapter == null)
            fanListAdapter = new HorizontalGridViewAdapter<Fan>(context, fans);
        else {
            fanListAdapter.setDataList(fans);
            fanListAdapter.notifyDataSetChanged();
        }
        gridView.setAdapter(fanListAdapter);
    }
}
