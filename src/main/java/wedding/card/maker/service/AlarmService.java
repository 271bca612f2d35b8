/*
 * Runs once per fired reminder. It posts a notification titled with the LABEL extra that opens
 * NewMainActivity carrying the same label and model. For yearly or monthly reminders, it then
 * advances the stored timestamp, saves it and schedules the next alarm. The service stops itself
 * afterwards, and START_NOT_STICKY keeps the system from restarting it.
 */
package wedding.card.maker.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Calendar;

import app.invitation.model.ContextAction;

import thank.you.greetings.R;

import wedding.card.maker.activity.NewMainActivity;

public class AlarmService extends Service {

    @Override

    public void onCreate() {
        super.onCreate();
    }

    @Override

    public void onDestroy() {
        super.onDestroy();
    }

    @Override

    public int onStartCommand(Intent intent, int flags, int startId) {
        ContextAction reminder = null;
        try {
            // Uses the same class-restricted deserializer as the receiver; read failures are only
            // logged.
            reminder = readContextAction(intent.getByteArrayExtra("MODEL"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        Intent openIntent = new Intent(this, NewMainActivity.class);
        openIntent.putExtra("LABEL", intent.getStringExtra("LABEL"));
        // The MODEL extra is a byte array, which is Serializable, so it is passed on as it came
        // in.
        openIntent.putExtra("MODEL", intent.getSerializableExtra("MODEL"));

        // The cast keeps the low 32 bits of the clock and the mask keeps the low 28, giving an id
        // from 0 to 268435455. It serves as both notification id and request code. A distinct
        // request code keeps FLAG_UPDATE_CURRENT from replacing the extras of an earlier pending
        // notification.
        int id = (int) System.currentTimeMillis();
        id = id & 0xfffffff;

        PendingIntent pending = PendingIntent.getActivity(this, id, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "GreetingsChannel");
        builder.setSmallIcon(R.drawable.ic_access_alarm_black_24dp);
        builder.setContentTitle(intent.getStringExtra("LABEL"));
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setContentIntent(pending);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, builder.build());

        // Repeating reminders are moved to their next date and rescheduled
        if (reminder.yearly) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(reminder.datetimestamp));
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
            reminder.datetimestamp = calendar.getTimeInMillis() + "";
            reminder.saveToDatabase(getBaseContext());
            reminder.scheduleAlarm(getBaseContext());
        } else if (reminder.monthly) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(reminder.datetimestamp));
            // Month index 11 plus one becomes January of the next year. Day 31 moved into a 30-day
            // month rolls into the first day of the month after.
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
            reminder.datetimestamp = calendar.getTimeInMillis() + "";
            reminder.saveToDatabase(getBaseContext());
            reminder.scheduleAlarm(getBaseContext());
        }
        stopSelf();
        return START_NOT_STICKY;
    }

    private static ContextAction readContextAction(byte[] bytes) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!ContextAction.class.getName().equals(desc.getName())) {
                    throw new InvalidClassException(desc.getName());
                }
                return super.resolveClass(desc);
            }
        };
        try {
            return (ContextAction) in.readObject();
        } finally {
            in.close();
        }
    }

    @Override

    public IBinder onBind(Intent intent) {
        return null;
    }
}
