/*
 * An ImageView showing the favourite drawable that works as a one-shot button. enableButton
 * attaches a ClickProcessor; a click runs it once and then disables the button and removes the
 * listener. It can also build a local FavResource for the current user and role.
 */
package com.alvivel.axt.view.fav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.model.FavResource;

public class FavButton extends ImageView {

    public FavButton(Context context) {
        this(context, null);
    }

    public FavButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.button_fav);
    }

    public void disableButton() {
        this.setEnabled(false);
        // Removing the listener as well as disabling keeps a stale ClickProcessor from firing
        // later.
        this.setOnClickListener(null);
    }

    public void enableButton(final ClickProcessor clickProcessor) {
        this.setEnabled(true);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs with a 1000 ms window before the processor, so a quick double tap does not
                // reach it twice.
                ViewUtil.preventViewMultipleClick(v, 1000);
                clickProcessor.processClick();
                // Disabled after processing, so re-enabling needs another call to enableButton.
                FavButton.this.disableButton();
            }
        });
    }

    /**
     * Builds a FavResource for the session user and current role id, with the flag value passed
     * through, without any server call.
     */
    public FavResource mockFavResourceForHomeworkResult(boolean value) {
        return FavResource.mockFavResourceForCurrentRole(AxtApplication.getCurrentSession().getUser(), AxtApplication.getCurrentUserRoleId(), value);
    }

    public interface ClickProcessor {
        void processClick();
    }
}
