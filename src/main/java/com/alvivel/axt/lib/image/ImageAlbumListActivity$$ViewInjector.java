/*
 * Binds ImageAlbumListActivity's views: inject first runs MainFrameActivity's binding, then finds
 * the album list by id and assigns it to listView, throwing IllegalStateException if the layout
 * lacks it; reset clears both in the same order.
 */
package com.alvivel.axt.lib.image;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ImageAlbumListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageAlbumListActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.image_album_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624346' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (ListView) view;
  }

  public static void reset(ImageAlbumListActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.listView = null;
  }
}
