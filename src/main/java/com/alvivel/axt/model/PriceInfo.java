/*
 * Holds one price paired with a duration, stored by ORMLite in the AXTPriceInfo table, and offers
 * a helper that orders a list of these by duration. Both values are plain ints, and nothing here
 * converts their units.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.common.base.Function;
import com.google.common.collect.Ordering;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "AXTPriceInfo")
@HostRootKey(collectionRootKey = "price_infos", rootKey = "price_info")
public class PriceInfo {

  @DatabaseField(columnName = "price", dataType = DataType.INTEGER)
  private int price;

  @DatabaseField(columnName = "duration", dataType = DataType.INTEGER)
  private int duration;

  /**
   * Returns a new immutable list sorted by ascending duration, so durations 30, 7, 90 become 7,
   * 30, 90. When CollectionUtils reports the list empty, the same input reference comes back
   * unchanged, so the result may or may not be immutable depending on the input.
   */
  public static List<PriceInfo> sortByDuration(List<PriceInfo> priceInfos) {
    if (!CollectionUtils.isNotEmpty(priceInfos)) {
      return priceInfos;
    }

    return Ordering.natural()
        .onResultOf(
            new Function<PriceInfo, Comparable>() {
              @Override
              public Comparable apply(PriceInfo priceInfo) {
                return priceInfo.duration;
              }
            })
        .immutableSortedCopy(priceInfos);
  }

  public int getPrice() {
    return price;
  }

  public void setPrice(int price) {
    this.price = price;
  }

  public int getDuration() {
    return duration;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }
}
