/*
 * Builds helper objects by reflection and wires them to their reply action and their target, so
 * pages and other callers get ready-to-use helpers from one place. The IHelper form also attaches
 * the page as the helper's activity.
 */
package com.alvivel.android.lib.app.activity;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.manager.IHelper;
import com.alvivel.android.lib.manager.ILiteHelper;

import org.slf4j.Logger;

/**
 * Helper管理封装，用于统一Helper的实例化，以及相关回调配置。
 *
 */
public class HelperCenter {
    private static final Logger LOGGER = LoggerFactory.getLogger(HelperCenter.class);

    public static <E extends IHelper> E get(final Class<E> clazz, final ILiteDispatchActivity baseActivity, final String replyAction) {
        // The cast to Object selects the ILiteHelper overload rather than calling this method
        // again.
        IHelper helperInstance = get(clazz, (Object) baseActivity, replyAction);
        helperInstance.setActivity(baseActivity);
        return (E) helperInstance;
    }

    public static <E extends ILiteHelper> E get(final Class<E> clazz, final Object target, final String replyAction) {
        ILiteHelper helperInstance = null;
        try {
            // Needs a public no-argument constructor; if it is missing or throws, the error is
            // logged and null is returned.
            helperInstance = (ILiteHelper) clazz.getConstructor().newInstance();
            helperInstance.to(replyAction);
            helperInstance.setTargetObject(target);

            LOGGER.debug("Get {} for {} in {}", clazz.getSimpleName(), replyAction, target.getClass().getSimpleName());
        } catch (Exception e) {
            LOGGER.error("Get " + clazz.getSimpleName() + "failed", e);
        }
        return (E) helperInstance;
    }
}
