package com.alvivel.axt.im.view;

/**
 * An entry of the contact search results: a group, a member, a class or a section header.
 */
public interface SearchDataModel {
}
