/*
 * Receives push messages and forwards them to CustomFCMService, which builds the notification. The
 * data key m_type decides the route: messages without it are ignored. A quote message keeps its
 * type and carries the quote text. Any other value is sent as type url with the url data value.
 */
package wedding.card.maker.service;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Token refreshes are ignored.
     */
    @Override
    public void onNewToken(String token) {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String type = remoteMessage.getData().get("m_type");
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (type != null) {
            if (type.equals("quote")) {
                Intent serviceIntent = new Intent(getBaseContext(), CustomFCMService.class);
                serviceIntent.putExtra("type", type);
                // Title and body fall back to empty strings when the message has no notification
                // part or the part lacks them.
                serviceIntent.putExtra("title", notification != null && notification.getTitle() != null ? notification.getTitle() : "");
                serviceIntent.putExtra("body", notification != null && notification.getBody() != null ? notification.getBody() : "");
                serviceIntent.putExtra("quote", remoteMessage.getData().get("quote"));
                startService(serviceIntent);
                return;
            }
            Intent serviceIntent = new Intent(getBaseContext(), CustomFCMService.class);
            serviceIntent.putExtra("type", "url");
            serviceIntent.putExtra("title", notification != null && notification.getTitle() != null ? notification.getTitle() : "");
            serviceIntent.putExtra("body", notification != null && notification.getBody() != null ? notification.getBody() : "");
            String url = remoteMessage.getData().get("url");
            // A missing url becomes an empty string, which CustomFCMService treats as a request to
            // open the main activity.
            serviceIntent.putExtra("url", url != null ? url : "");
            startService(serviceIntent);
        }
    }
}
