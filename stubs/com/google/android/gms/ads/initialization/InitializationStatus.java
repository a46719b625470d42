// Stand-in for the Google Mobile Ads SDK's start-up status: there are no adapters to report on.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
