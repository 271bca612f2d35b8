package wedding.card.maker.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import thank.you.greetings.R;

import wedding.card.maker.activity.NewMainActivity;

/**
 * Builds a notification from push data. A quote opens the main activity; otherwise a non-empty url
 * opens a VIEW intent, and an empty url opens the main activity with type "empty".
 */
public class CustomFCMService extends Service {

    @Override

    public int onStartCommand(Intent intent, int flags, int startId) {
        String type = intent.getStringExtra("type");
        String title = intent.getStringExtra("title");
        String body = intent.getStringExtra("body");
        PendingIntent pending;
        NotificationCompat.Builder builder;
        // type must be present, or this throws.
        if (type.equals("quote")) {
            String quote = intent.getStringExtra("quote");
            Intent intent3 = new Intent(getBaseContext(), NewMainActivity.class);
            intent3.putExtra("type", "quote");
            intent3.putExtra("title", title);
            intent3.putExtra("body", body);
            intent3.putExtra("quote", quote);
            // Keeps 28 bits of the clock as a non-negative id, so each push gets its own
            // notification and its own PendingIntent.
            int notificationIntId2 = (int) System.currentTimeMillis();
            notificationIntId2 = notificationIntId2 & 0xfffffff;
            pending = PendingIntent.getActivity(this, notificationIntId2, intent3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder = new NotificationCompat.Builder(this, "GreetingsChannel");
            builder.setSmallIcon(R.drawable.logo);
            builder.setContentTitle(title);
            builder.setContentText(body);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setContentIntent(pending);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(notificationIntId2, builder.build());
        } else {
            String url = intent.getStringExtra("url");
            Intent intent2;
            if (url == null || url.equals("")) {
                intent2 = new Intent(getBaseContext(), NewMainActivity.class);
                intent2.putExtra("type", "empty");
            } else {
                intent2 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent2.putExtra("type", "url");
            }
            intent2.putExtra("title", title);
            intent2.putExtra("body", body);
            int notificationIntId4 = (int) System.currentTimeMillis();
            notificationIntId4 = notificationIntId4 & 0xfffffff;
            pending = PendingIntent.getActivity(this, notificationIntId4, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder = new NotificationCompat.Builder(this, "GreetingsChannel");
            builder.setSmallIcon(R.drawable.logo);
            builder.setContentTitle(title);
            builder.setContentText(body);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setContentIntent(pending);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(notificationIntId4, builder.build());
        }
        return START_NOT_STICKY;
    }

    @Override

    public IBinder onBind(Intent arg0) {
        return null;
    }
}
