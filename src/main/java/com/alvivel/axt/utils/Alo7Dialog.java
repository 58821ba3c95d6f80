/*
 * Builds a non-cancelable custom alert with a top image, a title, a message and two buttons, each
 * given as a resource id. The setters store the ids and listeners and return the builder for
 * chaining. create shows the dialog, then fills and installs the custom layout with a transparent
 * background and a fixed width.
 */
package com.alvivel.axt.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivel.axt.R;

public class Alo7Dialog {
    public static class Bulider {
        /**
         * Resource ids; any id that is never set stays 0.
         */
        private int topImg;
        private int titleRes;
        private int msgRes;
        private int positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonListener;
        private int negativeButtonText;
        private DialogInterface.OnClickListener negativeButtonListener;

        public Bulider() {

        }

        /**
         * Title, message and both button texts must be set first, because resolving an unset id of
         * 0 throws; the top image may stay 0. Each button dismisses the dialog before calling its
         * listener, and a null listener only dismisses.
         */
        public AlertDialog create(Context context) {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(false);
            // show() comes before setContentView because AlertDialog installs its own layout when
            // first shown, which would replace a view set earlier.
            dialog.show();
            // 设置内容界面
            View view = LayoutInflater.from(context).inflate(R.layout.alo7_dialog_layout, null);
            ((TextView)view.findViewById(R.id.title_view)).setText(context.getString(titleRes));
            ((TextView) view.findViewById(R.id.message_view)).setText(msgRes);
            ((ImageView) view.findViewById(R.id.top_img)).setImageResource(topImg);
            TextView ok_view = ((TextView) view.findViewById(R.id.ok_view));
            ok_view.setText(context.getString(positiveButtonText));
            ok_view.setOnClickListener(v -> {
                dialog.dismiss();
                if (positiveButtonListener != null) {
                    positiveButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            TextView cancel_view = ((TextView) view.findViewById(R.id.cancel_view));
            cancel_view.setText(context.getString(negativeButtonText));
            cancel_view.setOnClickListener(v -> {
                dialog.dismiss();
                if (negativeButtonListener != null) {
                    negativeButtonListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            dialog.setContentView(view);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Width comes from the dip280 dimension, and height wraps the content.
                dialog.getWindow().setLayout(context.getResources().getDimensionPixelSize(R.dimen.dip280), WindowManager.LayoutParams.WRAP_CONTENT);
            }

            return dialog;
        }



        public Bulider setTopImg(int topImg) {
            this.topImg = topImg;
            return this;
        }

        public Bulider setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Bulider setMsg(int msgRes) {
            this.msgRes = msgRes;
            return this;
        }

        public Bulider setPositiveButton(int positiveButtonText,
                                                  DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            positiveButtonListener = listener;
            return this;
        }

        public Bulider setNegativeButton(int negativeButtonText,
                                                  DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            negativeButtonListener = listener;
            return this;
        }

    }
}
