/*
 * Feeds a grid of float teachers to the group-setting adapter base by overriding its count and
 * per-cell binding, so each cell shows one teacher's avatar and full name.
 */
package com.alvivel.axt.view;

import android.content.Context;

import com.alvivel.axt.im.view.GroupSettingGridViewAdapter;
import com.alvivel.axt.model.FloatTeacher;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * 类TeachingTeamGridViewAdapter.java的实现描述：其实不是GroupMember是FloatTeacher。。。
 */
public class TeachingTeamGridViewAdapter extends GroupSettingGridViewAdapter {

    /**
     * Starts empty, so getCount returns 0 until setFloatTeacherList supplies data.
     */
    private List<FloatTeacher> floatTeacherList = Lists.newArrayList();

    public TeachingTeamGridViewAdapter(Context context) {
        // The first superclass argument is null; count and cell data come from floatTeacherList
        // instead.
        super(null, context);
    }

    public void setFloatTeacherList(List<FloatTeacher> floatTeacherList) {
        // Keeps the caller's list reference; a null list would make getCount throw.
        this.floatTeacherList = floatTeacherList;
    }

    @Override
    public int getCount() {
        return floatTeacherList.size();
    }

    @Override
    protected void setItemData(int position) {
        // Writes into the inherited holder for the cell at this position.
        FloatTeacher teacherTeamMember = floatTeacherList.get(position);
        holder.setIcon(teacherTeamMember.getAvatarUrl());
        holder.setName(teacherTeamMember.getFullName());
    }
}
