/*
 * Logs rewarded interstitial ads as three events, "ri_shown", "ri_failed" and "ri_completed". Each
 * is built from the ad's extras plus fixed fields and passed to the eventLogger inherited from
 * BaseAdListener. Unlike the interstitial and native loggers, these event names do not change with
 * the provider. Clicks, loads, errors, closes, reward grants and expiry produce no event.
 */
package app.ads.analytics;

import android.os.Bundle;

import app.core.ads.data.AdData;
import app.core.ads.model.FailureReason;
import app.core.tracking.events.EventLogger;
import app.core.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class RewardedInterstitialEventLogger extends BaseAdListener {
  public RewardedInterstitialEventLogger(EventLogger eventLogger) {
    super(eventLogger);
  }

  /**
   * Only a completed view is logged. With completed false the method returns without building a
   * bundle or touching eventLogger.
   */
  @Override public void onCompleted(AdData adData, boolean completed) {
    String name = "ri_completed";
    if (completed) {
      Bundle bundle = new Bundle();
      // adData must be non-null here, since its extras and other fields are read without a check.
      // The fixed keys written below override extras of the same name.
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

      // Completion carries the show time in milliseconds, not the value sent with "ri_shown".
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
  }

  @Override public void onShowFailed(AdData adData) {
    // The callback receives no cause, so every failure event sends FailureReason.OTHER's name as
    // "reason", whatever made the show fail.
    String name = "ri_failed";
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

    // If that name is null, no "reason" key is sent at all rather than a null string.
    if (FailureReason.OTHER.name != null) {
      bundle.putString("reason", FailureReason.OTHER.name);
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

  @Override public void onShown(AdData adData) {
    String name = "ri_shown";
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

    // "value" is written after the extras, so an extra named "value" is replaced by the ad's float
    // value. A "provider", "placement" or "label" extra is likewise replaced when the matching
    // field is non-null.
    bundle.putFloat("value", adData.value);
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

    // A null eventLogger drops the event and only logs a warning.
    if (eventLogger != null) {
      eventLogger.logEvent(name, bundle);
    } else {
      Log.warn("b.g.r.h.b", "logEvent called but eventLogger not initialized. Doing nothing");
    }
  }

  @Override public void onLoaded(AdData adData) {

  }

  @Override public void onClicked(AdData adData) {

  }

  @Override public void onError(AdData adData, String error) {

  }

  @Override public void onClosed(AdData adData) {

  }

  @Override public void onRewardGranted(AdData adData) {

  }

  @Override public void onExpired(AdData adData) {

  }
}
