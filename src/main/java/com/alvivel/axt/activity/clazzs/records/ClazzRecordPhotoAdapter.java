/*
 * Shows a class record's photos as a grid of image cells, with one extra "add picture" cell at the
 * end while fewer than six photos are held. The constructor appends the shared FAKE_ITEM to the
 * caller's list, so getCount and the positions include it, and getRealPhotoCount gives the count
 * taken before that append. getView recycles cells through a ViewHolder in the view tag. It draws
 * the add icon for the fake item and a loaded image for every real one.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Resource;

import java.io.File;
import java.util.List;

public class ClazzRecordPhotoAdapter extends BaseAdapter {
    /**
     * Single shared placeholder whose id marks the add cell; isFakeItem recognises it by that id,
     * not by identity.
     */
    public static Resource FAKE_ITEM = new Resource();
    public static final String FAKE_ITEM_ID = "ADD_BUTTON";
    private static final int PHOTO_CHOOSE_UPPER_LIMIT = 6;

    static {
        FAKE_ITEM.setId(FAKE_ITEM_ID);
    }

    private Activity activity;
    private List<Resource> data;
    private ViewHolder holder;
    /**
     * Size of the list before the placeholder is appended. For example, 4 photos give photoCount 4
     * but getCount 5, and 6 photos give 6 and 6 with no add cell.
     */
    public int photoCount;

    ClazzRecordPhotoAdapter(Activity activity, List<Resource> data) {
        this.activity = activity;
        this.data = data;
        photoCount=data.size();
        // Adds to the list passed in, not to a copy, so the caller's list also gains the
        // placeholder; it is added only below the limit of 6.
        if (photoCount<PHOTO_CHOOSE_UPPER_LIMIT) {
            this.data.add(FAKE_ITEM);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public boolean isFakeItem(int position) {
        return isFakeItem(data.get(position));
    }

    public boolean isFakeItem(Resource res) {
        return res.getId().equals(FAKE_ITEM_ID);
    }

    public int getRealPhotoCount() {
        return photoCount;
    }
    @Override
    public Resource getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new cell is inflated only when there is no recycled view; otherwise the holder saved
        // in its tag is reused.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.layout_clazz_record_photo, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.clazz_record_photo_item);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final Resource item = getItem(position);
        if (isFakeItem(item)) {
            holder.imageView.setImageResource(R.drawable.icon_clazz_add_picture_with_border);
        } else {
            // A non-empty local path wins and is loaded as a file; otherwise the resource's
            // preferred thumbnail is loaded.
            if (!Validator.isEmpty(item.getPathInfo())) {
                ImageUtil.loadToImageViewAndFit(new File(item.getPathInfo()), holder.imageView);
            } else {
                ImageUtil.loadToImageViewAndFit(item.getPhotoThumbPrefer(), holder.imageView);
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
    }

}
