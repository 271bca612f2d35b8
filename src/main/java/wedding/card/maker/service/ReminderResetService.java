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

import lib.app.base.reminder.ContextAction;

import thank.you.greetings.R;

import wedding.card.maker.activity.NewMainActivity;

/**
 * Reschedules every enabled reminder from the database, with a foreground notification shown while
 * it runs.
 */
public class ReminderResetService extends Service {

    @Override

    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent notificationIntent = new Intent(getApplicationContext(), NewMainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "GreetingsChannel");
        notificationBuilder.s.icon = R.drawable.logo;
        notificationBuilder.e("Restarting Alarms");
        notificationBuilder.j = NotificationCompat.PRIORITY_HIGH;
        notificationBuilder.g = pendingIntent;
        notificationBuilder.s.defaults = 1;
        Notification note = notificationBuilder.a();
        // Entering the foreground with fixed id 1901 is required when the service was started as a
        // foreground service, and it must happen before the database work.
        startForeground(1901, note);
        SQLiteDatabase myDB = getApplicationContext().openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE, null);
        // This query matches enabled = "1", while the parsing below treats a column as true only
        // when it holds "true". Rows that match the query therefore come back with enabled set to
        // false.
        Cursor cursor = myDB.rawQuery("SELECT * FROM RemindersInfo where enabled = ?", new String[]{"1"});
        // Reschedule every enabled reminder
        if (cursor.moveToNext()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String datetimestamp = cursor.getString(cursor.getColumnIndex("datetimestamp"));
                String label = cursor.getString(cursor.getColumnIndex("label"));
                boolean enabled = cursor.getString(cursor.getColumnIndex("enabled")).equals("true");
                boolean monthlyRepeate = cursor.getString(cursor.getColumnIndex("monthly")).equals("true");
                boolean yearlyRepeate = cursor.getString(cursor.getColumnIndex("yearly")).equals("true");
                ContextAction model = new ContextAction(id, datetimestamp, label, enabled, yearlyRepeate, monthlyRepeate);
                model.scheduleAlarm(getBaseContext());
            } while (cursor.moveToNext());
        }
        cursor.close();
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override

    public IBinder onBind(Intent arg0) {
        return null;
    }
}
