/*
 * Copies the claims shared by access and RPT payloads from decoded JSON into a payload. It returns
 * the same object, so callers keep their subtype. Required claims use get calls that throw
 * JSONException when a claim is missing or of the wrong type. Optional claims fall back to
 * defaults through RptTokenPayloadParser's helpers.
 */
package com.zallavo.oidc.client;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

class TokenPayloadParserBase {

  static <T extends TokenPayloadBase> T parseTokenPayload(@NotNull JSONObject rptTokenObj, @NotNull T result) {
    // Every claim from acr to preferred_username is required, as are resource_access.account and
    // realm_access; a token lacking any of them fails to parse.
    result.setAcr(rptTokenObj.getString("acr"));
    result.setExpiredAt(rptTokenObj.getLong("exp"));
    result.setIssuedAt(rptTokenObj.getInt("iat"));
    result.setJti(rptTokenObj.getString("jti"));
    result.setIssuer(rptTokenObj.getString("iss"));
    result.setAudience(rptTokenObj.getString("aud"));
    result.setType(rptTokenObj.getString("typ"));

    result.setAzp(rptTokenObj.getString("azp"));
    result.setSubject(rptTokenObj.getString("sub"));
    result.setScope(rptTokenObj.getString("scope"));
    result.setEmailVerified(rptTokenObj.getBoolean("email_verified"));
    result.setPreferredUsername(rptTokenObj.getString("preferred_username"));

    // When missing, auth_time and zallavoId become 0, while session_state, sid, given_name,
    // family_name and domain become null.
    result.setAuthTime(RptTokenPayloadParser.getOptionalInt(rptTokenObj, "auth_time"));
    result.setSessionState(RptTokenPayloadParser.getOptionalString(rptTokenObj, "session_state"));

    result.setSubjectId(RptTokenPayloadParser.getOptionalString(rptTokenObj, "sid"));

    //Zallavo Claims
    result.setGivenName(RptTokenPayloadParser.getOptionalString(rptTokenObj, "given_name"));
    result.setFamilyName(RptTokenPayloadParser.getOptionalString(rptTokenObj, "family_name"));
    result.setZallavoId(RptTokenPayloadParser.getOptionalInt(rptTokenObj, "zallavoId"));
    result.setDomain(RptTokenPayloadParser.getOptionalString(rptTokenObj, "domain"));

    JSONObject resourceAccess = rptTokenObj.getJSONObject("resource_access");
    JSONObject account = resourceAccess.getJSONObject("account");
    // The roles array inside each access object may be missing, which gives an empty role list.
    result.setResourceAccess(new ResourceAccess(new Account(RptTokenPayloadParser.getStringList(account, "roles"))));

    JSONObject realmAccess = rptTokenObj.getJSONObject("realm_access");
    result.setRealmAccess(new RealmAccess(RptTokenPayloadParser.getStringList(realmAccess, "roles")));
    return result;
  }
}
