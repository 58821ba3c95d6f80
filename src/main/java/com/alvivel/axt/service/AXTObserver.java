package com.alvivel.axt.service;

import com.alvivel.axt.service.retrofitservice.helper.AbsObserver;

/**
 * An Observer that only needs onNext: a helper's answer or its HelperError.
 */
public abstract class AXTObserver<T> extends AbsObserver<T> {
}
