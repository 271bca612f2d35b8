/*
 * Cancels the alarm of the saved card at the given position and then removes that card. It
 * rebuilds the broadcast PendingIntent that identifies the alarm and cancels it. It then saves the
 * card as disabled, deletes its row from the local database and reruns the owner fragment's
 * onResume.
 */
package app.invitation.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.util.Objects;

import app.invitation.model.InvitationModel;
import wedding.card.maker.receiver.AlarmBroadcastReceiver;

public class AlarmCancelListener implements DialogInterface.OnClickListener {
    public final int position;
    public final ReminderCallbacks callbacks;

    public AlarmCancelListener(ReminderCallbacks callbacks, int position) {
        this.callbacks = callbacks;
        this.position = position;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //cancel alarm
        InvitationModel current = callbacks.owner.cards.get(position);
        Context context = callbacks.owner.getContext();

        Objects.requireNonNull(current);
        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
        intent.putExtra("ON", current.enabled.booleanValue() ? "ON" : "NOT ON");
        // PendingIntent matching ignores extras, so the action set to recordId is what ties this
        // intent to this card's alarm.
        intent.setAction(current.recordId);
        intent.putExtra("ID", current.recordId);
        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE).cancel();

        //update model
        current.enabled = Boolean.FALSE;
        current.update(context);

        //delete record
        SQLiteDatabase db = context.openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE, null);
        // The row is matched on its id through a bound argument, so recordId is passed in
        // unchanged.
        db.delete("InvitationInfo", "id = ?", new String[]{current.recordId});
        db.close();

        callbacks.owner.onResume();
    }
}
