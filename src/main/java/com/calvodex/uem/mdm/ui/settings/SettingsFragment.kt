/*
 * Shows the current user's name and mail, a banner on the demo server that leads to the sign-up
 * form, and a list of four rows. Each row pairs its display data with a click action. Sign-out
 * unregisters the push token when one is registered and revokes the sign-in unless on the demo
 * server. It then clears user data and starts OnBoardingActivity in a new task. Callbacks that may
 * outlive the view read _binding or an application context.
 */
package com.calvodex.uem.mdm.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calvodex.uem.framework.notifications.sharedpreference.NotificationSharedPrefHelper
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.databinding.FragmentSettingsBinding
import com.calvodex.uem.mdm.helper.AppConstants
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.common.navigateSafely
import com.calvodex.uem.mdm.helper.networkutil.AppStateHandler
import com.calvodex.uem.mdm.helper.snackbar.SnackBarBuilder
import com.calvodex.uem.mdm.helper.snackbar.SnackBarData
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.calvodex.uem.mdm.ui.notifications.network.NotificationAPIUtils
import com.calvodex.uem.mdm.ui.onboarding.OnBoardingActivity
import com.calvodex.uem.uisdk.adapter.ItemViewHolder
import com.calvodex.uem.uisdk.dto.ListItemDetails
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

/**
 * The signed-in account and the settings list.
 */
class SettingsFragment : Fragment() {
    private var _binding: FragmentSettingsBinding? = null
    private val binding get() = _binding!!

    /**
     * Keeps each row's click action next to its display data, so the adapter only binds and calls.
     */
    private class SettingsRow(val item: ListItemDetails, val onClick: () -> Unit)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val user = IAMOAuth2SDK.getInstance(requireContext()).currentUser
        // currentUser may be null; the name and mail then show no text, except on the demo server,
        // where the demo user name is used.
        binding.userNameTv.text = if (AppStateHandler.isDemoServer()) AppConstants.DEMO_USER_NAME else user?.displayName
        binding.emailTv.text = user?.email
        // On the demo server, until closed: the way to an account of one's own.
        binding.registerDemoView.isVisible = AppStateHandler.isDemoServer() &&
            !MDMPersistenceHelper.getInstance().getBoolean(AppConstants.IS_DEMO_REGISTER_BANNER_CLOSED, false)
        binding.registerBtn.setOnClickListener {
            // False selects the demo wording on the sign-up form.
            findNavController().navigate(R.id.signupEducationFragment, bundleOf(AppConstants.IS_GENERAL_EDUCATION_HANDING to false))
        }
        binding.closeIcon.setOnClickListener {
            // Saved, so the banner stays closed on later visits; it is read with a default of
            // false.
            MDMPersistenceHelper.getInstance().putBoolean(AppConstants.IS_DEMO_REGISTER_BANNER_CLOSED, true)
            binding.registerDemoView.isVisible = false
        }
        // List order is display order.
        val rows = listOf(
            SettingsRow(ListItemDetails(getString(R.string.mdm_settings_privacy_and_security), icon = R.drawable.ic_privacy_security)) {
                open(R.id.action_navigation_settings_to_privacyAndSecurityFragment)
            },
            SettingsRow(ListItemDetails(getString(R.string.mdm_settings_contact_support), icon = R.drawable.ic_contact_support)) {
                open(R.id.action_navigation_settings_to_contactUsFragment)
            },
            SettingsRow(ListItemDetails(getString(R.string.mdm_settings_about_us), icon = R.drawable.ic_about_us)) {
                open(R.id.action_navigation_settings_to_aboutUsFragment)
            },
            SettingsRow(ListItemDetails(getString(R.string.mdm_settings_sign_out), icon = R.drawable.ic_sign_out)) { signOut() }
        )
        binding.settingsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.settingsRecyclerView.adapter = object : RecyclerView.Adapter<ItemViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder.from(parent)
            override fun getItemCount() = rows.size
            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                holder.bind(rows[position].item)
                // The listener is set again on every bind, using the position it was bound at.
                holder.itemView.setOnClickListener { rows[position].onClick() }
            }
        }
    }

    /**
     * Settings actions navigate through navigateSafely, not through navigate directly.
     */
    private fun open(action: Int) = findNavController().navigateSafely(ActionOnlyNavDirections(action))

    /**
     * Unregisters the device's push token, revokes the sign-in on the server (a demo session has
     * none), wipes the user's data on the device and goes back to onboarding.
     */
    private fun signOut() {
        binding.circularProgress.visibility = View.VISIBLE
        // The application context outlives this fragment; revoke may answer after the view is
        // gone, and the context is still needed to start onboarding.
        val context = requireContext().applicationContext
        if (NotificationSharedPrefHelper.getDeviceRegistered()) {
            // Unregisters only when the saved state says the device was registered.
            NotificationAPIUtils.unregisterFromServer(context)
        }
        // A demo session skips revoke and signs out at once.
        if (AppStateHandler.isDemoServer()) return onSignedOut(context)
        IAMOAuth2SDK.getInstance(requireContext()).revoke(object : IAMOAuth2SDK.OnLogoutListener {
            override fun onLogoutSuccess() = onSignedOut(context)

            override fun onLogoutFailed() {
                // The view may be gone by now. The snack bar view is set back to this root before
                // the error is shown.
                _binding?.let {
                    it.circularProgress.visibility = View.GONE
                    SnackBarBuilder.getInstance().setDisplaySnackBarView(it.root)
                    SnackBarBuilder.getInstance().buildSnackBarWithData(SnackBarData.UNKNOWN_ERROR)
                }
            }
        })
    }

    private fun onSignedOut(context: Context) {
        // User data is cleared before onboarding starts.
        CommonUtil.clearAllUserData()
        context.startActivity(
            Intent(context, OnBoardingActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
