/*
 * Chained calls collect the target class, the extras and an optional request code on one instance,
 * and jump turns that state into a single Intent started from the source activity. Without
 * requestCode, jump calls startActivity. With it, jump calls startActivityForResult.
 */
package com.alvivel.axt.activity.assist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Builds and starts an intent from an activity: target class, extras and an optional request
 * code, e.g. getActivityJumper().to(X.class).add("KEY", value).jump().
 */
public class ActivityJumper {

  protected Activity activity;
  protected Bundle bundle;
  protected Class<? extends Activity> targetClass;
  /**
   * Starts out absent, so jump calls startActivity unless requestCode(int) has been called.
   */
  protected Optional<Integer> requestCode = Optional.absent();

  /**
   * This constructor leaves activity and bundle null, so a subclass that uses it must set both
   * before add or jump is called.
   */
  protected ActivityJumper() {
  }

  /**
   * Each of() call gets a fresh Bundle, so extras never carry over between jumpers.
   */
  private ActivityJumper(Activity from) {
    this.activity = from;
    bundle = new Bundle();
  }

  public static ActivityJumper of(Activity activity) {
    return new ActivityJumper(activity);
  }

  public ActivityJumper to(Class<? extends Activity> targetClazz) {
    this.targetClass = targetClazz;
    return this;
  }

  public ActivityJumper add(String key, boolean value) {
    this.bundle.putBoolean(key, value);
    return this;
  }

  public ActivityJumper add(String key, String value) {
    this.bundle.putString(key, value);
    return this;
  }

  /**
   * A String value resolves to the String overload at compile time. Other Serializable values land
   * here and are stored with putSerializable.
   */
  public ActivityJumper add(String key, Serializable value) {
    this.bundle.putSerializable(key, value);
    return this;
  }

  public ActivityJumper addParcelable(String key, Parcelable value) {
    this.bundle.putParcelable(key, value);
    return this;
  }

  public ActivityJumper addParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
    this.bundle.putParcelableArrayList(key, value);
    return this;
  }

  /**
   * The code is later handed to the source activity's onActivityResult.
   */
  public ActivityJumper requestCode(int requestCode) {
    this.requestCode = Optional.of(requestCode);
    return this;
  }

  public void jump() {
    jump(false);
  }

  /**
   * targetClass must already be set through to(). The same bundle is reused, so a second jump
   * sends the same extras.
   */
  public void jump(boolean clearTop) {
    Intent intent = new Intent(activity, targetClass);
    intent.putExtras(bundle);
    if (clearTop) {
      // setFlags replaces every flag on the intent, and only FLAG_ACTIVITY_CLEAR_TOP is set.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    // For example, requestCode(3).jump() calls startActivityForResult(intent, 3).
    if (requestCode.isPresent()) {
      activity.startActivityForResult(intent, requestCode.get());
    } else {
      activity.startActivity(intent);
    }
  }
}
