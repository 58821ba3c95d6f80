/*
 * A Configuration subclass that adds nothing; all storage behaviour is inherited.
 */
package com.alvivel.axt;

import com.alvivel.android.lib.app.Configuration;

public class AxtConfiguration extends Configuration {
}
