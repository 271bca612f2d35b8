package wedding.card.maker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import wedding.card.maker.service.ReminderResetService;

/**
 * Runs after the device boots, when every alarm is gone: ReminderResetService is started as a
 * foreground service and reschedules the enabled reminders.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // From Android O on, the service must call startForeground promptly or the system stops
        // the app with an error.
        ContextCompat.startForegroundService(context, new Intent(context, ReminderResetService.class));
    }
}
