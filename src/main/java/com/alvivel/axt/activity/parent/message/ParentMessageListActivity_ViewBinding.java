/*
 * Binds ParentMessageListActivity's message list view from the layout, after the parent binding
 * has bound its own views, and releases it again on unbind.
 */
package com.alvivel.axt.activity.parent.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ParentMessageListActivity_ViewBinding extends MainFrameActivity_ViewBinding {
    private ParentMessageListActivity target;

    @UiThread
    public ParentMessageListActivity_ViewBinding(ParentMessageListActivity target) {
        // Binds against the window's decor view, so the content view must already be set, or the
        // required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParentMessageListActivity_ViewBinding(ParentMessageListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.messageListView = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageListView'", ListView.class);
    }

    @Override
    public void unbind() {
        ParentMessageListActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageListView = null;

        super.unbind();
    }
}
