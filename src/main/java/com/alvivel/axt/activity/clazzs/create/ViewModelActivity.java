/*
 * Base activity that pairs a subclass-supplied view model with a ViewModelAdapter. onCreate checks
 * the model and registers both the model and this activity with the adapter. onDataSetChanged
 * re-reads the model and has the adapter call initViewFromModel, so subclasses redraw from it.
 */
package com.alvivel.axt.activity.clazzs.create;

import android.os.Bundle;

import com.alvivel.axt.activity.MainFrameActivity;
import com.google.common.base.Preconditions;

public abstract class ViewModelActivity<T extends ViewModel> extends MainFrameActivity {

    private final ViewModelAdapter viewModelAdapter = new ViewModelAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call super.onCreate before their own setup, so getViewModel must already
        // return non-null at that point, or this throws NullPointerException.
        Preconditions.checkNotNull(getViewModel(), "Can't inject activity for a null View Model");
        viewModelAdapter.setViewModel(getViewModel());
        viewModelAdapter.setActivity(this);
    }

    abstract T getViewModel();

    abstract void initViewFromModel(T model);

    /**
     * Call this after replacing or changing the model; it pushes the latest getViewModel result
     * before redrawing.
     */
    protected void onDataSetChanged() {
        viewModelAdapter.setViewModel(getViewModel());
        viewModelAdapter.onDataSetChanged();
    }
}
