/*
 * Supplies the stream renderer view and its bitmap to the picture-in-picture head service, and
 * closes the floating window when the session ends. A receiver is registered in onCreate for
 * "com.zoho.assist.PIP" broadcasts and removed in onDestroy. Four session-ending "event" values
 * make it reopen StreamActivity with the saved session credentials and stop this service, and
 * stopping in turn triggers onDestroy and unregisters the receiver.
 */
package com.zoho.assist.ui.streaming.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.view.View

import androidx.annotation.RequiresApi

import com.zoho.asissttechnician.drawing.ScreenShareRenderer
import com.zoho.assist.pictureinpicture.service.PictureInPictureHeadService
import com.zoho.assist.ui.streaming.Constants
import com.zoho.assist.ui.streaming.PreferencesUtil
import com.zoho.assist.ui.streaming.StreamApplication.Companion.assistApplicationContext
import com.zoho.assist.ui.streaming.streaming.stream.StreamFragment
import com.zoho.assist.ui.streaming.streaming.view.StreamActivity

@RequiresApi(Build.VERSION_CODES.O)
class PictureInPictureHeadServiceImpl : PictureInPictureHeadService() {

    /**
     * Taken from StreamFragment.renderer when the service is constructed. setPipView can replace
     * it later.
     */
    private var pipView: View? = StreamFragment.renderer

    override fun getPipView(): View? {
        return pipView
    }

    override fun setPipView(pipView: View?) {
        this.pipView = pipView
    }

    override fun getRendererBitmap(): Bitmap? {
        if(getPipView()!=null){
            // Assumes the view is a ScreenShareRenderer. Any other View type throws
            // ClassCastException here.
            return (getPipView() as ScreenShareRenderer).getBitmap()
        }
        return null
    }

    var pipListener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // A missing extra or any other event value matches no branch, so the window stays
            // open.
            val value: String? = intent.getStringExtra("event")
            if (value != null) {
                Log.d("eventtt",value)
            }
            when(value) {
                "NETWORK_LOST" -> openStreamActivityAndClosePiPWindow()
                "SHARE STOP" -> openStreamActivityAndClosePiPWindow()
                "CUST_CLOSED" -> openStreamActivityAndClosePiPWindow()
                "CONNECTION_LOST" -> openStreamActivityAndClosePiPWindow()

            }

        }

    }

    override fun openStreamActivityAndClosePiPWindow(){
        // Reads the session key, auth key and auth type from preferences so StreamActivity can
        // resume the same session.
        val meetingId = PreferencesUtil.getSessionKey(assistApplicationContext)
        val authKey = PreferencesUtil.getAuthKey(assistApplicationContext)
        val authType = PreferencesUtil.getAuthType(assistApplicationContext)
        val intent = Intent(this@PictureInPictureHeadServiceImpl, StreamActivity::class.java)
        // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "com.zoho.assist.main"
        intent.putExtra(
            Constants.IntentExtras.MEETING_ID, meetingId
        )
        intent.putExtra(
            Constants.IntentExtras.AUTH_KEY,
            authKey
        )
        intent.putExtra(
            Constants.IntentExtras.AUTH_TYPE,
            authType
        )
        intent.putExtra(
            Constants.IntentExtras.IS_FROM_NOTIFICATION,
            true
        )
        startActivity(intent)
        // Stopping after the launch removes the floating window and leads to onDestroy.
        stopSelf()
    }

    override fun onCreate() {
        super.onCreate()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
            registerReceiver(pipListener, IntentFilter("com.zoho.assist.PIP"), RECEIVER_NOT_EXPORTED)
        }

        else {
            registerReceiver(pipListener, IntentFilter("com.zoho.assist.PIP"))
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration in onCreate.
        unregisterReceiver(pipListener)
    }


}
