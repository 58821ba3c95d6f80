/*
 * Shows one lesson's details: a course card with time, books and units, a learning summary card,
 * and one row per class member with their report status. onCreate loads CourseDetailInfo through
 * AdvancedClazzHelper, and fillView passes it to the three fill methods, which rebuild their
 * containers each time. Renaming a unit posts a ReloadEvent, which runs the same load again, so
 * the fold state and the notify hint flag must survive repeated fills. A timer-driven guide of
 * image masks runs alongside and is disposed, together with the EventBus registration, in
 * onDestroy.
 */
package com.alvivel.axt.activity.aofc;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.manager.IHelperError;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.activity.base.BaseAppCompatActivity;
import com.alvivel.axt.activity.web.AiReportActivity;
import com.alvivel.axt.event.ReloadEvent;
import com.alvivel.axt.model.CourseDetailInfo;
import com.alvivel.axt.model.Unit;
import com.alvivel.axt.service.retrofitservice.helper.AdvancedClazzHelper;
import com.alvivel.axt.utils.AxtColorUtil;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.custom.report.MaskStatus;
import com.bumptech.glide.Glide;
import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.common.eventbus.Subscribe;
import com.jakewharton.rxbinding.widget.RxTextView;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class CourseDetailActivity extends BaseAppCompatActivity {

    /**
     * AxtConfiguration flag, read with a default of true, that shows the notify hint until the
     * notify button is first tapped.
     */
    private static final String KEY_SHOW_NOTIFY_HINT = "key_show_notify_hint";
    /**
     * The three KEY_COURSE_DETAIL_* values are passed as the title argument of the guide masks
     * shown by showNext, one per step.
     */
    private static final String KEY_COURSE_DETAIL_REPORT = "key_course_detail_report";
    private static final String KEY_COURSE_DETAIL_NOTIFY = "key_course_detail_notify";
    private static final String KEY_COURSE_DETAIL_REVIEW = "key_course_detail_review";
    @BindView(R.id.back_view)View backView;
    @BindView(R.id.course_name_layout) ViewGroup nameLayout;
    @BindView(R.id.lesson_time) TextView lessonTime;
    @BindView(R.id.duration_view) TextView durationView;
    @BindView(R.id.status_view) ImageView statusView;
    @BindView(R.id.empty_group) Group emptyGroup;
    @BindView(R.id.course_summary_layout) View summaryLayout;
    @BindView(R.id.divider_review) View dividerView;
    @BindView(R.id.notify_instruction) View notifyHintView;
    @BindView(R.id.report_instruction) TextView instructionView;
    @BindView(R.id.notify_all_view) TextView notifyAllView;
    @BindView(R.id.class_member_layout) LinearLayout classMemberLayout;
    @BindView(R.id.course_summary_container) LinearLayout summaryContainer;
    @BindView(R.id.attend_info_text) TextView attendInfoView;

    /**
     * Inflated item per course, kept after fillCourseInfoCard so that folding and unfolding can
     * re-add the same views without inflating them again.
     */
    List<View> booksView;
    /**
     * Current fold state of the book list; showBooks stores it, and each reload passes it back in,
     * so a refresh keeps what the user chose.
     */
    boolean unfold = false;
    private int courseId;
    private AdvancedClazzHelper helper = new AdvancedClazzHelper();
    private Disposable disposable;
    /**
     * Highest guide step already shown; -1 means none, so the first timer value, 0, always passes
     * the check in showNext.
     */
    private int guideStep = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // Binding must come before handleBackClick, because backView is only set by ButterKnife.
        ButterKnife.bind(this);
        handleBackClick(backView);
        // Starts the guide timer before registering for events; onDestroy disposes this timer
        // unconditionally, which relies on it having been created here.
        showGuildPage();
        EventBus.getDefault().register(this);
        // A missing extra gives course id 0, which is still sent to the server as is.
        courseId = getIntent().getIntExtra("course_id", 0);
        loadView();
    }

    /**
     * Handler for the ReloadEvent that this class posts after a unit rename completes; it
     * refetches and redraws the whole page.
     */
    @Subscribe
    public void onEvent(ReloadEvent event) {
        loadView();
    }

    private void loadView() {
        // The result goes through fillView on success; failures are left to HttpCallbackAdapter's
        // default handling.
        doHttpRequest(helper.getCourseDetail(courseId), true, new HttpCallbackAdapter<CourseDetailInfo>() {
            @Override
            public void onSuccess(CourseDetailInfo info) {
                super.onSuccess(info);
                fillView(info);
            }
        });
    }

    private void fillView(CourseDetailInfo detailInfo) {
        // Without course info none of the three cards can be filled, so the page keeps whatever it
        // showed before.
        if (detailInfo == null || detailInfo.getCourseInfo() == null) {
            return;
        }

        fillCourseInfoCard(detailInfo.getCourseInfo());
        fillSummaryCard(detailInfo.getCourseInfo());
        fillClassMembers(detailInfo);
    }

    /**
     * Styles the notify-all button. It is greyed and disabled if parents were already notified or
     * the course is hidden. The label says "already notified" only in the first case, so a hidden
     * but un-notified course keeps the one-key label, disabled.
     */
    final void changeNotifyViewState(boolean isNotified, boolean courseHidden) {

        int blue = ContextCompat.getColor(this, R.color.alo7_blue);
        int grey = Color.parseColor("#D3D3D3");
        int borderWidth = UnitUtil.dip2px(1);

        if (isNotified || courseHidden) {
            notifyAllView.setEnabled(false);
            notifyAllView.setTextColor(grey);
            notifyAllView.setBackground(AxtColorUtil.createDrawable(grey, borderWidth, 60));
        } else {
            notifyAllView.setEnabled(true);
            notifyAllView.setTextColor(blue);
            notifyAllView.setBackground(AxtColorUtil.createDrawable(blue, borderWidth, 60));
        }

        notifyAllView.setText(getString(isNotified ? R.string.notify_already : R.string.homework_one_key_report));
    }

    /**
     * Sorts the members, builds one row per student and counts the unassociated ones for the hint
     * text. It then wires and shows the notify-all button.
     */
    private void fillClassMembers(CourseDetailInfo detailInfo) {

        List<CourseDetailInfo.StudentInfo> studentInfoList = detailInfo.getClassMembers();
        if (CollectionUtils.isEmpty(studentInfoList)) {
            return;
        }

        // Students with the same association status are ordered by name, and others by getOrder.
        // For example, two ASSOCIATED students "Amy" and "Bob" give Amy first, while students with
        // orders 1 and 2 but different statuses put order 1 first. The list is sorted in place.
        Collections.sort(studentInfoList, (info1, info2) -> {
            if (Objects.equal(info1.getStudentAssociatedStatus(), info2.getStudentAssociatedStatus())) {
                return info1.getStudentName().compareTo(info2.getStudentName());
            } else {
                return info1.getOrder() - info2.getOrder();
            }
        });

        // Until every student's video is ready, only the empty state shows and the notify button
        // is hidden. This returns before the old rows are cleared and before the hint text is set.
        if (!detailInfo.isAllStuVideoReady()) {
            emptyGroup.setVisibility(View.VISIBLE);
            notifyAllView.setVisibility(View.INVISIBLE);
            return;
        }

        // Rows are cleared first because a ReloadEvent runs this again on the same layout.
        classMemberLayout.removeAllViews();
        int count = 0;
        for (CourseDetailInfo.StudentInfo info : studentInfoList) {

            if ("UNASSOCIATED".equals(info.getStudentAssociatedStatus())) {
                count++;
            }

            // Rows are inflated without a parent, so the caller supplies the full-width layout
            // params and the top margin here.
            View view = createStudentItem(classMemberLayout, info, detailInfo.isCourseHidden());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dip20), 0, 0);
            classMemberLayout.addView(view, params);
        }

        instructionView.setVisibility(View.VISIBLE);
        // The two counts are the non-unassociated and unassociated students. For example, 10
        // students with 3 UNASSOCIATED give arguments 7 and 3.
        instructionView.setText(getString(R.string.related_report_hint, studentInfoList.size() - count, count));

        // Tapping hides the hint and clears its flag before the request is sent, so the hint never
        // returns even if the request fails.
        notifyAllView.setOnClickListener(v -> {
            notifyHintView.setVisibility(View.INVISIBLE);
            AxtConfiguration.put(KEY_SHOW_NOTIFY_HINT, false);
            doHttpRequest(helper.postNotification(detailInfo.getCourseInfo().getId()), true, new HttpCallbackAdapter<String>() {
                @Override
                public void onComplete() {
                    DialogUtil.showToast(getString(R.string.notify_parent_already));
                    changeNotifyViewState(true, detailInfo.isCourseHidden());
                }

                @Override
                public void onError(IHelperError helperError) {
                    // A 403 gets its own toast. All other errors fall back to the adapter's
                    // default handling.
                    if (helperError.getHTTPCode() == 403) {
                        AxtDialogUtil.showToast(getString(R.string.notify_error_hint));
                    } else {
                        super.onError(helperError);
                    }
                }
            });
        });

        // hasAIReportShared stands for "parents already notified". In that case visibility is left
        // unchanged and only the disabled styling below applies.
        boolean isNotified = detailInfo.getCourseInfo().hasAIReportShared();
        if (!isNotified) {
            // The button is offered only when no student is unassociated. For example, a count of
            // 3 hides it.
            if (count == 0) {
                notifyAllView.setVisibility(View.VISIBLE);
                if (AxtConfiguration.get(KEY_SHOW_NOTIFY_HINT, true)) {
                    notifyHintView.setVisibility(View.VISIBLE);
                }
            } else {
                notifyAllView.setVisibility(View.INVISIBLE);
            }
        }

        changeNotifyViewState(isNotified, detailInfo.isCourseHidden());
    }

    /**
     * Fills the status icon, the time line and one item per course. For third-party courses, each
     * unit becomes a tappable name that opens the rename dialog.
     */
    private void fillCourseInfoCard(CourseDetailInfo.CourseInfo courseInfo) {

        int blue = ContextCompat.getColor(this, R.color.alo7_blue);
        int black = ContextCompat.getColor(this, R.color.black_alpha_75);
        DateTime endTime = courseInfo.getEndTime();
        DateTime startTime = courseInfo.getStartTime();
        statusView.setImageResource(courseInfo.getStateRes());
        // A finished lesson reads like "09:00-09:45" with a duration in minutes. An unfinished one
        // shows the start time followed by the "start" string, and the duration view is made
        // invisible so it keeps its space.
        StringBuilder timeText = new StringBuilder(startTime.toString("HH:mm"));
        if (courseInfo.isFinished()) {
            durationView.setText(String.format("%s%s", courseInfo.getDuration(), getString(R.string.minute)));
            timeText.append(endTime.toString("-HH:mm"));
            durationView.setVisibility(View.VISIBLE);
        } else {
            timeText.append(getString(R.string.start));
            durationView.setVisibility(View.INVISIBLE);
        }
        lessonTime.setText(timeText.toString());

        // Rebuilt on every load, so items from an earlier load are dropped before showBooks
        // re-adds them.
        booksView = new ArrayList<>();
        for (CourseDetailInfo.Course course : courseInfo.getCourses()) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.aofc_course_name_iteml, nameLayout, false);
            TextView courseName = (TextView) view.findViewById(R.id.course_name);
            courseName.setText(course.getName());

            if (course.isThirdCourse()) {
                // replace the single unit name view with one editable entry per unit
                view.removeViewAt(1);

                List<Unit> units = courseInfo.getUnits(course.getId());

                // Each unit view is inserted at i + 1, so units follow the course name at index 0
                // in list order.
                for (int i = 0; i < units.size(); i++) {
                    TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.unit_name_item, view, false);
                    String name = units.get(i).getCombinationName();
                    textView.setText(name);
                    // Units already renamed show in black, and those still on their default name
                    // in blue.
                    textView.setTextColor(units.get(i).hasModifiedName() ? black : blue);
                    // The lambda needs an effectively final copy of the loop index.
                    int finalI = i;
                    textView.setOnClickListener(v -> showCustomInputDialog(this, units.get(finalI).getId(), name));
                    view.addView(textView, i + 1);
                }

            } else {
                TextView unitName = (TextView) view.findViewById(R.id.unit_name);
                unitName.setText(courseInfo.getUnitsName(course.getId()));
            }

            booksView.add(view);
        }

        showBooks(unfold);
    }

    /**
     * Rename dialog for one unit. The confirm button is enabled only while the new name is
     * non-empty. Confirming sends modifyUnitName for this course and unit, and on completion posts
     * a ReloadEvent, so the page reloads with the new name.
     */
    private void showCustomInputDialog(Context context, long unitId, String originName) {
        LayoutInflater factory = LayoutInflater.from(context);
        View nameView = factory.inflate(R.layout.modify_name_dialog, null);
        View deleteView = nameView.findViewById(R.id.delete_view);
        TextView confirmView = (TextView) nameView.findViewById(R.id.confirm_view);
        TextView originNameView = (TextView) nameView.findViewById(R.id.old_name);
        originNameView.setText(originName);
        final EditText newNameView = (EditText) nameView.findViewById(R.id.name_view);
        deleteView.setOnClickListener(v -> newNameView.setText(""));
        // RxBinding's textChanges also emits the current text when subscribed, so the confirm and
        // clear buttons start in the state that matches the field's initial content.
        RxTextView.textChanges(newNameView).subscribe(charSequence -> {
            if (charSequence.length() > 0) {
                deleteView.setVisibility(View.VISIBLE);
                confirmView.setTextColor(ContextCompat.getColor(context, R.color.blue_text));
                confirmView.setEnabled(true);
            } else {
                confirmView.setTextColor(ContextCompat.getColor(context, R.color.black_alpha_45));
                deleteView.setVisibility(View.INVISIBLE);
                confirmView.setEnabled(false);
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        // The dialog is dismissed before the request, so a failed rename gives no chance to retry
        // within the same dialog.
        confirmView.setOnClickListener(v -> {
            dialog.dismiss();
            String alias = newNameView.getText().toString();
            doHttpRequest(helper.modifyUnitName(courseId, unitId, alias), true, new HttpCallbackAdapter(){
                @Override
                public void onComplete() {
                    EventBus.getDefault().post(new ReloadEvent());
                }
            });
        });

        // The custom view is set after show(), because AlertDialog installs its own content when
        // first shown and would replace a view set earlier.
        dialog.show();
        dialog.setContentView(nameView);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.setLayout(UnitUtil.dip2px(300), WindowManager.LayoutParams.WRAP_CONTENT);
            // AlertDialog blocks the soft keyboard unless a view claims text input. Clearing these
            // flags lets the EditText in this custom view bring up the keyboard.
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }

    }

    /**
     * Redraws the book list. With more than one book it shows all of them or only the first,
     * followed by a fold toggle. A single book is shown without a toggle. For example, 3 books
     * folded show book 1 and "unfold", and unfolded show all 3 and "fold".
     */
    private void showBooks(boolean unfold) {

        this.unfold = unfold;

        if (CollectionUtils.isEmpty(booksView)) {
            return;
        }

        // The cached views must be detached before they are added again, since a view can have
        // only one parent.
        nameLayout.removeAllViews();
        if (booksView.size() > 1) {
            int i = unfold ? booksView.size() : 1;
            for (int j = 0; j < i; j++) {
                nameLayout.addView(booksView.get(j));
            }

            View showMore = createShowMoreView(unfold);
            nameLayout.addView(showMore);
        } else {
            for (View view : booksView) {
                nameLayout.addView(view);
            }
        }
    }

    /**
     * Builds the fold toggle label and arrow for the given state. A tap calls showBooks with the
     * opposite state, which builds a fresh toggle.
     */
    private View createShowMoreView(boolean unfold) {
        TextView view = new TextView(this);
        view.setTextColor(ContextCompat.getColor(this, R.color.black_alpha_35));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_13));
        int padding = getResources().getDimensionPixelOffset(R.dimen.dip5);
        view.setCompoundDrawablePadding(padding);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);

        if (unfold) {
            view.setText(getString(R.string.fold));
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.arrow_grey_up), null);
        } else {
            view.setText(getString(R.string.unfold));
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.arrow_grey_down), null);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);

        view.setOnClickListener(v -> showBooks(!unfold));

        return view;

    }

    /**
     * Adds one coloured count item for each category with a positive count, in the order words,
     * sentences, phonics, alphabet. It hides the divider and container when there is no summary or
     * every count is zero.
     */
    private void fillSummaryCard(CourseDetailInfo.CourseInfo courseInfo) {
        CourseDetailInfo.CourseSummary summary = courseInfo.getCourseSummary();
        if (summary == null) {
            dividerView.setVisibility(View.INVISIBLE);
            summaryContainer.setVisibility(View.GONE);
            return;
        }

        summaryContainer.removeAllViews();
        int wordsCount = summary.getNewWordCount();
        int alphaCount = summary.getNewAlphabetCount();
        int phonicsCount = summary.getNewPhonicCount();
        int sentencesCount = summary.getNewSentenceCount();

        int count = 0;
        if (wordsCount > 0) {
            // The second argument is the type code read by createSummaryItem: 0 words, 1
            // sentences, 2 phonics, 3 alphabet.
            View view = createSummaryItem(wordsCount, 0);
            summaryContainer.addView(view);
            count++;
        }

        if (sentencesCount > 0) {
            View view = createSummaryItem(sentencesCount, 1);
            summaryContainer.addView(view);
            count++;
        }

        if (phonicsCount > 0) {
            View view = createSummaryItem(phonicsCount, 2);
            summaryContainer.addView(view);
            count++;
        }

        if (alphaCount > 0) {
            View view = createSummaryItem(alphaCount, 3);
            summaryContainer.addView(view);
            count++;
        }

        if (count == 0) {
            dividerView.setVisibility(View.INVISIBLE);
            summaryContainer.setVisibility(View.GONE);
        }

        // The listener is set even when every count is zero; it opens the summary's review URL in
        // the report web page.
        summaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.of(CourseDetailActivity.this).
                        add("WEB_URL", summary.getReviewUrl())
                        .add("show_back_view", true)
                        .to(AiReportActivity.class)
                        .jump();
            }
        });
    }

    private View createSummaryItem(int count, int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.course_summary_item, summaryContainer, false);
        TextView countView = (TextView) view.findViewById(R.id.count_text);
        TextView titleView = (TextView) view.findViewById(R.id.title_text);

        countView.setText(String.valueOf(count));

        int colorId;
        int titleId;

        // Any code outside 0 to 3 falls back to the new-words colour and title.
        switch (type) {
            case 0:
                colorId = R.color.review_new_words_color;
                titleId = R.string.review_new_words;
                break;
            case 1:
                colorId = R.color.review_sentences_color;
                titleId = R.string.review_sentences;
                break;
            case 2:
                colorId = R.color.review_phonics_color;
                titleId = R.string.review_phonics;
                break;
            case 3:
                colorId = R.color.review_alphabet_color;
                titleId = R.string.review_alphabet;
                break;
            default:
                colorId = R.color.review_new_words_color;
                titleId = R.string.review_new_words;
        }

        int color = ContextCompat.getColor(this, colorId);
        countView.setTextColor(color);
        titleView.setTextColor(color);
        titleView.setText(getString(titleId));

        return view;
    }

    /**
     * Builds one member row. The status label's colour depends on association status, and
     * everything except UNASSOCIATED turns grey when the course is hidden. A row tap opens the
     * student's AI report. A tap on the status label opens the related-report screen, unless the
     * course is hidden.
     */
    private View createStudentItem(ViewGroup rootView, CourseDetailInfo.StudentInfo studentInfo, boolean courseHidden) {

        int borderWidthPx = UnitUtil.dip2px(1);
        int green = Color.parseColor("#5ABB53");
        int blue = Color.parseColor("#647797");
        int red = Color.parseColor("#FF6C6C");
        int grey = Color.parseColor("#D3D3D3");

        View reportView = LayoutInflater.from(this).inflate(R.layout.report_item, null);
        CircleImageView studentAvatar = (CircleImageView) reportView.findViewById(R.id.student_avatar);
        TextView nameView = (TextView) reportView.findViewById(R.id.name_view);
        final TextView statusView = (TextView) reportView.findViewById(R.id.report_status);

        // Starts as blue, which is also what a status matching no case below keeps.
        int textColor = blue;
        View.OnClickListener statusClickListener = v -> ActivityJumper.of(CourseDetailActivity.this).
                add("WEB_URL", studentInfo.getAiReportUrl())
                .add("show_back_view", true)
                .to(AiReportActivity.class)
                .jump();

        String status = studentInfo.getStudentAssociatedStatus();
        // String.valueOf turns a null status into "null", which matches no case, instead of
        // letting the string switch throw.
        switch (String.valueOf(status)) {
            case "ASSOCIATED":
                statusView.setText(getString(R.string.associate));
                if (!courseHidden) {
                    textColor = green;
                } else {
                    textColor = grey;
                }
                break;
            case "UNASSOCIATED":
                statusView.setText(getString(R.string.not_associate));
                textColor = grey;
                // Unassociated students have no report to open, so a row tap only shows a toast.
                // The message depends on whether the course is hidden.
                statusClickListener = v -> Toast.makeText(CourseDetailActivity.this, getString(courseHidden ? R.string.associate_error_hint : R.string.association_report), Toast.LENGTH_SHORT).show();
                break;
            case "ABSENT":
                statusView.setText(getString(R.string.absence));
                if (!courseHidden) {
                    textColor = red;
                } else {
                    textColor = grey;
                }
                break;
            case "UNRECOGNIZED":
                statusView.setText(getString(R.string.unrecognized));
                if (!courseHidden) {
                    textColor = blue;
                } else {
                    textColor = grey;
                }
                break;
        }

        reportView.setOnClickListener(statusClickListener);
        statusView.setTextColor(textColor);
        // The border uses the same colour as the label text.
        statusView.setBackground(AxtColorUtil.createDrawable(textColor, borderWidthPx, 60));
        statusView.setOnClickListener(v -> {
            if (courseHidden) {
                Toast.makeText(CourseDetailActivity.this, getString(R.string.associate_error_hint), Toast.LENGTH_SHORT).show();
                return;
            }
            // Passes the raw status, which may be null, with the student and course ids to
            // RelatedReportActivity.
            ActivityJumper.of(CourseDetailActivity.this).
                    add("REPORT_STATUS", status)
                    .add("student_id", studentInfo.getStudentId())
                    .add("course_id", courseId)
                    .to(RelatedReportActivity.class)
                    .jump();
        });

        // With no avatar URL, Glide is not called and the layout's own image stays.
        if (!Strings.isNullOrEmpty(studentInfo.getAvatarUrl())) {
            Glide.with(this).load(studentInfo.getAvatarUrl()).error(R.drawable.default_user_icon).into(studentAvatar);
        }

        nameView.setText(studentInfo.getStudentName());

        return reportView;
    }

    /**
     * Emits 0 to 4 on the main thread, the first at once and then one every 2 seconds, and each
     * value becomes a guide step. For example, the review mask shows at 0s, notify at 2s and
     * report at 4s, and the guide closes at 6s.
     */
    private void showGuildPage() {
        disposable = Observable.intervalRange(0L, 5L, 0L, 2L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long value) {
                        showNext(value.intValue());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the guide mask for a step. Dismissing a mask jumps straight to the next step, so a tap
     * can run ahead of the timer. For example, a tap at 1s shows step 1 early, the timer's 1 at 2s
     * is then ignored, and its 2 at 4s continues normally.
     */
    private void showNext(int step) {
        // A step already reached by tap or by timer is not shown again.
        if (step <= guideStep) {
            return;
        }
        guideStep = step;
        int index = step + 1;
        String title;
        int resId;
        switch (step) {
            case 0:
                title = KEY_COURSE_DETAIL_REVIEW;
                resId = R.drawable.course_review_guild;
                break;
            case 1:
                // Before steps 1 to 3, the previous mask is dismissed, since the timer may arrive
                // while it is still showing.
                AxtUtil.dismissMask();
                title = KEY_COURSE_DETAIL_NOTIFY;
                resId = R.drawable.notify_all_guild;
                break;
            case 2:
                AxtUtil.dismissMask();
                title = KEY_COURSE_DETAIL_REPORT;
                resId = R.drawable.img_student_report_guid;
                break;
            case 3:
                AxtUtil.dismissMask();
                // Step 3 only closes the last mask and stops the timer, so no further ticks or
                // taps continue the guide.
                disposable.dispose();
                return;
            default:
                disposable.dispose();
                return;
        }

        AxtUtil.showSingleImageMask(this, resId, title, new MaskStatus() {
            @Override
            public void dismiss() {
                showNext(index);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the guide timer and unregisters the EventBus subscription made in onCreate, so no
        // later event reloads a destroyed screen.
        disposable.dispose();
        EventBus.getDefault().unregister(this);
    }
}
