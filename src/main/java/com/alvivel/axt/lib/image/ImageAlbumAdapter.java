/*
 * Shows each album of an ImageAlbums as a row with its cover, name and image count, and getItem
 * returns the ImageAlbum itself.
 */
package com.alvivel.axt.lib.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivel.axt.R;
import com.alvivel.axt.utils.ImageUtil;

import java.io.File;

/**
 * Rows of the album list: the album's cover, name and image count.
 */
public class ImageAlbumAdapter extends BaseAdapter {

    private final Context context;
    private final ImageAlbums albums;

    public ImageAlbumAdapter(Context context, ImageAlbums albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.getAlbumCount();
    }

    @Override
    public ImageAlbum getItem(int position) {
        return albums.getAlbum(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the layout params of the row's root are not applied;
            // recycled rows are reused as they are.
            convertView = View.inflate(context, R.layout.image_album_item, null);
        }
        ImageAlbum album = getItem(position);
        // The cover path must not be null, because a File cannot be built from a null path. The
        // count is turned into a String because setText with an int would be read as a resource
        // id.
        ImageUtil.loadToImageView(new File(album.getCoverImgPath()), (ImageView) convertView.findViewById(R.id.album_cover));
        ((TextView) convertView.findViewById(R.id.album_name)).setText(album.getAlbumName());
        ((TextView) convertView.findViewById(R.id.album_count)).setText(String.valueOf(album.getImageCount()));
        return convertView;
    }
}
