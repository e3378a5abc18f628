package com.calvodex.uem.mdm

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.helper.networkutil.MDMNetworkHandler
import com.calvodex.uem.mdm.helper.networkutil.TokenFetchCallback
import com.calvodex.uem.mdm.ui.enrollment.EnrollmentUtil
import com.google.android.material.bottomnavigation.BottomNavigationView

import kotlinx.coroutines.launch

/**
 * The shell: the toolbar as support action bar, the navigation host and the bottom navigation of
 * the top-level screens.
 */
class MainActivity : AppCompatActivity() {
    lateinit var actionToolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        actionToolbar = findViewById(R.id.actionToolbar)
        setSupportActionBar(actionToolbar)
        val navView = findViewById<BottomNavigationView>(R.id.nav_view)
        navView.menu.findItem(R.id.navigation_enrollment).isVisible = EnrollmentUtil.isEnrollmentAvailable()
        val navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val topLevel = navView.menu.let { menu -> (0 until menu.size()).map { menu.getItem(it).itemId }.toSet() }
        setupActionBarWithNavController(navController, AppBarConfiguration(topLevel))
        navView.setupWithNavController(navController)
        fetchUserPermissions()
    }

    private fun fetchUserPermissions() {
        val networkHandler = MDMNetworkHandler.getInstance(this)
        networkHandler.getAuthToken(this, object : TokenFetchCallback {
            override fun onTokenFetchSuccess(authToken: String) {
                lifecycleScope.launch { networkHandler.fetchUserPermissions(authToken) }
            }

            override fun onTokenFetchFailed(errorDescription: String) {
                MDMLogger.error("MainActivity", "user permissions: $errorDescription")
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.navigateUp() || super.onSupportNavigateUp()
}
