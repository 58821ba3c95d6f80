/*
 * Declares a type with no fields or methods of its own.
 */
package com.alvivel.axt.model;


public class ConfigItem {
}
