/*
 * Base for events passed between components, carrying a status code with sub-code and description,
 * a payload, a string-keyed extra map, a session, a version stamp, a server time and an optional
 * destination that filters subscribers. Responses are filled through setDataToResponseEvent or
 * setErrMsgToResponseEvent, wrap copies one event's state into another, and belongTo decides
 * whether a given subscriber should handle the event.
 */
package com.alvivel.axt.event.common;

import com.alvivel.axt.AxtSession;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractEvent<T> {
  private static final String KEY_EXTRA_DATA = "KEY_EXTRA_DATA";
  public volatile long al7_server_time = 0;

  /**
   * none
   * success，操作成功
   * fail，操作失败
   * fail_maybe_handled_globally，有可能已经被全局的统一错误处理掉了
   */
  public int statusCode = EventStatus.none;
  public int statusCodeSub; // 子错误码
  public String description = "";
  // SessionContext
  public AxtSession sessionContext;
  // set the destination of the Event，if null means send to all

  public volatile Object destinationSubscriber;

  // Data
  public T data;

  // ExtraData
  private Map<String, Object> extraData = new HashMap<String, Object>();

  public void setExtraData(String identifier, Object object) {
    extraData.put(identifier, object);
  }

  public Object getExtraData(String identifier) {
    return extraData.get(identifier);
  }

  public Map<String, Object> getInnerExtraData() {
    return extraData;
  }

  public void setInnerExtraData(Map<String, Object> extraData) {
    this.extraData = extraData;
  }

  /**
   * Reads the default slot; setExtraData(Object) writes the same key, so it shares its value with
   * the identifier form called with "KEY_EXTRA_DATA".
   */
  public Object getExtraData() {
    return extraData.get(KEY_EXTRA_DATA);
  }

  public void setExtraData(Object value) {
    extraData.put(KEY_EXTRA_DATA, value);
  }

  // Version Control
  public volatile long versionStamp;

  /**
   * The extra map is assigned by reference, not copied, so later changes made through either event
   * are seen by both.
   */
  public AbstractEvent<T> wrap(AbstractEvent<T> other) {
    this.sessionContext = other.sessionContext;
    this.statusCode = other.statusCode;
    this.statusCodeSub = other.statusCodeSub;
    this.description = other.description;

    this.destinationSubscriber = other.destinationSubscriber;
    this.data = other.data;
    this.extraData = other.extraData;

    this.versionStamp = other.versionStamp;
    this.al7_server_time = other.al7_server_time;
    return this;
  }

  /**
   * A null destination, or one whose class is exactly Object, accepts every subscriber; otherwise
   * the subscriber must be the destination itself, or an instance of it when the destination is a
   * Class.
   */
  public boolean belongTo(Object subscriber) {
    if (destinationSubscriber == null || destinationSubscriber.getClass() == Object.class) {
      return true;
    }

    // 直接验证对象
    if (subscriber == destinationSubscriber) {
      return true;
    }

    // 按类型验证
    if (destinationSubscriber instanceof Class<?>
        && ((Class) destinationSubscriber).isInstance(subscriber)) {
      return true;
    }

    return false;
  }

  private static final String NOT_FOUND_ENTITY = "实体未找到！";

  /**
   * trimToEmpty turns a null description into an empty string, so a null description never
   * matches.
   */
  public boolean isNotFoundEntity() {
    return NOT_FOUND_ENTITY.equals(StringUtils.trimToEmpty(description));
  }

  public AbstractEvent<T> setDataToResponseEvent(T object) {
    data = object;
    statusCode = EventStatus.success;
    return this;
  }

  /**
   * The sub-code takes the HTTP code from the error, while the description is always the same
   * fixed text.
   */
  public AbstractEvent<T> setErrMsgToResponseEvent(HelperError helperError) {
    description = "网络连接异常";
    statusCode = EventStatus.fail;
    statusCodeSub = helperError.getHTTPCode();
    return this;
  }

  /**
   * The base versions of these edit hooks return an empty string or do nothing.
   */
  public String getTextBeforeEdit(boolean value) {
    return "";
  }

  public void setTextAfterEdit(boolean value, String arg) {
    // do nothing;
  }

  public void setTextAfterEdit(String arg) {
    // do nothing;
  }

  public String getTextBeforeEdit() {
    return "";
  }

  public void setPasswordAfterEdit(String arg) {
    // do nothing;
  }

  public void setPasswordAfterEdit(String oldValue, String newValue) {
    // do nothing;
  }
}
