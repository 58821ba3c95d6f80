/*
 * Builds a description of one remote data request through chained setters, then turns it into a
 * URL and a target JSON type for the code that sends it. A caller picks a model class with make,
 * adds parent context with of, and picks an operation such as list, instance, create, update or
 * delete; each operation sets a data type and an action type. It can also add JSON body
 * parameters, query parameters or upload files. getUrl asks the default route for a collection,
 * instance or resource URL and caches it, so settings changed after the first call leave the URL
 * as it was. Event names, sync and error-handling flags, and the response headers stored after a
 * reply are read back by the response handling code.
 */
package com.alvivel.axt.ext.app.data;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.lib.route.Route;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.alvivel.axt.lib.gson.ListType;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.dto.BaseJsonDTO;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.http.Headers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class RequestObject<T extends Routeable> {

  /**
   * Header name whose value getAlo7ResponseHeader reads from the stored response headers.
   */
  public static final String ALO7_HEADER_KEY = "X-ALO7-AXT";
  
  /**
   * Chooses which route URL getUrl builds; when no url was set it must be set first, since a null
   * value in the switch throws a NullPointerException.
   */
  private DataType dataType;
  /**
   * Cached once getUrl builds it, or set directly through url(String).
   */
  private String url;
  /**
   * Used in the URL only for INSTANCE requests; set by the constructor, instance(Object) and
   * model.
   */
  private Object id;
  private String successEvent;
  private String errorEvent;
  private String completeEvent;
  private boolean isWithRootKey;

  /**
   * When set, replaces persistableClass as the basis of getJsonTargetClass; delete sets it to
   * DataMap.
   */
  private Class resultClass;
  
  private Map<String, Object> jsonParameter;

  /**
   * Parent (class, id) pairs handed to the route; of inserts at the front, so of(A, 1).of(B, 2)
   * gives [(B, 2), (A, 1)].
   */
  private List<Map.Entry<Class<? extends Routeable>, Object>> context;

  private Class<T> persistableClass;

  /**
   * Kept as a list of entries rather than a map, so a key may repeat and insertion order is kept.
   */
  private List<Map.Entry<String, Object>> queryParameters;

  private String name;

  private Map<String, File> uploadFiles;

  private T model;

  private ActionType actionType;

  /**
   * Defaults to true; only skipSyncDB turns it off, and syncLocalDB reports it.
   */
  private boolean flush2DB = true;

  /**
   * Appended as one more path segment after the route URL.
   */
  private String customAction = null;
  
  private boolean skipGlobalHandleError;

  /**
   * Only takes effect when the app manifest is not debuggable.
   */
  boolean isHttps = false;
  
  /**
   * Filled in by the response handling after a reply arrives.
   */
  private Headers responseHeaher;
  
  public RequestObject() {
  }
  
  /**
   * The name argument is stored as the id; the name field is left unset.
   */
  protected RequestObject(Class<T> persistableClass, String name) {
    this.persistableClass = persistableClass;
    this.id = name;
  }

  public static <E extends Routeable> RequestObject<E> make(Class<E> persistableClass) {
    return new RequestObject<E>(persistableClass, null);
  }
  
  public static <E extends Routeable> RequestObject<E> make(Class<E> persistableClass, String name) {
    return new RequestObject<E>(persistableClass, name);
  }

  /**
   * Creates the map on first use; a repeated key replaces the earlier value.
   */
  public RequestObject<T> addJsonPrarm(String key, Object value) {
    if (jsonParameter == null) {
      jsonParameter = new HashMap<String, Object>();
    }
    jsonParameter.put(key, value);

    return this;
  }

  public boolean hasJsonParam() {
    return jsonParameter != null && jsonParameter.size() > 0;
  }
  
  public boolean hasUploadFile() {
    return uploadFiles != null && !uploadFiles.isEmpty();
  }

  public Map<String, File> getUploadFiles() {
    return uploadFiles;
  }

  public Map<String, Object> getJsonMap() {
    return jsonParameter;
  }

  public String getUrl() {
    // Builds only when nothing is cached, and the cached value already includes the custom action,
    // so later calls to of, instance or setCustomAction do not change the URL.
    if (this.url == null) {
      // The shared default route's https setting is reset on every build, so it follows this
      // request: https only when setHttps was called and the manifest is not debuggable.
      Route route = AXT.getDefaultRoute();
      if (isHttps && !CommonApplication.isManifestDebugable()) {
        route.enableHttps();
      } else {
       route.disableHttps();
      }
      switch (dataType) {
        case LIST:
          this.url = route.getCollectionUrl(persistableClass, context);
          break;
        case INSTANCE:
          this.url = route.getInstanceUrl(persistableClass, id, context);
          break;
        case RESOURCE:
          this.url = route.getResourceUrl(persistableClass, context);
          break;
        default:
          throw new RuntimeException("Unknown data type for request object");
      }
      
      // E.g. a route URL U with custom action "count" becomes U + "/count".
      if( customAction != null ) {
        this.url += "/" + customAction;
      }
    }
    return this.url;
  }

  /**
   * Sets the url directly; getUrl() then returns it instead of building one from the route.
   */
  public RequestObject<T> url(String url) {
    this.url = url;
    return this;
  }

  public RequestObject<T> of(Routeable object) {
    // Uses the object's runtime class and its id as the parent pair.
    return of(object.getClass(), object.getId());
  }

  public RequestObject<T> of(Class<? extends Routeable> objectClass, Object objectId) {
    if (context == null) {
      context = Lists.newLinkedList();
    }

    context.add(0, new AbstractMap.SimpleEntry<Class<? extends Routeable>, Object>(objectClass, objectId));
    return this;
  }

  public RequestObject<T> of(Class<? extends Routeable> objectClass) {
    // Passes "~" as the id when only the parent class is given.
    return of(objectClass, "~");
  }

  public RequestObject<T> list() {
    this.dataType = DataType.LIST;
    this.actionType = ActionType.READ;
    return this;
  }

  public RequestObject<T> instance() {
    // Without an id this is a RESOURCE request, so the URL comes from getResourceUrl and carries
    // no id.
    this.dataType = DataType.RESOURCE;
    this.actionType = ActionType.READ;
    return this;
  }

  public RequestObject<T> instance(Object id) {
    this.dataType = DataType.INSTANCE;
    this.actionType = ActionType.READ;
    this.id = id;
    return this;
  }

  /***
   * for verify/authenticate a model.
   */
  public RequestObject<T> verify() {
    // Builds an INSTANCE URL, so the id must already come from model or the constructor.
    this.dataType = DataType.INSTANCE;
    this.actionType = ActionType.CREATE;
    return this;
  }
  
  public RequestObject<T> create() {
    this.dataType = DataType.RESOURCE;
    this.actionType = ActionType.CREATE;
    return this;
  }
  
  public RequestObject<T> createList(){
    this.dataType = DataType.LIST;
    this.actionType = ActionType.CREATE;
    return this;
  }

  public RequestObject<T> updateList(){
    this.dataType = DataType.LIST;
    this.actionType = ActionType.UPDATE;
    return this;
  }
  
  public RequestObject<T> update() {
    this.dataType = DataType.INSTANCE;
    this.actionType = ActionType.UPDATE;
    return this;
  }

  public RequestObject<T> delete() {
    this.dataType = DataType.INSTANCE;
    this.actionType = ActionType.DELETE;
    // The reply is parsed as a DataMap instead of the model type.
    this.resultClass = DataMap.class;
    return this;
  }

  public RequestObject<T> successEvent(String eventId) {
    this.successEvent = eventId;
    return this;
  }

  public RequestObject<T> errorEvent(String eventId) {
    this.errorEvent = eventId;
    return this;
  }

  public RequestObject<T> completeEvent(String eventId) {
    this.completeEvent = eventId;
    return this;
  }

  public RequestObject<T> queryParam(String key, Object value) {
    // Empty keys and null values are dropped without error.
    if (!Validator.isEmpty(key) && value != null) {
      if (queryParameters == null) {
        queryParameters = Lists.newArrayList();
      }
      // Lists and maps are stored as they are; anything else is stored as its string form, e.g. 5
      // becomes "5" and true becomes "true".
      if (value instanceof List || value instanceof Map) {
        queryParameters.add(new AbstractMap.SimpleEntry<String, Object>(key, value));
      } else {
        queryParameters.add(new AbstractMap.SimpleEntry<String, Object>(key, value.toString()));
      }
    }
    return this;
  }

  public RequestObject<T> queryParams(Map<String, Object> params) {
    if (params != null) {
      for (String key : params.keySet()) {
        // Each entry goes through queryParam, so the same filtering applies; a null map is
        // ignored.
        queryParam(key, params.get(key));
      }
    }

    return this;
  }

  /**
   * Please note, the model *must* have an id field. means it has been stroed
   * in local db or remote server.
   */
  public RequestObject<T> model(T model) {
    this.model = model;
    // The model must be non-null; its id replaces any id set earlier.
    this.id = this.model.getId();
    return this;
  }

  public List<Map.Entry<String, Object>> getQueryParameters() {
    return this.queryParameters;
  }

  public T getModel() {
    return this.model;
  }

  public ActionType getActionType() {
    return actionType;
  }

  public boolean syncLocalDB() {
    return flush2DB;
  }

  public RequestObject<T> skipSyncDB() {
    this.flush2DB = false;
    return this;
  }
  
  public RequestObject<T> setCustomAction(String customAction) {
    this.customAction = customAction;
    
    return this;
  }

  public RequestObject<T> setResultClass(Class resultClass) {
    this.resultClass = resultClass;
    return this;
  }

  /**
   * With resultClass set, a LIST request yields a list of it unless it is a BaseJsonDTO subclass,
   * which is used as the class itself. Without it, persistableClass is used, wrapped in a list
   * only for LIST; e.g. list() on User gives ListType(User).
   */
  public Type getJsonTargetClass() {
    if (this.resultClass != null) {
      if (dataType == DataType.LIST && !BaseJsonDTO.class.isAssignableFrom(this.resultClass)) {
        return new ListType(this.resultClass);
      } else {
        return TypeToken.get(this.resultClass).getType();
      }
    } else {
      if (dataType == DataType.LIST) {
        return new ListType(persistableClass);
      } else {
        return TypeToken.get(persistableClass).getType();
      }
    }
  }

  public DataType getDataType() {
    return dataType;
  }

  public RequestObject<T> setDataType(DataType dataType) {
    this.dataType = dataType;

    return this;
  }

  public Object getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  /**
   * for upload file only
   */
  public RequestObject<T> addUploadFile(String key, File uploadfile) {
    // The file must be non-null; a file that does not exist is skipped without error.
    if (!uploadfile.exists()) {
      return this;
    }
    
    if (uploadFiles == null) {
      uploadFiles = new HashMap<String, File>();
    }
    
    uploadFiles.put(key, uploadfile);
    return this;
  }
  
  /**
   * for upload file only
   */
  public RequestObject<T> addUploadFile(File uploadfile) {
    // Uses "content" as the form key, so a second call replaces the first file.
    this.addUploadFile("content", uploadfile);
    return this;
  }
  
  public String getSuccessEvent() {
    // Each event getter falls back to a fixed default name when none was set.
    return this.successEvent == null ? "ON_REMOTE_SUCCESS" : this.successEvent;
  }

  public String getErrorEvent() {
    return this.errorEvent == null ? "ON_REMOTE_ERROR" : this.errorEvent;
  }
  
  public String getCompleteEvent() {
    return this.completeEvent == null ? "ON_REMOTE_COMPLETE" : this.completeEvent;
  }
  
  public RequestObject<T> setHttps() {
    isHttps = true;
    return this;
  }
  
  public void setResponseHeader(Headers responseHeaher) {
    this.responseHeaher = responseHeaher;
  }
  
  public String getResponseHeader(String header) {
    // Returns "" before any headers are stored; otherwise whatever the headers hold for that name.
    return responseHeaher == null ? "" : responseHeaher.get(header);
  }
  
  public String getAlo7ResponseHeader() {
    return getResponseHeader(ALO7_HEADER_KEY);
  }

  @Override
  public String toString() {
    // The reflection output covers every field, including the model and the upload files.
    return ToStringBuilder.reflectionToString(this);
  }

  public boolean isWithRootKey() {
    return isWithRootKey;
  }

  public RequestObject<T> setWithRootKey(boolean isWithRootKey) {
    this.isWithRootKey = isWithRootKey;

    return this;
  }

  public boolean isNotNeedGloableHandleError() {
    return skipGlobalHandleError;
  }

  public RequestObject<T> skipGlobalHandleError() {
    this.skipGlobalHandleError = true;

    return this;
  }
  
}
