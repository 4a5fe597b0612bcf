/*
 * A Robolectric test of the push service. It builds the service, hands it a RemoteMessage whose
 * data carries title and message keys, and then reads the notification posted with id 1 from the
 * shadow NotificationManager. The test checks the notification's title and text extras and its
 * channel id.
 */
package com.torletor.pozit.push_notification

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    @Test
    fun aPushedMessageShowsItsTitleAndTextAsNotificationOne() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("pozit@fcm.googleapis.com")
            .addData("title", "New argument").addData("message", "i8_sender started an argument with you").build())

        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // getNotification gives null when nothing was posted with id 1, and the next line then
        // fails with a NullPointerException.
        val shown = manager.getNotification(1)
        assertEquals("New argument", shown.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals("i8_sender started an argument with you", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        assertEquals("Android4Dev", shown.channelId)
        // Comparing whole lists requires the service to have created exactly one channel.
        assertEquals(listOf("Android4Dev"), manager.notificationChannels.map { (it as android.app.NotificationChannel).id })
    }
}
