/*
 * Builds the sign-up form's four drop-downs from the CountryInfo and USStateInfo enums and from
 * demo slots worked out when the fragment is constructed. On Register it checks every field and
 * posts an MDMDemoDetails through APIServiceWrapper. The country field drives the dial code and
 * whether the state field is shown. A country picked by hand also sets countryChanged, which is
 * posted with the form. The slot to post is found by where the chosen label sits in slotNames, so
 * slots and slotNames must keep the same order. The answer comes back through onSent, which moves
 * to the main thread and drops the result once the view is gone.
 */
package com.calvodex.uem.mdm.ui.educationalsignup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.network.APIServiceWrapper
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.databinding.FragmentDemoRegisterFormBinding
import com.calvodex.uem.mdm.helper.AppConstants
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.common.CountryInfo
import com.calvodex.uem.mdm.helper.common.USStateInfo
import com.calvodex.uem.mdm.helper.snackbar.SnackBarBuilder
import com.calvodex.uem.mdm.helper.snackbar.SnackBarData
import com.calvodex.uem.mdm.helper.snackbar.SnackBarType
import com.calvodex.uem.module.mdm.demo.MDMDemoDetails
import com.calvodex.uem.module.mdm.helper.MDMUtilities
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.launch

/**
 * The demo sign-up form: mail, phone with its dial code, country (and state in the United States),
 * number of devices and a demo slot, posted to the demo form. Opened from the demo server's places
 * that need an account of one's own (IsGeneralEducationHandling) or from the settings' register
 * view.
 */
class SignupEducationFragment : Fragment() {
    /**
     * Set only between onCreateView and onDestroyView. Outside that window the binding getter
     * throws, so code that can run later reads _binding and returns when it is null.
     */
    private var _binding: FragmentDemoRegisterFormBinding? = null
    private val binding get() = _binding!!

