/*
 * Adds two account-binding status codes, 415 and 416, alongside HTTPStatus.
 */
package com.alvivel.axt.service;

public class AccountRelatedHttpStatus extends HTTPStatus{
  public static final int BOTH_ACCOUNT_HAS_TPUSER = 416;
  public static final int PHONE_ALREADY_BOUND = 415;
}
