/*
 * Local store of FavResource rows, with lookups by uploaded resource id and a check for whether a
 * user's entry is in a list.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.model.FavResource;
import com.google.common.collect.ImmutableMap;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FavResourceManager extends BaseManager<FavResource, String> {

  protected FavResourceManager(Class<FavResource> dataClass) throws SQLException {
    super(dataClass);
  }

  public static FavResourceManager getInstance() {
    return (FavResourceManager) BaseManager.getInstance();
  }

  /**
   * For each id, only the first row with that upload_resource_id is kept, and ids with no row are
   * skipped, so the result can be shorter than the input. A null list throws NullPointerException
   * in the loop.
   */
  public static List<FavResource> getFavResources(List<String> ResourceId) {
    List<FavResource> result = new ArrayList<>();
    for (String string : ResourceId) {
      List<FavResource> rows = getInstance().queryForEq("upload_resource_id", string);
      if (CollectionUtils.isNotEmpty(rows)) {
        result.add(rows.get(0));
      }
    }
    return result;
  }

  private List<FavResource> getFavResourcesByResourceTypeByResourceId(String resourceType,
      String uploadResourceId) {
    // Returns the rows that match both resource_type and upload_resource_id.
    return queryForFieldValues(
        ImmutableMap.<String, Object>of("resource_type", resourceType, "upload_resource_id",
            uploadResourceId));
  }

  public boolean hasPrized(String currentUserId, List<FavResource> favResources) {
    // Returns true at the first entry whose fan id equals the user id; StringUtils.equals treats
    // two nulls as equal. A null or empty list gives false.
    if (CollectionUtils.isNotEmpty(favResources)) {
      for (FavResource favResource : favResources) {
        if (StringUtils.equals(currentUserId, favResource.getFanId())) {
          return true;
        }
      }
    }
    return false;
  }
}
