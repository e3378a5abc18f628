/*
 * A ConstraintLayout that shows the stored Apptics tracking consent as switches and writes every
 * change back to AppticsSettings.trackingStatus. On construction, init reads the saved state and
 * sets the crash, usage and user-id controls from it. It also hides the crash and logs rows when
 * those modules have no registered id, then attaches listeners. Each toggle, or a tap on a row's
 * title or description, runs saveState. saveState folds the three checkboxes into one of seven
 * tracking states, stores it and recomputes which rows are visible. The console logs switch skips
 * that path and writes straight to remoteLogsManager.isEnabled; the public setters only restyle
 * text.
 */
package com.zoho.apptics.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.R
import com.zoho.apptics.core.di.AppticsCoreGraph

class AppticsWidget : ConstraintLayout {
    /**
     * Both flags are filled in init from whether AppticsModule returns a module id, and later
     * decide whether the logs and crash rows may appear at all.
     */
    private var isLogsModuleIntegrated = false
    private var isCrashModuleIntegrated = false

    // Inflates the settings layout into this widget.
    internal val widgetView: View by lazy { LayoutInflater.from(context).inflate(R.layout.apptics_widget, this, true) }
    /**
     * Every lookup goes through widgetView, so whichever view init touches first triggers
     * inflation; the user id control is a CheckBox while the others are Switches.
     */
    private val userIdSwitch by lazy { widgetView.findViewById<CheckBox>(R.id.user_id_switch) }
    private val crashTrackingSwitch by lazy { widgetView.findViewById<Switch>(R.id.crash_tracking_switch) }
    private val usageTrackingSwitch by lazy { widgetView.findViewById<Switch>(R.id.usage_tracking_switch) }
    private val crashTrackingTitle by lazy { widgetView.findViewById<TextView>(R.id.crash_tracking_title) }
    private val crashTrackingDesc by lazy { widgetView.findViewById<TextView>(R.id.crash_tracking_desc) }
    private val usageTrackingTitle by lazy { widgetView.findViewById<TextView>(R.id.usage_tracking_title) }
    private val usageTrackingDesc by lazy { widgetView.findViewById<TextView>(R.id.usage_tracking_desc) }
    private val anonTitle by lazy { widgetView.findViewById<TextView>(R.id.anon_title) }
    private val anonDesc by lazy { widgetView.findViewById<TextView>(R.id.anon_desc) }
    private val userUIGroup by lazy { widgetView.findViewById<Group>(R.id.user_ui_group) }
    private val logsUIGroup by lazy { widgetView.findViewById<Group>(R.id.logs_ui_group) }
    private val crashUIGroup by lazy { widgetView.findViewById<Group>(R.id.crash_ui_group) }
    private val consoleLogsTitle by lazy { widgetView.findViewById<TextView>(R.id.console_logs_title) }
    private val consoleLogsDesc by lazy { widgetView.findViewById<TextView>(R.id.console_logs_desc) }
    private val consoleLogsSwitch by lazy { widgetView.findViewById<Switch>(R.id.share_logs_switch) }

