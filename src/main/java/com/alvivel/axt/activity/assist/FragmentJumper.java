/*
 * Builds an Intent step by step and starts it from a Fragment, not the Activity, so a result for a
 * request code comes back to that fragment. The Activity is used only as the Intent's context.
 * Callers chain of(), to() and any add() or requestCode() calls before jump().
 */
package com.alvivel.axt.activity.assist;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.base.Optional;

public class FragmentJumper extends ActivityJumper {

  private Fragment fragment;

  /**
   * Each jumper gets its own empty Bundle, so extras from one jump never carry over to another.
   */
  private FragmentJumper(Activity from, Fragment fragment){
    super.activity = from;
    this.fragment = fragment;
    bundle = new Bundle();
  }

  public static FragmentJumper of(Activity activity, Fragment fragment){
    return new FragmentJumper(activity, fragment);
  }

  @Override
  public FragmentJumper to(Class<? extends Activity> targetClazz){
    this.targetClass = targetClazz;
    return this;
  }

  @Override
  public FragmentJumper add(String key, boolean value){
    this.bundle.putBoolean(key, value);
    return this;
  }

  @Override
  public FragmentJumper add(String key, String value){
    this.bundle.putString(key, value);
    return this;
  }

  @Override
  public FragmentJumper requestCode(int requestCode){
    this.requestCode = Optional.of(requestCode);
    return this;
  }

  @Override
  public void jump(){
    jump(false);
  }

  @Override
  public void jump(boolean clearTop){
    // The target class comes from to(), so to() has to be called before jump.
    Intent intent = new Intent(activity, targetClass);
    intent.putExtras(bundle);
    if(clearTop){
      // setFlags replaces any flags already on the Intent rather than adding to them.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    // With a request code the fragment's startActivityForResult is used, so the result is
    // delivered to the fragment and not only to the host activity.
    if(requestCode.isPresent()){
      fragment.startActivityForResult(intent, requestCode.get());
    }else{
      fragment.startActivity(intent);
    }
  }
}
