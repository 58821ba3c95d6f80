/*
 * Helper contract that can also be bound to a dispatch activity.
 */
package com.alvivel.android.lib.manager;

import com.alvivel.android.lib.app.activity.ILiteDispatchActivity;

public interface IHelper extends ILiteHelper {
    void setActivity(ILiteDispatchActivity axt);
}
