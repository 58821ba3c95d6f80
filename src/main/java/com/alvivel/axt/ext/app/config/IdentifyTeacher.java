/*
 * Identify for the teacher role: teacher theme, the no-class empty layout and the my-class page
 * title.
 */
package com.alvivel.axt.ext.app.config;

import com.alvivel.axt.R;

public class IdentifyTeacher extends Identify {
    public IdentifyTeacher() {
        this.theme = R.style.AppTheme_teacher;
        this.clazz_list_layout_empty = R.id.teacher_no_clazz;
        this.clazz_list_title = R.string.page_title_my_clazz;
    }
}
