/*
 * Lets a tap on this layout pick a backend base URL from a fixed list. A list dialog shows the
 * labels in serverOwner, and the choice sets the service base URL and records it in
 * AxtConfiguration. The hosting Context must be an Activity, because it is cast to one for the
 * dialog and for the UI thread.
 */
package com.alvivel.axt.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.R;
import com.alvivel.axt.service.Service;

public class ChooseServerLayout extends LinearLayout {

    public static final String IS_CUSTOM_URL = "IS_DEFUALT_URL";
    public static final String CURRENT_URL = "CURRENT_URL";

    Context context;
    /**
     * Parallel to serverOwner: the label at index i in the dialog selects the URL at the same
     * index, so both arrays must keep the same length and order.
     */
    String[] servers = new String[]{
            "http://dev.server.example", //dev分支地址
            "http://beta.server.example",
            "http://192.168.1.113",
            "http://192.168.1.83",
            "http://192.168.0.17",
            "http://192.168.1.74:80",
            "http://192.168.1.74:3000",
            "http://192.168.1.156:3001",
    };

    String[] serverOwner = new String[]{
            "dev",
            "beta",
            "owner_a",
            "owner_b",
            "17",
            "owner_c_80",
            "owner_c_3000",
            "owner_d",
    };

    public ChooseServerLayout(Context context) {
        this(context, null);
    }

    public ChooseServerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseServerLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.choose_server_layout, this);

        // Set on the whole layout, so any tap on it opens the dialog.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showListDialog((Activity) context, "选择服务器", serverOwner, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // which is the dialog row index, used directly as the index into
                                // servers.
                                String url = servers[which];
                                Log.e("改变后的URL：", url);
                                Service.Url.setBaseUrlCurrent(url);
                                AxtConfiguration.put(IS_CUSTOM_URL, true);
                                AxtConfiguration.put(CURRENT_URL, url);
                            }
                        });

                    }
                });
            }
        });

    }
}
