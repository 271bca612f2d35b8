/*
 * Receives a reminder alarm and restores its ContextAction from the serialized MODEL extra. An
 * enabled reminder is handed to AlarmService with its label and a freshly serialized model; a
 * disabled one cancels itself.
 */
package wedding.card.maker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.kit.utils.DensityUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import app.invitation.model.ContextAction;

import wedding.card.maker.service.AlarmService;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

    @Override

    public void onReceive(Context context, Intent intent) {
        ContextAction reminder = null;
        try {
            // Read, class-check and cast failures are logged and leave reminder null.
            reminder = readContextAction(intent.getByteArrayExtra("MODEL"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // A reminder that fails to read leaves nothing to show or cancel.
        if (reminder == null) {
            return;
        }
        if (reminder.enabled) {
            Intent serviceIntent = new Intent(context, AlarmService.class);
            serviceIntent.putExtra("LABEL", reminder.label);
            try {
                // If serialization fails, the service is still started, only without a MODEL
                // extra.
                serviceIntent.putExtra("MODEL", DensityUtils.serialize(reminder));
            } catch (IOException e) {
                e.printStackTrace();
            }
            context.startService(serviceIntent);
        } else {
            reminder.cancel(context);
        }
    }

    /**
     * Deserializes only ContextAction: resolveClass rejects any other class name with
     * InvalidClassException, an IOException that onReceive catches. The stream is closed even when
     * reading fails.
     */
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
}
