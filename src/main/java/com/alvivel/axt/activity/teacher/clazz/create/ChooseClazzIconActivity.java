/*
 * Offers a grid of built-in clazz icons plus a final add cell that opens the image picker, then
 * returns the updated clazz to the caller. Choosing a built-in icon stores its map key as the icon
 * id and finishes with result code 49. Picking a custom image stores the first returned file path
 * and finishes with 48. Both results carry the clazz under KEY_CLAZZ, so the caller tells them
 * apart by result code.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.CreatePictureActivity;
import com.alvivel.axt.lib.image.CreateImageUtil;
import com.alvivel.axt.lib.image.Create_image_response;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.utils.AxtImageUtil;
import com.alvivel.axt.event.common.EventStatus;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ChooseClazzIconActivity extends CreatePictureActivity {

    /**
     * Result code for a custom image; the clazz then carries a new file path while its icon id is
     * left as it was.
     */
    public static final int RESPONSE_CUSTOM_IMAGE = 48;

    public static final int RESPONSE_DEFAULT_IMAGE = 49;

    @BindView(R.id.clazz_icon_grid_view)
    GridView clazzIconGridView;

    private Clazz currentClazz;

    class ClazzIconGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell past the built-in icons serves as the add button. For example, six
            // map entries give seven cells: positions 0 to 5 for icons and 6 for add.
            return AxtImageUtil.DEFAULT_CLAZZ_ICON_MAP.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Entries are looked up by position; getView never calls this for the last position,
            // since it checks for the add cell first.
            return AxtImageUtil.DEFAULT_CLAZZ_ICON_MAP.getEntry(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View convertedView = getLayoutInflater().inflate(R.layout.choose_clazz_icon_element, null);
            ImageView clazzIcon = (ImageView) convertedView.findViewById(R.id.round_avatar);
            ImageView cornerIcon = (ImageView) convertedView.findViewById(R.id.corner_icon);
            if (position == getCount() - 1) {
                clazzIcon.setImageResource(R.drawable.icon_round_add_gray);
                ViewUtil.setGone(cornerIcon);
                convertedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
                        CreateImageUtil.showImagePicterDialog(ChooseClazzIconActivity.this, true, false, String.valueOf(ChooseClazzIconActivity.this.hashCode()));
                    }
                });
            } else {
                @SuppressWarnings("unchecked")
                Map.Entry<Integer, Integer> imageItemEntry = (Map.Entry<Integer, Integer>) getItem(position);
                clazzIcon.setImageResource(imageItemEntry.getValue());
                // The map key is kept on the view as its tag so the click handler can read it
                // back.
                convertedView.setTag(imageItemEntry.getKey());
                // The icon id is stored as a string, so the key is compared through
                // String.valueOf. A null icon id matches no entry.
                if (StringUtils.equals(currentClazz.getIconId(), String.valueOf(imageItemEntry.getKey()))) {
                    cornerIcon.setImageResource(R.drawable.icon_choose_clazz_avatar);
                    ViewUtil.setVisible(cornerIcon);
                }
                convertedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
                        // The icon id is rebuilt from the tag, e.g. key 3 becomes "3".
                        currentClazz.setIconId(String.valueOf(view.getTag()));
                        Intent data = new Intent();
                        setResult(RESPONSE_DEFAULT_IMAGE, data);
                        data.putExtra("KEY_CLAZZ", currentClazz);
                        finish();
                    }
                });
            }
            return convertedView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_choose_clazz_icon);
        ClazzIconGridAdapter clazzIconGridAdapter = new ClazzIconGridAdapter();
        clazzIconGridView.setAdapter(clazzIconGridAdapter);
    }

    @Override
    protected void handleBundleData() {
        currentClazz = getModelFromIntent(Clazz.class);
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.clazz_avatar);
    }

    @Override
    protected void onPictureResult(final Create_image_response event) {
        // Only a success status with at least one path finishes the screen. A success with no data
        // does nothing, and any other status shows a toast.
        if (event.statusCode == EventStatus.success) {
            if (event.data.size() > 0) {
                // The work is posted with runOnUiThread, so it runs on the main thread whichever
                // thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first path is used; any further paths in event.data are
                        // ignored.
                        String filePath = (String) ((List) event.data).get(0);
                        currentClazz.setFilePath(filePath);
                        Intent data = new Intent();
                        setResult(RESPONSE_CUSTOM_IMAGE, data);
                        data.putExtra("KEY_CLAZZ", currentClazz);
                        finish();
                    }
                });
            }
        } else {
            DialogUtil.showToast(getString(R.string.operation_failed));
        }
    }
}
