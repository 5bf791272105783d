/*
 * Decodes an RPT's JWT payload into an RptTokenPayload. The shared claims go through
 * TokenPayloadParserBase, and the authorization permissions are read here. It also holds the
 * optional-value JSON helpers that both base parsers call, plus entry points that take a bare
 * token or pull one from header-like text.
 */
package com.zallavo.oidc.client;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RptTokenPayloadParser {

  private static final Base64.Decoder Base64UrlDecoder = Base64.getUrlDecoder();
  private static final Pattern BearerTokenRegex = Pattern.compile("\\.");

  public static RptTokenPayload parseRptToken(String rptAccessToken) throws JSONException {
    if (rptAccessToken == null || rptAccessToken.isEmpty()) {
      throw new NullPointerException("The rptTokenPayload is null or empty");
    }
    // The token must contain at least one dot; only the second segment, the payload, is decoded.
    String[] split = BearerTokenRegex.split(rptAccessToken);
    String json = new String(Base64UrlDecoder.decode(split[1]));
    JSONObject rptTokenObj = new JSONObject(json);

    RptTokenPayload result = TokenPayloadParserBase.parseTokenPayload(rptTokenObj, new RptTokenPayload());

    //Private Claims
    JSONObject authorization = rptTokenObj.getJSONObject("authorization");
    JSONArray permissionsJsonArray = authorization.getJSONArray("permissions");

    List<Permission> permissions = new ArrayList<>(permissionsJsonArray.length());
    for (int i = 0; i < permissionsJsonArray.length(); i++) {
      JSONObject permissionObj = permissionsJsonArray.getJSONObject(i);
      Permission permission = new Permission();
      // rsname and rsid are required for each permission, while scopes may be missing and then
      // gives an empty list.
      permission.setResourceName(permissionObj.getString("rsname"));
      permission.setResourceId(permissionObj.getString("rsid"));
      permission.setScopes(getStringList(permissionObj, "scopes"));
      permissions.add(permission);
    }
    result.setAuthorization(new Authorization(permissions));
    return result;

  }

  @NotNull
  public static List<String> getStringList(JSONObject obj, String key) {
    // A missing key gives an immutable empty list. A present value must be an array whose elements
    // are all strings, or getString throws.
    if (!obj.has(key)) {
      return Collections.emptyList();
    }
    JSONArray jsonArray = obj.getJSONArray(key);
    int length = jsonArray.length();
    List<String> result = new ArrayList<>(length);
    for (int i = 0; i < length; i++) {
      result.add(jsonArray.getString(i));
    }
    return result;
  }

  /**
   * Absent keys default to 0, false or null, so callers cannot tell a missing claim from one
   * holding that value.
   */
  public static int getOptionalInt(JSONObject obj, String key) {
    return obj.has(key) ? obj.getInt(key) : 0;
  }

  @Nullable
  public static String getOptionalString(JSONObject obj, String key) {
    return obj.has(key) ? obj.getString(key) : null;
  }

  public static boolean getOptionalBoolean(JSONObject obj, String key) {
    return obj.has(key) && obj.getBoolean(key);
  }

  /**
   * Captures the rest of the line after "accessToken: ". Because . does not match line breaks,
   * "accessToken: a.b.c" followed by more lines gives only a.b.c.
   */
  private static final Pattern ACCESS_TOKEN_REGEX = Pattern.compile("accessToken: (?<accesstoken>.*)",
      Pattern.MULTILINE);

  @NotNull
  public static RptTokenPayload parseTokenFromPayload(String token) {
    return parseRptToken(token);
  }

  @Nullable
  public static RptTokenPayload parseTokenFromHeader(String header) {
    Matcher matcher = ACCESS_TOKEN_REGEX.matcher(header);
    // No match yields null rather than an exception; a match is parsed as a bare token and may
    // still throw.
    if (!matcher.find()) {
      return null;
    }
    String token = matcher.group("accesstoken");
    return parseTokenFromPayload(token);
  }
}
