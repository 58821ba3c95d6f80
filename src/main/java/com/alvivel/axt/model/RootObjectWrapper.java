/*
 * Lets Gson fill root from whichever of the listed JSON keys appears, exposing it through getData.
 */
package com.alvivel.axt.model;

import com.google.gson.annotations.SerializedName;

public class RootObjectWrapper<T> {
  @SerializedName(
      value = "courseClassDetail",
      alternate = {"courseClasses", "portraitList", "schools", "sdps"})
  T root;

  public T getData() {
    return root;
  }
}
