/*
 * Keeps the app in the foreground with an ongoing notification for as long as this service runs,
 * and clears the app's notifications when the user removes the app's task. onCreate builds the
 * notification through getDefaultNotification, which makes a PendingIntent that opens
 * StreamActivity and hands it to getNotification, which sets up the channel and builds the
 * notification. onStartCommand only acts on a stop action, and onTaskRemoved handles the kill
 * path.
 */
package com.zoho.assist.ui.streaming.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import com.zoho.assist.ui.streaming.CommonUtils
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.StreamApplication.Companion.assistApplicationContext
import com.zoho.assist.ui.streaming.streaming.view.StreamActivity

/**
 * Background Service for clearing all the notifications in background during kill.
 */
class KillNotificationsService : Service() {

	companion object {
		/**
		 * Fixed id passed to startForeground, so each start replaces the same notification instead
		 * of adding another.
		 */
		private const val NOTIFICATION_ID = 102
	}

	override fun onBind(intent: Intent): IBinder? {
		return null
	}

	override fun onCreate() {
		super.onCreate()
		// Going foreground here means every start, whatever its action, shows the notification
		// once the service is created.
		startForeground(NOTIFICATION_ID, getDefaultNotification(this))
	}

	override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
		// "STARTFOREGROUND_ACTION" needs no work because onCreate already went foreground, and any
		// action other than the two known ones is ignored. stopSelfResult stops the service only
		// if startId is the most recent start.
		if (!intent.action.equals("STARTFOREGROUND_ACTION")) {
			if (intent.action.equals("STOPFOREGROUND_ACTION")) {
				stopForeground(true)
				stopSelfResult(startId)
			}
		}
		// If the system kills the service, it is not recreated.
		return START_NOT_STICKY
	}

	override fun onTaskRemoved(rootIntent: Intent?) {
		super.onTaskRemoved(rootIntent)
		// Clears the notifications through the application context before removing this service's
		// own notification and stopping.
		CommonUtils.clearNotifications(assistApplicationContext)
		stopForeground(true)
		stopSelf()
	}

	fun getDefaultNotification(context: Context?): Notification {
		val notificationIntent =
			Intent(assistApplicationContext, StreamActivity::class.java)
		notificationIntent.action = "com.zoho.assist"
		notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
		// Request code 2 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and updates
		// its extras; FLAG_IMMUTABLE stops other apps from changing the intent.
		val pendingIntent: PendingIntent =
			PendingIntent.getActivity(assistApplicationContext, 2, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
					or PendingIntent.FLAG_IMMUTABLE)
		val title: String = assistApplicationContext.getString(R.string.app_name)
		val message: String =
			assistApplicationContext.getString(R.string.remote_support_common_zoho_assist_running)
		return getNotification(context, title, message, pendingIntent)
	}

	private fun getNotification(
		context: Context?,
		title: String,
		message: String,
		pendingIntent: PendingIntent?
	): Notification {
		// context must not be null: a null result cannot be cast to NotificationManager, so the
		// cast throws.
		val notificationManager: NotificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		// The app name is used as both the channel id and the visible channel name.
		val NOTIFICATION_CHANNEL_ID: String = context!!.getString(R.string.app_name)
		val notificationChannelName: String = context.getString(R.string.app_name)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// Channels exist only from Android O on; creating a channel whose id already exists
			// does not replace it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				val notificationChannel = NotificationChannel(
					NOTIFICATION_CHANNEL_ID,
					notificationChannelName, NotificationManager.IMPORTANCE_LOW
				)
				notificationChannel.enableLights(true)
				notificationManager.createNotificationChannel(notificationChannel)
			}
		}
		val builder: Notification.Builder =
			Notification.Builder(context).setContentTitle(title).setContentText(message)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setStyle(Notification.BigTextStyle().setBigContentTitle(title).bigText(message))
				.setOngoing(true)
		if (pendingIntent != null) {
			builder.setContentIntent(pendingIntent)
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// On O and later, a notification without a channel id is not shown, so it must match
			// the channel created above.
			builder.setChannelId(NOTIFICATION_CHANNEL_ID)
		}
		return builder.build()
	}

}
