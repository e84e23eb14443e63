package com.telmevia.coloringbook.job;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The app's push service: each data message becomes notification 888.
 */
public class PushMessageService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        ArrivalNotificationHelper.instance.handleMessage(this, message.getData());
    }
}
