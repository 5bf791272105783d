/*
 * Holds the realm-level role names read from a token's realm_access claim.
 */
package com.zallavo.oidc.client;

import java.util.List;

public final class RealmAccess {
  private final List<String> roles;

  public List<String> getRoles() {
    return roles;
  }

  public RealmAccess(List<String> roles) {
    this.roles = roles;
  }
}
