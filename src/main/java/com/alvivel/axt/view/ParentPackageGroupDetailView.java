/*
 * Renders a parent's view of one homework's package groups as a vertical list, one inflated row
 * per group, with unit name, score, completion bar, type icon and an optional praise control.
 * Tapping a row's arrow toggles an inline list of that group's packages; each package row either
 * opens ParentPackageActivity or asks HomeworkHelper for a web URL, whose result events go to the
 * hosting activity. Praise requests go through FavResourceHelper and return to this view's
 * @OnEvent methods, which read the row saved at click time. loadPackageGroupList must run before
 * any click, since it sets the homework, passport id, student and scroll view that the listeners
 * use.
 */
package com.alvivel.axt.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.app.activity.ILiteDispatchActivity;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.status.ParentClazzHomeworkDetail;
import com.alvivel.axt.activity.parent.task.ParentPackageActivity;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.HomeworkPackageGroupResult;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.FavResourceHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.HomeworkHelper;
import com.google.common.collect.Lists;

import java.util.List;

public class ParentPackageGroupDetailView extends AxtLinearLayout {
    /**
     * Passed to AxtUtil.setViewToBottum after a package list is filled in loadPackageList; the
     * automatic re-expansion in loadPackageGroupList passes 10 instead.
     */
    public static final int MORE_HEIGHT = 30;
    @BindView(R.id.main_list)
    LinearLayout packageGroupList;
    private HomeWork homework;
    private Context context;
    private ScrollView scrollView;
    /**
     * Cached once at construction and reused by loadPackageList for scrolling.
     */
    private int screenHeight;
    private String passportId;
    private Student student;
    /**
     * Together with currentFanLayout, this holds the row whose praise button was tapped most
     * recently, so favSuccess and favFailed know which result and layout to update.
     */
    private HomeworkPackageGroupResult currentHomeworkPackageGroupResult;
    private FanLayout currentFanLayout;
    /**
     * Set when a package's start button is tapped and kept across reloads; the next
     * loadPackageGroupList expands and scrolls to the group with this id.
     */
    private String currentPackageGroupId;
    public static final String BASE_PACKAGE_GROUP_MASK = "BASE_PACKAGE_GROUP_MASK",
            MORE_PACKAGE_GROUP_MASK = "MORE_PACKAGE_GROUP_MASK"
            , EVENT_GET_URL = "EVENT_GET_URL", EVENT_GET_URL_ERROR = "EVENT_GET_URL_ERROR"
            , SEND_FAN = "SEND_FAN", SEND_FAN_FAILED = "SEND_FAN_FAILED";
    /**
     * Group display names matched in setTypeIconAndName; any other name is drawn as an exercise
     * group, with its name hidden.
     */
    public final static String BASE_LISTEN = "基础听说", MORE_LISTEN = "更多听说", MORE_WORK = "更多习题";

    public ParentPackageGroupDetailView(Context context) {
        this(context, null);
    }

