/*
 * Asks AccountsHandler to enhance the scopes of the token string held in the reference's element,
 * passing through the new scopes, FCM token and seamless flag. The AccountsHandler instance,
 * context and user data must all be non-null, or the call throws.
 */
package com.zoho.accounts.zohoaccounts

import kotlin.jvm.internal.Ref

   internal suspend fun internalEnhanceTokenNewTokenLambda( impl: IAMOAuth2SDKImpl, userData: UserData?, token: Ref.ObjectRef<IAMToken>, newScopes: String, fcmToken: String, shouldSeamlessEnhance: Boolean):
           IAMToken? {
        return AccountsHandler.getInstance(
            impl.mContext
        )!!.internalEnhanceScope(
            impl.mContext!!,
            userData!!,
            token.element.token,
            newScopes,
            fcmToken,
            shouldSeamlessEnhance
        );
   }
