/*
 * A reminder record that the code can update in the RemindersInfo table, schedule as an exact
 * alarm, or cancel. scheduleAlarm and cancel build the same Intent: the receiver class, recordId
 * as the action and this object serialized under "MODEL", with request code 0. PendingIntent
 * matching ignores extras, so the recordId action is what tells reminders apart and lets cancel
 * reach the alarm that scheduleAlarm set. Each database method opens and closes its own handle.
 */
package app.invitation.model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.io.IOException;
import java.io.Serializable;
import java.util.Calendar;

import common.kit.utils.DensityUtils;
import wedding.card.maker.receiver.AlarmBroadcastReceiver;

public class ContextAction implements Serializable {

    public String recordId;
    public String datetimestamp;
    public String label;
    public boolean enabled;
    public boolean monthly;
    public boolean yearly;

    /**
     * The yearly argument comes before monthly, the reverse of the field order.
     */
    public ContextAction(String recordId, String datetimestamp, String label, boolean enabled, boolean yearly, boolean monthly) {
        this.recordId = recordId;
        this.datetimestamp = datetimestamp;
        this.label = label;
        this.enabled = enabled;
        this.monthly = monthly;
        this.yearly = yearly;

    }

    /**
     * Stops the alarm and deletes the row; a failed serialization is only printed, and the rest
     * still runs.
     */
    public void cancel(Context context) {

        String table = "RemindersInfo";

        SQLiteDatabase db = context.openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE,  null);

        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);

        intent.setAction(recordId);
        try {
            intent.putExtra("MODEL", DensityUtils.serialize(this));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // FLAG_CANCEL_CURRENT first cancels any existing PendingIntent with the same receiver and
        // action, so the scheduled alarm can no longer fire; the new one is then cancelled too.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
        pendingIntent.cancel();

        db.delete(table, "id = ?", new String[] { recordId });
        db.close();

    }

    public void scheduleAlarm(Context context) {

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);

        intent.setAction(recordId);
        try {
            intent.putExtra("MODEL", DensityUtils.serialize(this));
        } catch (IOException e) {
            e.printStackTrace();
        }


        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);


        Calendar cal = Calendar.getInstance();
        // datetimestamp must hold epoch milliseconds as digits; anything else throws
        // NumberFormatException, which is not caught here.
        cal.setTimeInMillis(Long.parseLong(datetimestamp));

        // if it is in the past, schedule it one day later
		if (cal.getTimeInMillis() <= System.currentTimeMillis()) {
            // The lenient Calendar rolls over month ends, so the 31st of January becomes the 1st
            // of February; only one day is added.
            cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);

		}


        // From API 23, setExactAndAllowWhileIdle also fires during Doze idle; older devices use
        // setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);

        } else {
            am.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);

        }


    }

    public void saveToDatabase(Context context) {
        String table = "RemindersInfo";

        SQLiteDatabase db = context.openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE,  null);
        ContentValues cv = new ContentValues();

        cv.put("label", label);
        cv.put("datetimestamp", datetimestamp);

        // Flags are stored as the strings "true" and "false" here, not the integers that InvitationModel
        // uses.
        cv.put("enabled", enabled ? "true" : "false");
        cv.put("monthly", monthly ? "true" : "false");
        cv.put("yearly", yearly ? "true" : "false");

        String selection = "id = ?";
        String[] selectionArgs = { recordId };

        // Only updates an existing row; if recordId has no row, nothing is written, and the id
        // itself is never changed.
        db.update(table, cv, selection, selectionArgs);
        db.close();

    }



}
