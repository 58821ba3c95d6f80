/*
 * Identify for the parent role: parent theme, the no-child empty layout and the child-class page
 * title.
 */
package com.alvivel.axt.ext.app.config;

import com.alvivel.axt.R;

public class IdentifyParent extends Identify {
    public IdentifyParent() {
        this.theme = R.style.AppTheme_parent;
        this.clazz_list_layout_empty = R.id.parent_no_child_layout;
        this.clazz_list_title = R.string.page_title_child_clazz;
    }
}
