package wedding.card.maker.service;

import android.content.Intent;

import c.d.e.f0.o0;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Forwards push messages that carry an m_type data key to CustomFCMService; messages without that
 * key are dropped.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void g(String token) {
    }

    @Override
    public void e(o0 remoteMessage) {
        String type = remoteMessage.L().get("m_type");
        if (type != null) {
            if (type.equals("quote")) {
                Intent serviceIntent = new Intent(getBaseContext(), CustomFCMService.class);
                serviceIntent.putExtra("type", type);
                // Missing notification title and body become empty strings, so the service never
                // receives null text.
                serviceIntent.putExtra("title", remoteMessage.U().a != null ? remoteMessage.U().a : "");
                serviceIntent.putExtra("body", remoteMessage.U().b != null ? remoteMessage.U().b : "");
                serviceIntent.putExtra("quote", remoteMessage.L().get("quote"));
                startService(serviceIntent);
                return;
            }
            // Any type other than quote is treated as a url message, with a missing url sent as
            // "".
            Intent serviceIntent2 = new Intent(getBaseContext(), CustomFCMService.class);
            serviceIntent2.putExtra("type", "url");
            serviceIntent2.putExtra("title", remoteMessage.U().a != null ? remoteMessage.U().a : "");
            serviceIntent2.putExtra("body", remoteMessage.U().b != null ? remoteMessage.U().b : "");
            String url = remoteMessage.L().get("url");
            serviceIntent2.putExtra("url", url != null ? url : "");
            startService(serviceIntent2);
        }
    }
}
