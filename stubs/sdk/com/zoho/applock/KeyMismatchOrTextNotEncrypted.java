/*
 * Stand-in for the app-lock SDK's exception (com.zoho.applock.KeyMismatchOrTextNotEncrypted): the
 * text was not encrypted with this key, or not encrypted at all.
 */
package com.zoho.applock;

public class KeyMismatchOrTextNotEncrypted extends Exception {
    public KeyMismatchOrTextNotEncrypted(Throwable cause) {
        super(cause);
    }
}
