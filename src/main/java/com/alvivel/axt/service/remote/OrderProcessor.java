/*
 * Runs a queue of RequestProcessor steps strictly one after another through the helper's remote
 * dispatch. run() starts process(), which takes the next step and dispatches its request with
 * fresh success and error callbacks. Each callback passes the outcome to the current step, appends
 * it (a value or a HelperError) to results, and calls process() again. The chain ends when the
 * queue is exhausted, or when stop-if-error is set and the latest result is a fatal error.
 * finish() then runs the last and success callbacks if every step succeeded, otherwise the error
 * callback, and the ensure callback in all cases.
 */
package com.alvivel.axt.service.remote;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.service.BaseHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.HelperInnerCallback;
import com.google.common.base.Function;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class OrderProcessor<H extends BaseHelper> {
    private List<RequestProcessor>       processors = new LinkedList<>();
    /**
     * Number of steps already dispatched, so the step awaiting a reply sits at currentIndex - 1.
     */
    private int                          currentIndex;
    /**
     * One entry per finished step, in dispatch order: either the success value or the HelperError.
     */
    private List<Object>                 results;
    private H                            helper;
    private Runnable                     lastCallback;
    private Runnable                     errorCallback;
    private Runnable                     ensureCallback;
    private Runnable                     successCallback;
    private Function<HelperError, Boolean> checkErrorCallback;
    /**
     * Set once by run() and never cleared, so an instance runs its queue at most once.
     */
    private boolean                      isRun;
    /**
     * Defaults to true, which stops the chain after the first fatal error.
     */
    private boolean                      stopIfError;

    public OrderProcessor(H helper) {
        this.currentIndex = 0;
        this.results = new LinkedList<Object>();
        this.isRun = false;
        this.stopIfError = true;
        this.helper = helper;
    }

    public OrderProcessor<H> last(Runnable last) {
        this.lastCallback = last;
        return this;
    }

    public boolean hasLast() {
        return this.lastCallback != null;
    }

    public OrderProcessor<H> ensure(Runnable ensureCallback) {
        this.ensureCallback = ensureCallback;
        return this;
    }

    public OrderProcessor<H> onError(Runnable errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    public OrderProcessor<H> onSuccess(Runnable successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    public OrderProcessor<H> then(RequestProcessor p) {
        this.processors.add(p);
        return this;
    }

    private RequestProcessor currentProcessor() {
        // Only valid after getNextProcessor has advanced the index; with currentIndex 0 this would
        // ask for index -1 and throw.
        return this.processors.get(this.currentIndex - 1);
    }

    private RequestProcessor getNextProcessor() {
        RequestProcessor result = null;

        // Returns null once every step has been taken, and process() treats that as the end of the
        // queue.
        if (this.processors.size() > this.currentIndex) {
            result = this.processors.get(this.currentIndex);
            this.currentIndex += 1;
        }

        return result;
    }

    private boolean isLastError() {
        return getLastError() != null;
    }

    private boolean isLastErrorAndFatalError() {
        HelperError error = getLastError();
        // Only the latest result is checked, so an earlier error followed by a success is not seen
        // here.
        return error == null ? false : isFatalError(error);
    }

    // Without a check callback every error counts as fatal.
    private boolean isFatalError(HelperError helperError) {
        return this.checkErrorCallback == null ? true : this.checkErrorCallback.apply(helperError);
    }

    public OrderProcessor<H> setCheckErrorCallback(Function<HelperError, Boolean> f) {
        this.checkErrorCallback = f;
        return this;
    }

    public HelperError getLastError() {
        int resultSize = this.results.size();
        HelperError e;
        if (resultSize == 0) {
            e = null;
        } else {
            Object lastResult = this.results.get(resultSize - 1);
            e = lastResult instanceof HelperError ? (HelperError)lastResult : null;
        }

        return e;
    }

    public List<HelperError> getErrors() {
        List<HelperError> result = new LinkedList<HelperError>();

        for (Object obj : this.results) {
            if (obj instanceof HelperError) {
                result.add((HelperError)obj);
            }
        }

        return result;
    }


    /**
     * Returns the field itself, so callers that change the list also change what isAllSuccess and
     * getLastError see.
     */
    public List<Object> getResults() {
        return results;
    }

    public OrderProcessor<H> setStopIfError() {
        this.stopIfError = true;
        return this;
    }

    /**
     * Later steps still run after a failure, but finish() reports through the error callback
     * because a HelperError stays in results.
     */
    public OrderProcessor<H> keepOnIfError() {
        this.stopIfError = false;
        return this;
    }

    public <T> HelperInnerCallback successCB() {
        return new HelperInnerCallback<T>() {
            public void call(T t) {
                currentProcessor().onSuccess(t);
                finishRquest(t);
            }
        };
    }

    public HelperInnerCallback<HelperError> errorCB() {
        return new HelperInnerCallback<HelperError>() {
            public void call(HelperError he) {
                currentProcessor().onError(he);
                finishRquest(he);
            }
        };
    }

    private void finishRquest(Object result) {
        // The result is recorded before process() runs so that process() can inspect it as the
        // last error.
        this.results.add(result);
        process();
    }

    private boolean isAllSuccess() {
        boolean allSuccess = false;
        // The sizes differ when the chain stopped early, and that case counts as failure. Example:
        // with three steps and a fatal error at step two, results holds two entries, not three, so
        // the error callback runs. An empty queue gives 0 == 0 and counts as all success.
        if (this.processors.size() == this.results.size()) {
            Iterator<Object> iterator = this.results.iterator();

            // Walks results until the iterator runs out, which means all succeeded, or until the
            // element just read is a HelperError, which leaves allSuccess false.
            do {
                if (!iterator.hasNext()) {
                    allSuccess = true;
                    break;
                }
            } while (!(iterator.next() instanceof HelperError));
        } 

        return allSuccess;
    }

    private void callLastCallback() {
        if (this.lastCallback != null) {
            this.lastCallback.run();
        }

    }

    private void callonError() {
        if (this.errorCallback != null) {
            this.errorCallback.run();
        }

    }

    public boolean hasErrorCallback() {
        return errorCallback != null;
    }

    private void callEnsure() {
        if (this.ensureCallback != null) {
            this.ensureCallback.run();
        }
    }

    /**
     * An exception from the last, success or error callback is printed and swallowed. The ensure
     * callback runs in every case.
     */
    private void finish() {
            try {
                if (isAllSuccess()) {
                    this.callLastCallback();
                    if (this.successCallback != null) {
                        this.successCallback.run();
                    }
                } else {
                    this.callonError();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.callEnsure();
            }

    }

    public void run() {
        // A second call is ignored, even after the queue has finished.
        if (!this.isRun) {
            this.isRun = true;
            this.process();
        }
    }

    private void process() {
        // A non-fatal error (the check callback returned false), or keepOnIfError, lets the next
        // step run.
        if (this.isLastErrorAndFatalError() && this.stopIfError) {
            this.finish();
        } else {
            RequestProcessor p = this.getNextProcessor();

            if (p == null) {
                this.finish();
            } else {
                // The reply comes back through successCB or errorCB, which re-enter process().
                // Nothing else moves the chain forward.
                this.helper.dispatchRemoteEvent(p.getRequestObject(), this.successCB(), this.errorCB());
            }
        }
    }

    public Runnable getSuccessCallback() {
        return successCallback;
    }

    public void setSuccessCallback(Runnable successCallback) {
        this.successCallback = successCallback;
    }

    public Object getPreviousResult() {
        // This may be a HelperError if the latest step failed. It is null before any step has
        // finished.
        return CollectionUtils.isEmpty(results) ? null : results.get(results.size() - 1);
    }
}
