/*
 * Binds the album list activity's listView from its layout when constructed and clears it on
 * unbind, chaining to the MainFrameActivity binding for the views it inherits.
 */
package com.alvivel.axt.lib.image;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ImageAlbumListActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ImageAlbumListActivity target;

  @UiThread
  public ImageAlbumListActivity_ViewBinding(ImageAlbumListActivity target) {
    // Without an explicit source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageAlbumListActivity_ViewBinding(ImageAlbumListActivity target, View source) {
    super(target, source);

    this.target = target;

    // The required lookup throws if image_album_list is missing or is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.image_album_list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ImageAlbumListActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
