/*
 * Ascending or descending direction for sorting results.
 */
package com.alvivel.axt.ext.app.common;

public enum SortOrder {
    ASC, DESC
}
