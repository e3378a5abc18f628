/*
 * Decides whether and how to prompt the user about an app update, using a JSON configuration
 * delivered through the appUpdateModuleConfiguration LiveData and state kept in the
 * "apptics_in_app_updates" shared preferences. checkAndShowVersionAlert runs the decision, falling
 * back to the last stored response when the LiveData yields null. It then shows an update dialog
 * fragment, a native alert fragment, a Play Core flexible or immediate flow, or a non-supported
 * dialog. User outcomes come back through the install-state listener and doOnActivityResult, which
 * update preferences and send engagement stats tagged with updateDataCached.
 */
package com.zoho.apptics.appupdates

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The lazy properties below read the inherited context on first access, so that first access has
 * to come after init.
 */
object AppticsInAppUpdates: AppticsModule() {
    /**
     * Holds all persisted decision state: lastNetworkResponse, isUpdateIgnored, versionToUpdate,
     * updateCheckedVersion, updateLastShownDate, remindMeLaterClicks and
     * nonSupportedUpdateAlertCancelled.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences("apptics_in_app_updates", Context.MODE_PRIVATE)
    }
    /**
     * Created once and shared by the flexible and immediate flows, so the listener registered on
     * it in launchFlexibleUpdateFlow is the one removeCallbacksOnStop unregisters.
     */
    private val updateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(context)
    }
    /**
     * Update data from the latest config with hasupdate true; the install-state and
     * activity-result callbacks read it to tag stats, and they do nothing while it is still null.
     */
    private var updateDataCached: AppticsAppUpdateAlertData?=null
    /**
     * updateId for which the download stat was last sent, so repeated DOWNLOADING reports for the
     * same update produce one stat.
     */
    private var downloadStatSentFor: String?=null
    /**
     * Replaced on every checkAndShowVersionAlert call, so only the most recent caller's listener
     * is notified.
     */
    private var onCompleteListener: OnCompleteListener?=null
    /**
     * Called by the install-state listener when a flexible download reaches DOWNLOADED; the
     * default does nothing, and a host can call installFlexibleUpdate from it.
     */
    @JvmStatic
    var onFlexibleUpdateDownloaded: ()->Unit={}

    override val moduleName: AppticsModule.Modules
        get() = AppticsModule.Modules.IN_APP_UPDATE

    /**
     * provides listener to be called when the [checkAndShowVersionAlert] flow is completed
     */
    interface OnCompleteListener{
        fun onComplete()
    }

    /**
     * Method Used to initialize [AppticsInAppUpdates]
     * <br></br>
     * @param application   The @ param application To initialize with Application
     */
    fun init(application: Application){
        // Hands the application to the base module; this must run before anything here touches the
        // preferences or the update manager.
        initModule(application)
    }
    /**
     * Stats sent for in-app update events:
     * Impression, Update clicked, Ignored, Remind me later, Not supported alert ignored
     */
    enum class AppticsInAppUpdateStats(val value: String){
        IMPRESSION("impression"),
        UPDATE_CLICKED("download"),
        IGNORE_CLICKED("ignore"),
        REMIND_LATER_CLICKED("later"),
        /**
         * Shares the "ignore" value with IGNORE_CLICKED, so both outcomes send the same stat
         * string.
         */
        NON_SUPPORTED_UPDATED_ALERT_IGNORED("ignore")
    }

    /**
     * A single instance, so registering and unregistering always refer to the same object; it is
     * registered only in launchFlexibleUpdateFlow.
     */
    private val flexibleUpdateInstallListener =
        InstallStateUpdatedListener { state: InstallState ->
            when (state.installStatus()) {
                InstallStatus.DOWNLOADED -> {
                    onFlexibleUpdateDownloaded.invoke()
                }
                InstallStatus.DOWNLOADING->{
                    // Sent once per update, not for each progress report.
                    updateDataCached?.takeIf { it.updateId != downloadStatSentFor }?.let {
                        downloadStatSentFor = it.updateId
                        sendStats(it.updateId,AppticsInAppUpdateStats.UPDATE_CLICKED)
                    }
                }
                InstallStatus.CANCELED -> {
                    updateDataCached?.let {
                        // Cancelling the flexible download counts as ignoring this update, which
                        // later suppresses prompts for the same currentVersion unless option is
                        // "2" or "3".
                        markUpdateIgnored()
                        sendStats(it.updateId,AppticsInAppUpdateStats.IGNORE_CLICKED)
                    }
                }
            }
        }

    /**
     *  Disable In App Update if your app is not installed from Play Store.
     *  The Default value is false
     */
    var disableIfNotInstalledFromPlayStore: Boolean = false

    /**
     * Has no effect when no listener was passed to checkAndShowVersionAlert.
     */
    internal fun callCompletionCallback(){
        onCompleteListener?.onComplete()
    }

    /**
     * Called for finishing the FlexibleUpdateFlow
     */
    fun installFlexibleUpdate(){
        // Asks Play Core to install a flexible update whose download has already finished.
        updateManager.completeUpdate()
    }

    /**
     * To check App update from non activity classes and pass the data to a view(where it is called) to show
     */
    fun checkForUpdate(): AppticsAppUpdateAlertData? {
        // Blocks the calling thread until checkForUpdateAction returns; the nullable cast passes a
        // null result through.
        return runBlocking {
            checkForUpdateAction() as AppticsAppUpdateAlertData?
        }
    }

    /**
     * Checks for an update and returns its data.
     */
    fun coldCheckForUpdate(): AppticsAppUpdateAlertData?{
        // Uses the same blocking pattern as checkForUpdate, delegating to
        // coldCheckForUpdateAction.
        return runBlocking {
            coldCheckForUpdateAction() as AppticsAppUpdateAlertData?
        }
    }

    /**
     * Runs awaitAction on the main dispatcher and casts its result to the update data type.
     */
    private suspend fun LiveData<JSONObject>.await(): AppticsAppUpdateAlertData? = withContext(Dispatchers.Main) {
        awaitAction(this@await) as AppticsAppUpdateAlertData?
    }

    /**
     * Checks for update and present if any update is found. Perform stats when update is found.
     * <br></br><br>
     */
    @JvmOverloads
    fun checkAndShowVersionAlert(activity: AppCompatActivity, onCompleteListener: OnCompleteListener?= null){
        // Stored first so every later callCompletionCallback, including those from
        // doOnActivityResult, reaches this listener.
        this.onCompleteListener=onCompleteListener

        // On API 30 and above the installer comes from getInstallSourceInfo, and on older versions
        // from getInstallerPackageName; it is compared with the Play Store package below.
        val installerPackageName:String? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
            else context.packageManager.getInstallerPackageName(context.packageName)

        // The observer is bound to the activity's lifecycle and runs for each value the LiveData
        // emits, so the whole decision can run more than once per call.
        appUpdateModuleConfiguration.observe(activity) { updateInfo: JSONObject? ->
            var json:JSONObject? =null

            var cachedData:Boolean=false
            // A null value means there is no fresh config; the stored response is used instead and
            // flagged as cached, which later allows prompting only for option "3".
            if (updateInfo == null) {
                val lastResponse= sharedPreferences.getString("lastNetworkResponse",null)
                if(lastResponse!=null) {
                    json=JSONObject(lastResponse)
                    cachedData=true
                }
            } else {
                // A fresh response overwrites the stored one, so a later null emission can fall
                // back to it.
                sharedPreferences.edit().putString("lastNetworkResponse",updateInfo.toString()).apply()
                json=updateInfo
            }

            // With neither a fresh nor a stored config there is nothing to decide.
            if (json==null) {
                callCompletionCallback()
                return@observe
            }

            if (json.optBoolean("hasupdate")) {
                val updateData = getUpdateAlertData(json)
                // Cached before any gate, so the listener and activity-result callbacks can
                // attribute stats even when this run shows nothing.
                updateDataCached=updateData

                // When the flag is set, installs not from the Play Store package are skipped,
                // unless the config supplies its own store URL to open.
                if (disableIfNotInstalledFromPlayStore &&
                    installerPackageName != "com.android.vending" &&
                    updateData.customStoreUrl.isEmpty()
                ) {
                    callCompletionCallback()
                } else {
                    // Any of these ends the flow without a prompt: option "4"; a stored rather
                    // than fresh config unless option is "3"; or popup type 2, which uses Play
                    // Core, on a device without Google Play services.
                    if(updateData.option.equals("4", ignoreCase = true)
                        || (cachedData && updateData.option != "3")
                        || (updateData.alertType == 2 && !isGooglePlayServiceAvailable(activity))
                    ) {
                        callCompletionCallback()
                    }
                    else {

                        // When the running version differs from the one last recorded, the ignore
                        // and reminder state is cleared and the new version is recorded; the
                        // stored version starts empty, so the first run also takes this branch.
                        if (isAppVersionUpdated(activity)) {
                            sharedPreferences.edit().putBoolean("isUpdateIgnored", false)
                                .putString("updateLastShownDate", "")
                                .putString("updateCheckedVersion", appVersionName).apply()
                        }

                        // A previous ignore suppresses the prompt only while the config still
                        // offers the same currentVersion and option is neither "2" nor "3"; a
                        // different version prompts again.
                        if (isUpdateIgnored()) {
                            val updatedVersionToUpdate = sharedPreferences.getString("versionToUpdate","")
                            if(updatedVersionToUpdate!=null && updatedVersionToUpdate==updateData.currentVersion
                                && updateData.option != "3" && updateData.option != "2"){
                                    callCompletionCallback()
                                    return@observe
                            }
                        }

                        // Stored after the ignore check, so the next run compares against the
                        // version offered now.
                        sharedPreferences.edit().putString("versionToUpdate",updateData.currentVersion).apply()

                        val lastUpdateShownDate =
                            sharedPreferences.getString("updateLastShownDate", "")
                        // Both dates go through the same dd/MM/yyyy format, so the difference is
                        // in whole days. Example: a stored day three days back with reminderDays
                        // "5" gives 3 < 5, so nothing is shown unless option is "3". A parse or
                        // toInt failure is caught and lets the alert through.
                        try {
                            if (!lastUpdateShownDate.isNullOrEmpty()) {
                                val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                                val currentDate = dateFormat.format(Date())
                                val date1 = dateFormat.parse(currentDate)
                                val date2 = dateFormat.parse(lastUpdateShownDate)
                                if(date1 != null && date2 != null) {
                                    val difference = ((date1.time - date2.time) / (1000 * 60 * 60 * 24)).toInt()
                                    if (difference < updateData.reminderDays.toInt() && updateData.option != "3") {
                                        callCompletionCallback()
                                        return@observe
                                    }
                                }
                            }
                        } catch (throwable: Throwable) {
                            // Unparsable dates or reminder days do not block the alert
                        }

                        //FORCE IN DAYS
                        val clicksCount = sharedPreferences.getInt("remindMeLaterClicks",0)
                        // After enough remind-later taps, option "2" escalates to "3". Example:
                        // forceInDays 3 and remindMeLaterClicks 3 gives 3 >= 3, so option is set
                        // to "3". A forceInDays of 0 disables this. The change is made on the same
                        // object held in updateDataCached.
                        if (updateData.option == "2" && updateData.forceInDays!=0 && clicksCount >= updateData.forceInDays)
                            updateData.option = "3"

                        // Popup type 1, or type 2 with option "3", shows the alert fragment; for
                        // type 2 Play Core must first report that an immediate update is available
                        // and allowed.
                        if(updateData.alertType == 1 || (updateData.alertType==2 && updateData.option =="3")) {
                            try {
                                if (updateData.alertType == 2 && updateData.option == "3") {
                                    // The result arrives asynchronously in the completion
                                    // listener; a failed task or an unavailable update ends the
                                    // flow.
                                    val appUpdateInfoTask: Task<AppUpdateInfo> = updateManager.appUpdateInfo
                                    appUpdateInfoTask.addOnCompleteListener { task ->
                                        if (task.isSuccessful) {
                                            val appUpdateInfo = task.result
                                            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                                                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                                            ) {
                                                presentVersionAlertFragment(activity, updateData)
                                            } else callCompletionCallback()
                                        } else callCompletionCallback()
                                    }
                                } else
                                    presentVersionAlertFragment(activity,updateData)
                            } catch (e: Exception) {
                                // An exception thrown while requesting the task or presenting the
                                // fragment synchronously ends the flow.
                                callCompletionCallback()
                            }
                        }
                        else if (updateData.alertType==2) {
                            // For the remaining type 2 options, "1" starts the flexible flow and
                            // "2" starts the immediate one.
                            if(updateData.option == "1")
                                launchFlexibleUpdateFlow(activity)
                            else if(updateData.option == "2")
                                launchImmediateUpdateFlow(activity)
                        }
                        else
                            presentVersionAlertDialog(activity,updateData)
                    }
                }
            } else {
                // Not supported
                if (json.optBoolean("issupported")) {
                    // A config with no update but with issupported true ends the flow.
                    callCompletionCallback()
                    return@observe
                }
                val alertData = getNonSupportedAlertData(json)
                // A missing popupinfo, or an alerttype of 0 (which is also the default when the
                // key is absent), means no dialog is shown.
                if (alertData == null || alertData.alertType == 0) {
                    callCompletionCallback()
                    return@observe
                }
                presentNonSupportedUpdateDialog(activity, alertData)
            }
        }
    }

    /**
     * Called from the host activity's onActivityResult
     */
    fun doOnActivityResult(requestCode:Int, resultCode: Int){
        // 500 is the request code used by launchImmediateUpdateFlow; a cancelled immediate flow
        // counts as remind later only for option "2".
        if (requestCode == 500) {
            updateDataCached?.let {
                if (resultCode == Activity.RESULT_CANCELED) {
                    if (it.option == "2") {
                        updateRemindLaterStatus()
                        sendStats(it.updateId,AppticsInAppUpdateStats.REMIND_LATER_CLICKED)
                        callCompletionCallback()
                    }
                }
            }
        } else if(requestCode == 501 && resultCode == Activity.RESULT_CANCELED) {
            // 501 is the flexible flow's request code; cancelling it is recorded as remind later
            // whatever the option.
            updateDataCached?.let {
                updateRemindLaterStatus()
                sendStats(it.updateId,AppticsInAppUpdateStats.REMIND_LATER_CLICKED)
                callCompletionCallback()
            }
        }
    }

    /**
     *  Called to remove callbacks when the parent activity is stopped
     */
    fun removeCallbacksOnStop(){
        // Unregisters the flexible install listener; a later launchFlexibleUpdateFlow registers it
        // again.
        updateManager.unregisterListener(flexibleUpdateInstallListener)
    }

    /**
     * Wraps the stat with the session start time, the current time and the network and edge status
     * from the base module, then passes it to the engagement manager.
     */
    fun sendStats(updateId:String, stats:AppticsInAppUpdateStats){
        val engage=AppticsInAppUpdateUpdatesEngagement(stats.value,sessionStartTime,getCurrentTime(), updateId)
        engage.networkStatus= networkStatus
        engage.edge= edgeStatus
        engagementManager.processEngagement(engage)
    }

    private fun launchFlexibleUpdateFlow(activity: Activity) {
        val appUpdateInfoTask = updateManager.appUpdateInfo
        appUpdateInfoTask.addOnCompleteListener {task ->
            if(task.isSuccessful) {
                val appUpdateInfo = task.result
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    // The flow is not started on a finishing or destroyed activity.
                    if (activity.isFinishing || activity.isDestroyed) {
                        callCompletionCallback()
                        return@addOnCompleteListener
                    }
                    try {
                        // Registered before the flow starts, so the DOWNLOADING, DOWNLOADED and
                        // CANCELED states of this download are seen.
                        updateManager.registerListener(flexibleUpdateInstallListener)
                        updateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.FLEXIBLE,
                            activity,
                            501
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                } else if(appUpdateInfo.installStatus()== InstallStatus.DOWNLOADED) {
                    // A flexible download that finished earlier but was never installed is
                    // completed now.
                    updateManager.completeUpdate()
                }
            }
            // Reached after every task completion, whether the flow started, failed or found no
            // update, so the completion listener does not wait for the user's choice in the
            // flexible flow.
            callCompletionCallback()
        }
    }

    internal fun launchImmediateUpdateFlow(activity: Activity) {
        val appUpdateInfoTask: Task<AppUpdateInfo> = updateManager.appUpdateInfo
        appUpdateInfoTask.addOnCompleteListener { task  ->
            if(task.isSuccessful) {
                // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS is accepted as well, so an immediate
                // update that is already under way is resumed.
                val appUpdateInfo = task.result
                // Checks that the platform will allow the specified type of update.
                if ((appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            || appUpdateInfo.updateAvailability() ==
                            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    // Request the update.
                    if (activity.isFinishing || activity.isDestroyed) {
                        callCompletionCallback()
                        return@addOnCompleteListener
                    }
                    try {
                        // doOnActivityResult matches request code 500 for this immediate flow.
                        updateManager.startUpdateFlowForResult(appUpdateInfo,AppUpdateType.IMMEDIATE,activity,500)
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                        callCompletionCallback()
                    }
                } else callCompletionCallback()
            }
            else callCompletionCallback()
        }
    }

    private fun presentNonSupportedUpdateDialog(activity: Activity, nonSupportedData: AppticsAppUpdateNotSupported) {
        // Once the user has dismissed or continued past this dialog it is never shown again,
        // because nothing here sets the flag back to false.
        if (sharedPreferences.getBoolean("nonSupportedUpdateAlertCancelled",false)){
            callCompletionCallback()
            return
        }
        var alertBuilder =AlertDialog.Builder(activity)
            .setTitle(nonSupportedData.title)
            .setMessage(nonSupportedData.description)

        // Alert type 1 offers a continue button; any other type has no button and cannot be
        // cancelled, so the user cannot dismiss it.
        if(nonSupportedData.alertType == 1){
            alertBuilder = alertBuilder.setPositiveButton(nonSupportedData.continueBtTxt) { _, _ ->
                markNonSupportedAlertIgnored()
                sendStats(nonSupportedData.updateId,AppticsInAppUpdateStats.NON_SUPPORTED_UPDATED_ALERT_IGNORED)
                callCompletionCallback()
            }
        }
        else alertBuilder.setCancelable(false)

        val alertDialog=alertBuilder.create()
        // Runs on back or outside-touch dismissal of a cancelable dialog and records the same
        // ignore as the continue button.
        alertDialog.setOnCancelListener {
            markNonSupportedAlertIgnored()
            sendStats(nonSupportedData.updateId, AppticsInAppUpdateStats.NON_SUPPORTED_UPDATED_ALERT_IGNORED)
            callCompletionCallback()
        }
        alertDialog.show()
    }

    private fun presentVersionAlertDialog(activity: AppCompatActivity, updateData:AppticsAppUpdateAlertData) {
        // Without a custom store URL, the alert is not shown on devices that lack Google Play
        // services.
        if (updateData.customStoreUrl.isEmpty() && !isGooglePlayServiceAvailable(activity)) {
            callCompletionCallback()
            return
        }

        val fragmentManager = activity.supportFragmentManager
        // If an alert is already showing under this tag, a repeated run returns here, which avoids
        // a stacked dialog and a second impression stat.
        val nativeFragment = fragmentManager.findFragmentByTag("appupdatealertnative")
        if (nativeFragment != null) {
            return
        }

        val dialogFragment = AppticsNativeAlertFragment()
        val bundle = Bundle()
        bundle.putParcelable("updateData", updateData)
        dialogFragment.arguments = bundle
        dialogFragment.show(fragmentManager, "appupdatealertnative")
        sendStats(updateData.updateId,AppticsInAppUpdateStats.IMPRESSION)
    }

    private fun presentVersionAlertFragment(activity: AppCompatActivity, updateData:AppticsAppUpdateAlertData) {
        if (updateData.customStoreUrl.isEmpty() && !isGooglePlayServiceAvailable(activity)) {
            callCompletionCallback()
            return
        }
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.findFragmentByTag("appupdatealert") != null) {
            return
        }
        val dialogFragment = AppticsAppUpdateAlertFragment()
        // Options "2" and "3" cannot be dismissed by back or by an outside touch.
        if (updateData.option == "3" || updateData.option == "2") {
            dialogFragment.isCancelable = false
        }

        val bundle = Bundle()
        bundle.putParcelable("updateData", updateData)
        dialogFragment.arguments = bundle
        // Committed with commitAllowingStateLoss, so the fragment can still be added after the
        // activity's state is saved, as when the Play Core task completes late; it is also put on
        // the back stack.
        fragmentManager.beginTransaction().addToBackStack("appUpdateAlert")
            .add(dialogFragment, "appupdatealert").commitAllowingStateLoss()
        sendStats(updateData.updateId,AppticsInAppUpdateStats.IMPRESSION)
    }

    private fun getUpdateAlertData(jsonObject: JSONObject): AppticsAppUpdateAlertData {
        with(jsonObject) {
            // getJSONObject, getString and getInt throw JSONException when popupinfo,
            // updatedetails, updateid, currentversion, title, description, option or popuptype is
            // missing; the other fields are optional.
            val popupInfo=getJSONObject("popupinfo")
            val updateDetails=getJSONObject("updatedetails")

            val updateId=getString("updateid")
            val currentVersion=getString("currentversion")

            val title=popupInfo.getString("title")
            val desc=popupInfo.getString("description")
            val remindMeLater=popupInfo.optString("remindmelater")?:""
            val update=popupInfo.optString("updatenow")?:""
            val ignore=popupInfo.optString("ignore")?:""

            val option=updateDetails.getString("option")
            // The reminder is kept as a string and converted with toInt in the reminder gate.
            val reminderDays=updateDetails.optString("reminder")?:"0"
            // optInt gives 0 when toforce is absent, which turns off escalation.
            val forceInDays=updateDetails.optInt("toforce")
            val alertType=updateDetails.getInt("popuptype")
            val customStoreUrl=updateDetails.optString("storeurl")?:""

            return AppticsAppUpdateAlertData(updateId,currentVersion, title, desc, remindMeLater,update,ignore, option,
                reminderDays,forceInDays,alertType, customStoreUrl)
        }
    }

    private fun getNonSupportedAlertData(jsonObject: JSONObject): AppticsAppUpdateNotSupported? {
        // Every field here is optional; only a missing popupinfo object returns null.
        val popupInfo = jsonObject.optJSONObject("popupinfo")
        popupInfo ?: return null
        val title = popupInfo.optString("title")
        val description = popupInfo.optString("description")
        val continueOnlyBt = popupInfo.optString("installlater")
        // alerttype and updateid are read from the top level, not from popupinfo.
        val alertType = jsonObject.optInt("alerttype")
        val updateId=jsonObject.optString("updateid")
        return AppticsAppUpdateNotSupported(title,description,continueOnlyBt,alertType, updateId)
    }

    private fun isAppVersionUpdated(context: Context): Boolean {
        val savedVersion=sharedPreferences.getString("updateCheckedVersion","")
        // True when the stored version is absent or differs from appVersionName.
        return !(savedVersion != null && savedVersion == appVersionName)
    }

    private fun isUpdateIgnored(): Boolean {
        return sharedPreferences.getBoolean("isUpdateIgnored",false)
    }

    private fun markNonSupportedAlertIgnored(){
        sharedPreferences.edit().putBoolean("nonSupportedUpdateAlertCancelled",true).apply()
    }

    internal fun markUpdateIgnored() {
        sharedPreferences.edit().putBoolean("isUpdateIgnored",true).apply()
    }

    internal fun updateRemindLaterStatus() {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        val currentDate = dateFormat.format(Date())
        // Each remind-later tap stores today's date, which restarts the reminder window, and
        // increments the count used for escalation. Example: after two earlier taps, the count
        // becomes 3 after this call.
        var remindMeLaterClicks = sharedPreferences.getInt("remindMeLaterClicks",0)
        sharedPreferences.edit().putString("updateLastShownDate",currentDate)
            .putInt("remindMeLaterClicks",++remindMeLaterClicks).apply()
    }

    /**
     * Checks if Google Play services are available on the device
     */
    private fun isGooglePlayServiceAvailable(context: Context): Boolean{
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // Only SUCCESS counts, so outdated or disabled Play services are treated as unavailable.
        return googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    /**
     * opens play store download page for the package as url.
     */
    internal fun openStore(activity: Activity, updateData:AppticsAppUpdateAlertData) {
        // A custom store URL takes priority and is opened as a plain view intent without the task
        // flags below.
        if (updateData.customStoreUrl.isNotEmpty()) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(updateData.customStoreUrl)))
            return
        }
        val packageName = activity.packageName
        // Otherwise the Play Store details page for this package name is opened.
        val uri= Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        val intent = Intent(Intent.ACTION_VIEW,uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }
}
