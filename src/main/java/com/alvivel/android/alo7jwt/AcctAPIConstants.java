/*
 * String constants for the account API: JSON keys of the saved token fields, the bearer header
 * prefix, a date pattern, the JSON media type, user types, backend service names and an SMS
 * business code.
 */
package com.alvivel.android.alo7jwt;

public interface AcctAPIConstants {
  String KEY_ACCESS_TOKEN = "accessToken";
  String KEY_REFRESH_TOKEN = "refreshToken";
  String KEY_REFRESH_TOKEN_EXPIRE_AT = "refreshTokenExpiresAt";
  // HEADER Bearer
  String KEY_JWT_TOKEN_BEARER = "Bearer ";

  /**
   * The trailing Z reads and writes a numeric zone offset such as +0800, not a literal letter.
   */
  String ACCT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

  String JSON_MIME_TYPE = "application/json";

  // user type
  String USER_TYPE_USER = "USER";
  String USER_TYPE_TPUSER = "TPUSER";

  // Backend service name
  String BACKEND_SERVICE_NAME_AXT_API = "axt-api";
  String BACKEND_SERVICE_NAME_AWJ = "awj-api";
  String BACKEND_SERVICE_NAME_STUDENT = "student-api";
  String BACKEND_SERVICE_NAME_COURSEWARE = "courseware-api";
  String BACKEND_SERVICE_NAME_UPLOAD = "upload-service";

  // SMS业务编号
  // 只用来登录注册
  String SMS_BIZ_CODE_REGISTER_AND_LOGIN = "REGISTER_AND_LOGIN";
}
