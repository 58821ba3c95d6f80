/*
 * Holds resource IDs that differ by user role: theme style, empty class-list view id and list
 * title string; subclasses fill them.
 */
package com.alvivel.axt.ext.app.config;

public class Identify {
    protected int theme;
    protected int clazz_list_layout_empty;
    protected int clazz_list_title;

    public int theme(){
        return theme;
    }

    public int clazz_list_layout_empty() { return clazz_list_layout_empty; }
    public int clazz_list_title() { return clazz_list_title; }

}
