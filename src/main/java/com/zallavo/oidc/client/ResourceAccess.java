/*
 * Wraps the account entry of a token's resource_access claim.
 */
package com.zallavo.oidc.client;

class ResourceAccess {
  private final Account account;

  public Account getAccount() {
    return account;
  }

  public ResourceAccess(Account account) {
    this.account = account;
  }
}
