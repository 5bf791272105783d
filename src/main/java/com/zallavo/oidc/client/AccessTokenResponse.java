/*
 * Token endpoint response for access tokens; it adds no members to TokenResponseBase.
 */
package com.zallavo.oidc.client;

public final class AccessTokenResponse extends TokenResponseBase {
}
