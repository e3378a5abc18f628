/*
 * Picks the first screen after launch. Below Android S with app lock off, it shows the splash
 * layout for one second before routing; otherwise it routes at once with no layout set. Routing
 * asks IAMOAuth2SDK whether a user is signed in. A signed-in user gets the server URL adjusted and
 * product and permission data fetched before MainActivity opens; anyone else goes to
 * OnBoardingActivity. Either way the splash then finishes itself.
 */
package com.calvodex.uem.mdm.helper.splashscreen

import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.calvodex.uem.mdm.MainActivity
import com.calvodex.uem.mdm.databinding.SplashScreenBinding
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.helper.networkutil.AppStateHandler
import com.calvodex.uem.mdm.helper.networkutil.MDMNetworkHandler
import com.calvodex.uem.mdm.helper.security.SecurityUtil
import com.calvodex.uem.mdm.ui.onboarding.OnBoardingActivity
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashScreen : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Both must hold for the delayed path: on S or later, or with app lock enabled, init
            // runs straight away.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.S) && !SecurityUtil.isAppLockEnabled()) {
                val binding = SplashScreenBinding.inflate(layoutInflater)
                setContentView(binding.root)
                // The wait ends with the activity, so a recreated one routes only once.
                lifecycleScope.launch {
                    delay(1000)
                    init()
                }
            } else init()
        } catch (e: Exception) {
            // Any exception thrown here is logged and not rethrown, so no route is started from
            // this path.
            MDMLogger.error("SplashScreen", "onCreate", e);
        }
    }

    /**
     * Returns the launched Job; all routing runs inside lifecycleScope, so it is cancelled if the
     * activity is destroyed first.
     */
    private fun init() = lifecycleScope.launch {
        if (IAMOAuth2SDK.getInstance(this@SplashScreen).isUserSignedIn) {
            AppStateHandler.transformServerUrlForDataCentreChange(this@SplashScreen)
            // The product meta and the user meta next, as after sign-in: the shell's first screens
            // read what they keep.
            MDMNetworkHandler.getInstance(this@SplashScreen).fetchProductMeta(applicationContext)
            MDMNetworkHandler.getInstance(this@SplashScreen).fetchUserPermissions(applicationContext)
            // MainActivity starts only after both fetch calls have returned.
            val intent = Intent(this@SplashScreen, MainActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this@SplashScreen, OnBoardingActivity::class.java)
            startActivity(intent)
        }
        // Removes the splash from the back stack, so Back from the next screen does not return
        // here.
        finish()
    }
}
