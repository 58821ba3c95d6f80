/*
 * Declares how Routeable entities are saved to and loaded from remote storage, each call described
 * by a RequestObject and failing with RemoteStorageException. Persist and get come in a blocking
 * form that returns the entity and a ListenableFuture form. List results exist for get in both
 * forms but for persist only as a future.
 */
package com.alvivel.axt.ext.lib.storage;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.lib.exception.RemoteStorageException;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/**
 * The shared type parameter E ties each RequestObject's entity type to the result, so callers get
 * typed values without casts.
 */
public interface RemoteModelStorage {

  <E extends Routeable> E persist(RequestObject<E> requestObject) throws RemoteStorageException;

  <E extends Routeable> ListenableFuture<E> asyncPersist(RequestObject<E> requestObject)
          throws RemoteStorageException;

  <E extends Routeable> ListenableFuture<List<E>> asyncPersistList(RequestObject<E> requestObject)
          throws RemoteStorageException;

  <E extends Routeable> E get(RequestObject<E> requestObject) throws RemoteStorageException;

  <E extends Routeable> List<E> getList(RequestObject<E> requestObject) throws RemoteStorageException;

  <E extends Routeable> ListenableFuture<E> asyncGet(RequestObject<E> requestObject) throws RemoteStorageException;

  <E extends Routeable> ListenableFuture<List<E>> asyncGetList(RequestObject<E> requestObject)
          throws RemoteStorageException;
}
