/*
 * Base screen for a class member's detail page. It loads activity_clazz_member_info through the
 * parent's onCreate and exposes the bound icon and info rows to subclasses. setIconAndName puts
 * the name in the name row as a hint, not as text.
 */
package com.alvivel.axt.activity.parent.my;

import android.os.Bundle;

import butterknife.BindView;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClazzMemberInfoBaseActivity extends MainFrameActivity {

    @BindView(R.id.member_icon)
    protected CircleImageView memberIcon;

    @BindView(R.id.member_name)
    protected ViewDisplayInfoClickableNoArrow memberName;

    @BindView(R.id.member_mobile_phone)
    protected ViewDisplayInfoClickableNoArrow memberMobilePhone;

    @BindView(R.id.member_age)
    protected ViewDisplayInfoClickableNoArrow memberAge;

    @BindView(R.id.member_pid)
    protected ViewDisplayInfoClickableNoArrow memberPid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_clazz_member_info);
    }
    /**
     * The icon is loaded by the Teacher object itself.
     */
    protected void setIconAndName(Teacher teacher, String name){
        teacher.loadIconUrl(memberIcon);
        memberName.setHint(name);
    }

    /**
     * The icon is loaded from a plain URL through ImageUtil.
     */
    protected void setIconAndName(String iconUrl, String name) {
        ImageUtil.loadToImageView(iconUrl, memberIcon);
        memberName.setHint(name);
    }
}
