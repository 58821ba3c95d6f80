/*
 * Stores the current view model and its owning activity, and on onDataSetChanged hands the model
 * to that activity's initViewFromModel.
 */
package com.alvivel.axt.activity.clazzs.create;

public class ViewModelAdapter {
    private ViewModel viewModel;
    private ViewModelActivity activity;

    public void setActivity(ViewModelActivity activity) {
        this.activity = activity;
    }

    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Returns the stored model; the argument is not read.
     */
    public ViewModel getViewModel(ViewModel viewModel) {
        return this.viewModel;
    }

    public void onDataSetChanged() {
        // Requires setActivity to have been called first.
        activity.initViewFromModel(viewModel);
    }
}
