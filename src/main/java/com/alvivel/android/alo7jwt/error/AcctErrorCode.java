/*
 * Error code strings that the account service reports, kept as constants to compare against the
 * code in a failed reply. They are grouped by area: request parameters, tokens, phone login, SMS
 * codes, users, icons, services, OAuth login and account binding. Each value must match the
 * service's string character for character, so the values are kept exactly as the service sends
 * them.
 */
package com.alvivel.android.alo7jwt.error;

/**
 * JWT错误码
 */
public interface AcctErrorCode {

    String PARAMETER_IS_MISSING = "error.account_service.bad_request.parameter_is_missing";

    /**
     * Token errors: the token was not found, has the wrong type, is invalid, or is a rejected
     * single sign-on token.
     */
    String TOKEN_NOT_FOUND = "error.account_service.not_found.tokens";
    String TOKEN_INVALID_TYPE = "error.account_service.forbidden.tokens.invalid_type";
    String TOKEN_IS_INVALID = "error.account_service.forbidden.tokens.is_invalid";
    String TOKEN_INVALID_SSO_TOKEN = "error.account_service.sso_token.tokens.invalid_sso_token";

    /**
     * Login failed because the phone number did not match either the password or the SMS code.
     */
    String INVALID_MOBILE_PHONE_OR_PASSWORD = "error.account_service.invalid.sessions.mobile_phone_or_password";
    String INVALID_PHONE_AND_SMS_MISMATCH = "error.account_service.invalid.sessions.phone_and_sms_mismatch";

    /**
     * SMS errors: the sending limit was reached, the code was wrong, the user name was bad, or
     * delivery failed.
     */
    String SMS_REACH_MAX_DELIVERY_TIMES = "error.account_service.too_many.messages.reach_max_delivery_times";
    String SMS_CODE_NOT_MATCH = "error.account_service.bad_request.messages.sms_code_not_match";
    String SMS_INVALID_USERNAME = "error.account_service.bad_request.messages.invalid_username";
    String SMS_SEND_FAILED = "error.account_service.sms.send_failed";

    String USER_NOT_FOUND = "error.account_service.not_found.users";
    String USER_ALREADY_EXIST = "error.account_service.forbidden.users.already_exist";

    String ICON_NOT_EXIST_OR_TAKEN = "error.account_service.fobidden.icons.not_exist_or_taken";

    String BAD_REQUEST_SERVICES = "error.account_service.bad_request.services";

    /**
     * OAuth login input errors: unknown service, bad authorization code, bad token, or unknown
     * platform.
     */
    String INVALID_SERVICE_NAME = "error.account_service.bad_request.oauth2.invalid_service_name";
    String INVALID_AUTH_CODE = "error.account_service.bad_request.oauth2.invalid_auth_code";
    String INVALID_OAUTH_TOKEN = "error.account_service.bad_request.oauth2.invalid_oauth_token";
    String INVALID_PLATFORM = "error.account_service.bad_request.oauth2.invalid_platform";

    /**
     * Binding conflicts: either the third-party account or the local user already has a binding.
     */
    String THIRD_USER_ALREADY_BIND = "error.account_service.bad_request.oauth2.third_user_already_bind";
    String USER_ALREADY_BIND = "error.account_service.bad_request.oauth2.user_already_bind";
}
