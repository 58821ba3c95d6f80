/*
 * Models one parental control record per passport, stored with ORMLite and mapped from JSON, whose
 * control_right maps each game to a map from weekday key to a permission state string.
 * createDefaultParentControl fills every game in GAME_LIST with the always-open state for every
 * weekday, and getChosenParams builds one game's weekday map from a single state.
 * getGamePermissionStateText sorts one game's weekdays into three state lists, and getStateText
 * turns them into localized text. Day names come from WEEKDAY_MAPPING, which is filled from string
 * resources when the class loads.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.R;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.utils.AxtUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;
import java.util.Map;

@HostRootKey(collectionRootKey = "parent_controls", rootKey = "parent_control")
@DatabaseTable(tableName = "AXTParentControl")
public class ParentControl extends BaseModel<String> {
  /**
   * Compared against each state list's size, so a state that covers the whole week is shown as one
   * phrase.
   */
  private static int WEEKDAY_COUNT = 7;
  private static Map<String, String> WEEKDAY_MAPPING = Maps.newHashMap();
  public static final String FIELD_CONTROL_RIGHT = "control_right";
  public static final String FIELD_PASSPORT_ID = "passport_id";

  static {
    WEEKDAY_MAPPING.put("Mon", getContext().getString(R.string.one));
    WEEKDAY_MAPPING.put("Tue", getContext().getString(R.string.two));
    WEEKDAY_MAPPING.put("Wed", getContext().getString(R.string.three));
    WEEKDAY_MAPPING.put("Thu", getContext().getString(R.string.four));
    WEEKDAY_MAPPING.put("Fri", getContext().getString(R.string.five));
    WEEKDAY_MAPPING.put("Sat", getContext().getString(R.string.six));
    WEEKDAY_MAPPING.put("Sun", getContext().getString(R.string.seven));
  }

  @Override
  public String getId() {
    // The passport id is both the model id and the table's primary key column.
    return passportId;
  }

  /**
   * States are kept as strings and matched by string equality in getGamePermissionStateText.
   */
  public static final String OPEN_AFTER_LEARNT_STATE = "2";//学完再玩
  public static final String ALWAYS_OPEN_STATE = "1";//不限制
  public static final String ALWAYS_CLOSE_STATE = "3";//一直禁玩

  public static final String GAME_ENEMY = "enemy";
  public static final String GAME_FAIRY = "fairy";
  public static final String GAME_DINOSAUR = "dinosaur";
  public static final List<String> GAME_LIST = Lists.newArrayList(GAME_FAIRY, GAME_DINOSAUR, GAME_ENEMY);

  @SerializedName("passport_id")
  @DatabaseField(columnName = FIELD_PASSPORT_ID, dataType = DataType.STRING, id = true)
  private String passportId;

  @SerializedName("control_right")
  @DatabaseField(columnName = FIELD_CONTROL_RIGHT, persisterClass = AnyJsonType.class)
  private DataMap controlRight;

  public String getPassportId() {
    return passportId;
  }

  public void setPassportId(String passportId) {
    this.passportId = passportId;
  }

  public DataMap getControlRight() {
    return controlRight;
  }

  public void setControlRight(DataMap controlRight) {
    this.controlRight = controlRight;
  }

  /**
   * Returns null for a game with no entry, and throws NullPointerException if controlRight itself
   * is null.
   */
  public Map getGameControl(String game){
    return (Map)(this.controlRight.get(game));
  }

  /**
   * Puts the same state under every key in AxtUtil.Constants.WEEKDAYS.
   */
  public static DataMap getChosenParams(int state){
    DataMap dailySettings = new DataMap();
    for (String day : AxtUtil.Constants.WEEKDAYS) {
      dailySettings.put(day, state);
    }
    return dailySettings;
  }

  public String getGamePermissionStateText(String game){
    List<String> alwaysOpenDays = Lists.newArrayList();
    List<String> openAfterLearntDays = Lists.newArrayList();
    List<String> alwaysCloseDays = Lists.newArrayList();
    Map dailyPermission = (Map)(this.controlRight.get(game));
    // A game with no entry counts as always open on every day.
    if (null == dailyPermission){
      alwaysOpenDays.addAll(AxtUtil.Constants.WEEKDAYS);
    } else {
      for (String day : AxtUtil.Constants.WEEKDAYS) {
        String permission = (String)(dailyPermission.get(day));
        switch (permission) {
          case OPEN_AFTER_LEARNT_STATE: openAfterLearntDays.add(day); break;
          case ALWAYS_OPEN_STATE: alwaysOpenDays.add(day); break;
          case ALWAYS_CLOSE_STATE: alwaysCloseDays.add(day); break;
          // Any unrecognized state counts as always open.
          default: alwaysOpenDays.add(day);
        }
      }
    }
    return getStateText(alwaysOpenDays, openAfterLearntDays, alwaysCloseDays) ;
  }

  private String getStateText(List<String> alwaysOpenDays, List<String> openAfterLearntDays, List<String> alwaysCloseDays ) {
    String text;
    // Checked in this order, so a full week of any one state gives its single phrase, e.g. seven
    // "3" values give the always_close text.
    if (alwaysOpenDays.size() == WEEKDAY_COUNT){
      text = getContext().getString(R.string.always_open);
    } else if (openAfterLearntDays.size() == WEEKDAY_COUNT) {
      text = getContext().getString(R.string.open_after_learnt);
    } else if (alwaysCloseDays.size() == WEEKDAY_COUNT) {
      text = getContext().getString(R.string.always_close);
    } else {
      // Mixed week: always-closed days are not written here, and open days come before
      // open-after-learnt days. For example, weekdays set to "2" and Sat and Sun set to "1" give
      // the always-open line for Sat and Sun, a newline, then the open-after-learnt line.
      StringBuffer sb = new StringBuffer();
      if (CollectionUtils.isNotEmpty(alwaysOpenDays)) {
        appendStateText(sb, getContext().getString(R.string.always_open), alwaysOpenDays);
      }
      if (CollectionUtils.isNotEmpty(openAfterLearntDays)) {
        if (CollectionUtils.isNotEmpty(alwaysOpenDays)){
          sb.append("\n");
        }
        appendStateText(sb, getContext().getString(R.string.open_after_learnt), openAfterLearntDays);
      }
      text = sb.toString();
    }
    return text;
  }

  /**
   * Writes the week prefix once before the first day, joins the mapped day names with no
   * separator, then adds a space and the state phrase, e.g. [Sat, Sun] gives week, six, seven, "
   * ", then the state.
   */
  private StringBuffer appendStateText(StringBuffer sb, String state, List<String> states){
    for(int i=0; i<states.size(); i++){
      if (i==0){
        sb.append(getContext().getString(R.string.week));
      }
      sb.append(WEEKDAY_MAPPING.get(states.get(i)));
    }
    sb.append(" ").append(state);
    return sb;
  }

  /**
   * Builds a new record for pid in which every game in GAME_LIST is always open on every weekday.
   */
  public static ParentControl createDefaultParentControl(String pid){
    ParentControl parentControl = new ParentControl();
    parentControl.setPassportId(pid);
    DataMap gamePermission = new DataMap();
    for (String game : GAME_LIST) {
      DataMap dailyPermission = new DataMap();
      for (String day : AxtUtil.Constants.WEEKDAYS) {
        dailyPermission.put(day, ALWAYS_OPEN_STATE);
      }
      gamePermission.put(game, dailyPermission);
    }
    parentControl.setControlRight(gamePermission);
    return parentControl;
  }
}
