package com.alvivel.axt.view.custom;

import com.alvivel.axt.model.IDisplayModel;

/**
 * A view that shows any IDisplayModel.
 */
public interface IDisplayModelView {
    void setDisplayModel(IDisplayModel model);
}
