/*
 * Parses an RPT endpoint response. The common fields come from TokenResponseParserBase, then the
 * optional upgraded flag is read, which is false when absent.
 */
package com.zallavo.oidc.client;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class RptTokenResponseParser {
  private static final String UPGRADED_KEY = "upgraded";
  @NotNull
  public static RptTokenResponse pareTokenResponse(String tokenResponse) {
    JSONObject rptTokenObj = new JSONObject(tokenResponse);

    RptTokenResponse result = TokenResponseParserBase.parseTokenResponse(rptTokenObj, new RptTokenResponse());

    result.setIsUpgraded(RptTokenPayloadParser.getOptionalBoolean(rptTokenObj, UPGRADED_KEY));
    return result;
  }
}
