/*
 * Binds three views of the record list screen, the empty view, the list and the pull-to-refresh
 * container, to fields of the activity, and clears them again on unbind.
 */
package com.alvivel.axt.activity.parent.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.pulltorefresh.PullToRefreshLayout;
import com.alvivel.axt.view.pulltorefresh.PullableListView;

public class ParentClazzRecordListActivity_ViewBinding extends MainFrameActivity_ViewBinding {
private ParentClazzRecordListActivity target;

@UiThread
public ParentClazzRecordListActivity_ViewBinding(ParentClazzRecordListActivity target) {
    // With no source view given, lookups run against the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
}

@UiThread
public ParentClazzRecordListActivity_ViewBinding(ParentClazzRecordListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the string names
    // the field in that error.
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'listView'", PullableListView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
}

@Override
public void unbind() {
    ParentClazzRecordListActivity target = this.target;
    // A second unbind call fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty = null;
    target.listView = null;
    target.pullToRefreshLayout = null;

    super.unbind();
}
}
