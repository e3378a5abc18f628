/*
 * Stand-in for the app-lock SDK's exception (com.zoho.applock.KeyStoreKeyCorruptedException): the
 * stored key cannot be read.
 */
package com.zoho.applock;

public class KeyStoreKeyCorruptedException extends Exception {
    public KeyStoreKeyCorruptedException(Throwable cause) {
        super(cause);
    }
}
