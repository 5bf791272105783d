/*
 * Holds the permissions parsed from a token's authorization claim; OidcClient.getPermissions
 * expands each one into strings.
 */
package com.zallavo.oidc.client;

import java.util.List;

class Authorization {


  private final List<Permission> permissions;


  public List<Permission> getPermissions() {
    return permissions;
  }


  public Authorization(List<Permission> permissions) {
    this.permissions = permissions;
  }
}
