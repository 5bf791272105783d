/*
 * Token payload that also carries the authorization claim's permissions, filled by
 * RptTokenPayloadParser and read by OidcClient.
 */
package com.zallavo.oidc.client;

public class RptTokenPayload extends TokenPayloadBase {


  //privateClaims
  private Authorization authorization;
  Authorization getAuthorization() {
    return authorization;
  }
  void setAuthorization(Authorization authorization) {
    this.authorization = authorization;
  }
}
