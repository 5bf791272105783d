/*
 * Holds the account role names read from a token's resource_access claim.
 */
package com.zallavo.oidc.client;

import java.util.List;

class Account {

  private final List<String> roles;

  public List<String> getRoles() {
    return roles;
  }
  public Account(List<String> roles) {
    this.roles = roles;
  }
}
