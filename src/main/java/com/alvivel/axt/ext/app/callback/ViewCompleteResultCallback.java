package com.alvivel.axt.ext.app.callback;

import com.alvivel.axt.ext.lib.route.Routeable;

/**
 * 和VIEW生命周期及其相关的COMPLETE RESULT回调,主要方面命名,没有类型的功能
 */
public interface ViewCompleteResultCallback<RESULT extends Routeable> extends CompleteResultCallback<RESULT>,
                                                                              ViewRelated {

}
