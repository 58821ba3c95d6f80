/*
 * Generic base for a child's class screens, typed by their helper.
 */
package com.alvivel.axt.activity.parent.child.clazz;

import com.alvivel.axt.activity.parent.child.BaseChildActivity;
import com.alvivel.axt.service.BaseHelper;

public class BaseChildClazzActivity<T extends BaseHelper> extends BaseChildActivity<T>{
}
