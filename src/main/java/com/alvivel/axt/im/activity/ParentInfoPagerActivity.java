package com.alvivel.axt.im.activity;

/**
 * Profile of a parent member: avatar, the parent row with name and phone, and the class of the
 * group; name in the title.
 */
public class ParentInfoPagerActivity extends BaseUserInfoPagerActivity {

    @Override
    protected void initInfoPagerView() {
        hideChildName();
        hideStudentAccount();
        hidePackages();
        hidePhone();
    }

    @Override
    protected void initInfoPagerData() {
        if (imMember.getIcon() != null) {
            setAvatar(imMember.getIcon().getPhoto120x120());
        }
        setParentInfo(imMember.getDisplayName(), imMember.getMobilePhone());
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
