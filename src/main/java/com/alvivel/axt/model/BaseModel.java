/*
 * Base for the persisted and routable models. It defines identity by id and concrete class, and it
 * decides from the id's type and form whether a model already exists on the server. merge copies
 * public fields between equal models, and getMinPhoto picks the smallest available image from an
 * avatar map. equals and hashCode fall back to object identity while the id is null, so unsaved
 * models are distinct from one another.
 */
package com.alvivel.axt.model;

import android.content.Context;

import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.alvivel.axt.ext.lib.storage.Persistable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Map;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public abstract class BaseModel<T> implements Persistable<T>, Routeable<T>, Serializable {

  public static final String ID_NAME = "id";

  private static final String KEY_60X60 = "60x60";
  private static final String KEY_120X120 = "120x120";
  private static final String KEY_180X180 = "180x180";
  private static final String ORIGIN = "origin";

  private static final long serialVersionUID = -310136194658352517L;

  protected static Context getApplicationContext() {
    return AxtApplication.getContext();
  }

  protected static Context getContext() {
    return AxtApplication.getContext();
  }

  public boolean isServerExist() {
    // Integer ids count as existing on the server. String ids count only if Validator.isNumber
    // accepts them, so a string such as "local-1" gives false. Any other id type, such as Long,
    // gives false.
    T id = this.getId();
    if (id == null) {
      return false;
    }
    if (id instanceof Integer) {
      return true;
    }
    if (id instanceof String) {
      return Validator.isNumber((String) id);
    }
    return false;
  }

  public boolean isNew() {
    return getId() == null;
  }

  public boolean merge(Object other) {
    if (this.equals(other)) {
      // getFields returns only public fields, inherited ones included. Private fields such as the
      // subclasses' ids are not copied. An IllegalAccessException on one field is printed and the
      // loop continues.
      Field[] fields = this.getClass().getFields();
      for (Field field : fields) {
        try {
          field.set(this, field.get(other));
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
      return true;
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    if (getId() == null) {
      return super.hashCode();
    } else {
      // Uses the same id and concrete class that equals compares, so equal models share a hash
      // code.
      return new HashCodeBuilder(137, 331).append(this.getId()).append(this.getClass().toString()).hashCode();
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (getId() == null) {
      // An unsaved model is equal only to itself.
      return super.equals(obj);
    }

    // obj must be non-null here. An exact class match is required, so a ClazzOfTeacher and a Clazz
    // with the same id are not equal.
    if (!obj.getClass().equals(this.getClass())) {
      return false;
    }

    BaseModel model = (BaseModel) obj;
    return this.getId().equals(model.getId());
  }

  public String getMinPhoto(Map<String, String> avator) {
    // Sizes are tried from smallest to largest, then "origin". For example, a map holding only
    // "180x180" and "origin" returns the "180x180" URL.
    return getPhoto(avator, KEY_60X60, KEY_120X120, KEY_180X180, ORIGIN);
  }

  private String getPhoto(Map<String, String> photos, String... sizes) {
    if (photos == null)
      return null;
    for (String size : sizes) {
      // The first key present wins even if its value is null. If no key is present, the last line
      // looks up "120x120", which is absent at that point, so it returns null.
      if (photos.containsKey(size)) {
        return photos.get(size);
      }
    }
    return photos.get(KEY_120X120);
  }

  @Override
  public abstract T getId();
}
