/*
 * Gives model-typed helpers one path for local CRUD work on a background thread and for remote
 * requests sent as HTTP request events, with results returned through dispatch. Local calls wrap a
 * Callable and submit it to the helper's one-thread executor, and the result is dispatched unless
 * the call turns that off. Remote calls build a RequestObject for the model class and hand
 * EventCenter an HTTPRequestEvent that carries a callback. On success, a saved draft of the
 * request's model is removed, then the result either goes to a caller callback on the DB thread or
 * is dispatched. On error, the model may be saved as a draft, and the error then reaches an error
 * event, a network handler or the activity, all gated by isShouldDispatch.
 */
package com.alvivel.axt.service;

import android.util.Log;

import com.alvivel.android.lib.app.activity.ILiteDispatchActivity;
import com.alvivel.android.lib.app.event.Dispatcher;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.manager.IHelper;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.kibana.CrashKibanaLogEvent;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.callback.ViewHTTPResultCallback;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.BaseManager;
import com.alvivel.axt.ext.app.data.local.DataFlusher;
import com.alvivel.axt.ext.app.data.local.ManagerCenter;
import com.alvivel.axt.ext.app.event.EventCenter;
import com.alvivel.axt.ext.app.event.HTTPRequestEvent;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.alvivel.axt.model.BaseModel;
import com.alvivel.axt.model.ClazzOfTeacher;
import com.alvivel.axt.model.DraftBox;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.service.remote.OrderProcessor;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;

/**
 * 提供通用的处理数据从数据库或远程获取数据（仅限于CURD）
 * 
 * @param <T>
 */
public class BaseHelper<T extends BaseModel> extends BaseLiteHelper implements IHelper {

    private final static Logger LOGGER = LoggerFactory.getLogger(BaseHelper.class);

    /**
     * A single-thread pool per helper runs every submitted DB task one at a time in submission
     * order, so a write queued before a read finishes before that read starts.
     */
    private final ExecutorService es = Executors.newFixedThreadPool(1);
   /**
    * Read from the direct generic superclass, so a subclass declared as extends
    * BaseHelper<Category> gets Category.class. Constructing BaseHelper itself, or a subclass with
    * no concrete type argument, fails this cast during construction, and every manager lookup and
    * RequestObject below depends on this value.
    */
   final Class<T> typeParameterClass = (Class<T>) ((ParameterizedType) getClass()
        .getGenericSuperclass()).getActualTypeArguments()[0];

    /**
     * Set by the constructor or setActivity; when null, isActivityActive is false and
     * dispatchError skips hiding the progress dialog and the activity error path.
     */
    protected ILiteDispatchActivity activity;

    /**
     * When set, dispatchError sends errors not marked for global handling to the target object
     * under this event name instead of to the activity.
     */
    private String errorCallbackEvent;
    
    /**
     * Called by dispatchError only for network errors, and in addition to the normal error routing
     * rather than instead of it.
     */
    private HelperInnerCallback networkErrorHandler;

    public BaseHelper() {
    }

    public BaseHelper(MainFrameActivity activity) {
        this();
        this.activity = activity;
    }

    /**
     *  在需要控制remote manager产生的exception时，设定该callback
     * @return
     */
    public boolean hasNetworkErrorHandler(){
        if(networkErrorHandler == null){
            return false;
        }
        
        return true;
    }
    
    public HelperInnerCallback getNetworkErrorHandler() {
		return networkErrorHandler;
	}

	public void setNetworkErrorHandler(HelperInnerCallback networkErrorHandler) {
		this.networkErrorHandler = networkErrorHandler;
	}


	public ExecutorService getDBExecutor() {
        return es;
    }

    public String getErrorCallbackEvent() {
        return errorCallbackEvent;
    }

    public void setErrorCallbackEvent(String event) {
        this.errorCallbackEvent = event;
    }

    /**
     * Submits the callable as is, with no exception handling and no dispatch, so anything it
     * throws stays inside the returned Future, which is dropped here.
     */
    public void executeDBthenRemote(final Callable<?> c) {
        getDBExecutor().submit(c);
    }

    public <E> void executeDBQuery(final Callable<E> c) {
        executeDBQuery(c, true);
    }

    public <E> void executeDBNoDispatch(final Callable<E> c) {
        executeDBQuery(c, false);
    }

    /**
     * Wraps c so any exception is passed to handleCallableException and r stays null; when
     * shouldDispatch is true that null is still dispatched, so receivers must accept a null result
     * after a failure.
     */
    protected <E> void executeDBQuery(final Callable<E> c, final boolean shouldDispatch) {
        getDBExecutor().submit(new Callable<E>() {
            @Override
            public E call() {
                E r = null;
                try {
                    r = c.call();
                } catch (Exception e) {
                    handleCallableException(e);
                }
                if (shouldDispatch) {
                    dispatch(r);
                }
                return r;
            }
        });
       
    }

