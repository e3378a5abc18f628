/*
 * Builds the main screen: the toolbar becomes the action bar, each bottom navigation item is a
 * top-level destination, and up goes through the navigation controller. The signed-in start tasks
 * run only on a fresh creation. Granting the notification permission leads on to the power-saver
 * prompt, which is given the stored Power_Saver_Notified flag.
 */
package com.calvodex.uem.mdm

import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.calvodex.uem.mdm.helper.ScopeEnhancement
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.featuresconfig.FeaturesConfig
import com.calvodex.uem.mdm.helper.networkutil.AppStateHandler
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.calvodex.uem.mdm.ui.notifications.NotificationUtility
import com.calvodex.uem.mdm.ui.enrollment.EnrollmentUtil
import com.google.android.material.bottomnavigation.BottomNavigationView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The shell: the toolbar as support action bar, the navigation host and the bottom navigation of
 * the top-level screens.
 */
class MainActivity : AppCompatActivity() {
    /**
     * Set in onCreate; because it is lateinit, reading it before then throws.
     */
    lateinit var actionToolbar: Toolbar

    /**
     * Registered as a property so that it exists before the activity starts, which the result API
     * requires.
     */
    private val notificationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> if (granted) promptPowerSaver() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        actionToolbar = findViewById(R.id.actionToolbar)
        setSupportActionBar(actionToolbar)
        val navView = findViewById<BottomNavigationView>(R.id.nav_view)
        navView.menu.findItem(R.id.navigation_enrollment).isVisible = EnrollmentUtil.isEnrollmentAvailable()
        val navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Every menu item counts as top level, including a hidden enrollment item, so none of
        // these screens shows an up arrow.
        val topLevel = navView.menu.let { menu -> (0 until menu.size()).map { menu.getItem(it).itemId }.toSet() }
        setupActionBarWithNavController(navController, AppBarConfiguration(topLevel))
        navView.setupWithNavController(navController)
        // savedInstanceState is null only on a first creation, so recreation does not repeat the
        // registration, the events or the scope enhancement.
        if (savedInstanceState == null) startSignedIn()
    }

    /**
     * What a signed-in start runs once: the push registration with its permission and power-saver
     * prompts, by the feature flags an earlier start stored; the fetch of those flags for the next
     * start; the monthly active-device event; the sign-in's scope enhancement (off the main
     * thread, as it blocks its caller).
     */
    private fun startSignedIn() {
        NotificationUtility.initialiseNotification(applicationContext)
        if (NotificationUtility.isNotificationAvailable && !AppStateHandler.isDemoServer()) {
            NotificationUtility.askNotificationPermission(this, notificationPermission)
            // If notifications are already on, the power-saver prompt comes at once; otherwise it
            // waits for the permission result.
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) promptPowerSaver()
        }
        FeaturesConfig.enableAvailableFeatures()
        CommonUtil.trackActiveDevices()
        lifecycleScope.launch(Dispatchers.IO) { ScopeEnhancement.enhanceScope(applicationContext) }
    }

    /**
     * The stored flag tells the prompt whether it has been shown before, and the callback sets
     * that flag to true.
     */
    private fun promptPowerSaver() = NotificationUtility.checkAndWhitelistOurApp(
        this, MDMPersistenceHelper.getInstance().getBoolean(POWER_SAVER_NOTIFIED, false),
        { MDMPersistenceHelper.getInstance().putBoolean(POWER_SAVER_NOTIFIED, true) }
    )

    /**
     * The navigation controller handles up first, and the default handling runs only when it has
     * nothing to go back to.
     */
    override fun onSupportNavigateUp(): Boolean =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.navigateUp() || super.onSupportNavigateUp()

    companion object {
        private const val POWER_SAVER_NOTIFIED = "Power_Saver_Notified"
    }
}
