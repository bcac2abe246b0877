/*
 * Handles Firebase Instance ID token refreshes by storing the new registration token in the static
 * PushRegId field of the launch activity class, where other code reads it.
 */
package com.zalbetra.android.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zalbetra.mblink.MonsterBustersLink;

public class FCMIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("FCMIDService", "Refreshed token: " + refreshedToken);
        MonsterBustersLink.PushRegId = refreshedToken;
    }
}
