/*
 * Robolectric tests for reminders, quote push messages and invitation saving, all working against
 * the SQLite database "InvitationMakerDB". Before each test, tables() opens that database and
 * creates the RemindersInfo and InvitationInfo tables if they are absent. reminder writes rows
 * through ContextAction, column reads one stored value back, and model deserializes the
 * ContextAction carried in an alarm intent. The tests follow each chain one step at a time and
 * start every component by hand: a scheduled PendingIntent goes to AlarmBroadcastReceiver, which
 * starts AlarmService, and a push message goes to MyFirebaseMessagingService, which starts
 * CustomFCMService. Robolectric only records started services, so the test has to run each one
 * itself.
 */
package thank.you.greetings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.messaging.RemoteMessage;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import app.invitation.model.ContextAction;
import app.invitation.model.InvitationModel;
import wedding.card.maker.activity.NewMainActivity;
import wedding.card.maker.dialog.AllReminderDialog;
import wedding.card.maker.receiver.AlarmBroadcastReceiver;
import wedding.card.maker.service.AlarmService;
import wedding.card.maker.service.CustomFCMService;
import wedding.card.maker.service.MyFirebaseMessagingService;
import wedding.card.maker.service.ReminderResetService;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RemindersTest {
    private Context context;
    private SQLiteDatabase db;

    @Before
    public void tables() {
        context = RuntimeEnvironment.getApplication();
        db = context.openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE, null);
        // The columns are declared without types, and IF NOT EXISTS lets tables already created by
        // the app or by earlier tests stay as they are.
        db.execSQL("CREATE TABLE IF NOT EXISTS RemindersInfo(id, datetimestamp, label, enabled, monthly, yearly)");
        db.execSQL("create table if not exists InvitationInfo(id, name, location, json, HOUR, MINUTE, DAY, MONTH, YEAR, enabled, thumbnail)");
    }

    /** Stores a reminder row the way the app writes it: an empty row, then ContextAction.saveToDatabase. */
    private ContextAction reminder(String id, long time, String label, boolean enabled, boolean yearly) {
        db.execSQL("INSERT INTO RemindersInfo(id) VALUES(?)", new Object[]{id});
        // The time is stored as its decimal millisecond string, and the two booleans are passed on
        // as enabled and yearly.
        ContextAction reminder = new ContextAction(id, "" + time, label, enabled, yearly, false);
        reminder.saveToDatabase(context);
        return reminder;
    }

    private String column(String id, String column) {
        // The column name is concatenated into the SQL. Only fixed names from these tests are
        // passed.
        Cursor cursor = db.rawQuery("SELECT " + column + " FROM RemindersInfo where id = ?", new String[]{id});
        // A missing row gives null, which the tests use to prove a reminder was deleted.
        String value = cursor.moveToNext() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    private static ContextAction model(Intent intent) throws Exception {
        // The "MODEL" extra is a byte array holding a Java-serialized ContextAction.
        return (ContextAction) new ObjectInputStream(new ByteArrayInputStream(intent.getByteArrayExtra("MODEL"))).readObject();
    }

    private AlarmManager alarms() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void yearlyReminderFiresAndMovesOnAYear() throws Exception {
        // The reminder is set one second in the past, so it is already due when its alarm is
        // delivered.
        long time = System.currentTimeMillis() - 1000;
        reminder("r1", time, "Birthday", true, true).scheduleAlarm(context);
        // The PendingIntent's saved intent is the one the alarm would deliver, so it is handed
        // straight to the receiver.
        Intent alarm = shadowOf(shadowOf(alarms()).getNextScheduledAlarm().operation).getSavedIntent();

        new AlarmBroadcastReceiver().onReceive(context, alarm);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AlarmService.class, service).create().startCommand(0, 1);

        assertEquals("Birthday", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        // The expected next time is the same instant one calendar year later. It must be written
        // both to the row and to the rescheduled alarm's model.
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(time);
        next.add(Calendar.YEAR, 1);
        assertEquals("" + next.getTimeInMillis(), column("r1", "datetimestamp"));
        Intent rescheduled = shadowOf(shadowOf(alarms()).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("" + next.getTimeInMillis(), model(rescheduled).datetimestamp);
    }

    @Test
    public void disabledReminderIsCancelledAndRemoved() throws Exception {
        // The disabled reminder is set one minute ahead. Receiving its alarm must start no
        // service, cancel the PendingIntent and delete the row.
        ContextAction off = reminder("r2", System.currentTimeMillis() + 60000, "Off", false, false);
        off.scheduleAlarm(context);
        android.app.PendingIntent operation = shadowOf(alarms()).getNextScheduledAlarm().operation;

        new AlarmBroadcastReceiver().onReceive(context, shadowOf(operation).getSavedIntent());

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(shadowOf(operation).isCanceled());
        assertNull(column("r2", "id"));
    }

    @Test
    public void unreadableReminderAlarmIsIgnored() {
        reminder("r8", System.currentTimeMillis() + 60000, "Broken", true, false).scheduleAlarm(context);
        Intent alarm = shadowOf(shadowOf(alarms()).getNextScheduledAlarm().operation).getSavedIntent();
        byte[] bytes = alarm.getByteArrayExtra("MODEL");
        // Cutting the serialized bytes to half their length makes the model unreadable. The
        // receiver must then start no service, and the test also passes only if onReceive does not
        // throw.
        alarm.putExtra("MODEL", Arrays.copyOf(bytes, bytes.length / 2));

        new AlarmBroadcastReceiver().onReceive(context, alarm);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void resetServiceReschedulesEnabledRemindersAsEnabled() throws Exception {
        reminder("r3", System.currentTimeMillis() + 60000, "On", true, false);
        reminder("r4", System.currentTimeMillis() + 90000, "Off", false, false);

        // Only enabled reminders are rescheduled: r4 is disabled, so exactly one alarm remains,
        // for r3, and its model is still enabled.
        Robolectric.buildService(ReminderResetService.class).create().startCommand(0, 1);

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms()).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ContextAction rescheduled = model(shadowOf(scheduled.get(0).operation).getSavedIntent());
        assertEquals("r3", rescheduled.recordId);
        assertTrue(rescheduled.enabled);
    }

    @Test
    public void allReminderDialogListsAndDeletes() throws Exception {
        reminder("r5", System.currentTimeMillis(), "First", true, false);
        reminder("r6", System.currentTimeMillis(), "Second", false, false);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AllReminderDialog dialog = new AllReminderDialog(activity);
        dialog.show();
        // The dialog fills its adapter asynchronously. This polls up to 100 times, sleeping 20 ms
        // and idling the main looper each time, which is about two seconds at most.
        for (int i = 0; i < 100 && dialog.reminderList.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(2, dialog.reminderList.getAdapter().getItemCount());
        assertEquals("First", dialog.reminders.get(0).label);
        assertTrue(dialog.reminders.get(0).enabled);

        // Measuring and laying out the list creates child views, so that row 0's delete icon can
        // be clicked.
        dialog.reminderList.measure(0, 0);
        dialog.reminderList.layout(0, 0, 600, 800);
        // Deleting asks for confirmation in an AlertDialog, and the positive button carries out
        // the deletion.
        dialog.reminderList.getChildAt(0).findViewById(R.id.img_delete_event_item).performClick();
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && dialog.reminders.size() != 1; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(1, dialog.reminders.size());
        assertEquals("Second", dialog.reminders.get(0).label);
        // The confirmed deletion also removes r5's row from the table.
        assertNull(column("r5", "id"));
    }

    @Test
    public void quotePushPostsNotificationOpeningHome() {
        Bundle push = new Bundle();
        push.putString("m_type", "quote");
        push.putString("quote", "Be kind");
        // The second test leaves out "gcm.n.title", so both a titled message and a data-only
        // message must produce a notification.
        push.putString("gcm.n.title", "Quote of the day");
        RemoteMessage message = new RemoteMessage(push);
        // onMessageReceived is expected to start CustomFCMService, and the test then runs that
        // service itself with the recorded intent.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();

        Robolectric.buildService(CustomFCMService.class, service).create().startCommand(0, 1);

        // The notification's content intent must open NewMainActivity with the message type and
        // the quote text as extras.
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(NewMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("quote", open.getStringExtra("type"));
        assertEquals("Be kind", open.getStringExtra("quote"));
    }

    @Test
    public void dataOnlyQuotePushStillPostsNotification() {
        Bundle push = new Bundle();
        push.putString("m_type", "quote");
        push.putString("quote", "Smile");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();

        Robolectric.buildService(CustomFCMService.class, service).create().startCommand(0, 1);

        assertEquals("Smile", shadowOf(notifications().get(0).contentIntent).getSavedIntent().getStringExtra("quote"));
    }

    @Test
    public void invitationSaveInsertsThenUpdatesOneRow() {
        InvitationModel model = new InvitationModel("7", "Card", "/tmp/bg.jpg", 0, 0, false, 1, 1, 2025, "{}", null);
        // Saving twice with the same id must leave one row holding the newer name, which covers
        // both an insert and an update.
        model.save(context);
        model.name = "Renamed";
        model.save(context);

        Cursor cursor = db.rawQuery("SELECT name FROM InvitationInfo where id = ?", new String[]{"7"});
        assertEquals(1, cursor.getCount());
        assertTrue(cursor.moveToNext());
        assertEquals("Renamed", cursor.getString(0));
        cursor.close();
    }

    @Test
    public void homeMenuListsRemindersAndBootReschedulesThem() throws Exception {
        // This is the one reminder test that starts NewMainActivity, so AppFlow.reset runs first,
        // as in the other test classes.
        AppFlow.reset();
        reminder("r7", System.currentTimeMillis() + 60000, "Anniversary", true, false);
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.reminders);
        AllReminderDialog dialog = (AllReminderDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && dialog.reminderList.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(1, dialog.reminderList.getAdapter().getItemCount());
        assertEquals("Anniversary", dialog.reminders.get(0).label);

        // After the looper idles, the boot broadcast must have started ReminderResetService.
        // Running that service schedules an alarm whose model is r7.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ReminderResetService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(ReminderResetService.class, service).create().startCommand(0, 1);
        assertEquals("r7", model(shadowOf(shadowOf(alarms()).getNextScheduledAlarm().operation).getSavedIntent()).recordId);
    }
}
