/*
 * Keeps a 24-slot message tally by hour of day, in the Asia/Shanghai zone, alongside a separate
 * history tally that lookups read. Both lists are stored in SharedPreferences as "|"-joined
 * strings. The single instance loads them when it is built, fills a missing list with zeros or a
 * seed pattern, and writes everything back. Each count call adds to one hour slot of the current
 * tally and saves only that list. getMessagesCount reads the history list, which is assigned only
 * while the instance is built.
 */
package com.alvivel.android.lib.app.activity;

import android.content.SharedPreferences;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.base.Splitter;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;

/**
 * 按小时统计消息频次
 */
public class MessagesPerHourCounter {

  /**
   * Created lazily by the synchronized getInstance, so concurrent first calls still build only one
   * instance.
   */
  private static MessagesPerHourCounter instance;

  /**
   * Hours come from this fixed zone, not the device zone; for example, a timestamp at 00:30 UTC
   * falls in slot 8.
   */
  private static final DateTimeZone DATE_TIME_ZONE = DateTimeZone.forID("Asia/Shanghai");
  private static final int HOURS_OF_A_DAY = 24;
  private static final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");

  private static final double historyWeight = 0.5;
  private static final double currentWeight = 0.5;

  /**
   * Set to today's date in the device's default zone and saved as yyyy-MM-dd.
   */
  private LocalDate recordDate;
  private List<Integer> messagesPerHour;
  private List<Integer> historyMessagesPerHour;
  private MessagesFreqPersist messagesFreqPersist = new MessagesFreqPersist();
  private static final Logger LOGGER = LoggerFactory.getLogger(MessagesPerHourCounter.class);


  private MessagesPerHourCounter() {
    recoverInternalData();
  }

  /**
   * Always yields 0 to 23, which is a valid index into a 24-entry list.
   */
  private static int getHourOfDay(long timestamp) {
    return new DateTime(timestamp, DATE_TIME_ZONE).getHourOfDay();
  }

  public static synchronized MessagesPerHourCounter getInstance() {
    if (null == instance) {
      instance = new MessagesPerHourCounter();
    }
    return instance;
  }

  /**
   * 记录Message
   */
  public void count(long timestamp, int count) {
    int index = getHourOfDay(timestamp);
    // A stored list shorter than index + 1 entries makes this throw IndexOutOfBoundsException.
    messagesPerHour.set(index, messagesPerHour.get(index) + count);
    // commit writes synchronously, so every count call waits for a disk write.
    messagesFreqPersist.saveMessagesPerHour();
  }

  /**
   * 获取指定时刻所在小时的历史消息数
   */
  public int getMessagesCount(long timestamp) {
    int hourOfDay = getHourOfDay(timestamp);
    // Reads the history tally, not the live counts that count updates.
    return historyMessagesPerHour.get(hourOfDay);
  }

  /**
   * 初始化时使用：恢复消息计数并持久化
   */
  private void recoverInternalData() {
    // The stored lists are read; a list that was never stored starts with zero counts or the
    // seed history.
    messagesPerHour = messagesFreqPersist.getMessagePerHour();
    historyMessagesPerHour = messagesFreqPersist.getHistoryMessagePerHour();
    recordDate = new LocalDate();

    if (messagesPerHour == null) {
      messagesPerHour = Lists.newArrayList(Collections.nCopies(HOURS_OF_A_DAY, 0));
    }
    if (historyMessagesPerHour == null) {
      historyMessagesPerHour = getSeedValueForHistoryData();
    }

    // Saving straight after recovery stores the defaults, so the next launch finds both keys and
    // parses them instead of reseeding.
    messagesFreqPersist.saveAll();

    LOGGER.debug("Messages Per Hour: {}", messagesPerHour);
    LOGGER.debug("HistoryMessages Per Hour: {}", historyMessagesPerHour);
    LOGGER.debug("Record Date: {}", recordDate);
  }

