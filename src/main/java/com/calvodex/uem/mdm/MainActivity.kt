package com.calvodex.uem.mdm

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.bottomnavigation.BottomNavigationView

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
        val navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val topLevel = navView.menu.let { menu -> (0 until menu.size()).map { menu.getItem(it).itemId }.toSet() }
        setupActionBarWithNavController(navController, AppBarConfiguration(topLevel))
        navView.setupWithNavController(navController)
    }

    override fun onSupportNavigateUp(): Boolean =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.navigateUp() || super.onSupportNavigateUp()
}