    /**
     * In debug mode the exception is rethrown inside a runnable on the UI thread so it surfaces
     * there; otherwise it is only logged. In both cases a crash log event with the stack trace is
     * sent.
     */
    private void handleCallableException(final Exception e) {
        if (AxtApplication.isDebugMode()) {
            AXT.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    throw new RuntimeException(e);
                }
            });
        } else {
            LOGGER.error("BaseHelper Callable Call Error", e);
        }
        CrashKibanaLogEvent.create().stackTrace(e).send();
    }

    /**
     *  简单的执行
     * @param run
     */
    public void exec(final Runnable run){
    	executeDBNoDispatch(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				run.run();
				return null;
			}
		});
    }
    
    @SuppressWarnings("unchecked")
    public <E extends BaseManager> E getManager(){
        return (E) ManagerCenter.getManager(typeParameterClass);
    }

    /**
     * 通过DataFlusher保存记录，在Helper里做了异步处理
     * 
     * @param record
     */
    public <R extends BaseModel> void saveRecord(final R record) {
        // The same record object is dispatched back once the flush completes.
        executeDBQuery(new Callable<R>() {
            @Override
            public R call() throws Exception {
                DataFlusher.flush(record);
                return record;
            }
        });
    }

    /***********************************************************************
     * 从本地数据库获取业务对象start
     ***********************************************************************/
    public void getByAll() {
        executeDBQuery(new Callable<List<T>>() {

            @Override
            public List<T> call() throws Exception {
                return getManager().queryForAll();
            }
        });
    }

    public void getById(final String id ) {
        executeDBQuery(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return (T) getManager().queryForId(id);
            }
        });
    }
    
    public void getByIds(final List<String> ids) {
        executeDBQuery(new Callable<List<T>>() {
            
            @Override
            public List<T> call() throws Exception {
                // Queries the local table for rows whose id column is in ids; the size is logged
                // before the list is dispatched.
                List<T> list = (List<T>) getManager().queryBuilder().where().in("id", ids).query();
                Log.e("base helper", "get by id result " + list.size());
                return list;
            }
        });
    }

    /**
     * 用in display on ui, once ui job done, call function to update ui, not dispatch
     * @param id
     * @param function
     */
    public void getByIdForUi(final String id ,final Function<T, Void> function){
        // Passes false so nothing is dispatched, and the result reaches the caller only through
        // function, applied on the UI thread after the subclass filter has run on the DB thread.
        // When no row has the id, both the filter and function receive null.
        executeDBQuery(new Callable<T>() {
            @Override
            public T call() throws Exception {
                final T entity = (T) getManager().queryForId(id);
                getByIdForUiAfterFilter(entity);
                AXT.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        function.apply(entity);
                    }
                });
                return entity;
            }
        },false);
    };
    
    /**
     * 子类重载，在回调之前做一些过滤、修整的工作
     * @param entity
     */
    public void getByIdForUiAfterFilter(T entity){
        
    }
    
    public void removeById(final String id) {
        executeDBQuery(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // Dispatches null after the delete, so listeners learn only that the call
                // finished, not what was removed.
                getManager().deleteById(id);
                return null;
            }
        });
    }

    /***********************************************************************
     * 从本地数据库获取业务对象end
     ***********************************************************************/

    /***********************************************************************
     * 从Remote获取业务对象start
     ***********************************************************************/
	public void getRemoteAll() {
        // Builds a list request for the model class; since no callback is given, the result is
        // dispatched as it arrives.
        RequestObject<T> requestObject = RequestObject.make(typeParameterClass).list();
        dispatchRemoteEvent(requestObject);
    }

    /**
     * 在使用相应操作时，需要设定好callback，因为远程数据可能需要本地保存
     * @param id
     */
    public void getRemoteById(String id) {
        RequestObject<T> requestObject = RequestObject.make(typeParameterClass).instance(id);
        dispatchRemoteEvent(requestObject);
    }
    
    public void removeRemoteById(String id) {
        RequestObject<T> requestObject = RequestObject.make(typeParameterClass, id).delete();
        dispatchRemoteEvent(requestObject);
    }
    
    public ILiteDispatchActivity getActivity() {
        return activity;
    }
    
    @Override
    public void setActivity(ILiteDispatchActivity iLiteDispatchActivity) {
        activity = iLiteDispatchActivity;
    }

    public void pagiByOffsetId(String offsetId){
    	RequestObject<T> requestObject = RequestObject.make(typeParameterClass).list();
    	dispatchRemoteEvent(requestObject);
    }
    
    /***********************************************************************
     * 从Remote获取业务对象end
     ***********************************************************************/
    
    /**
     * 执行有顺序的操作
     * @return
     */
    protected OrderProcessor createOrderProcessor(){
    	// Each call returns a new processor bound to this helper.
    	OrderProcessor op = new OrderProcessor(this);
    	
    	return op;
    }
    
    /**
     * Defaults to true, so a failed remote request saves its model as a draft unless a subclass
     * calls skipDraftBoxWhenError.
     */
    private boolean saveDraftBox = true;

    protected void saveDraftBoxWhenError() {
        this.saveDraftBox = true;
    }
    
    protected void skipDraftBoxWhenError() {
        this.saveDraftBox = false;
    }
    
    @SuppressWarnings("rawtypes")
    protected void draftBoxWhenRemoteError(RequestObject requestObject) {
        // Only models that implement DraftBox are kept: prepareForDraft runs first, then
        // saveRecord flushes the model on the DB thread and dispatches it like any other saved
        // record.
        Routeable model = requestObject.getModel();
        if (model instanceof DraftBox) {
            DraftBox draftModel = (DraftBox) model;
            draftModel.prepareForDraft();
            this.saveRecord(draftModel);
        }
    }

	/**
	 * 覆写dispatch方法，在进行dispatch前检查是否可进行通知。
	 * 
	 */
	@Override
	public void dispatch(Object... args) {
		// This gate applies to every result dispatch of this helper, including the one inside
		// executeDBQuery.
		if(isShouldDispatch()) {
			super.dispatch(args);
		}
	}

	/**
	 * 检查是否可以进行dispatch通知。目标对象不是ILiteDispatchActivity时默认可以dispatch，
	 * 否则要求activity处于激活状态
	 * return 是否可以进行dispatch
	 */
	public boolean isShouldDispatch(){
		// For example, when the target is an activity and activity is null, this returns false and
		// both results and errors are dropped; any other target can always dispatch.
		boolean isILiteDispatchActivity = (getTargetObject() instanceof ILiteDispatchActivity);
		return !isILiteDispatchActivity || isActivityActive();
	}
	
    /**
     * 处理远程的filter
     * 有时候在发现数据不符合时会重新发出远程请求，这时就使用这个， 而不是用dispatchRemoteEvent(RequestObject
     * requestObject,HelperInnerCallback r)方法了
     * 
     * @param requestObject
     * @param r
     *            在DB线程，且串联的远程事件失败后，不执行该方法，dispatch error
     */
    @SuppressWarnings("unchecked")
	public void dispatchRemoteEvent(final RequestObject requestObject, final HelperInnerCallback r) {
		dispatchRemoteEvent(requestObject, r, null);
    }
    
	/**
	 * 处理远程的filter
	 * 有时候在发现数据不符合时会重新发出远程请求，这时就使用这个， 而不是用dispatchRemoteEvent(RequestObject
	 * requestObject,HelperInnerCallback r)方法了
	 * 
	 * @param requestObject
	 * @param r
	 *            在DB线程
	 * @param errorCB
	 */
	@SuppressWarnings("unchecked")
	public void dispatchRemoteEvent(final RequestObject requestObject, final HelperInnerCallback r, final HelperInnerCallback errorCB) {
        if (requestObject != null) {
            LOGGER.error("call remote url" + requestObject.getUrl());
            // Built per request, so the callback closes over this requestObject, r and errorCB.
            ViewHTTPResultCallback<T> callback = new ViewHTTPResultCallback<T>() {

                @Override
                public void onSuccess(HTTPRequestEvent<T> event) {

                    final Object result = event.getObjectResult();
                    LOGGER.error(" on success ================");
                    // Runs before the result is passed on, so deleting the draft copy of a model
                    // that has now been sent is queued on the executor ahead of r's task.
                    requestSuccessHandler(requestObject, result);
                    if (r != null) {
                         // r runs on the DB thread with dispatch turned off, so r decides what to
                         // dispatch; anything r throws goes to handleCallableException, and no
                         // error is dispatched.
                         executeDBQuery(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                r.call(result);
                                return result;
                            }
                        }, false);
                    } else {
                        dispatch(result);
                    }
                }

                @Override
                public void onError(HTTPRequestEvent<T> event, Exception e) {
                	HelperError he = new HelperError(event, e);
                	// Errors marked for global handling always take the default path even when
                	// errorCB is given; sending an error to errorCB alone skips draft saving and
                	// dispatchError.
                	if(he.isGlobleHandle() || errorCB == null){
                		requestErrorHandler(requestObject, he);
                	}else{
                		errorCB.call(he);
                	}
                }
            };

            // The event holds this helper, which the check below reads back as event.helper.
            HTTPRequestEvent<T> event = new HTTPRequestEvent<T>(this, requestObject, callback);
			EventCenter.dispatch(event);

			if(event.helper instanceof AggregateMessageHelper) {
				Log.e("Aggregate", "dispatch ......" + new Date());
			}

        } else {
            // A null request is only logged; no error is dispatched, so listeners waiting for a
            // result receive nothing.
            LOGGER.error("RequestObject is null for fetch list remote in activity: {}", this);
        }
    }
    
    @SuppressWarnings("rawtypes")
    private void requestSuccessHandler(RequestObject requestObject, Object result) {
        // Only a DraftBox model that still reports isDraft is deleted from local storage; the
        // delete task dispatches null, which passes through dispatch like any other result.
        Routeable model = requestObject.getModel();
        if (model instanceof DraftBox) {
            final DraftBox record = (DraftBox) model;
            if (record.isDraft()) {
                executeDBQuery(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        DataFlusher.delete(record);
                        return null;
                    }
                });
            }
        }
    }
    
    /**
     * 远程list获取的data与本地的数据进行merge，只显示远程有，本地也有的
     * 
     * @param requestObject
     */
    @SuppressWarnings({ "unchecked", "deprecation", "rawtypes" })
    protected void mergeLocalList(RequestObject requestObject) {
        // The callback runs on the DB thread, so the local query below runs there too, after any
        // tasks already queued.
        dispatchRemoteEvent(requestObject, new HelperInnerCallback<List<T>>() {
            @Override
            public void call(List<T> result) {
               // Assumes each remote model's id is a String; otherwise the cast throws, and the
               // exception goes to handleCallableException.
               List<String> ids = new ArrayList<String>(result.size());
               
               for(T r:result){
                   ids.add((String) r.getId());
               }
                /**
                * td 没有重复对象考虑，有待优化
               */
                try {
                    // For example, remote ids a, b and c with only a and c stored locally give a
                    // list of those two local rows, in the order the query returns them rather
                    // than the remote order.
                    List<T> list = getManager().queryBuilder().where().in("id", ids).query();
                    // Removes every null element before the list is dispatched.
                    list.removeAll(Collections.singleton((T) null));
                    dispatch(list);
                } catch (SQLException e) {
                    e.printStackTrace();
                    // Wrapped with no event, so the SQL failure goes through dispatchError like a
                    // remote failure would.
                    dispatchError(new HelperError(null, e));
                }
            }

        });
    }

    @Override
    protected void dispatchRemoteEvent(RequestObject requestObject) {
        // The cast selects the two-argument overload; with no callback, successful results are
        // dispatched directly.
        dispatchRemoteEvent(requestObject, (HelperInnerCallback) null);
    }
    
    /**
     * TODO:临时解法，先记录下出错的request，稍候重新请求时使用
     * @param requestObject
     * @param helperError
     */
    protected void requestErrorHandler(RequestObject requestObject, HelperError helperError){
    	// Draft saving is queued first, then dispatchError routes the error.
    	if(saveDraftBox) {
            draftBoxWhenRemoteError(requestObject);
        }
    	dispatchError(helperError);
    }

    public void dispatchError(final HelperError he) {
    	// An error dropped here also skips hiding the progress dialog and calling the network
    	// handler.
    	if(!isShouldDispatch())
    		return;
    
        if (this.getActivity() != null)
            this.getActivity().hideProgressDialog();
        LOGGER.error("error message"+he.getMessage());
        
        if(he.isNetworkError() && hasNetworkErrorHandler()){
        	getNetworkErrorHandler().call(he);
        }

        // Read once before posting, so the UI runnable uses the event name as it is at this
        // moment.
        final String event = this.getErrorCallbackEvent();
        AXT.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A named error event wins for errors not marked for global handling; global
                // errors, or a missing event name, go to the activity's networkErrorHandler, and
                // nothing happens if the activity is also null.
                if (event != null && !he.isGlobleHandle()) {
                    dispatchErrorCall(event, he);
                } else if (getActivity() != null) {
                    LOGGER.debug("TargetObject" + getTargetObject() + "Get Activity" + getActivity());
                    getActivity().networkErrorHandler(BaseHelper.this, he);
                }
            }
        });
    }
    
    protected void dispatchErrorCall(final String errorEvent,final HelperError he){
        Dispatcher.dispatch(getTargetObject(), errorEvent, he);
    }

    /**
     * activity不为空时视为激活
     * 
     * @return
     */
    protected boolean isActivityActive(){
    	// Only a non-null check is made; no lifecycle state is consulted.
    	ILiteDispatchActivity activity = getActivity();
    	return activity != null;
    }
    
    protected static final List<String> imageMakeThumb = Lists.newArrayList("120x120");

	public void getTCLazzByIdForUiAfterFilter(ClazzOfTeacher classInfo) {

	}

	// 上传头像
	public RequestObject<Resource> getUploadRquest() {

		// Builds a Resource upload request with a makethumb query parameter holding one size.
		return RequestObject.make(Resource.class).queryParam("makethumb", Arrays.asList("120x120"));

	}

}
