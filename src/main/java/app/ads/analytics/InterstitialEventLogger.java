/*
 * Turns interstitial ad callbacks into named analytics events. Each of the three logging callbacks
 * copies the ad's extras into a Bundle, writes fixed fields over them, and hands the result with
 * an event name to the eventLogger inherited from BaseAdListener. Ads whose provider is "adsfall"
 * are logged under "interstitial_af_*" names, all others under "interstitial_*". Load, error,
 * close, reward, completion and expiry callbacks log nothing.
 */
package app.ads.analytics;

import android.os.Bundle;

import app.core.ads.data.AdData;
import app.core.tracking.events.EventLogger;
import app.core.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class InterstitialEventLogger extends BaseAdListener {
  public InterstitialEventLogger(EventLogger eventLogger) {
    super(eventLogger);
  }

  // Ads from the "adsfall" provider are logged under their own event names.
  @Override public void onShown(AdData adData) {
    // Only this name choice tolerates a null adData; the rest of the method reads adData's fields
    // directly and needs it non-null.
    String name =
        adData != null && "adsfall".equals(adData.provider)
            ? "interstitial_af_shown" : "interstitial_shown";
    Bundle bundle = new Bundle();
    // Extras go in first, so the fixed keys written afterwards ("provider", "placement", "value",
    // "label") replace any extra with the same key. For example, extras {"provider":"x","k":"v"}
    // with provider "adsfall" yield provider "adsfall" and k "v". Entries with a null key or value
    // are skipped, and a null or empty map adds nothing.
    Map<String, String> extras = adData.extras;
    if (extras != null && extras.size() != 0) {
      Iterator<Entry<String, String>> iterator = extras.entrySet().iterator();

      while (iterator.hasNext()) {
        Entry<String, String> entry = iterator.next();
        String key = entry.getKey();
        String value = entry.getValue();
        if (key != null && value != null) {
          bundle.putString(key, value);
        }
      }
    }

    if (adData.provider != null) {
      bundle.putString("provider", adData.provider);
    }

    String placementId = adData.getPlacementId();
    if (placementId != null) {
      bundle.putString("placement", placementId);
    }

    // Only the shown event carries the ad's float value; the failure and click events leave it
    // out.
    bundle.putFloat("value", adData.value);
    if (adData.label != null) {
      bundle.putString("label", adData.label);
    }

    // With no eventLogger the event is dropped and only a warning is written.
    if (eventLogger != null) {
      eventLogger.logEvent(name, bundle);
    } else {
      Log.warn("b.g.r.h.b", "logEvent called but eventLogger not initialized. Doing nothing");
    }
  }

  /**
   * Builds the same bundle as onShown without "value": extras, then provider, placement and label,
   * under the show-failed name.
   */
  @Override public void onShowFailed(AdData adData) {
    String name =
        adData != null && "adsfall".equals(adData.provider)
            ? "interstitial_af_show_failed" : "interstitial_show_failed";
    Bundle bundle = new Bundle();
    Map<String, String> extras = adData.extras;
    if (extras != null && extras.size() != 0) {
      Iterator<Entry<String, String>> iterator = extras.entrySet().iterator();

      while (iterator.hasNext()) {
        Entry<String, String> entry = iterator.next();
        String key = entry.getKey();
        String value = entry.getValue();
        if (key != null && value != null) {
          bundle.putString(key, value);
        }
      }
    }

    if (adData.provider != null) {
      bundle.putString("provider", adData.provider);
    }

    String placementId = adData.getPlacementId();
    if (placementId != null) {
      bundle.putString("placement", placementId);
    }

    if (adData.label != null) {
      bundle.putString("label", adData.label);
    }

    if (eventLogger != null) {
      eventLogger.logEvent(name, bundle);
    } else {
      Log.warn("b.g.r.h.b", "logEvent called but eventLogger not initialized. Doing nothing");
    }
  }

  @Override public void onLoaded(AdData adData) {

  }

  /**
   * The click event sends the long from getShowTimeMs as "showtimems" in place of the value field,
   * with the same extras, provider, placement and label.
   */
  @Override public void onClicked(AdData adData) {
    String name =
        adData != null && "adsfall".equals(adData.provider)
            ? "interstitial_af_clicked" : "interstitial_clicked";
    Bundle bundle = new Bundle();
    Map<String, String> extras = adData.extras;
    if (extras != null && extras.size() != 0) {
      Iterator<Entry<String, String>> iterator = extras.entrySet().iterator();

      while (iterator.hasNext()) {
        Entry<String, String> entry = iterator.next();
        String key = entry.getKey();
        String value = entry.getValue();
        if (key != null && value != null) {
          bundle.putString(key, value);
        }
      }
    }

    if (adData.provider != null) {
      bundle.putString("provider", adData.provider);
    }

    String placementId = adData.getPlacementId();
    if (placementId != null) {
      bundle.putString("placement", placementId);
    }

    bundle.putLong("showtimems", adData.getShowTimeMs());
    if (adData.label != null) {
      bundle.putString("label", adData.label);
    }

    if (eventLogger != null) {
      eventLogger.logEvent(name, bundle);
    } else {
      Log.warn("b.g.r.h.b", "logEvent called but eventLogger not initialized. Doing nothing");
    }
  }

  @Override public void onError(AdData adData, String error) {

  }

  @Override public void onClosed(AdData adData) {

  }

  @Override public void onRewardGranted(AdData adData) {

  }

  @Override public void onCompleted(AdData adData, boolean completed) {

  }

  @Override public void onExpired(AdData adData) {

  }
}
