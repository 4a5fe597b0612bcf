/*
 * Shows each incoming push message as a system notification and logs each new registration token.
 * On every message, onMessageReceived fetches the NotificationManager and stores it in the shared
 * field, creates the channel on API 26+, then builds the notification. The title and text come
 * from the "title" and "message" keys of the data payload, with the default notification sound and
 * auto-cancel on tap. The field must be assigned before setupNotificationChannels runs, because
 * that method reads it.
 */
package com.torletor.pozit.push_notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.torletor.pozit.R

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val TAG = "MyFirebaseToken"

    private val ADMIN_CHANNEL_ID = "Android4Dev"
    /**
     * Left unset until the first message arrives; calling setupNotificationChannels before
     * onMessageReceived assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var  notificationManager: NotificationManager

    override fun onNewToken(token: String) {
        super.onNewToken(token)
       // The new token is only written to the log here; nothing in this class sends it elsewhere.
       Log.i(TAG,token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        if (remoteMessage != null) {
            notificationManager=getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channel creation must come before notify() on API 26+, or the notification is not
            // shown. Recreating an existing channel ID leaves it as it was, so its importance
            // stays as first made even if changed here later.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                setupNotificationChannels()
            }

            val notificationSoundUri=RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // If "title" or "message" is missing from the data map, the lookup yields null and
            // that line of the notification is left empty.
            var notificationBuilder = NotificationCompat.Builder(this,ADMIN_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(remoteMessage.data["title"])
                .setContentText(remoteMessage.data["message"])
                .setAutoCancel(true)
                .setSound(notificationSoundUri)

            // The fixed ID 1 means each new message replaces the previous notification from this
            // service if it is still showing, rather than stacking.
            notificationManager.notify(1,notificationBuilder.build())

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun setupNotificationChannels() {
        val adminChannelName="rft"
        val adminChannelDescription="rtyr"

        // Default importance makes the notification sound but not pop up as a heads-up banner.
        val adminChannel=NotificationChannel(ADMIN_CHANNEL_ID,adminChannelName,NotificationManager.IMPORTANCE_DEFAULT)
        adminChannel.description=adminChannelDescription
        adminChannel.enableLights(true)
        adminChannel.lightColor=Color.RED
        adminChannel.enableVibration(true)
        notificationManager.createNotificationChannel(adminChannel)


    }
}
