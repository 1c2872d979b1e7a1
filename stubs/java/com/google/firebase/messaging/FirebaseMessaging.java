// A stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessaging, plain:
// getInstance() and subscribeToTopic(String), which does nothing (no messages are received).
// The served Firebase Messaging versions need AndroidX, which cannot sit beside the
// support library 28 this app uses, so this stand-in takes its place.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
