/*
 * Turns a forwarded push message into a notification on the GreetingsChannel channel. The type
 * extra decides what a tap opens. For quote, it opens NewMainActivity with the title, body and
 * quote. Otherwise it opens an ACTION_VIEW intent for the url extra, or NewMainActivity tagged
 * empty when the url is null or empty.
 */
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

public class CustomFCMService extends Service {

    @Override

    public int onStartCommand(Intent intent, int flags, int startId) {
        String type = intent.getStringExtra("type");
        String title = intent.getStringExtra("title");
        String body = intent.getStringExtra("body");
        PendingIntent pending;
        NotificationCompat.Builder builder;
        // type must be non-null here; MyFirebaseMessagingService starts this service only with a
        // non-null type.
        if (type.equals("quote")) {
            String quote = intent.getStringExtra("quote");
            Intent openIntent = new Intent(getBaseContext(), NewMainActivity.class);
            openIntent.putExtra("type", "quote");
            openIntent.putExtra("title", title);
            openIntent.putExtra("body", body);
            openIntent.putExtra("quote", quote);
            // The same 28-bit clock-derived id as AlarmService serves as both notification id and
            // request code, so each notification keeps its own extras.
            int notificationId = (int) System.currentTimeMillis();
            notificationId = notificationId & 0xfffffff;
            pending = PendingIntent.getActivity(this, notificationId, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder = new NotificationCompat.Builder(this, "GreetingsChannel");
            builder.setSmallIcon(R.drawable.logo);
            builder.setContentTitle(title);
            builder.setContentText(body);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setContentIntent(pending);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, builder.build());
        } else {
            String url = intent.getStringExtra("url");
            Intent openIntent;
            // With no url there is nothing to view, so the main activity opens instead, tagged
            // empty.
            if (url == null || url.equals("")) {
                openIntent = new Intent(getBaseContext(), NewMainActivity.class);
                openIntent.putExtra("type", "empty");
            } else {
                openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                openIntent.putExtra("type", "url");
            }
            openIntent.putExtra("title", title);
            openIntent.putExtra("body", body);
            int notificationId = (int) System.currentTimeMillis();
            notificationId = notificationId & 0xfffffff;
            pending = PendingIntent.getActivity(this, notificationId, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder = new NotificationCompat.Builder(this, "GreetingsChannel");
            builder.setSmallIcon(R.drawable.logo);
            builder.setContentTitle(title);
            builder.setContentText(body);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setContentIntent(pending);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, builder.build());
        }
        // Not sticky: if the process is killed, the system does not restart this service with a
        // null intent.
        return START_NOT_STICKY;
    }

    @Override

    public IBinder onBind(Intent intent) {
        return null;
    }
}
