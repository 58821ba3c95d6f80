package com.alvivel.axt.ext.app.callback;

import com.alvivel.axt.ext.lib.route.Routeable;

/**
 * 和VIEW生命周期及其相关的FULL RESULT回调,主要方面命名,没有类型的功能
 */
public interface ViewFullResultCallback<RESULT extends Routeable> extends FullResultCallback<RESULT>, ViewRelated {
}
