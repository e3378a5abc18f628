/*
 * Stand-in for the sign-in SDK's user (com.zoho.accounts.zohoaccounts.UserData).
 */
package com.zoho.accounts.zohoaccounts

class UserData(val zuid: String, val email: String, val displayName: String)