    /** The next working days' demo slots: date and time as the form posts them. */
    private val slots = (1..7).map { Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, it) } }
        .filter { it.get(Calendar.DAY_OF_WEEK) !in listOf(Calendar.SATURDAY, Calendar.SUNDAY) }
        .flatMap { day -> listOf(10, 15).map { hour -> (day.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0) }.time } }
    /**
     * One label per slot, in the device's locale and in the same order as slots. Seven days ahead
     * always hold exactly one Saturday and one Sunday, so there are always five weekdays at 10:00
     * and 15:00: ten slots and ten labels.
     */
    private val slotNames = slots.map { SimpleDateFormat("EEE, dd MMM yyyy, HH:mm", Locale.getDefault()).format(it) }
    /**
     * Becomes true only through the item-click listener. The preset taken from the device locale
     * leaves it false.
     */
    private var countryChanged = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDemoRegisterFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SnackBarBuilder.getInstance().setDisplaySnackBarView(binding.root)
        // A missing argument or missing bundle reads as false, which selects the demo description.
        val educational = arguments?.getBoolean(AppConstants.IS_GENERAL_EDUCATION_HANDING) ?: false
        binding.description.setText(if (educational) R.string.mdm_signup_education_description else R.string.mdm_signup_demo_description)

        val row = R.layout.custom_spinner_dropdown_item
        binding.countryAutoComplete.setAdapter(CountryAdapter(requireActivity(), row, CountryInfo.values().toList()))
        // The same CountryInfo list serves both fields; dialCodeMode = true is the only difference
        // for the dial-code one.
        binding.phNoCodeAutoComplete.setAdapter(CountryAdapter(requireActivity(), row, CountryInfo.values().toList(), dialCodeMode = true))
        binding.stateAutoComplete.setAdapter(StateAdapter(requireActivity(), row, USStateInfo.values().sortedBy { it.stateName }))
        // The date field offers the labels only; register turns the chosen text back into a slot
        // with indexOf.
        binding.dateAutoComplete.setAdapter(ArrayAdapter(requireContext(), row, slotNames))
        // The device's country to begin with.
        CountryInfo.values().find { it.countryName == Locale.getDefault().getDisplayCountry(Locale.ENGLISH) }?.let {
            // The false argument sets the text without filtering, so no drop-down opens on start.
            // The match is against the locale's country name in English; when no CountryInfo has
            // that exact name, both fields stay empty.
            binding.countryAutoComplete.setText(it.countryName, false)
            binding.phNoCodeAutoComplete.setText(it.dialCode, false)
        }
        // Run after the preset so the state field matches whatever country was filled in.
        showState()
        binding.countryAutoComplete.setOnItemClickListener { parent, _, position, _ ->
            countryChanged = true
            // Each pick overwrites the dial code, including one the user typed.
            binding.phNoCodeAutoComplete.setText((parent.getItemAtPosition(position) as CountryInfo).dialCode, false)
            showState()
        }
        binding.register.setOnClickListener { register() }
    }

    /**
     * Exact match on the trimmed text. Free text that matches no country name gives null, which
     * hides the state field and fails the country check.
     */
    private fun country() = CountryInfo.values().find { it.countryName == text(binding.countryAutoComplete) }

    private fun showState() {
        binding.stateInputLayout.isVisible = country() == CountryInfo.UNITED_STATES
    }

    private fun text(view: TextView) = view.text.toString().trim()

    /** Shows the error when the value is not valid and returns whether it is. */
    private fun check(layout: TextInputLayout, valid: Boolean, error: Int): Boolean {
        // A valid value clears any error left by an earlier attempt.
        layout.error = if (valid) null else getString(error)
        return valid
    }

    /**
     * Every field is checked, each wrong one showing its error; a valid form is posted.
     */
    private fun register() {
        val email = text(binding.emailEditText)
        val state = USStateInfo.values().find { it.stateName == text(binding.stateAutoComplete) }
        val slot = slotNames.indexOf(text(binding.dateAutoComplete))
        // listOf runs every check before all() is applied, so every wrong field shows its error at
        // once. Chaining with && would stop at the first failure. The state check passes for any
        // country other than the United States.
        val valid = listOf(
            check(binding.emailInputLayout, CommonUtil.isValidEmail(email), R.string.mdm_signup_error_email),
            check(binding.phNoCodeInputLayout, CommonUtil.isValidDialCode(text(binding.phNoCodeAutoComplete)), R.string.mdm_signup_error_dial_code),
            check(binding.phNoInputLayout, CommonUtil.isValidPhoneNo(text(binding.phNoEditText)), R.string.mdm_signup_error_phone),
            check(binding.countryInputLayout, country() != null, R.string.mdm_signup_error_country),
            check(binding.stateInputLayout, country() != CountryInfo.UNITED_STATES || state != null, R.string.mdm_signup_error_state),
            check(binding.noDevicesInputLayout, CommonUtil.convertStringToLong(text(binding.noDevicesEditText)) > 0, R.string.mdm_signup_error_devices),
            check(binding.dateInputLayout, slot >= 0, R.string.mdm_signup_error_date)
        ).all { it }
        if (!valid) return

        val details = MDMDemoDetails(
            name = email.substringBefore('@'),
            email = email,
            phone = text(binding.phNoCodeAutoComplete) + " " + text(binding.phNoEditText),
            demoDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(slots[slot]),
            demoTime = SimpleDateFormat("HH:mm", Locale.US).format(slots[slot]),
            noOfDevices = CommonUtil.convertStringToLong(text(binding.noDevicesEditText)).toString(),
            gdprCountry = country()!!.countryName,
            state = if (country() == CountryInfo.UNITED_STATES) state!!.code else "",
            consent = binding.consentCheckbox.isChecked.toString(),
            countryChanged = countryChanged.toString(),
            productName = (if (CommonUtil.isMSPCompatible()) Enums.ProductName.MDM_MSP_CLOUD else Enums.ProductName.MDM_CLOUD).productName,
            mobileApp = "Android"
        )
        // The progress bar shows and the button stays disabled until showResult runs, which blocks
        // a second post.
        binding.progress.isVisible = true
        binding.register.isEnabled = false
        // Tied to the view's lifecycle, so the launch is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            APIServiceWrapper.sendDemoRequest(AppConstants.MDM_DEMO_FORM_URL, MDMUtilities.getContentAsMapForMDMDemo(details), object : ApiResponse {
                override fun onSuccess(apiResponse: SuccessResponse) = onSent(true)

                override fun onFailure(errorHandler: ErrorHandler) = onSent(false)
            }, mapOf(), mapOf())
        }
    }

    /** A retry after a certificate failure answers off the main thread. */
    private fun onSent(success: Boolean) {
        // When the fragment is detached, activity is null and the result is dropped.
        activity?.runOnUiThread { showResult(success) }
    }

    private fun showResult(success: Boolean) {
        // Returns when the view was destroyed while the request ran.
        val binding = _binding ?: return
        binding.progress.isVisible = false
        binding.register.isEnabled = true
        if (success) {
            // The activity's content view is used because navigateUp below removes this fragment's
            // own root.
            SnackBarBuilder.getInstance().buildSnackBar(requireActivity().findViewById(android.R.id.content), getString(R.string.mdm_signup_success), SnackBarType.SUCCESS)
            findNavController().navigateUp()
        } else {
            SnackBarBuilder.getInstance().buildSnackBarWithData(SnackBarData.UNKNOWN_ERROR)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment does not hold the destroyed view.
        _binding = null
    }
}
