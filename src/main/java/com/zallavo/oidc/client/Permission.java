package com.zallavo.oidc.client;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Permission granted by a requesting party token (RPT): a resource and the scopes on it.
 */
@Getter
@Setter
class Permission {

  /**
   * Name of the resource ({@code rsname}).
   */
  private String resourceName;

  /**
   * ID of the resource ({@code rsid}).
   */
  private String resourceId;

  /**
   * Scopes granted on the resource.
   */
  private List<String> scopes;
}
