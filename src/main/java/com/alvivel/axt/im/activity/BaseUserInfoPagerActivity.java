/*
 * Shared base for the profile screens of a chat member. It fills one fixed layout of avatar,
 * phone, child name, student account, class name, packages and parent info rows. Subclasses choose
 * what shows through the set and hide methods. onCreate inflates the layout, hides the
 * send-message button unless the intent asks for it, then calls initInfoPagerView and
 * initInfoPagerData in that order. The member and group arrive as intent extras, read in
 * handleBundleData. jumpToUserInfoPagerActivity picks the teacher or parent screen by the member's
 * role and packs those extras.
 */
package com.alvivel.axt.im.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.system.Os;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.im.util.IMCreateConversationAndJump;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.ViewForAvatarWithLeftRightText;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class BaseUserInfoPagerActivity extends MainFrameActivity {

    /**
     * Intent extra keys shared by jumpToUserInfoPagerActivity and handleBundleData; renaming one
     * side alone breaks the handoff.
     */
    public static final String IM_GROUP = "im_group";
    public static final String IM_MEMBER = "im_member";
    public static final String IS_SEND_MESSAGE_SHOW = "is_send_message_show";

    @BindView(R.id.user_info_avatar)
    CircleImageView avatar;

    @BindView(R.id.user_info_phone)
    ViewDisplayInfoClickableNoArrow phone;

    @BindView(R.id.user_info_child_name)
    ViewDisplayInfoClickableNoArrow childName;

    @BindView(R.id.user_info_student_account)
    ViewDisplayInfoClickableNoArrow studentAccount;

    @BindView(R.id.user_info_clazz_name)
    ViewDisplayInfoClickableNoArrow clazzName;

    @BindView(R.id.user_info_packages)
    ViewForAvatarWithLeftRightText packages;

    @BindView(R.id.user_info_parent_info_ln)
    LinearLayout parentInfoLinearLayout;

    @BindView(R.id.user_info_parent_info)
    ViewDisplayInfoClickableNoArrow parentInfo;

    @BindView(R.id.user_info_send_message)
    Button sendMessage;

    protected IMGroup imGroup;
    protected IMMember imMember;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.user_info_pages);

        // The extra defaults to false, so a launch without it never shows the send button.
        if (!getIntent().getBooleanExtra(IS_SEND_MESSAGE_SHOW, false)) {
            ViewUtil.setGone(sendMessage);
        }

        packages.setRightArrowGone();

        // View setup runs before data loading, so subclass data code can rely on the rows already
        // being configured or hidden.
        initInfoPagerView();
        initInfoPagerData();
    }

    /**
     * The member and its group come from jumpToUserInfoPagerActivity (or a chat's message view).
     */
    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        // With no extras both fields stay null; the casts expect an IMMember and an IMGroup under
        // these keys.
        if (getIntent().getExtras() != null) {
            imMember = (IMMember) getIntent().getExtras().get(IM_MEMBER);
            imGroup = (IMGroup) getIntent().getExtras().get(IM_GROUP);
        }
    }

    protected abstract void initInfoPagerView();

    protected abstract void initInfoPagerData();

    @OnClick(R.id.user_info_send_message)
    protected void sendMessage() {
        // A single chat is created only when the screen was opened with a group; otherwise tapping
        // send simply closes this screen.
        if (imGroup != null) {
            IMCreateConversationAndJump.createSingleConversationAndJump(imMember, imGroup, getActivityJumper());
        } else {
            finish();
        }
    }

    public void hidePhone() {
        phone.setVisibility(View.GONE);
    }

    public void hideChildName() {
        childName.setVisibility(View.GONE);
    }

    public void hideStudentAccount() {
        studentAccount.setVisibility(View.GONE);
    }

    public void hideClazzName() {
        clazzName.setVisibility(View.GONE);
    }

    public void hidePackages() {
        packages.setVisibility(View.GONE);
    }

    public void hideParentInfoLn() {
        parentInfoLinearLayout.setVisibility(View.GONE);
    }

    public void setAvatar(int avatarDrawableId) {
        ImageUtil.loadToImageView(avatarDrawableId, avatar);
    }

    public void setAvatar(String avatarUrl) {
        ImageUtil.loadToImageView(avatarUrl, avatar);
    }

    public CircleImageView getAvatar() {
        return avatar;
    }

    public void setPackages(int drawableId, String leftText, String rightText) {
        packages.setValueToView(drawableId, leftText, rightText);
    }

    public void setParentInfo(String parentInfoString, String parentPhone) {
        parentInfo.setTitle(parentInfoString);
        // The colour int and the phone number are passed to the user_info_mobile format in that
        // order, and the result is parsed as HTML before it is shown.
        String mobileString = String.format(getResources().getString(R.string.user_info_mobile), getResources().getColor(R.color.blue_text), parentPhone);
        parentInfo.getValueTextView().setText(Html.fromHtml(mobileString));
        parentInfo.hideMarginLeftLine();
    }

    public ViewDisplayInfoClickableNoArrow getPhone() {
        return phone;
    }

    public void setPhone(final String phoneStr) {
        phone.setValueText(phoneStr);
        phone.getValueTextView().setTextColor(getResources().getColor(R.color.blue_text));
        // Tapping the phone row opens a dialog titled with the dial label that shows the number;
        // only the confirm button dials it.
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.showAlertWithCancelAndConfirmWithTitle(getString(R.string.dial), phoneStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Os.dial(phoneStr);
                    }
                });
            }
        });
    }

    public ViewDisplayInfoClickableNoArrow getChildName() {
        return childName;
    }

    public void setChildName(String childNameStr) {
        childName.setValueText(childNameStr);
    }

    public ViewDisplayInfoClickableNoArrow getStudentAccount() {
        return studentAccount;
    }

    public void setStudentAccount(String studentAccountStr) {
        studentAccount.setValueText(studentAccountStr);
    }

    public ViewDisplayInfoClickableNoArrow getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzNameStr) {
        clazzName.setValueText(clazzNameStr);
    }

    public static void jumpToUserInfoPagerActivity(ActivityJumper activityJumper, IMGroup IMGroup, IMMember IMMember) {
        // Teacher members open TeacherInfoPagerActivity and every other member opens
        // ParentInfoPagerActivity; IMMember must not be null.
        if (IMMember.isTeacherRole()) {
            activityJumper.to(TeacherInfoPagerActivity.class);
        } else {
            activityJumper.to(ParentInfoPagerActivity.class);
        }
        // The send button is offered for every member except the signed-in user, so a user's own
        // profile shows no send option.
        activityJumper.add(IS_SEND_MESSAGE_SHOW, !IMMember.isCurrentUser()).add(IM_GROUP, IMGroup).add(IM_MEMBER, IMMember).jump();
    }
}
