/*
 * Token endpoint response for an RPT request, adding the upgraded flag to the common response
 * fields.
 */
package com.zallavo.oidc.client;

public final class RptTokenResponse extends TokenResponseBase {

  private boolean _isUpgraded;

  public boolean getIsUpgraded() {
    return _isUpgraded;
  }

  public void setIsUpgraded(boolean isUpgraded) {
    _isUpgraded = isUpgraded;
  }
}
