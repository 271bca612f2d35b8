// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), see FirebaseRemoteConfig: the
// settings change nothing (every fetch reads the data file).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
