/*
 * Shows a published class record to a parent: setRecord fills the title, date, time range,
 * publisher, publish date, voice clip, attendance and a photo pager with position dots from one
 * ClazzRecord. onCreate has to run first, because it inflates the layout, binds the views and
 * looks up the comment, voice and description views that every other method uses. Emoji reactions
 * are added from a popup through addEmojiInExpression, addEmoji and showEmojiLayout. Text comments
 * go straight to CommentHelper; voice comments go through AxtUtil.setVoiceComment, and
 * UploadMp3ResponseSubscriber sends them once the mp3 upload succeeds. setAttendence,
 * addEmojiRequest and setEmotionClickListener have empty bodies here and act only when overridden.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.CalendarUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.view.PopupWindow;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.audio.AudioUtil;
import com.alvivel.axt.event.CommentNeedToBeSentEvent;
import com.alvivel.axt.event.upload.Upload_mp3_response;
import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.ext.app.data.local.ClazzTeacherManager;
import com.alvivel.axt.model.AttendenceRecord;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.model.dto.DataOfCommentNeed;
import com.alvivel.axt.service.BaseHelper;
import com.alvivel.axt.service.ClazzRecordHelper;
import com.alvivel.axt.service.CommentHelper;
import com.alvivel.axt.service.FavResourceHelper;
import com.alvivel.axt.service.ResourceHelper;
import com.alvivel.axt.view.ClazzRecordViewPagerAdapter;
import com.alvivel.axt.view.CommentLayoutView;
import com.alvivel.axt.view.DisplayDescTextView;
import com.alvivel.axt.view.InfinitePagerAdapter;
import com.alvivel.axt.view.VoicePlayerButton;
import com.alvivel.axt.event.common.EventStatus;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePublishedRecordActivity<T extends BaseHelper> extends BaseRecordActivity<T> {

    /**
     * Each key is both the getHelper tag and the OnEvent name, so the helper's reply comes back to
     * the method annotated with the same string.
     */
    public  static final String EVENT_UPDATE_FAV_RESOURSE = "EVENT_UPDATE_FAV_RESOURSE";
    public  static final String EVENT_GET_IMAGE_FANS_COUNT = "EVENT_GET_IMAGE_FANS_COUNT";
    /**
     * Static, so one value is shared by all instances. It holds the bottom edge of the visible
     * window frame, which gets smaller while the soft keyboard covers part of the window.
     */
    public static int displayHeight;
    @BindView(R.id.record_view_title)
    protected TextView record_view_title;
    @BindView(R.id.record_view_date)
    protected TextView record_view_date;
    @BindView(R.id.record_view_time)
    protected TextView record_view_time;
    @BindView(R.id.record_view_client)
    protected TextView record_view_client;
    @BindView(R.id.record_publish_date)
    protected TextView record_publish_date;
    @BindView(R.id.record_publish_time)
    protected TextView record_publish_time;
    @BindView(R.id.view_pager_picture)
    protected ViewPager            view_pager_picture;
    /**
     * Holds either a plain ClazzRecordViewPagerAdapter or an InfinitePagerAdapter that wraps one.
     * MyPageChangeListener casts it to InfinitePagerAdapter whenever
     * isAbleToUseInfinitePagerAdapter is true.
     */
    protected PagerAdapter         photoAdapter;
    protected ClazzRecord clazzRecord;
    /**
     * Must be non-null before getGetFavResourse or sendPublishRequest runs, because both iterate
     * it.
     */
    protected List<Resource> imageResource;
    /**
     * imageViews, dots and imagePaths are parallel lists: index i of each belongs to photo i and
     * they are rebuilt together in setPagerImage.
     */
    protected List<ImageView>      imageViews;
    protected List<View>           dots = new ArrayList<View>();
    /**
     * Real photo index in the range 0 to imageNum-1, even when the infinite adapter reports larger
     * virtual positions.
     */
    protected int                  currentItem = 0;
    /**
     * Photo count from the last setPagerImage call; it decides which adapter is used.
     */
    protected int                  imageNum;
    protected ArrayList<String> imagePaths = new ArrayList<String>();
    @BindView(R.id.view_pager_fram)
    protected FrameLayout view_pager_fram;
    /**
     * The emoji selection popup currently shown, kept so that addEmoji can dismiss it after a
     * choice.
     */
    protected PopupWindow popup;
    protected Student      student;
    @BindView(R.id.unattend_layout)
    protected LinearLayout unattend_layout;
    @BindView(R.id.attend_layout)
    protected LinearLayout attend_layout;
    @BindView(R.id.clazz_sign_in)
    protected TextView     clazz_sign_in;
    @BindView(R.id.clazz_sign_in_number)
    protected TextView     clazz_sign_in_number;
    @BindView(R.id.clazz_sign_out_number)
    protected TextView     clazz_sign_out_number;
    @BindView(R.id.clazz_sign_out)
    protected TextView     clazz_sign_out;
    @BindView(R.id.scroll_for_parent_clazz_record)
    protected ScrollView scrollForParentClazzRecord;
    @BindView(R.id.record_view_add_expression)
    protected Button       record_view_add_expression;
    @BindView(R.id.null_expression)
    protected ImageView    null_expression;
    @BindView(R.id.published_emoji_layout)
    protected LinearLayout published_emoji_layout;
    protected CommentLayoutView commentLayoutView;
    @BindView(R.id.dots_layout)
    protected LinearLayout   dots_layout;
    protected VoicePlayerButton voicePlayerButton;

    /**
     * The infinite adapter is used only when the photo count is strictly greater than this, so 3
     * or more photos.
     */
    public static final int INFINITE_PAGER_LOWER_SIZE_LIMIT = 2;

    @BindView(R.id.arrow_line)
    protected ImageView arrowLine;
    @BindView(R.id.icon_comment_text)
    protected ImageView iconCommentText;
    @BindView(R.id.icon_comment_emoji)
    protected ImageView iconCommentEmoji;

    /**
     * Both ID lists are reloaded from the class managers on every setIconCommentTextDisplay call.
     */
    protected List<String> teacherIds;

    protected List<String> passportIds;
    /**
     * Voice comments posted while offline are appended here, so they show before any server round
     * trip.
     */
    protected List<Comment> comments = new ArrayList<Comment>();
    protected List<SocialActivityMessage> unreadMessages = new ArrayList<SocialActivityMessage>();

    protected DisplayDescTextView displayDescTextView;

    /**
     * Order matters: setContentView must run before ButterKnife.bind, or every required view
     * lookup fails and the injector throws IllegalStateException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        commentViewMark = 3;

        View contentView = View.inflate(this, R.layout.activity_clazz_record_for_parent, null);
        setContentView(contentView);
        ButterKnife.bind(this);

        // The listener is attached to the root view, so displayHeight is refreshed on every layout
        // pass, including when the keyboard opens or closes.
        listenSoftKeyboardShowStatus(contentView);

        // These three views are looked up by hand instead of through BindView, so they exist only
        // after this point in onCreate.
        commentLayoutView = (CommentLayoutView) findViewById(R.id.comment_layout_view);

        commentLayoutView.setActivityDisplayed(this);

        voicePlayerButton = (VoicePlayerButton) findViewById(R.id.voice_player_for_parent);
        displayDescTextView = (DisplayDescTextView) findViewById(R.id.display_desc_textView);

    }

    /**
     * Registers a global layout listener that records the visible display frame's bottom each time
     * the view tree is laid out.
     */
    private void listenSoftKeyboardShowStatus(final View activityRootView) {
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                displayHeight = r.bottom;
            }
        });
    }

    /**
     * Hides the progress dialog and fills every header field from the record. The time range is
     * the start time and the start plus duration, both cut to hours and minutes.
     */
    public void setRecord(ClazzRecord recordGet) {
        hideProgressDialog();
        record_view_title.setText(recordGet.getTitle());
        // Builds a label such as 3月15日 from the numeric month and day of the start time.
        String month = CalendarUtil.getMonth(recordGet.getStartAt()) + "月";
        String day = CalendarUtil.getDaY(recordGet.getStartAt()) + "日";
        record_view_date.setText(month+day);
        String forms = CalendarUtil.getHMS(recordGet.getStartAt());
        // Removes the last three characters of the H:M:S string, so a value like 09:30:00 becomes
        // 09:30.
        String from = forms.substring(0, forms.length() - 3);
        Long date = CalendarUtil.fromDateTimeString(recordGet.getStartAt(), "yyyy-MM-dd HH:mm:ss");
        // The end time is the start in milliseconds plus duration minutes times 60000. For
        // example, 09:30:00 with a duration of 45 adds 2,700,000 ms and shows 10:15.
        String tos = CalendarUtil.getHMS(CalendarUtil.toDateTimeString(new Long(date + recordGet.getDuration() * 60 * 1000),"yyyy-MM-dd HH:mm:ss"));
        String to = tos.substring(0, tos.length() - 3);
        record_view_time.setText(from + "-" + to);
        record_view_client.setText(recordGet.getPublisherName());
        // The publish timestamp also loses its last three characters, which drops the seconds part
        // in the same way as the time range.
        record_publish_date.setText(recordGet.getModelPublishedAt().substring(0,recordGet.getModelPublishedAt().length() - 3));
        setVoiceLayoutVisible(recordGet.getModelVoiceResources());
        setAttendence(recordGet.getClazzAttendences());
        setPagerImage(recordGet.getModelPhotoResources(), this);
        displayDescTextView.setDesc(recordGet.getModelDesc());
    }

    /**
     * Shows the empty-comment image and hides the comment list when the list is null or empty;
     * otherwise the reverse.
     */
    protected void setNoCommentVisible(List<Comment> comments) {
        if (comments == null || comments.size() == 0) {
            null_expression.setVisibility(View.VISIBLE);
            commentLayoutView.setVisibility(View.GONE);
        } else {
            null_expression.setVisibility(View.GONE);
            commentLayoutView.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Rebuilds the pager from scratch. The old dots, paths and dot views are cleared first, so an
     * empty photo list leaves no stale dots. With an empty list the frame is hidden and the method
     * returns before any adapter is set.
     */
    protected void setPagerImage(final List<Resource> photoResource, Activity currentActicity) {
        imageViews = new ArrayList<ImageView>();
        ImageView imageView;
        dots.clear();
        imagePaths.clear();
        dots_layout.removeAllViews();
        // imageNum has to be set before the adapter choice below, because
        // isAbleToUseInfinitePagerAdapter reads it.
        imageNum = photoResource.size();
        if(photoResource.size() == 0){
            view_pager_fram.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < photoResource.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.activity_viewpager_dots_item, null);
            imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            photoResource.get(i).getFiles();
            ImageUtil.loadToImageViewAndFit(photoResource.get(i).getPhotoOrigin(), imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(imageView);
            dots.add(view);
            // Each dot is a 5dp square with 3dp margins left and right and 10dp above and below.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UnitUtil.dip2px(5), UnitUtil.dip2px(5));
            lp.setMargins(UnitUtil.dip2px(3), UnitUtil.dip2px(10), UnitUtil.dip2px(3),
                UnitUtil.dip2px(10));
            dots_layout.addView(view, lp);
            imagePaths.add(photoResource.get(i).getPhotoOrigin());
        }
        // With 2 photos imageNum is 2, which is not above the limit of 2, so the plain adapter is
        // used. With 3 photos the plain adapter is wrapped in InfinitePagerAdapter.
        photoAdapter =
            isAbleToUseInfinitePagerAdapter() ? new InfinitePagerAdapter(new ClazzRecordViewPagerAdapter(
                imageViews, photoResource, imagePaths, currentActicity, imageNum)) : new ClazzRecordViewPagerAdapter(
                imageViews, photoResource, imagePaths, currentActicity, imageNum);
        view_pager_picture.setAdapter(photoAdapter);
        view_pager_picture.setOnPageChangeListener(new MyPageChangeListener());
        // 解决ScrollView和ViewPager滑动冲突的方法
        view_pager_picture.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the enclosing ScrollView from taking over the gesture. Returning false
                // still lets the ViewPager handle the touch and swipe.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    protected boolean isAbleToUseInfinitePagerAdapter() {
        return imageNum > INFINITE_PAGER_LOWER_SIZE_LIMIT;
    }

    /**
     * Moves the focused dot to the selected page and keeps currentItem in step with it.
     */
    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Starts at 0, so the first selection resets dot 0 to normal before highlighting the new
         * one.
         */
        private int oldPosition = 0;

        @Override
        public void onPageSelected(int position) {
            // Virtual positions from the infinite adapter are mapped back to a real photo index;
            // without this, dots.get could go out of range.
            if (isAbleToUseInfinitePagerAdapter()) {
                position = ((InfinitePagerAdapter) photoAdapter).getVirtualPosition(position);
            }
            currentItem = position;
            dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
            dots.get(position).setBackgroundResource(R.drawable.dot_focused);
            oldPosition = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Asks the parent again not to intercept on every scroll state change, so a swipe that
            // has started does not turn into a vertical scroll.
            view_pager_picture.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    protected void setAttendence(List<AttendenceRecord> attendenceRecordList) {
    }

    /**
     * Closes the selection popup, if one is open, and hides the empty-comment image before adding
     * the chosen emoji row.
     */
    protected void addEmoji(int positon, String emotion_id) {
        if (popup != null) {
            popup.dismiss();
        }
        null_expression.setVisibility(View.GONE);
        showEmojiLayout(positon, emotion_id);
    }

    protected void addEmojiRequest(String emotion_id) {

    }

    /**
     * Adds one emoji row to published_emoji_layout. An empty emotion_id means the current user is
     * reacting: a request is sent with the position as a string and the row is labelled 我.
     * Otherwise the row is labelled with emotion_id.
     */
    protected void showEmojiLayout(int position, String emotion_id) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.activity_record_emoji_item, null);
        TextView name = (TextView) contentView.findViewById(R.id.emoji_publisher);
        ImageView emoji = (ImageView) contentView.findViewById(R.id.emoji);
        if (!Validator.isEmpty(emotion_id)) {
            name.setText(emotion_id);
        } else {
            addEmojiRequest(String.valueOf(position));
            name.setText("我");
        }
        // While the button is in emotion mode, once the user's own reaction has been added the
        // button is disabled, so the same user can add only one reaction.
        if (record_view_add_expression.getTag().equals("emotion")&&name.getText().toString().equalsIgnoreCase("我")) {
            record_view_add_expression.setEnabled(false);
        }

        // Positions 0 to 5 map to emotion1 to emotion6; any other position adds the row with no
        // emoji image.
        switch (position) {
            case 0:
                emoji.setBackgroundResource(R.drawable.emotion1);
                break;
            case 1:
                emoji.setBackgroundResource(R.drawable.emotion2);
                break;
            case 2:
                emoji.setBackgroundResource(R.drawable.emotion3);
                break;
            case 3:
                emoji.setBackgroundResource(R.drawable.emotion4);
                break;
            case 4:
                emoji.setBackgroundResource(R.drawable.emotion5);
                break;
            case 5:
                emoji.setBackgroundResource(R.drawable.emotion6);
                break;
            default:
                break;
        }
        published_emoji_layout.addView(contentView);
    }

    /**
     * Collects the IDs of imageResource in order and requests those images. The reply arrives at
     * getImagefansCount through EVENT_GET_IMAGE_FANS_COUNT, which also hides the dialog shown
     * here.
     */
    protected void getGetFavResourse() {
        List<String> ids = new ArrayList<String>();
        for (Resource resource : imageResource) {
            ids.add(resource.getId());
        }
        showProgressDialogNotCancelable("");
        getHelper(EVENT_GET_IMAGE_FANS_COUNT,ResourceHelper.class).getImagesByIds("~",ids);
    }

    /**
     * Replaces the contents of imageResource in place, keeping the same list object. A null reply
     * keeps the old contents, but the dialog is still hidden.
     */
    @OnEvent(EVENT_GET_IMAGE_FANS_COUNT)
    private void getImagefansCount(List<Resource> Resources){
        hideProgressDialog();
        if (Resources != null) {
            imageResource.clear();
            imageResource.addAll(Resources);
        }
    }
    /**
     * Only the first voice resource is played; an empty list hides the player.
     */
    protected void setVoiceLayoutVisible(List<Resource> voiceResource) {
        if (voiceResource.size() == 0) {
            voicePlayerButton.setVisibility(View.GONE);
            return;
        }
        voicePlayerButton.setVisibility(View.VISIBLE);
        voicePlayerButton.setAXTResource(voiceResource.get(0));
    }

    /**
     * Packs all arguments into a DataOfCommentNeed and opens the comment input, anchored to the
     * record's scroll view.
     */
    protected void showCommentControl(List<Student> students, BaseRecordActivity<ClazzRecordHelper> recordActivity,
                                       int chooseFigure, String passportId, boolean isWindowsDismis, WorkScore workScore,
                                       boolean isReplyOrAt) {
        DataOfCommentNeed dataOfCommentNeed =
            new DataOfCommentNeed(students, recordActivity, chooseFigure, passportId, isWindowsDismis, workScore,
                isReplyOrAt);
        AxtUtil.showPostCommentControl(scrollForParentClazzRecord, 0, 0, null, null, dataOfCommentNeed);
    }

    /**
     * Receives the mp3 upload result for a voice comment; SelfUnregisterSubscriber ties the
     * subscription to the given activity.
     */
    public class UploadMp3ResponseSubscriber extends SelfUnregisterSubscriber {

        public UploadMp3ResponseSubscriber(Activity lifeActivityDelegation) {
            super(lifeActivityDelegation);
        }

        /**
         * On success, the comment carried in the request's extra data gets the uploaded voice ID
         * and is sent, with replies routed to SEND_COMMENT_SUCC or SEND_COMMENT_FAILED. On
         * failure, the dialog is hidden and the description is shown as a toast.
         */
        public void onEvent(Upload_mp3_response event) {
            if (event.statusCode == EventStatus.success) {
                Comment comment = (Comment) event.requestEvent.getExtraData();
                comment.setCommentVoiceId(event.data.getId());
                CommentHelper commentHelper = getHelper("SEND_COMMENT_SUCC", CommentHelper.class);
                commentHelper.setErrorCallbackEvent("SEND_COMMENT_FAILED");
                commentHelper.sendClazzRecordComment(comment, 0, null);
            } else if (event.statusCode == EventStatus.fail) {
                hideProgressDialog();
                DialogUtil.showToast(event.description);
            }
        }
    }

    /**
     * Compares the returned resources with imageResource index by index. The returned list must be
     * at least as long as imageResource. For each changed entry, the local fan count and fan flag
     * are updated and an update is sent. The resource ID must parse as an int, or parseInt throws.
     */
    protected void sendPublishRequest(Intent data){
        @SuppressWarnings("unchecked")
        List<Resource> newResouce=(List<Resource>)data.getExtras().getSerializable("KEY_IMAGE_RESOURCES");
        for (int i=0;i<imageResource.size();i++) {
            if (Resource.isModify(imageResource.get(i),newResouce.get(i))) {
                imageResource.get(i).setFansAmounts(newResouce.get(i).getFansAmounts());
                imageResource.get(i).isFans=newResouce.get(i).isFans;
                getHelper(EVENT_UPDATE_FAV_RESOURSE, FavResourceHelper.class).updateFavResource(imageResource.get(i),"~",Integer.parseInt(newResouce.get(i).getId()),newResouce.get(i).isFans);
            }
        }
    }

    /**
     * Builds a focusable popup holding the six emotion icons and passes them to
     * setEmotionClickListener. The touch interceptor returns false, so touches reach the popup's
     * own views.
     */
    protected PopupWindow showPopupWindow(View view) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.activity_record_emoji_select, null);
        final ImageView emotion1 = (ImageView) contentView.findViewById(R.id.emotion1);
        final ImageView emotion2 = (ImageView) contentView.findViewById(R.id.emotion2);
        final ImageView emotion3 = (ImageView) contentView.findViewById(R.id.emotion3);
        final ImageView emotion4 = (ImageView) contentView.findViewById(R.id.emotion4);
        final ImageView emotion5 = (ImageView) contentView.findViewById(R.id.emotion5);
        final ImageView emotion6 = (ImageView) contentView.findViewById(R.id.emotion6);
        setEmotionClickListener(emotion1, emotion2, emotion3, emotion4, emotion5, emotion6);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.emoji_bkg));
        return popupWindow;
    }

    protected void setEmotionClickListener(ImageView emotion1, ImageView emotion2, ImageView emotion3, ImageView emotion4, ImageView emotion5, ImageView emotion6) {

    }

    /**
     * A voice comment is prepared by setVoiceComment and typed ClazzroomRecord. When there is no
     * network it is added to the local list right away and the view scrolls down. A text comment
     * shows a progress dialog and is sent directly, with replies routed to SEND_COMMENT_SUCC or
     * SEND_COMMENT_FAILED.
     */
    protected void postComment(final CommentNeedToBeSentEvent event, Comment commentToBeSend) {
        if (event.isVoice) {
            AxtUtil.setVoiceComment(event, commentToBeSend, this);
            commentToBeSend.setCommentType("ClazzroomRecord");
            if(!Device.isNetworkConnected()) {
                comments.add(commentToBeSend);
                setIconCommentTextDisplay(comments);
                setScrollViewDown(scrollForParentClazzRecord);
            }

        } else {
            commentToBeSend.setCommentText(event.text);
            showProgressDialog(getString(R.string.uploading_please_wait));
            CommentHelper commentHelper = getHelper("SEND_COMMENT_SUCC", CommentHelper.class);
            commentHelper.setErrorCallbackEvent("SEND_COMMENT_FAILED");
            commentHelper.sendClazzRecordComment(commentToBeSend, 0, null);
        }
    }

    /**
     * Requires clazzRecord to be set, because its class ID is used to reload teacherIds and
     * passportIds. Puts the add button back into comment mode, tagged comment and enabled, then
     * hides the emoji row and updates the empty-comment state.
     */
    protected void setIconCommentTextDisplay(List<Comment> comments) {
        teacherIds = ClazzTeacherManager.getInstance().getTeacherIdsByClazzId(clazzRecord.getClazzId());
        passportIds = ClazzStudentManager.getInstance().getPassportIdsByClazzId(clazzRecord.getClazzId());
        arrowLine.setBackgroundResource(R.drawable.line_left);
        record_view_add_expression.setText(getString(R.string.add_comment_text));
        record_view_add_expression.setTag("comment");
        record_view_add_expression.setEnabled(true);
        published_emoji_layout.setVisibility(View.GONE);
        setNoCommentVisible(comments);
    }

    /**
     * Stops any audio that is playing first, then routes the click. The add button opens the popup
     * below itself, 150 px to the left and 5 px down. The six emotion icons add positions 0 to 5
     * with an empty ID, meaning the current user's reaction. The title's left layout finishes the
     * activity.
     */
    protected void addEmojiInExpression(View v) {
        AudioUtil.getInstance().playStop();
        switch (v.getId()) {
            case R.id.record_view_add_expression:
                popup = showPopupWindow(v);
                popup.showAsDropDown(v, -150, 5);
                break;
            case R.id.emotion1: {
                addEmoji(0, "");
                break;
            }
            case R.id.emotion2:
                addEmoji(1, "");
                break;
            case R.id.emotion3:
                addEmoji(2, "");
                break;
            case R.id.emotion4:
                addEmoji(3, "");
                break;
            case R.id.emotion5:
                addEmoji(4, "");
                break;
            case R.id.emotion6:
                addEmoji(5, "");
                break;
            case R.id.lib_title_left_layout:
                finish();
                break;
        }

    }

}
