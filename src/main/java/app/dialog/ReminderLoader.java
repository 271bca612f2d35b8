package app.dialog;

import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.AllEventAdapter;
import androidx.appcompat.app.AppCompatActivity;

import app.invitation.model.ContextAction;

import thank.you.greetings.R;

import wedding.card.maker.dialog.AllReminderDialog;

/**
 * Runnable meant for a background thread; loads every row of RemindersInfo into dialog.reminders
 * and switches between the list and the empty-state view.
 */
public class ReminderLoader implements Runnable {

    public final AllReminderDialog dialog;

    public ReminderLoader(AllReminderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Cursor cursor = dialog.database.rawQuery("SELECT * FROM RemindersInfo", new String[]{});

        // The first moveToNext both tests for rows and positions on row one, so the do-while reads
        // that row before advancing again.
        if (cursor.moveToNext()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String datetimestamp = cursor.getString(cursor.getColumnIndex("datetimestamp"));
                String label = cursor.getString(cursor.getColumnIndex("label"));
                // Flags are stored as text; only the exact string "true" counts as set, and a null
                // column value would throw on equals.
                String enabled = cursor.getString(cursor.getColumnIndex("enabled"));
                String monthly = cursor.getString(cursor.getColumnIndex("monthly"));
                String yearly = cursor.getString(cursor.getColumnIndex("yearly"));

                // Constructor order is enabled, yearly, monthly, which differs from the column
                // read order above.
                ContextAction reminder = new ContextAction(id,
                        datetimestamp,
                        label,
                        enabled.equals("true"),
                        yearly.equals("true"),
                        monthly.equals("true"));

                dialog.reminders.add(reminder);
            } while (cursor.moveToNext());

            // The cursor is closed in this branch and in the empty-result branch.
            cursor.close();

            // Reached only after at least one row was added, so this check is false unless the
            // list was changed elsewhere in the meantime.
            if (dialog.reminders.isEmpty()) {
                ((AppCompatActivity) dialog.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.findViewById(R.id.relax).setVisibility(View.VISIBLE);
                    }
                });
            }

            ((AppCompatActivity) dialog.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.reminderList.setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.relax).setVisibility(View.GONE);
                    // A new adapter is built on every load, so reloading after a delete replaces
                    // the old one rather than updating it.
                    dialog.adapter = new AllEventAdapter(dialog.context, dialog.reminders);
                    dialog.adapter.deleteListener = new ReminderDialogCallback(ReminderLoader.this);
                    dialog.reminderList.setAdapter(dialog.adapter);
                    dialog.reminderList.setLayoutManager(new LinearLayoutManager(dialog.context));
                }
            });
        } else {
            cursor.close();
            ((AppCompatActivity) dialog.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.reminderList.setVisibility(View.GONE);
                    dialog.findViewById(R.id.relax).setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
