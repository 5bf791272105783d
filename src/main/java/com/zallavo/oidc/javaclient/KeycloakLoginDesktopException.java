/*
 * Checked exception wrapping whatever caused a desktop login to fail.
 */
package com.zallavo.oidc.javaclient;

public class KeycloakLoginDesktopException extends Exception {
    public KeycloakLoginDesktopException(Exception e) {
        super(e);
    }
}
