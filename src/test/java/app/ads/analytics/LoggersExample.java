/*
 * Calls each logger once through a printing EventLogger, so the emitted event names and Bundles
 * can be read on standard output. One fixture uses the adsfall provider with no extras. The other
 * uses another provider with extras, value and label, so both event-name branches show up. The
 * final call uses a null logger to exercise the warning path.
 */
package app.ads.analytics;

import app.core.ads.data.AdData;
import app.core.tracking.events.EventLogger;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The calling app's part, as an example: it makes the four loggers and calls them as an ad SDK
 * would. Asserts nothing, and `mvn -B test` leaves it out; run it with
 * `mvn -B -q test -Dtest=LoggersExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggersExample {
  @Test public void run() {
    // Sends Robolectric's captured Android log to standard output, so the warning from the
    // null-logger call at the end is printed too.
    ShadowLog.stream = System.out;
    EventLogger printer = (name, params) -> System.out.println(name + " " + params);

    AdData adsfall = new AdData("start", 800L);
    adsfall.provider = "adsfall";
    AdData other = new AdData("level_end", 2400L);
    other.provider = "othernet";
    other.extras = Map.of("campaign", "winter");
    other.value = 0.5f;
    other.label = "coins";

    InterstitialEventLogger interstitial = new InterstitialEventLogger(printer);
    interstitial.onLoaded(adsfall);
    interstitial.onShown(adsfall);
    interstitial.onClicked(adsfall);
    interstitial.onClosed(adsfall);

    NativeAdEventLogger nativeAd = new NativeAdEventLogger(printer);
    nativeAd.onShown(other);
    nativeAd.onShowFailed(other);

    RewardedInterstitialEventLogger rewardedInterstitial =
        new RewardedInterstitialEventLogger(printer);
    rewardedInterstitial.onShown(other);
    rewardedInterstitial.onCompleted(other, false);

    RewardedVideoEventLogger rewardedVideo = new RewardedVideoEventLogger(printer);
    rewardedVideo.onShown(other);
    rewardedVideo.onRewardGranted(other);
    rewardedVideo.onCompleted(other, true);

    new InterstitialEventLogger(null).onShown(other);
  }
}
