/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.alvivel.axt.im.view;

public interface SearchContactViewDataModel {

}
