package com.alvivel.axt.activity.parent.my;

import com.alvivel.axt.service.retrofitservice.helper.AxtBaseHelper;

/**
 * Shared base for the child-class screens. It adds nothing to BaseParentActivity.
 */
public class BaseChildClazzActivity<T extends AxtBaseHelper> extends BaseParentActivity<T> {
}
