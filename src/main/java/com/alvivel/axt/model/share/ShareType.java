/*
 * Lint-only marker that limits an annotated String to the three share type keys in ShareConsts;
 * SOURCE retention means there is no run-time check.
 */
package com.alvivel.axt.model.share;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        ShareConsts.TYPE_WEB_PAGE,
        ShareConsts.TYPE_IMAGE,
        ShareConsts.TYPE_MINI_PROGRAM
})
@Retention(RetentionPolicy.SOURCE)
public @interface ShareType {
}
