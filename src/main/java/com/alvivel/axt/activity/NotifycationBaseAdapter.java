/*
 * Base list adapter for notification messages, drawing each row from the
 * list_item_parent_notification_list layout. onDrawItemView looks up the row's child views into
 * protected fields, so subclasses can use them after calling it. It fills only the time stamp
 * itself, hiding that view when the message has no creation day. isDataNotEmpty lets callers check
 * whether any messages are loaded.
 */
package com.alvivel.axt.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.utils.AxtDateTimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.lang3.StringUtils;

/**
 * 通知列表数据处理的基础类
 */
public class NotifycationBaseAdapter extends CommonBaseAdapter<NotificationMessage> {

    public static final String KEY_IS_SKIP_SYNC_DB = "KEY_IS_SKIP_SYNC_DB";
    protected View list_item_area;

    protected TextView time;
    protected TextView title;
    protected TextView description;
    protected TextView agree;
    protected TextView updateClazz;
    protected CircleImageView notificationIcon;
    protected TextView seeOperationMessage;
    protected ImageView rightRreyArrow;
    public Student student;

    public NotifycationBaseAdapter(Activity context) {
        super(R.layout.list_item_parent_notification_list);
    }



    @Override
    public void onDrawItemView(View convertView, NotificationMessage data) {
        // These fields are overwritten on every call, so they point at the views of the most
        // recently drawn row only.
        list_item_area = $(convertView, R.id.list_item);
        time = $(convertView, R.id.datetime);
        title = $(convertView, R.id.title);
        description = $(convertView, R.id.description);
        agree = $(convertView, R.id.agree_add_clazz);
        updateClazz = $(convertView, R.id.update_clazz);
        notificationIcon = $(convertView, R.id.notification_icon);
        seeOperationMessage = $(convertView, R.id.see_details);
        rightRreyArrow = $(convertView, R.id.right_grey_arrow);
        // The creation day is parsed to a date and reformatted for display; a null or empty value
        // skips parsing and hides the time view instead.
        if (StringUtils.isNotEmpty(data.getCreatedDay())) {
            ViewUtil.setVisible(time);
            time.setText(AxtDateTimeUtils.getDateTimeString(AxtDateTimeUtils.getDate(data.getCreatedDay())));
        } else {
            ViewUtil.setInVisible(time);
        }

    }

    /**
     * Returns false both when the list is null and when it is empty.
     */
    public boolean isDataNotEmpty() {
        return getDataList() != null && getDataList().size() > 0;
    }

}
