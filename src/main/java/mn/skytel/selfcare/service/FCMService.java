/*
 * Turns incoming Firebase messages whose notification payload carries the news-detail click action
 * into a local notification that opens NewsDetailActivity. onMessageReceived logs the sender and
 * any data payload, then reads news_id from the data map. It hands the title, body, a launch
 * intent and that id to showNotification, which builds and posts the notification under the news
 * id. The nested CancelNotification receiver removes a posted notification by the id carried in a
 * broadcast's notification_id extra.
 */
package mn.skytel.selfcare.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.NewsDetailActivity;

public class FCMService extends FirebaseMessagingService {
    public static String TAG = "FCMService";
    private Context mContext;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {

            String message = remoteMessage.getNotification().getClickAction();
            // Messages with any other click action, or with none, are only logged and produce no
            // notification; the action comparison ignores case.
            if (message != null && message.equalsIgnoreCase("mn.skytel.selfcare.NEWS_DETAIL_ACTION")){
                int newsId = 0;
                try {
                    // If news_id is missing or not a number, Integer.valueOf throws (null gives
                    // NumberFormatException) and newsId stays 0. All such messages then share
                    // notification id 0 and replace one another.
                    newsId = Integer.valueOf(remoteMessage.getData().get("news_id"));
                } catch (Exception e){
                    e.printStackTrace();
                }

                Intent launchNotifiactionIntent = new Intent(this, NewsDetailActivity.class);
                // The extra is the raw string from the data map, not the parsed int, so
                // NewsDetailActivity receives news_id as a String, which may be null.
                launchNotifiactionIntent.putExtra("news_id", remoteMessage.getData().get("news_id"));

                // The news id doubles as the notification id, so a second message for the same
                // news replaces the first notification instead of adding one; e.g. news_id "17"
                // posts notification 17.
                showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), R.drawable.new_notif_logo, launchNotifiactionIntent, newsId, false);
            }
        }
    }

    private void showNotification(String title, String summarytext, int resourceId, Intent launchNotificationIntent, int notificationId, boolean showActions){
        // The service itself is the context used for building the notification
        mContext = this;
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        // The inbox style shows the body as a single line in the expanded view.
        inboxStyle.addLine(summarytext);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);


        // Each notification uses its notification id as request code, and FLAG_CANCEL_CURRENT
        // cancels any earlier matching PendingIntent before this one is created.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext,notificationId,launchNotificationIntent,PendingIntent.FLAG_CANCEL_CURRENT);
        // The small icon set from resourceId is overwritten by the later setSmallIcon call, while
        // resourceId is still decoded as the large icon bitmap.
        Notification notification = builder
                .setSmallIcon(resourceId)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setStyle(inboxStyle)
                .setSmallIcon(R.drawable.new_notif_logo)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),resourceId))
                .setContentText(summarytext)
                .setContentIntent(pendingIntent)
                .build();

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(mn.skytel.selfcare.activity.NewsDetailActivity.class);
        stackBuilder.addNextIntent(launchNotificationIntent);
        if (showActions) {

            Intent broadcastIntent = new Intent("mn.skytel.selfcare.CANCEL_NOTIFICATION_ACTION");
            broadcastIntent.putExtra("notification_id", notificationId);
            PendingIntent actionIntent = PendingIntent.getBroadcast(this, notificationId, broadcastIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            builder
                    .addAction(R.drawable.ic_close, "Хаах", actionIntent)
                    .addAction(R.drawable.ic_read, "Унших", pendingIntent);

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

            bigTextStyle.setBigContentTitle(title);
            bigTextStyle.bigText(summarytext);
            builder.setStyle(bigTextStyle);
        }
        // The notification is posted under the same id used as the PendingIntent request code, so
        // a repeat id replaces both the notification and its tap intent together.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);
    }

    public static class CancelNotification extends BroadcastReceiver {

        private int id;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a notification_id extra falls back to 1, so it cancels
            // notification 1.
            id = intent.getIntExtra("notification_id", 1);
            Log.d(TAG, "CancelNotification id " + id);
            NotificationManager manager;
            manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(id);
        }
    }



    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Log.d(TAG, "onDeletedMessages called");
    }

}
