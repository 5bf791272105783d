package com.zallavo.oidc.client;

import lombok.Getter;
import lombok.Setter;

/**
 * Claims of a token payload that access tokens and requesting party tokens have in common.
 */
@Getter
@Setter
public abstract class TokenPayloadBase {

  /**
   * Authentication context class ({@code acr}).
   */
  private String acr;

  /**
   * Expiration time in seconds since the epoch ({@code exp}).
   */
  private long expiredAt;

  /**
   * Time of issue in seconds since the epoch ({@code iat}).
   */
  private int issuedAt;

  /**
   * Token ID ({@code jti}).
   */
  private String jti;

  /**
   * Issuer ({@code iss}).
   */
  private String issuer;

  /**
   * Audience ({@code aud}).
   */
  private String audience;

  /**
   * Token type ({@code typ}).
   */
  private String type;

  /**
   * Authorized party ({@code azp}).
   */
  private String azp;

  /**
   * Subject ({@code sub}).
   */
  private String subject;

  /**
   * Granted scope.
   */
  private String scope;

  /**
   * Whether the e-mail address of the user is verified.
   */
  private boolean emailVerified;

  /**
   * Preferred user name.
   */
  private String preferredUsername;

  /**
   * Time of authentication in seconds since the epoch; 0 if not given.
   */
  private int authTime;

  /**
   * Session state; {@code null} if not given.
   */
  private String sessionState;

  /**
   * Session ID ({@code sid}); {@code null} if not given.
   */
  private String subjectId;

  /**
   * Given name of the user; {@code null} if not given.
   */
  private String givenName;

  /**
   * Family name of the user; {@code null} if not given.
   */
  private String familyName;

  /**
   * Zallavo ID of the user; 0 if not given.
   */
  private int zallavoId;

  /**
   * Domain of the user; {@code null} if not given.
   */
  private String domain;

  /**
   * Roles per resource.
   */
  private ResourceAccess resourceAccess;

  /**
   * Roles in the realm.
   */
  private RealmAccess realmAccess;
}
