/*
 * Base for activities bound to a ViewModel. onCreate requires a non-null model from getViewModel
 * and gives it and the activity to a ViewModelAdapter, and onDataSetChanged passes the current
 * model again before notifying the adapter.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.os.Bundle;

import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.clazzs.create.ViewModel;
import com.google.common.base.Preconditions;

public abstract class ViewModelActivity<T extends ViewModel> extends MainFrameActivity {

    private final ViewModelAdapter viewModelAdapter = new ViewModelAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Preconditions.checkNotNull(getViewModel(), "Can't bind activity for a null View Model");
        viewModelAdapter.setViewModel(getViewModel());
        viewModelAdapter.setActivity(this);
    }

    abstract T getViewModel();

    abstract void initViewFromModel(T viewModel);

    protected void onDataSetChanged() {
        viewModelAdapter.setViewModel(getViewModel());
        viewModelAdapter.onDataSetChanged();
    }
}
