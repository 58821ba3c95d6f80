/*
 * Binds an IMChatFileActivity's file-type radio group, file list, floating tab, forward bar and
 * forward button to views under a root view, and routes clicks on the forward button and the two
 * title-bar texts to the activity's handlers. The constructor lets the parent binding bind its
 * views first, then looks up each view by id. A missing view or a view of the wrong type makes the
 * constructor throw. unbind undoes this in reverse: it clears the activity's fields, detaches the
 * listeners, then lets the parent unbind.
 */
package com.alvivel.axt.im.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.im.view.SearchGroupItemView;

public class IMChatFileActivity_ViewBinding extends MainFrameActivity_ViewBinding {
    /**
     * Kept only so unbind can reach the activity; it is set to null there, which is how a second
     * unbind is detected.
     */
    private IMChatFileActivity target;
    /**
     * Each of these views is stored only so unbind can detach the click listener set on it.
     */
    private View view2131231269;
    private View view2131231466;
    private View view2131231459;

    @UiThread
    public IMChatFileActivity_ViewBinding(IMChatFileActivity target) {
        // Binds against the window's decor view, so the activity's content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IMChatFileActivity_ViewBinding(final IMChatFileActivity target, View source) {
        // The parent binding runs first, so views it binds are set before this class binds its
        // own.
        super(target, source);

        this.target = target;

        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.chat_file_radio_group, "field 'mRadioGroup'", RadioGroup.class);
        target.mChatFileRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_file_recycler_view, "field 'mChatFileRecyclerView'", RecyclerView.class);
        target.floatTab = Utils.findRequiredViewAsType(source, R.id.float_tab, "field 'floatTab'", SearchGroupItemView.class);
        target.forwardLn = Utils.findRequiredViewAsType(source, R.id.forward_ln, "field 'forwardLn'", LinearLayout.class);
        View view;
        // The forward button is both a field and a click target, so it is found once, cast for the
        // field, and that same view gets the listener.
        view = Utils.findRequiredView(source, R.id.forward, "field 'forward' and method 'forwardOnClick'");
        target.forward = Utils.castView(view, R.id.forward, "field 'forward'", Button.class);
        view2131231269 = view;
        // DebouncingOnClickListener ignores a click that follows another handled click too
        // closely, so a quick double tap calls forwardOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forwardOnClick();
            }
        });
        // The title-bar texts are looked up only to attach listeners; no field on the activity
        // holds them.
        view = Utils.findRequiredView(source, R.id.lib_title_right_text, "method 'titleRightTextonClick'");
        view2131231466 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.titleRightTextonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.lib_title_left_text, "method 'titleLeftTextonClick'");
        view2131231459 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.titleLeftTextonClick();
            }
        });
    }

    @Override
    public void unbind() {
        IMChatFileActivity target = this.target;
        // A second unbind, or one after the first cleared target, fails here instead of passing
        // null into the view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRadioGroup = null;
        target.mChatFileRecyclerView = null;
        target.floatTab = null;
        target.forwardLn = null;
        target.forward = null;

        // Setting the listener to null drops the view's reference to the anonymous listener, which
        // holds the activity.
        view2131231269.setOnClickListener(null);
        view2131231269 = null;
        view2131231466.setOnClickListener(null);
        view2131231466 = null;
        view2131231459.setOnClickListener(null);
        view2131231459 = null;

        super.unbind();
    }
}
