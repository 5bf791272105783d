/*
 * Payload type for decoded access tokens; it adds no members to TokenPayloadBase.
 */
package com.zallavo.oidc.client;

public class AccessTokenPayload extends TokenPayloadBase {
}
