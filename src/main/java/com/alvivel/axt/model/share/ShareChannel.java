/*
 * Lint-only marker that limits an annotated String to the three channel keys in ShareConsts; with
 * SOURCE retention it leaves nothing in the compiled class and nothing is checked at run time.
 */
package com.alvivel.axt.model.share;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        ShareConsts.CHANNEL_QQ,
        ShareConsts.CHANNEL_WECHAT_SESSION,
        ShareConsts.CHANNEL_WECHAT_MOMENT
})
@Retention(RetentionPolicy.SOURCE)
public @interface ShareChannel {
}