  /**
   * 获取历史数据的初始值
   */
  private List<Integer> getSeedValueForHistoryData() {
    // The seed gives hours 0 to 5 a zero, hours 6 to 21 a ten each, and hours 22 to 23 a zero: 6 +
    // 16 + 2 = 24 entries.
    List<Integer> res = Lists.newArrayList();
    res.addAll(Collections.nCopies(6, 0));
    res.addAll(Collections.nCopies(16, 10));
    res.addAll(Collections.nCopies(2, 0));
    return res;
  }

  /**
   * 是否已记录到有效的消息频次
   */
  private boolean hasColleteValidFreq() {
    // True once any hour holds a positive count; an all-zero tally gives false.
    return FluentIterable.from(messagesPerHour).anyMatch(new Predicate<Integer>() {

      @Override
      public boolean apply(Integer input) {
        return input > 0;
      }
    });
  }

  /**
   * 是否首次启动
   */
  private boolean isFirstLaunch() {
    return recordDate == null && messagesPerHour == null && historyMessagesPerHour == null;
  }

  /**
   * Messages的频次的持久化
   */
  private class MessagesFreqPersist {

    private static final String SP_NAME = "SP_MESSAGES_FREQ";
    private static final String KEY_MESSAGES_PER_HOUR = "KEY_MESSAGES_PER_HOUR";
    private static final String KEY_HISTORY_MESSAGES_PER_HOUR = "KEY_HISTORY_MESSAGES_PER_HOUR";
    private static final String KEY_RECORD_DATE = "KEY_RECORD_DATE";
    private static final String SEP = "|";

    private final SharedPreferences sharedPreferences;
    /**
     * A single editor is reused for every save, and each save commits at once.
     */
    private final SharedPreferences.Editor editor;
    private final Joiner JOINER;
    private final Splitter SPLITTER;

    public MessagesFreqPersist() {
      // Mode 0 is Context.MODE_PRIVATE.
      sharedPreferences = CommonApplication.getContext().getSharedPreferences(SP_NAME, 0);
      editor = sharedPreferences.edit();
      JOINER = Joiner.on(SEP);
      SPLITTER = Splitter.on(SEP);
    }

    /**
     * Needs both lists and recordDate to be set, which recoverInternalData ensures before it calls
     * this; a list such as [0, 10, 3] is stored as "0|10|3".
     */
    public void saveAll() {
      editor.putString(KEY_MESSAGES_PER_HOUR, JOINER.join(messagesPerHour));
      editor.putString(KEY_HISTORY_MESSAGES_PER_HOUR, JOINER.join(historyMessagesPerHour));
      editor.putString(KEY_RECORD_DATE, recordDate.toString(dateFormatter));
      editor.commit();
    }

    public LocalDate getRecordDate() {
      return null;
    }

    public void saveMessagesPerHour() {
      editor.putString(KEY_MESSAGES_PER_HOUR, JOINER.join(messagesPerHour));
      editor.commit();
    }

    public List<Integer> getHistoryMessagePerHour() {
      List<Integer> list = null;
      // A missing key returns null, and recoverInternalData replaces that null with the seed.
      if (sharedPreferences.contains(KEY_HISTORY_MESSAGES_PER_HOUR)) {
        String str = sharedPreferences.getString(KEY_HISTORY_MESSAGES_PER_HOUR, null);
        list = toIntegerList(SPLITTER.split(str));
      }
      return list;
    }

    public List<Integer> getMessagePerHour() {
      List<Integer> list = null;
      if (sharedPreferences.contains(KEY_MESSAGES_PER_HOUR)) {
        String str = sharedPreferences.getString(KEY_MESSAGES_PER_HOUR, null);
        list = toIntegerList(SPLITTER.split(str));
      }
      return list;
    }

    private List<Integer> toIntegerList(Iterable<String> strings) {
      return Lists.newArrayList(FluentIterable.from(strings).transform(new Function<String, Integer>() {

        @Override
        public Integer apply(String input) {
          // A piece that is not a number throws NumberFormatException, which escapes through the
          // constructor and getInstance.
          return Integer.parseInt(input);
        }
      }));
    }

  }
}
