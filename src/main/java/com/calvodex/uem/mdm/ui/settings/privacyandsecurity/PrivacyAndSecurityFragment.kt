/*
 * A settings screen with an app-lock entry, crash and usage tracking switches, and an app-lock
 * re-authentication switch. Switch states are read from the tracking and privacy utilities once
 * the view exists. Each switch writes its change back, and the two tracking switches also call
 * trackUsageEvents. App-lock status is refreshed on creation, after opening the lock settings, and
 * on resume. When the lock is off, the re-auth switch is hidden and its stored value is forced to
 * false.
 */
package com.calvodex.uem.mdm.ui.settings.privacyandsecurity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.databinding.FragmentPrivacyAndSecurityBinding
import com.calvodex.uem.mdm.helper.privacy.PrivacySecurityUtil
import com.calvodex.uem.mdm.helper.security.SecurityUtil
import com.calvodex.uem.mdm.helper.security.applock.MDMAppLocker
import com.calvodex.uem.mdm.helper.tracking.UsageTrackingUtils

class PrivacyAndSecurityFragment : Fragment() {

    private lateinit var binding: FragmentPrivacyAndSecurityBinding
    /**
     * Gates the app-lock row's click handler. onResume clears it while refreshing status and sets
     * it again afterward.
     */
    private var checkedChangeNotifier: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPrivacyAndSecurityBinding.inflate(inflater, container, false)
        // Runs before onViewCreated, so a disabled lock has already reset the stored re-auth value
        // before the switch reads it.
        updateAppLockStatus()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()

        // Listeners are attached before these assignments, so any value that differs from the
        // switch's current state fires its listener. That writes the same value back and, for the
        // tracking switches, calls trackUsageEvents.
        binding.crashStatsSwitch.isChecked = UsageTrackingUtils.crashTrackingStatus
        binding.usageStatsSwitch.isChecked = UsageTrackingUtils.trackingStatus
        binding.applockReAuthSwitch.isChecked = PrivacySecurityUtil.getApplockReauthValue()
    }

    override fun onResume() {
        super.onResume()
        checkedChangeNotifier = false
        updateAppLockStatus()
        checkedChangeNotifier = true
    }

    private fun setListeners() {
        binding.applockOption.setOnClickListener {
            if (checkedChangeNotifier) {
                MDMAppLocker.startAppLockSettingsActivity(activity as Activity)
                updateAppLockStatus()
            }
        }
        binding.crashStatsSwitch.setOnCheckedChangeListener { _, isChecked ->
            UsageTrackingUtils.updateCrashTrackingStatus(isChecked)
            PrivacySecurityUtil.trackUsageEvents()
        }
        binding.usageStatsSwitch.setOnCheckedChangeListener { _, isChecked ->
            UsageTrackingUtils.updateTrackingStatus(isChecked)
            PrivacySecurityUtil.trackUsageEvents()
        }
        binding.applockReAuthSwitch.setOnCheckedChangeListener { _, isChecked ->
            PrivacySecurityUtil.updateApplockReAuthValue(isChecked)
        }
    }

    /**
     * Lock state is read fresh on every call. INVISIBLE keeps the switch's layout space, unlike
     * GONE.
     */
    private fun updateAppLockStatus() {
        val appLockState = SecurityUtil.isAppLockEnabled()
        if (appLockState) {
            binding.appLockStatus.text = context?.getString(R.string.android_mdm_common_on)
            binding.applockReAuthSwitch.visibility = View.VISIBLE
        } else {
            binding.appLockStatus.text = context?.getString(R.string.android_mdm_common_off)
            binding.applockReAuthSwitch.visibility = View.INVISIBLE
            PrivacySecurityUtil.updateApplockReAuthValue(false)
        }
    }
}
