/*
 * Adds no members of its own; parent status screens extend it to share BaseParentActivity's
 * behaviour.
 */
package com.alvivel.axt.activity.parent.status;

import com.alvivel.axt.activity.parent.BaseParentActivity;

public class BaseStatusActivity extends BaseParentActivity {
}
