/*
 * Fills the fields common to token endpoint responses from parsed JSON and returns the object it
 * was given, so each subtype parser can add its own fields afterwards.
 */
package com.zallavo.oidc.client;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

class TokenResponseParserBase {

  private static final String ACCESS_TOKEN_KEY = "access_token";
  private static final String EXPIRES_IN_KEY = "expires_in";
  private static final String REFRESH_EXPIRES_IN_KEY = "refresh_expires_in";
  private static final String NOT_BEFORE_POLICY_KEY = "not-before-policy";
  private static final String REFRESH_TOKEN_KEY = "refresh_token";
  private static final String TOKEN_TYPE_KEY = "token_type";
  private static final String SESSION_STATE_KEY = "session_state";
  private static final String SCOPE_KEY = "scope";

  @NotNull
  public static <TToken extends TokenResponseBase> TToken parseTokenResponse(JSONObject rptTokenObj, TToken result) {
    // access_token, expires_in, refresh_expires_in and not-before-policy are required and throw
    // JSONException if absent. The remaining four fields are optional and become null when
    // missing.
    result.setAccessToken(rptTokenObj.getString(ACCESS_TOKEN_KEY));
    // Values are copied as received, with no conversion; for example, expires_in 300 is stored as
    // 300.
    result.setExpiresAt(rptTokenObj.getInt(EXPIRES_IN_KEY));
    result.setRefreshExpiresAt(rptTokenObj.getInt(REFRESH_EXPIRES_IN_KEY));
    result.setNotBeforePolicy(rptTokenObj.getInt(NOT_BEFORE_POLICY_KEY));
    result.setRefreshToken(RptTokenPayloadParser.getOptionalString(rptTokenObj, REFRESH_TOKEN_KEY));
    result.setTokenType(RptTokenPayloadParser.getOptionalString(rptTokenObj, TOKEN_TYPE_KEY));
    result.setSessionState(RptTokenPayloadParser.getOptionalString(rptTokenObj, SESSION_STATE_KEY));
    result.setScope(RptTokenPayloadParser.getOptionalString(rptTokenObj, SCOPE_KEY));
    return result;
  }
}
