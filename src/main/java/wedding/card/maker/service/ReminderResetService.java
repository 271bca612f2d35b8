/*
 * Reschedules every enabled reminder from the app's SQLite table. It runs as a foreground service
 * with a notification while it works and stops itself when done. Each row is rebuilt into a
 * ContextAction, which schedules its own alarm.
 */
package wedding.card.maker.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.invitation.model.ContextAction;

import thank.you.greetings.R;

import wedding.card.maker.activity.NewMainActivity;

public class ReminderResetService extends Service {

    @Override

    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent notificationIntent = new Intent(getApplicationContext(), NewMainActivity.class);
        // The constant request code 1 and foreground id 1901 make repeated runs reuse one
        // notification rather than stack new ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "GreetingsChannel");
        notificationBuilder.setSmallIcon(R.drawable.logo);
        notificationBuilder.setContentTitle("Restarting Alarms");
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        Notification notification = notificationBuilder.build();
        startForeground(1901, notification);
        SQLiteDatabase database = getApplicationContext().openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE, null);
        // Flags are stored as the text true or false, so the filter compares strings, and every
        // row read here has enabled set.
        Cursor cursor = database.rawQuery("SELECT * FROM RemindersInfo where enabled = ?", new String[]{"true"});
        try {
            // Reschedule every enabled reminder
            if (cursor.moveToNext()) {
                do {
                    // getColumnIndex returns -1 for a missing column, which makes getString throw;
                    // the finally block still closes the cursor and database.
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    String datetimestamp = cursor.getString(cursor.getColumnIndex("datetimestamp"));
                    String label = cursor.getString(cursor.getColumnIndex("label"));
                    boolean enabled = cursor.getString(cursor.getColumnIndex("enabled")).equals("true");
                    boolean monthly = cursor.getString(cursor.getColumnIndex("monthly")).equals("true");
                    boolean yearly = cursor.getString(cursor.getColumnIndex("yearly")).equals("true");
                    // The constructor takes yearly before monthly, the reverse of the order in
                    // which the columns are read.
                    ContextAction reminder = new ContextAction(id, datetimestamp, label, enabled, yearly, monthly);
                    reminder.scheduleAlarm(getBaseContext());
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            database.close();
        }
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override

    public IBinder onBind(Intent intent) {
        return null;
    }
}
