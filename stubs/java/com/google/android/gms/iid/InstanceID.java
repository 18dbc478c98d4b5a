package com.google.android.gms.iid;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for Google Cloud Messaging's InstanceID, a push service that can't be had here: hands
 * out a fresh random token.
 */
public class InstanceID {

    public static InstanceID getInstance(Context context) {
        return new InstanceID();
    }

    public String getToken(String authorizedEntity, String scope) {
        return UUID.randomUUID().toString();
    }
}
