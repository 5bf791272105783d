package com.zallavo.oidc.client;

/**
 * HTTP request header (name and value) that is sent with a request to the OIDC server.
 */
class Header {

  /**
   * Header name.
   */
  private final String key;

  /**
   * Header value.
   */
  private final String value;

  /**
   * Create header.
   *
   * @param key   Header name.
   * @param value Header value.
   */
  Header(String key, String value) {
    // Neither value is checked; null is kept as given, and both stay fixed once created.
    this.key = key;
    this.value = value;
  }

  /**
   * @return Header name.
   */
  String getKey() {
    return key;
  }

  /**
   * @return Header value.
   */
  String getValue() {
    return value;
  }
}