    public ParentPackageGroupDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParentPackageGroupDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout's content becomes a child of this view and inflate
        // returns this view, so binding root binds this view's own fields.
        View root = inflater.inflate(R.layout.package_group_layout, this, true);
        ButterKnife.bind(root);
        screenHeight = AxtUtil.getScreenHeight(context);
    }

    /**
     * homework must be non-null, because it is dereferenced at once. If it has no package groups,
     * the list is only cleared. isShowFan enables the praise control, but only for groups whose
     * result is finished.
     */
    public void loadPackageGroupList(List<HomeworkPackageGroupResult> resultList, HomeWork homework, boolean isShowFan,
                                     String passportId, final ILiteDispatchActivity activity, ScrollView scrollView) {
        this.scrollView = scrollView;
        this.passportId = passportId;
        this.homework = homework;
        // The student is looked up here and read later by the start button, which checks
        // getVisaType().
        student = StudentManager.getInstance().getByPid(passportId);
        // Clearing first keeps repeated loads from stacking duplicate rows.
        packageGroupList.removeAllViews();
        if (homework.getHomeworkPackageGroups() != null) {
            for (int i = 0; i < homework.getHomeworkPackageGroups().size(); i++) {
                View itemView = View.inflate(context, R.layout.list_item_package_group_for_parent, null);
                final HomeworkPackageGroup homeworkPackageGroup = homework.getHomeworkPackageGroups().get(i);
                // When no result matches the group id, HomeWork.setInitPackageGroupResult supplies
                // an initial result, so groups the student has not touched still render.
                final HomeworkPackageGroupResult resultNew = getPackageGroupResult(homeworkPackageGroup.getId(), resultList);
                packageGroupList.addView(itemView);
                View typeIcon = itemView.findViewById(R.id.type_icon);
                TextView packageGroupName = (TextView) itemView.findViewById(R.id.package_group_name);
                TextView unitName = (TextView) itemView.findViewById(R.id.unit_name);
                ImageView arrowImage = (ImageView) itemView.findViewById(R.id.arrow_image); // 包组列表展开小箭头
                LinearLayout arrowImageLayout = (LinearLayout) itemView.findViewById(R.id.arrow_image_layout);
                TextView correctRate = (TextView) itemView.findViewById(R.id.correct_rate);
                TextView finishRate = (TextView) itemView.findViewById(R.id.finish_rate);
                final FanLayout fanLayout = (FanLayout) itemView.findViewById(R.id.fan_view); // 赞
                ImageView iconLeft = (ImageView) itemView.findViewById(R.id.icon_left);
                ProgressBar finistRateBar = (ProgressBar) itemView.findViewById(R.id.finish_rate_bar);
                ImageView iconRight = (ImageView) itemView.findViewById(R.id.icon_right);
                final LinearLayout lookLayout = (LinearLayout) itemView.findViewById(R.id.look_layout); // 查看
                final LinearLayout packageListLayout = (LinearLayout) itemView.findViewById(R.id.package_list_layout);
                final LinearLayout subListForPackage = (LinearLayout) itemView.findViewById(R.id.sub_list); // 子列表
                // Otherwise the praise layout keeps whatever visibility the row layout gives it.
                if (isShowFan && resultNew.isFinish()) {
                    fanLayout.setVisibility(View.VISIBLE);
                    setFansLayout(fanLayout, homework, resultNew, passportId);
                }
                unitName.setText(homeworkPackageGroup.getCourseUnit().getDisplayName());
                correctRate.setText(AxtUtil.getPercentByNum(resultNew.getScore()));
                finishRate.setText(AxtUtil.getPercentByNum(resultNew.getFinishRate()));
                setProgress(iconLeft, iconRight, finistRateBar, resultNew.getFinishRate());
                setTypeIconAndName(homeworkPackageGroup, typeIcon, packageGroupName);
                //空包组时，而且隐藏包成绩
                if (homeworkPackageGroup.isEmptyPackageGroup() && homework.isPackageResultsSuppressed()) {
                    ViewUtil.setGone(arrowImage);
                } else {
                    ViewUtil.setVisible(arrowImage);
                }
                // This link opens the group-level screen, so it passes only group ids and the
                // passport id, with no package id.
                lookLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ParentPackageActivity.class);
                        intent.putExtra("KEY_HOMEWORK_PACKAGE_GROUP_RESULT_ID", resultNew.getId());
                        intent.putExtra("KEY_HOME_WORK_PACKAGE_GROUP_ID", homeworkPackageGroup.getId());
                        intent.putExtra("KEY_PASSPORT_ID", passportId);
                        context.startActivity(intent);
                    }
                });
                // This re-opens the group whose package was last started, so after a reload the
                // user lands back where they were.
                if (!Validator.isEmpty(currentPackageGroupId)) {
                    if (homeworkPackageGroup.getId().equals(currentPackageGroupId)) {
                        displayPackageList(subListForPackage, resultNew, activity, packageListLayout, arrowImage, homeworkPackageGroup, lookLayout, homework);
                        AxtUtil.setViewToBottum(packageListLayout, this, AxtUtil.getScreenHeight(context), scrollView, 10);
                    }
                }
                // The arrow area toggles the inline package list of this row only. Each listener
                // captures its own row's views.
                arrowImageLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setExpandList(subListForPackage, resultNew, activity, packageListLayout, arrowImage, homeworkPackageGroup, lookLayout, homework);
                    }
                });
            }
        }
    }

    /**
     * The choice depends on packageListLayout alone: if it is GONE, the list is built and shown.
     * In any other state, the list and the look link are hidden and the arrow points down again.
     */
    private void setExpandList(LinearLayout subListForPackage, HomeworkPackageGroupResult resultNew,
                               ILiteDispatchActivity activity, LinearLayout packageListLayout,
                               ImageView arrowImage, HomeworkPackageGroup homeworkPackageGroup, LinearLayout lookLayout, HomeWork homeWork) {
        if (packageListLayout.getVisibility() == View.GONE) {
            displayPackageList(subListForPackage, resultNew, activity, packageListLayout, arrowImage, homeworkPackageGroup, lookLayout, homeWork);
        } else {
            ViewUtil.setGone(lookLayout);
            ViewUtil.setGone(packageListLayout);
            arrowImage.setBackgroundResource(R.drawable.icon_down_arrow);
        }
    }

    /**
     * The guard is the logical negation of the arrow-hiding test in loadPackageGroupList. Each
     * expansion rebuilds the sub-list from scratch. activity must be an Activity for the showMask
     * cast.
     */
    private void displayPackageList(LinearLayout subListForPackage, HomeworkPackageGroupResult resultNew,
                                    ILiteDispatchActivity activity, LinearLayout packageListLayout,
                                    ImageView arrowImage, HomeworkPackageGroup homeworkPackageGroup, LinearLayout lookLayout, HomeWork homework) {
        //空包组小箭头不可点击
        if (!homeworkPackageGroup.isEmptyPackageGroup() || !homework.isPackageResultsSuppressed()) {
            loadPackageList(subListForPackage, resultNew.getHomeworkPackageResults(), homeworkPackageGroup.getHomeworkPackages(), homeworkPackageGroup, homework, activity);
            ViewUtil.setVisible(packageListLayout);
            arrowImage.setBackgroundResource(R.drawable.icon_up_arrow);
            // More-exercise or empty groups get a gray background, the group-level look link and
            // the "more" mask. Every other group gets a white background, no look link and the
            // "base" mask.
            if (homeworkPackageGroup.isMoreExerciseOrEmptyPackageGroup()) {
                showMask((Activity) activity, false);
                packageListLayout.setBackgroundResource(R.color.gray_EE);
                ViewUtil.setVisible(lookLayout);
            } else {
                showMask((Activity) activity, true);
                packageListLayout.setBackgroundResource(R.color.white);
                ViewUtil.setGone(lookLayout);
            }
        }
    }

    /**
     * This is a linear search by package group id, and each result's packageGroupId must be
     * non-null for the equals call. A missing match and an empty or null list both fall back to
     * the same initial result.
     */
    private HomeworkPackageGroupResult getPackageGroupResult(String currentPackageGroupId, List<HomeworkPackageGroupResult> resultList) {
        if (CollectionUtils.isNotEmpty(resultList)) {
            for (HomeworkPackageGroupResult homeworkPackageGroupResult : resultList) {
                if (homeworkPackageGroupResult.getPackageGroupId().equals(currentPackageGroupId)) {
                    return homeworkPackageGroupResult;
                }
            }
            return HomeWork.setInitPackageGroupResult(currentPackageGroupId);
        } else {
            return HomeWork.setInitPackageGroupResult(currentPackageGroupId);
        }
    }

    /**
     * If the current user role has already praised this result, the button is disabled and no
     * click listener is attached. Otherwise the button is enabled and the listener sends a praise
     * request.
     */
    private void setFansLayout(final FanLayout fanLayout, final HomeWork homework,
                               final HomeworkPackageGroupResult packageGroupReult, final String passportId) {
        fanLayout.setShowFansButton(homework, packageGroupReult, passportId);
        if (FavResource.isFavedAsCurrentRole(AxtApplication.getCurrentUserRoleId(), packageGroupReult.getFavResources(), false)) {
            fanLayout.disableFavButton();
        } else {
            fanLayout.enableFavButton();
            fanLayout.setFavClickEvent(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The row is saved before the request because the helper's callbacks receive
                    // only the FavResource or the error.
                    currentHomeworkPackageGroupResult = packageGroupReult;
                    currentFanLayout = fanLayout;
                    // The button is disabled at once to block repeat taps. The offline branch
                    // turns it back on, because no callback will arrive to do it.
                    currentFanLayout.disableFavButton();
                    if (!Device.isNetworkConnected()) {
                        currentFanLayout.enableFavButton();
                        DialogUtil.showToast(context.getString(R.string.loading_error_from_net));
                        return;
                    }
                    // The helper is registered with this view, so the SEND_FAN success event
                    // reaches favSuccess and the SEND_FAN_FAILED error reaches favFailed.
                    FavResourceHelper favResourceHelper = HelperCenter.get(FavResourceHelper.class, ParentPackageGroupDetailView.this, SEND_FAN);
                    favResourceHelper.setErrorCallbackEvent(SEND_FAN_FAILED);
                    favResourceHelper.parentFav("HomeworkPackageGroupResult", packageGroupReult.getId(), passportId);
                }
            });
        }
    }

    /**
     * The new FavResource is appended, creating the list if it is null, and the button is then
     * redrawn from the updated result. The button is not re-enabled here, so it stays disabled
     * after a successful praise.
     */
    @OnEvent(SEND_FAN)
    public void favSuccess(FavResource result) {
        if (currentHomeworkPackageGroupResult.getFavResources() == null) {
            currentHomeworkPackageGroupResult.setFavResources(Lists.newArrayList(result));
        } else {
            currentHomeworkPackageGroupResult.getFavResources().add(result);
        }
        currentFanLayout.setShowFansButton(homework, currentHomeworkPackageGroupResult, passportId);
    }

    /**
     * A failed praise re-enables the button so the user can retry, then shows the error through
     * defaultToastError.
     */
    @OnEvent(SEND_FAN_FAILED)
    public void favFailed(HelperError error) {
        currentFanLayout.enableFavButton();
        defaultToastError(error);
    }

    /**
     * This adds one row per package in packageList, which must be non-null. Each package is
     * matched to its result by id, with an initial result used as a fallback. Once every row is
     * added, the method scrolls so the sub-list sits toward the bottom, using MORE_HEIGHT.
     */
    private void loadPackageList(LinearLayout subListForPackage, List<HomeworkPackageResult> result,
                                 List<HomeworkPackage> packageList,
                                 HomeworkPackageGroup homeworkPackageGroup, HomeWork homeWork,
                                 final ILiteDispatchActivity activity) { // 展开包列表
        subListForPackage.removeAllViews();
        for (int i = 0; i < packageList.size(); i++) {
            View itemView = View.inflate(context, R.layout.student_homework_packagegroup_expend_base_item, null);
            final HomeworkPackage homeworkPackage = packageList.get(i);
            final HomeworkPackageResult resultNew = getPackageResult(homeworkPackage.getId(), result);
            subListForPackage.addView(itemView);
            TextView packageName = (TextView) itemView.findViewById(R.id.package_group_name);
            TextView packageStatus = (TextView) itemView.findViewById(R.id.package_status);
            TextView doneCount = (TextView) itemView.findViewById(R.id.done_count);
            CustomRatingBar customRatingBar = (CustomRatingBar) itemView.findViewById(R.id.page_score);
            Button startDoWorkBtn = (Button) itemView.findViewById(R.id.start_do_work);
            TextView look = (TextView) itemView.findViewById(R.id.look);
            ImageView rightGrayArrow = (ImageView) itemView.findViewById(R.id.right_grey_arrow);
            // In this parent view the gray arrow is always hidden and the status text is always
            // shown.
            rightGrayArrow.setVisibility(View.GONE);
            packageStatus.setVisibility(View.VISIBLE);
            ImageView rightBlueArrow = (ImageView) itemView.findViewById(R.id.right_blue_arrow);
            setPackageList(resultNew, startDoWorkBtn, look, rightBlueArrow, homeworkPackageGroup);
            packageName.setText(homeworkPackage.getName());
            // Free-talk packages take their status text from the result. For all other packages,
            // only a finishRate of exactly 100 reads as finished; 99, for example, shows as
            // unfinished.
            if (homeworkPackage.getType() == HomeworkPackage.TYPE_FREE_TALK) {
                packageStatus.setText(resultNew.getCurrentFinishStatusByMark(homeworkPackageGroup));
            } else {
                packageStatus.setText(resultNew.getFinishRate() == 100 ? getContext().getString(R.string.work_finished) :
                        getContext().getString(R.string.work_unfinished));
            }
            // The done count and the rating bar are always hidden here.
            doneCount.setVisibility(View.GONE);
            customRatingBar.setVisibility(View.GONE);
            catchExpandAction(itemView);
            look.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToPackage(activity, homeworkPackage, resultNew, homeWork, homeworkPackageGroup);
                }
            });
            startDoWorkBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This blocks further taps on the same button for 3000 ms, so one tap cannot
                    // start two navigations or two URL requests.
                    ViewUtil.preventViewMultipleClick(v, 3000);
                    // A student with no visa type on a group that is not basic listen-and-speak
                    // goes straight to the package detail screen. Every other case requests a web
                    // URL. Both branches record the group id, so the next reload re-expands it.
                    if (student.getVisaType() == null && !homeworkPackageGroup.isBasicListenAndSpeak()) {
                        // 如果不是vip学生，且不是基础听说包组，则点击直接去跳包详情页
                        currentPackageGroupId = homeworkPackageGroup.getId();
                        jumpToPackage(activity, homeworkPackage, resultNew, homeWork, homeworkPackageGroup);
                    } else {
                        currentPackageGroupId = homeworkPackageGroup.getId();
                        // The package is stored in a static field of ParentClazzHomeworkDetail
                        // before the URL request goes out.
                        ParentClazzHomeworkDetail.homeworkPackage = homeworkPackage;
                        // This helper is registered with the activity, not this view, so
                        // EVENT_GET_URL and EVENT_GET_URL_ERROR are dispatched there. The cast on
                        // the following line means the host must be a ParentClazzHomeworkDetail.
                        HomeworkHelper helper = HelperCenter.get(HomeworkHelper.class, activity, EVENT_GET_URL);
                        helper.setErrorCallbackEvent(EVENT_GET_URL_ERROR);
                        helper.getWebURL(passportId, homeWork.getClazzId(), homeWork.getId(), homeworkPackage.getId());
                        ((ParentClazzHomeworkDetail) activity).showProgressDialogNotCancelable();
                    }
                }
            });

        }
        AxtUtil.setViewToBottum(subListForPackage, this, screenHeight, scrollView, MORE_HEIGHT);
    }

    /**
     * This starts ParentPackageActivity with package, group, homework, class and passport ids. The
     * result comes back to the host activity with request code 11.
     */
    private void jumpToPackage(ILiteDispatchActivity activity, HomeworkPackage homeworkPackage, HomeworkPackageResult resultNew,
                               HomeWork homeWork, HomeworkPackageGroup homeworkPackageGroup) {
        Intent intent = new Intent(context, ParentPackageActivity.class);
        intent.putExtra("KEY_HOMEWORK_PACKAGE_RESULT_ID", resultNew.getId());
        intent.putExtra("KEY_HOMEWORK_PACKAGE_GROUP_RESULT_ID", resultNew.getHomeworkPackageGroupResultId());
        intent.putExtra("KEY_HOME_WORK_PACKAGE_ID", homeworkPackage.getId());
        intent.putExtra("KEY_HOME_WORK_PACKAGE_GROUP_ID", homeworkPackageGroup.getId());
        intent.putExtra("KEY_PASSPORT_ID", passportId);
        intent.putExtra("KEY_HOMEWORK_ID", homeWork.getId());
        intent.putExtra("KEY_CLAZZ_ID", homeWork.getClazzId());
        // The first of the homework's result ids is used when there is one; otherwise the extra is
        // set to an empty string rather than left out.
        if (homeWork.getMyHomeWorkResultIds() != null && homeWork.getMyHomeWorkResultIds().size() > 0) {
            intent.putExtra("KEY_HOMEWORK_RESULT_ID", homeWork.getMyHomeWorkResultIds().get(0));
        } else {
            intent.putExtra("KEY_HOMEWORK_RESULT_ID", "");
        }
        ((Activity) activity).startActivityForResult(intent, 11);
    }

    /**
     * This mirrors getPackageGroupResult for packages. It searches by homework package id and
     * falls back to HomeWork.setInitPackageResult when there is no match or no list.
     */
    private HomeworkPackageResult getPackageResult(String
                                                           currentPackageId, List<HomeworkPackageResult> resultList) {
        if (CollectionUtils.isNotEmpty(resultList)) {
            for (HomeworkPackageResult homeworkPackageResult : resultList) {
                if (homeworkPackageResult.getHomeworkPackageId().equals(currentPackageId)) {
                    return homeworkPackageResult;
                }
            }
            return HomeWork.setInitPackageResult(currentPackageId);
        } else {
            return HomeWork.setInitPackageResult(currentPackageId);
        }
    }

    /**
     * The name is shown first and hidden only in the default case. The switch on a String requires
     * the name to be non-null. For example, "更多听说" with visa type "B" gets the yellow listen VIP
     * icon, and an unlisted name gets the exercise icon with no name shown.
     */
    private void setTypeIconAndName(HomeworkPackageGroup homeworkPackageGroup, View typeIcon, final TextView packageGroupName) {
        String typeName = homeworkPackageGroup.getPackageGroupName();
        String requireVisaType = homeworkPackageGroup.getRequireVisaType();
        ViewUtil.setVisible(packageGroupName);
        packageGroupName.setText(typeName);
        switch (typeName) {
            case BASE_LISTEN:
                typeIcon.setBackgroundResource(R.drawable.icon_listen_blue);
                break;
            case MORE_LISTEN:
                setListenPackageGroupIcon(requireVisaType, typeIcon);
                break;
            case MORE_WORK:
                setExecisePackageGroupIcon(requireVisaType, typeIcon);
                break;
            default:
                setExecisePackageGroupIcon(requireVisaType, typeIcon);
                ViewUtil.setGone(packageGroupName);
                break;
        }
    }

    /**
     * For a null or unknown visa type no icon is set, so the type icon keeps the row layout's
     * default background. The exercise variant below behaves differently.
     */
    private void setListenPackageGroupIcon(String requireVisaType, View typeIcon) {
        if (requireVisaType == null) {
            return;
        }
        switch (requireVisaType) {
            case "A":
                typeIcon.setBackgroundResource(R.drawable.icon_listenvip_red);
                break;
            case "B":
                typeIcon.setBackgroundResource(R.drawable.icon_listenvip_yellow);
                break;
            case "C":
                typeIcon.setBackgroundResource(R.drawable.icon_listenvip_blue);
                break;
            default:
                break;
        }
    }

    /**
     * A null visa type falls back to the plain blue pen icon. An unknown non-null value leaves the
     * icon unchanged.
     */
    private void setExecisePackageGroupIcon(String requireVisaType, View typeIcon) {
        if (requireVisaType == null) {
            typeIcon.setBackgroundResource(R.drawable.icon_pen_blue);
        } else {
            switch (requireVisaType) {
                case "A":
                    typeIcon.setBackgroundResource(R.drawable.icon_penvip_red);
                    break;
                case "B":
                    typeIcon.setBackgroundResource(R.drawable.icon_penvip_yellow);
                    break;
                case "C":
                    typeIcon.setBackgroundResource(R.drawable.icon_penvip_blue);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The bar takes finishRate directly, while the end icons only ever switch on and never reset.
     * That works because every row is freshly inflated. For example, 50 turns the left icon blue
     * and leaves the right one at its default.
     */
    private void setProgress(ImageView iconLeft, ImageView iconRight, ProgressBar finistRateBar, int finishRate) {
        if (finishRate != 0) {
            iconLeft.setBackgroundResource(R.drawable.icon_finish_left_blue);
        }
        if (finishRate == 100) {
            iconRight.setBackgroundResource(R.drawable.icon_finish_right_blue);
        }
        finistRateBar.setProgress(finishRate);
    }

    /**
     * The rows have three states. More-exercise or empty groups show no action. A finished package
     * shows the look link and the blue arrow. An unfinished package shows only the start button.
     */
    private void setPackageList(HomeworkPackageResult resultNew, Button startDoWorkBtn,
                                TextView look, ImageView rightBlueArrow, HomeworkPackageGroup homeworkPackageGroup) {
        if (homeworkPackageGroup.isMoreExerciseOrEmptyPackageGroup()) {
            startDoWorkBtn.setVisibility(View.GONE);
            look.setVisibility(View.GONE);
            rightBlueArrow.setVisibility(View.GONE);
        } else if (resultNew.isPackageFinished()) {
            startDoWorkBtn.setVisibility(View.GONE);
            look.setVisibility(View.VISIBLE);
            rightBlueArrow.setVisibility(View.VISIBLE);
        } else {
            startDoWorkBtn.setVisibility(View.VISIBLE);
            look.setVisibility(View.GONE);
            rightBlueArrow.setVisibility(View.GONE);
        }
    }

    // Swallows clicks on package rows so they don't reach the parent item
    private void catchExpandAction(View itemView) {
        // Giving the row its own empty listener makes the row consume its clicks.
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Each mask is shown at most once, tracked by a flag in AxtConfiguration. For example, the
     * first basic-group expansion shows the base mask and stores BASE_PACKAGE_GROUP_MASK as true,
     * so later expansions skip it, while a more-exercise group still shows its own mask once.
     */
    private void showMask(Activity activity, boolean isBasePackageGroup) {
        boolean hasShowedMask = AxtConfiguration.get(getShowMaskKey(isBasePackageGroup), false);
        if (!hasShowedMask && isBasePackageGroup) {
            AxtUtil.showMask(activity, R.layout.parent_package_group_for_base_mask);
            AxtConfiguration.put(getShowMaskKey(isBasePackageGroup), true);
        } else if (!hasShowedMask && !isBasePackageGroup) {
            AxtUtil.showMask(activity, R.layout.parent_package_group_for_more_mask);
            AxtConfiguration.put(getShowMaskKey(isBasePackageGroup), true);
        }
    }

    /**
     * This maps the base or more choice to the configuration key that records whether its mask has
     * been shown.
     */
    private String getShowMaskKey(boolean isBasePackageGroup) {
        return isBasePackageGroup ? BASE_PACKAGE_GROUP_MASK : MORE_PACKAGE_GROUP_MASK;
    }
}
