/*
 * Runs one Callable on an AsyncTask worker thread, then calls an optional no-argument callback
 * when it finishes. getInstance shares one pending task and replaces it once started.
 */
package com.alvivel.axt.service;

import android.os.AsyncTask;

import com.alvivel.axt.ext.app.data.local.TeacherManager;

import java.util.concurrent.Callable;

public class DatabaseTask<T> extends AsyncTask<Callable<T>, Void, T> {

    private static DatabaseTask instance;

    public static synchronized DatabaseTask getInstance() {
        // An AsyncTask can execute only once, so a running or finished instance is swapped for a
        // new one.
        if (instance == null || instance.getStatus() != AsyncTask.Status.PENDING) {
            instance = new DatabaseTask();
        }

        return instance;
    }

    private Callable callback;

    public void execute(Callable<T> c, Callable callback) {
        // Must be set before execute so onPostExecute can see it.
        this.callback = callback;
        this.execute(new Callable[]{c});
    }

    @Override
    protected void onPostExecute(T t) {
        if (callback != null) {
            try {
                callback.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected T doInBackground(Callable<T>[] params) {
        TeacherManager.getInstance();

        Callable<T> c = params[0];
        // Stays null if the call throws, and the callback still runs.
        T t = null;
        try {
            t = c.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

}
