/*
 * Settings row titled as clear cache: a tap shows a confirm/cancel alert, and confirming empties
 * the ClazzStatusManager table and shows a success toast. Title and click behaviour come from this
 * class rather than from XML attributes, and they are applied after the parent constructor has
 * read its styled attributes.
 */
package com.alvivel.axt.view.text;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.utils.AxtDialogUtil;

public class ClearLocalDataView extends ViewDisplayInfoClickable {

    public ClearLocalDataView(final Context context) {
        this(context, null);
    }

    public ClearLocalDataView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setTitle(context.getString(R.string.clear_cache));

        // The listener is set in the constructor, so a later setOnClickListener call by a caller
        // replaces the whole confirm-and-clear flow.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AxtDialogUtil.showAlertWithConfirmAndCancel(context.getString(R.string.wanna_clear_cache),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only from the confirm button; cancelling leaves the table
                        // untouched.
                        ClazzStatusManager.getInstance().clearTable();
                        AxtDialogUtil.showSuccToastWithImage(context.getString(R.string.clear_succ));
                    }
                });
            }
        });
    }

}
