/*
 * Builds and posts local notifications that open MainActivity when tapped, first creating the
 * channel they need on API 26 and above. sendNotificationgroup and sendNotificationFirst create
 * caller-named channels at low importance. sendNotification uses a fixed high-importance channel
 * with its sound removed and plays its own tone through playNotificationSound instead. Fixed
 * notification ids make repeated calls replace earlier notifications, except in
 * sendNotificationFirst, where the caller chooses the id.
 */
package fwg.mdc.btc.ezprompt.extension.eztime

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.activity.MainActivity

/**
 * Posts two grouped notifications with fixed ids 1 and 2, plus their group summary with id 3, so
 * each call replaces the previous set instead of adding more.
 */
fun Context.sendNotificationgroup(data: String,dataDistance:String ,ChannelId: String, ChanneName: String) {
    val resultIntent = Intent(this, MainActivity::class.java)
    val stackBuilder = TaskStackBuilder.create(this)
    stackBuilder.addNextIntent(resultIntent)
    // Tapping any of the three notifications starts MainActivity through a task stack built from
    // this single intent.
    val resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)


    val notification1 = NotificationCompat.Builder(this, ChannelId)
            .setContentTitle(dataDistance)
            .setContentText(data)
            .setSmallIcon(R.drawable.ic_arrow_left)
            .setStyle(NotificationCompat.BigTextStyle()
            .bigText(data))
            .setGroup("GrouopNoti")
            .setGroupSummary(false)
            .setContentIntent(resultPendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))


    val notification2 = NotificationCompat.Builder(this, ChannelId)
            .setContentTitle("Beacon Reference Application")
            .setContentText(dataDistance)
            .setSmallIcon(R.drawable.ic_arrow_left)
            .setStyle(NotificationCompat.BigTextStyle()
                    .bigText(dataDistance))
            .setGroup("GrouopNoti")
            .setGroupSummary(false)
            .setContentIntent(resultPendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

    // Marked as the group summary with the same group key, so the system can bundle notifications
    // 1 and 2 beneath it.
    val summaryNotification = NotificationCompat.Builder(this, ChannelId)
            .setContentTitle("Beacon Reference Application")
            .setContentText(data)
            .setSmallIcon(R.drawable.ic_arrow_left)
            .setStyle(NotificationCompat.BigTextStyle()
                    .bigText(data))
            .setGroup("GrouopNoti")
            .setGroupSummary(true)
            .setContentIntent(resultPendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))



    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


    // Channels exist only from API 26; there the channel's low importance, rather than the
    // builder's priority and sound, decides how these notifications alert.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationChannel = NotificationChannel(ChannelId, ChanneName, NotificationManager.IMPORTANCE_LOW)
        notificationChannel.description = "description"
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.enableVibration(true)
        notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        notificationManager?.createNotificationChannel(notificationChannel)
    }
    notificationManager.notify(1, notification1.build())
    notificationManager.notify(2, notification2.build())
    notificationManager.notify(3, summaryNotification.build())
}



/**
 * Channel id and channel name both come from ChanneName, and the caller supplies the notification
 * id, so reusing an id updates that notification while a new id adds another.
 */
fun Context.sendNotificationFirst(data: String,dataDistance:String ,CHANNEL_1_ID: String, ChanneName: String,notificationId:Int) {
    val resultIntent = Intent(this, MainActivity::class.java)
    val stackBuilder = TaskStackBuilder.create(this)
    stackBuilder.addNextIntent(resultIntent)
    val resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)

    val builder = NotificationCompat.Builder(this, ChanneName)
            .setSmallIcon(R.drawable.bg_login)
            .setContentTitle(data)
            .setContentText(dataDistance)
            .setSmallIcon(R.drawable.ic_arrow_left)
            .setStyle(NotificationCompat.BigTextStyle()
                    .bigText(dataDistance))
            .setPriority(32)
            .setCategory(Notification.CATEGORY_MESSAGE)
            .setContentIntent(resultPendingIntent)
    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationChannel = NotificationChannel(ChanneName, ChanneName, NotificationManager.IMPORTANCE_LOW)
        notificationChannel.description = "description"
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.enableVibration(true)
        notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        notificationManager?.createNotificationChannel(notificationChannel)
    }
    notificationManager.notify(notificationId, builder.build())
}

fun Context.clearNoti(){
    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}


/**
 * Uses mContext for the manager, the builder and the tone, and this receiver for the tap intent's
 * task stack.
 */
fun Context.sendNotification(notificationDetails: String, mContext: Context, checkduplicate: String) {
    val mNotificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    var alarmSound : Uri =
            Uri.parse("android.resource://" + getApplicationContext()
                    .packageName.toString() + "/" + R.raw.timeclock)

    var alarmSound2 : Uri =
            Uri.parse("android.resource://" + mContext
                    .packageName + "/" + "raw/noti_sound")
    // The tone is played directly because the channel's sound is cleared and setDefaults(0) turns
    // off default sound, vibration and lights; "duplicate" is the only value that stays silent, so
    // the check-in success call, which passes a different string, plays it.
    if(checkduplicate != "duplicate"){
        playNotificationSound(mContext)
    }

    val notifyIntent = Intent(this.applicationContext, MainActivity::class.java)
    val stackBuilder: TaskStackBuilder = TaskStackBuilder.create(this)
    // addParentStack places the parent activities declared for MainActivity in the manifest before
    // it, so Back from the opened screen walks up that chain.
    stackBuilder.addParentStack(MainActivity::class.java)
    stackBuilder.addNextIntent(notifyIntent)
    val notifyPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channelId = "my_channel_id_01"
        val channelName = "My app no sound"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val mChannel = NotificationChannel(channelId, channelName, importance)
        mChannel.description = "no sound"
        // Passing null removes the channel's sound, leaving playNotificationSound as the only
        // audible cue.
        mChannel.setSound(null, null)

        val att = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
        // Configure the notification channel.
        mChannel.enableLights(false)
        mChannel.lightColor = Color.BLUE
        mChannel.enableVibration(true)
        mChannel.setShowBadge(false)
        mNotificationManager.createNotificationChannel(mChannel)

    }
    val notificationBuilder : NotificationCompat.Builder =
            NotificationCompat.Builder(mContext, "my_channel_id_01")
                    .setContentTitle("Welcome")
                    .setContentText(notificationDetails)
                    .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
                    .setDefaults(0)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.resources, R.drawable.ic_prompt_time_logo))
                    .setContentIntent(notifyPendingIntent)
                    .setPriority(Notification.PRIORITY_HIGH)

    // With the fixed id 0, each new message replaces the previous notification from this function
    // rather than stacking.
    val mNotificationId = 0
    mNotificationManager.notify(mNotificationId, notificationBuilder.build())
}

/**
 * Plays the raw resource noti_sound once as a Ringtone; any exception, including one from a null
 * ringtone returned by getRingtone, is caught and only printed, so the caller still posts its
 * notification.
 */
fun playNotificationSound(mContext: Context) {
    try {
        val notification = Uri.parse("android.resource://" + mContext
                .packageName + "/" + "raw/noti_sound")
        val r = RingtoneManager.getRingtone(mContext, notification)
        r.play()
    } catch (e: Exception) {
        e.printStackTrace()
    }

}
