/*
 * Keeps an activity and a view model, each given through its own setter. onDataSetChanged passes
 * the stored model to the activity's initViewFromModel, so setActivity must be called before it.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import com.alvivel.axt.activity.clazzs.create.ViewModel;

public class ViewModelAdapter {

    private ViewModelActivity activity;
    private ViewModel viewModel;

    public void setActivity(ViewModelActivity activity) {
        this.activity = activity;
    }

    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Returns the model stored by setViewModel, not the argument.
     */
    public ViewModel getViewModel(ViewModel viewModel) {
        return this.viewModel;
    }

    @SuppressWarnings("unchecked")
    public void onDataSetChanged() {
        // Throws NullPointerException if no activity was set; a null model is passed on as it is.
        activity.initViewFromModel(viewModel);
    }
}
