/*
 * Shows the about screen: it inflates a view binding, fills the version label by formatting a
 * string resource with a version literal, and wires the rate-us label to open this app's store
 * listing. The binding is held only between onCreateView and onDestroyView, and onDestroyView
 * nulls it so the fragment does not keep the destroyed view.
 */
package com.calvodex.uem.mdm.ui.settings.aboutus

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.databinding.FragmentAboutusBinding

class AboutUsFragment : Fragment() {

    private var _binding: FragmentAboutusBinding? = null
    /**
     * Throws if read outside onCreateView to onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _binding = FragmentAboutusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The resource is a format string, and the literal fills its placeholder. If the fragment
        // has no context, the label text becomes null.
        binding.versionTv.text = context?.getString(R.string.android_mdm_settings_aboutus_version)?.let {
            String.format(it, "24.05.01")
        }
        binding.rateUsTv.setOnClickListener {
            try {
                // Tries the store app's market scheme first, using this package's id. The catch
                // below handles only ActivityNotFoundException, so the web listing opens only when
                // nothing resolves the market link.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context?.packageName}")))
            } catch (e: ActivityNotFoundException) {
                // No store app installed, fall back to the web listing
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context?.packageName)))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
