// Stand-in for Google Mobile Ads' AdRequest: holds the test device ids; it is never sent anywhere.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {
        private final List<String> testDevices = new ArrayList<>();

        /**
         * Adds a test device id.
         */
        public Builder addTestDevice(String testDevice) {
            testDevices.add(testDevice);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<>(testDevices));
        }
    }
}
