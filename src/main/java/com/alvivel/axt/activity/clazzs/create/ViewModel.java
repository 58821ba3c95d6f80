/*
 * Empty Serializable base type for the models that ViewModelActivity subclasses bind.
 */
package com.alvivel.axt.activity.clazzs.create;

import java.io.Serializable;

/**
 * View Model，与view对应的数据的模型。
 */
public class ViewModel implements Serializable {

    private static final long serialVersionUID = 12L;

}
