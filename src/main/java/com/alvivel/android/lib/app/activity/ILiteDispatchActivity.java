package com.alvivel.android.lib.app.activity;

import com.alvivel.android.lib.manager.IHelper;
import com.alvivel.android.lib.manager.IHelperError;

/**
 * What a helper needs of the screen it reports to: dispatching results, helpers, progress and
 * network errors.
 */
public interface ILiteDispatchActivity {
    void dispatch(String action);

    <F> void dispatch(String action, F... params);

    <E extends IHelper> E getHelper(String name, Class<E> clazz);

    boolean isActive();

    void hideProgressDialog();

    void networkErrorHandler(IHelper caller, IHelperError ex);
}
