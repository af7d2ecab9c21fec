// Stand-in for Google Mobile Ads' InitializationStatus: carries no adapter states, as nothing is initialized.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
