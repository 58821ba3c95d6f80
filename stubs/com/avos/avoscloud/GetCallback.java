package com.avos.avoscloud;

/** Stand-in for LeanCloud's GetCallback: the answer of a single-object query. */
public abstract class GetCallback<T extends AVObject> {
    public abstract void done(T object, AVException e);
}
