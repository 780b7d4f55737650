/*
 * Drives the four ad loggers through a recording EventLogger and checks which event names come out
 * and which keys each Bundle carries. Robolectric supplies Bundle and the Android log on the JVM.
 * JUnit builds a new instance per test, so the recorded lists start empty each time.
 */
package app.ads.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.core.ads.data.AdData;
import app.core.tracking.events.EventLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdEventLoggersTest {
  private final List<String> names = new ArrayList<>();
  private final List<Bundle> bundles = new ArrayList<>();
  /**
   * Adds name and params in one call, so bundles.get(i) is always the Bundle of names.get(i).
   */
  private final EventLogger recorder = (name, params) -> {
    names.add(name);
    bundles.add(params);
  };

  /**
   * Shared fixture with placement "home", show time 1500, value 0.25 and label "banner"; the
   * provider picks the adsfall or the general event name.
   */
  private static AdData ad(String provider) {
    AdData adData = new AdData("home", 1500L);
    adData.provider = provider;
    adData.value = 0.25f;
    adData.label = "banner";
    return adData;
  }

  /**
   * Five calls give four events because onClosed logs nothing, and the "adsfall" provider adds the
   * _af_ infix. Index 0 is the first shown event, 2 is show-failed (no value or show time) and 3
   * is clicked (show time and provider, but no value).
   */
  @Test public void interstitialLogsShownFailedAndClickedWithAdsfallSplit() {
    InterstitialEventLogger logger = new InterstitialEventLogger(recorder);
    logger.onShown(ad("adsfall"));
    logger.onShown(ad("other"));
    logger.onShowFailed(ad("adsfall"));
    logger.onClicked(ad("other"));
    logger.onClosed(ad("other"));

    assertEquals(List.of("interstitial_af_shown", "interstitial_shown",
        "interstitial_af_show_failed", "interstitial_clicked"), names);
    // The 0f delta demands an exact match, which holds because 0.25 is exact in binary.
    assertEquals(0.25f, bundles.get(0).getFloat("value"), 0f);
    assertEquals("home", bundles.get(0).getString("placement"));
    assertEquals("banner", bundles.get(0).getString("label"));
    assertFalse(bundles.get(2).containsKey("value"));
    assertFalse(bundles.get(2).containsKey("showtimems"));
    assertEquals("home", bundles.get(2).getString("placement"));
    assertEquals(1500L, bundles.get(3).getLong("showtimems"));
    assertFalse(bundles.get(3).containsKey("value"));
    assertEquals("other", bundles.get(3).getString("provider"));
  }

  /**
   * Native show-failed is expected to hold only the provider key, so its size is 1, while the
   * shown event copies extras such as "k". onError adds no event, so four calls yield three names.
   */
  @Test public void nativeShowFailedCarriesOnlyProviderAndClickedNoPlacement() {
    NativeAdEventLogger logger = new NativeAdEventLogger(recorder);
    AdData adData = ad("adsfall");
    adData.extras = Map.of("k", "v");
    logger.onShown(adData);
    logger.onShowFailed(adData);
    logger.onClicked(ad("other"));
    logger.onError(adData, "e");

    assertEquals(List.of("native_af_shown", "native_af_show_failed", "native_clicked"), names);
    assertEquals("home", bundles.get(0).getString("placement"));
    assertEquals("v", bundles.get(0).getString("k"));
    assertEquals(1, bundles.get(1).size());
    assertEquals("adsfall", bundles.get(1).getString("provider"));
    assertFalse(bundles.get(2).containsKey("placement"));
    assertEquals(1500L, bundles.get(2).getLong("showtimems"));
  }

  /**
   * There is no _af_ split here: the adsfall call still gives ri_shown. The false completion and
   * onRewardGranted add nothing, and the failure carries the reason "other", the same string as
   * FailureReason.OTHER.
   */
  @Test public void rewardedInterstitialLogsCompletedOnlyWhenCompleted() {
    RewardedInterstitialEventLogger logger = new RewardedInterstitialEventLogger(recorder);
    logger.onShown(ad("adsfall"));
    logger.onShowFailed(ad("other"));
    logger.onCompleted(ad("other"), false);
    logger.onCompleted(ad("other"), true);
    logger.onRewardGranted(ad("other"));

    assertEquals(List.of("ri_shown", "ri_failed", "ri_completed"), names);
    assertEquals(0.25f, bundles.get(0).getFloat("value"), 0f);
    assertEquals("other", bundles.get(1).getString("reason"));
    assertEquals(1500L, bundles.get(2).getLong("showtimems"));
  }

  /**
   * Rewarded video follows the same pattern. onExpired and the false completion add nothing, and
   * the adsfall failure still logs video_failed with its provider and reason.
   */
  @Test public void rewardedVideoLogsCompletedOnlyWhenCompleted() {
    RewardedVideoEventLogger logger = new RewardedVideoEventLogger(recorder);
    logger.onShown(ad("other"));
    logger.onShowFailed(ad("adsfall"));
    logger.onCompleted(ad("other"), false);
    logger.onCompleted(ad("other"), true);
    logger.onExpired(ad("other"));

    assertEquals(List.of("video_shown", "video_failed", "video_completed"), names);
    assertEquals(0.25f, bundles.get(0).getFloat("value"), 0f);
    assertEquals("other", bundles.get(1).getString("reason"));
    assertEquals("adsfall", bundles.get(1).getString("provider"));
    assertEquals(1500L, bundles.get(2).getLong("showtimems"));
  }

  /**
   * With a null EventLogger, onShown must record no event and leave exactly one WARN entry under
   * the tag read below.
   */
  @Test public void loggerWithoutEventLoggerWarnsAndLogsNothing() {
    new InterstitialEventLogger(null).onShown(ad("other"));

    assertTrue(names.isEmpty());
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("b.g.r.h.b");
    assertEquals(1, logs.size());
    assertEquals(android.util.Log.WARN, logs.get(0).type);
    assertTrue(logs.get(0).msg.contains("eventLogger not initialized"));
  }

  /**
   * Extras that reuse fixed key names lose to the AdData fields, while an unrelated key like
   * campaign passes through.
   */
  @Test public void extrasAreCopiedFirstAndFixedKeysReplaceThem() {
    Map<String, String> extras = new HashMap<>();
    extras.put("provider", "fromExtras");
    extras.put("placement", "fromExtras");
    extras.put("label", "fromExtras");
    extras.put("campaign", "winter");
    AdData adData = ad("other");
    adData.extras = extras;
    new InterstitialEventLogger(recorder).onShown(adData);

    Bundle bundle = bundles.get(0);
    assertEquals("other", bundle.getString("provider"));
    assertEquals("home", bundle.getString("placement"));
    assertEquals("banner", bundle.getString("label"));
    assertEquals("winter", bundle.getString("campaign"));
  }

  @Test public void extrasWithNullKeyOrValueAreSkipped() {
    // HashMap is needed here because Map.of rejects null keys and values.
    Map<String, String> extras = new HashMap<>();
    extras.put(null, "orphan");
    extras.put("empty", null);
    extras.put("kept", "yes");
    AdData adData = new AdData(null, 0L);
    adData.extras = extras;
    new RewardedVideoEventLogger(recorder).onShowFailed(adData);

    Bundle bundle = bundles.get(0);
    assertFalse(bundle.containsKey(null));
    assertFalse(bundle.containsKey("empty"));
    assertEquals("yes", bundle.getString("kept"));
    // getString returns null both for a missing key and for a stored null, so either outcome
    // passes.
    assertNull(bundle.getString("placement"));
  }
}