    /**
     * Each constructor body calls init after its delegated constructor returns, so init runs once
     * per level of the chain, three times for this one-argument form.
     */
    constructor(context: Context) : this(context, null){
        init()
    }
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0){
        init()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init()
    }

    private fun init() {
        isLogsModuleIntegrated = AppticsModule.getModuleId(AppticsModule.Modules.LOGGER) != null
        isCrashModuleIntegrated = AppticsModule.getModuleId(AppticsModule.Modules.CRASH_TRACKER) != null
        // Every enum case here sets both tracking switches; any other status leaves them as the
        // layout inflated them and leaves the user row untouched.
        when(AppticsSettings.trackingStatus){
            AppticsTrackingState.NO_TRACKING -> {
                crashTrackingSwitch.isChecked = false
                usageTrackingSwitch.isChecked = false
                userUIGroup.isGone = true
            }
            AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII -> {
                crashTrackingSwitch.isChecked = true
                usageTrackingSwitch.isChecked = true
                setUpUserIdSwitch(true)
            }
            AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII -> {
                crashTrackingSwitch.isChecked = true
                usageTrackingSwitch.isChecked = true
                setUpUserIdSwitch(false)
            }
            AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII -> {
                crashTrackingSwitch.isChecked = true
                usageTrackingSwitch.isChecked = false
                setUpUserIdSwitch(true)
            }
            AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII -> {
                crashTrackingSwitch.isChecked = true
                usageTrackingSwitch.isChecked = false
                setUpUserIdSwitch(false)
            }
            AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII -> {
                crashTrackingSwitch.isChecked = false
                usageTrackingSwitch.isChecked = true
                setUpUserIdSwitch(true)
            }
            AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII -> {
                crashTrackingSwitch.isChecked = false
                usageTrackingSwitch.isChecked = true
                setUpUserIdSwitch(false)
            }
            else -> {
            }
        }
        // The crash row is hidden whenever no crash tracker module id exists, whatever the stored
        // status says.
        crashUIGroup.isGone = !isCrashModuleIntegrated
        // Initial logs visibility comes from the device tracking state in AppticsCoreGraph, not
        // from the usage switch just set above.
        setUpLogsControl(AppticsCoreGraph.appticsDeviceTrackingState.isUsageTrackingEnabled())
        // Listeners are attached only after the switches are set, so restoring the saved state
        // does not itself call saveState.
        userIdSwitch.setOnCheckedChangeListener { buttonView, isChecked -> saveState() }
        // Tapping a title or description does not flip any switch; it only re-saves the current
        // switch positions.
        anonDesc.setOnClickListener{
            saveState()
        }
        anonTitle.setOnClickListener{
            saveState()
        }
        crashTrackingSwitch.setOnCheckedChangeListener { buttonView, isChecked -> saveState() }
        crashTrackingDesc.setOnClickListener{
            saveState()
        }
        crashTrackingTitle.setOnClickListener{
            saveState()
        }
        usageTrackingSwitch.setOnCheckedChangeListener { buttonView, isChecked -> saveState() }
        usageTrackingDesc.setOnClickListener{
            saveState()
        }
        usageTrackingTitle.setOnClickListener{
            saveState()
        }
        // Console logs bypass saveState: the checked value goes directly to the remote logs
        // manager and does not change the tracking status.
        consoleLogsSwitch.setOnCheckedChangeListener { _, isChecked ->
            AppticsCoreGraph.remoteLogsManager.isEnabled = isChecked
        }
    }

    /**
     * The logs row is shown only when usage tracking is on and the logger module is registered;
     * when shown, the switch is re-synced from the manager's current flag.
     */
    private fun setUpLogsControl(isUsageTrackingEnabled: Boolean) {
        if (isUsageTrackingEnabled && isLogsModuleIntegrated) {
            logsUIGroup.isGone = false
            consoleLogsSwitch.isChecked = AppticsCoreGraph.remoteLogsManager.isEnabled
        } else {
            logsUIGroup.isGone = true
        }
    }

    /**
     * Titles of all four rows share one color; the description setters below mirror this for the
     * hint text.
     */
    fun setTitleTextColor(color:Int){
        usageTrackingTitle.setTextColor(color)
        crashTrackingTitle.setTextColor(color)
        anonTitle.setTextColor(color)
        consoleLogsTitle.setTextColor(color)
    }

    fun setHintTextColor(color:Int){
        usageTrackingDesc.setTextColor(color)
        crashTrackingDesc.setTextColor(color)
        anonDesc.setTextColor(color)
        consoleLogsDesc.setTextColor(color)
    }

    fun setTypeFace(typeface: Typeface){
        usageTrackingDesc.typeface=typeface
        usageTrackingTitle.typeface=typeface
        crashTrackingDesc.typeface=typeface
        crashTrackingTitle.typeface=typeface
        anonDesc.typeface=typeface
        anonTitle.typeface=typeface
        consoleLogsDesc.typeface=typeface
        consoleLogsTitle.typeface=typeface
    }

    /**
     * Builds the state from the three controls, for example crash on, usage off and user id off
     * gives ONLY_CRASH_TRACKING_WITHOUT_PII; all off gives NO_TRACKING regardless of the user id
     * box.
     */
    private fun saveState(){
        val state =
            if(crashTrackingSwitch.isChecked&&usageTrackingSwitch.isChecked) {
                if (userIdSwitch.isChecked)
                    AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII
                else AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII
            }else{
                if(crashTrackingSwitch.isChecked)
                    if (userIdSwitch.isChecked)
                        AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII
                    else AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII
                else
                    if(usageTrackingSwitch.isChecked)
                        if (userIdSwitch.isChecked)
                            AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII
                        else AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII
                    else AppticsTrackingState.NO_TRACKING
            }
        AppticsSettings.trackingStatus=state
        // The logs row follows the four states that include usage tracking, so the crash-only
        // example above hides it.
        if(
            state== AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII
            || state== AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII
            || state== AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII
            || state== AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII
        ) {
            setUpLogsControl(true)
        }else {
            setUpLogsControl(false)
        }
        // The user id row is hidden without tracking and, as in setUpUserIdSwitch, when the
        // anonymity type is 0.
        if(state== AppticsTrackingState.NO_TRACKING || AppticsModule.getAnonymityType()==0) {
            userUIGroup.isGone = true
        }else {
            userUIGroup.isGone = false
        }
    }

    /**
     * When the anonymity type is 0 the checkbox keeps its inflated value, and saveState will still
     * read that value when choosing between the WITH_PII and WITHOUT_PII states.
     */
    private fun setUpUserIdSwitch(withPII: Boolean) {
        if(AppticsModule.getAnonymityType()==0){
            userUIGroup.isGone=true
        }else{
            userUIGroup.isGone=false
            userIdSwitch.isChecked=withPII
        }
    }
}
