/*
 * Stand-in for the app-lock SDK's exception (com.zoho.applock.DefaultKeyIsNullException): the text
 * is said to be encrypted with the default key, and there is none.
 */
package com.zoho.applock;

public class DefaultKeyIsNullException extends Exception {
    public DefaultKeyIsNullException(String message) {
        super(message);
    }
}
