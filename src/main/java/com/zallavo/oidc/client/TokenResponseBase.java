package com.zallavo.oidc.client;

import lombok.Getter;
import lombok.Setter;

/**
 * Values of a token endpoint response that every kind of token response has.
 */
@Getter
@Setter
public abstract class TokenResponseBase {

  /**
   * Access token (a signed JWT).
   */
  private String accessToken;

  /**
   * Lifetime of the access token in seconds ({@code expires_in}).
   */
  private int expiresAt;

  /**
   * Lifetime of the refresh token in seconds ({@code refresh_expires_in}).
   */
  private int refreshExpiresAt;

  /**
   * Not-before policy of the server ({@code not-before-policy}).
   */
  private int notBeforePolicy;

  /**
   * Refresh token; {@code null} if none was given.
   */
  private String refreshToken;

  /**
   * Token type (e.g. {@code Bearer}); {@code null} if not given.
   */
  private String tokenType;

  /**
   * Session state; {@code null} if not given.
   */
  private String sessionState;

  /**
   * Granted scope; {@code null} if not given.
   */
  private String scope;
}
