package com.alvivel.axt.im.activity;

/**
 * Profile of a teacher member: avatar, phone and the class of the group; name in the title.
 */
public class TeacherInfoPagerActivity extends BaseUserInfoPagerActivity {

    @Override
    protected void initInfoPagerView() {
        hideChildName();
        hideStudentAccount();
        hidePackages();
        hideParentInfoLn();
    }

    @Override
    protected void initInfoPagerData() {
        if (imMember.getIcon() != null) {
            setAvatar(imMember.getIcon().getPhoto120x120());
        }
        setPhone(imMember.getMobilePhone());
        if (imGroup != null) {
            setClazzName(imGroup.getName());
        } else {
            hideClazzName();
        }
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        lib_title_middle_text.setText(imMember.getDisplayName());
    }
}
