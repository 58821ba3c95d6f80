/*
 * Loads Resource records and hands them to the helper's listeners. One path fetches a batch of
 * images over the network, then marks which of them a teacher is a fan of. Another fetches by ids
 * through a remote manager, and a third looks up a single resource locally before falling back to
 * the server. The image path runs two requests in order through an OrderProcessor, and both
 * callbacks share the first response through a captured list.
 */
package com.alvivel.axt.service;

import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.remote.ResourceRemoteManager;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.remote.OrderProcessor;
import com.alvivel.axt.service.remote.RequestProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ResourceHelper extends BaseHelper<Resource> {

  List<Resource> resources = new ArrayList<Resource>();

  public void getImagesByIds(final String teacherId, final List<String> ids) {
    final OrderProcessor orderProcessor = createOrderProcessor();
    // Holds the image list from the first request so the second request's callback can reach it;
    // index 0 is that list.
    final List<List<Resource>> callResources = new ArrayList<List<Resource>>();

    RequestProcessor<List<Resource>> imagesProcessor = new RequestProcessor<List<Resource>>() {
      @Override
      public RequestObject getRequestObject() {
        return RequestObject.make(Resource.class).queryParam("ids", ids)
            .queryParam("fans_amounts", 1).setWithRootKey(true).list();
      }

      @Override
      public void onSuccess(List<Resource> data) {
        // Kept per call because the fan step reads it later; the field still holds the latest.
        resources = data;
        callResources.add(data);
      }
    };

    orderProcessor.then(imagesProcessor);

    RequestProcessor<List<FavResource>> favProcessor = new RequestProcessor<List<FavResource>>() {
      @Override
      public RequestObject getRequestObject() {
        return RequestObject.make(FavResource.class).of(Teacher.class, teacherId)
            .queryParam("upload_resource_ids", ids).list().setWithRootKey(true);
      }

      @Override
      public void onSuccess(List<FavResource> data) {
        // A resource whose id equals a favourite's upload resource id takes that favourite's fan
        // flag; with no match, isFans keeps the value that came with the first response.
        for (Resource resource : callResources.get(0)) {
          for (FavResource favResource : data) {
            if (favResource.getUploadResourceId().equals(resource.getId())) {
              resource.isFans = favResource.isFan();
            }
          }
        }

        dispatch(callResources.get(0));
      }
    };
    // Queued after the image request, so it runs second. Any failure hides the progress dialog and
    // shows the last error, and the activity must be a MainFrameActivity for that cast.
    orderProcessor.then(favProcessor).onError(new Runnable() {
      @Override
      public void run() {
        getActivity().hideProgressDialog();
        ((MainFrameActivity) getActivity()).toastNetworkError(orderProcessor.getLastError());
      }
    }).run();
  }

  public void getAllByIds(List<String> ids) {
    new ResourceRemoteManager(this).getAllByIds(ids);
  }

  public void getLocalOrRemoteById(final String resourceId) {
    executeDBNoDispatch(new Callable<Resource>() {

      @Override
      public Resource call() throws Exception {
        Resource resource = ResourceManager.getInstance().queryForId(resourceId);
        // On a cache miss the server is asked for the single instance; on a hit the local copy is
        // dispatched directly and no request is made.
        if (resource == null) {
          dispatchRemoteEvent(RequestObject.make(Resource.class).instance(resourceId)
              .setWithRootKey(true));
        } else {
          dispatch(resource);
        }

        return resource;
      }
    });
  }
}
