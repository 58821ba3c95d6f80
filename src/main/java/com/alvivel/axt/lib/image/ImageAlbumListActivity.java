/*
 * Lists the device's image albums plus a virtual album of photos taken within 15 minutes of a
 * start time, then opens a chooser for the album the user taps. onCreate reads the multi-select
 * limit, start time and chat flag from the intent, loads the albums, adds the virtual album and
 * binds them to the list. A tap sends the album's sorted paths, name, count and limit to either
 * the IM chooser or MultipleImageChooseActivity. onActivityResult passes their results back and
 * closes this screen.
 */
package com.alvivel.axt.lib.image;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.im.activity.IMImageChooseActivity;
import com.alvivel.axt.im.activity.IMViewImageINChooseActivity;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtUtil;
import com.google.common.base.MoreObjects;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * ImageAlbumListActivity
 *
 */
public class ImageAlbumListActivity extends MainFrameActivity {
    /**
     * These request codes tell the two chooser screens apart.
     */
    private static final int MULTIPLE_PICK_REQUEST_CODE = 1;
    private static final int IM_PICK_REQUEST_CODE = 12;
    /**
     * Extra that holds a serialized DateTime at the center of the virtual album's window. When it
     * is absent, the current time is used.
     */
    public static final String KEY_START_AT = "KEY_START_AT";
    private ImageAlbumAdapter adapter;
    @BindView(R.id.image_album_list)
    ListView listView;
    private int multiSelectLimit;
    private DateTime startAtCal;
    private boolean isChat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_album_list);
        ButterKnife.bind(this);
        lib_title_middle_text.setText(R.string.image_album_list);
        // The intent must carry extras. A missing limit becomes -1 and a missing chat flag becomes
        // false.
        Bundle extras = getIntent().getExtras();
        multiSelectLimit = extras.getInt("KEY_MULTI_SELECT_LIMIT", -1);
        startAtCal = (DateTime) extras.getSerializable(KEY_START_AT);
        isChat = extras.getBoolean("KEY_IS_CHAT");
        ImageAlbums albums;
        // Passes true to getImageAlbums only when AxtUtil.isDisplayVideo() and isChat are both
        // true.
        if (AxtUtil.isDisplayVideo() && isChat) {
            albums = ImageAlbums.getImageAlbums(this,true);
        } else {
            albums = ImageAlbums.getImageAlbums(this,false);
        }
        addVirtualImageAlbum(albums);
        albums.printInLogCat();
        adapter = new ImageAlbumAdapter(this, albums);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                ImageAlbum album = adapter.getItem(position);
                // getImagePaths sorts the album newest first before the list is sent.
                bundle.putSerializable("paths", (Serializable) album.getImagePaths());
                bundle.putString("albumName", album.getAlbumName());
                bundle.putInt("imageCount", album.getImageCount());
                bundle.putInt("KEY_MULTI_SELECT_LIMIT", multiSelectLimit);
                if (isChat){
                    ActivityUtil.jump(ImageAlbumListActivity.this, IMImageChooseActivity.class, IM_PICK_REQUEST_CODE, bundle);
                }else{
                    // Only the non-chat chooser gets KEY_CHOSEN_PIC_NUM, read again from this
                    // activity's intent. It is 0 when absent.
                    bundle.putInt("KEY_CHOSEN_PIC_NUM", getIntent().getExtras().getInt("KEY_CHOSEN_PIC_NUM"));
                    ActivityUtil.jump(ImageAlbumListActivity.this, MultipleImageChooseActivity.class, MULTIPLE_PICK_REQUEST_CODE, bundle);
                }

            }
        });
    }

    private void addVirtualImageAlbum(ImageAlbums albums) {
        ArrayList<Image> allImages = albums.getAllImages();
        // Falls back to the current time when no start time was passed.
        DateTime startAtCal = this.getStartCal();
        // The virtual album is built from getAllImages of the loaded albums and is then added to
        // them.
        ImageAlbum virtualAlbum = new ImageAlbum("virtualAlbumID", this.getString(R.string.maybe_want_choose_photos));
        for (Image image : allImages) {
            if (isImageUserWantChoose(image, startAtCal)) {
                virtualAlbum.addImage(image);
            }
        }
        albums.addAlbum(virtualAlbum);
    }

    private DateTime getStartCal() {
        return MoreObjects.firstNonNull(startAtCal, AxtDateTimeUtils.getNow());
    }

    // 拍摄时间在开始时间前后15分钟内的照片
    private boolean isImageUserWantChoose(Image image, DateTime startAtCal) {
        // Images without a usable take time never join the virtual album.
        boolean haveTakeTime = image.haveTakeTime();
        if (!haveTakeTime) {
            return false;
        }
        long takeTime = image.getTakeTime();
        // The take time is treated as epoch milliseconds. withMillis keeps the time zone of the
        // DateTime returned by getNow.
        DateTime mayBestWantChoose = AxtDateTimeUtils.getNow().withMillis(takeTime);
        DateTime before = startAtCal.plusMinutes(-15);
        DateTime after = startAtCal.plusMinutes(15);

        // Both bounds are exclusive. For a start of 10:00, photos at 09:50 and 10:14 qualify,
        // while photos at exactly 09:45 or 10:15 do not.
        if (mayBestWantChoose.isAfter(before) && mayBestWantChoose.isBefore(after)) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful multi-select result is forwarded with its data, and this list closes.
        if ((requestCode == MULTIPLE_PICK_REQUEST_CODE) &&resultCode==RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
        // FINISH_RESULT closes this screen whatever the request code, passing on only the result
        // code.
        if (resultCode == IMViewImageINChooseActivity.FINISH_RESULT) {
            setResult(resultCode);
            finish();
        }
    }
}
