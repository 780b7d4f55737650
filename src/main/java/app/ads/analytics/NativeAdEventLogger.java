/*
 * Turns native ad callbacks into analytics events, each with its own payload. "native_shown"
 * carries extras, provider and placement; "native_show_failed" carries only the provider;
 * "native_clicked" carries extras, provider and show time. A provider of "adsfall" switches each
 * name to its "native_af_*" form. Other callbacks log nothing. When the eventLogger inherited from
 * BaseAdListener is null, events are dropped with a warning.
 */
package app.ads.analytics;

import android.os.Bundle;

import app.core.ads.data.AdData;
import app.core.tracking.events.EventLogger;
import app.core.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class NativeAdEventLogger extends BaseAdListener {
  public NativeAdEventLogger(EventLogger eventLogger) {
    super(eventLogger);
  }

  // Ads from the "adsfall" provider are logged under their own event names.
  @Override public void onShown(AdData adData) {
    // Only this line checks adData for null; the field reads that follow need a non-null adData.
    String name =
        adData != null && "adsfall".equals(adData.provider) ? "native_af_shown"
            : "native_shown";
    Bundle bundle = new Bundle();
    // Extras are copied first, skipping null keys or values, so the "provider" and "placement"
    // written later win over any extra of the same name. Native events never send a label or
    // value.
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

    if (eventLogger != null) {
      eventLogger.logEvent(name, bundle);
    } else {
      Log.warn("b.g.r.h.b", "logEvent called but eventLogger not initialized. Doing nothing");
    }
  }

  @Override public void onShowFailed(AdData adData) {
    // The failure event reads no extras or placement, only the provider when it is non-null, so an
    // ad with a null provider sends an empty bundle.
    String name =
        adData != null && "adsfall".equals(adData.provider) ? "native_af_show_failed"
            : "native_show_failed";
    Bundle bundle = new Bundle();
    if (adData.provider != null) {
      bundle.putString("provider", adData.provider);
    }

    if (eventLogger != null) {
      eventLogger.logEvent(name, bundle);
    } else {
      Log.warn("b.g.r.h.b", "logEvent called but eventLogger not initialized. Doing nothing");
    }
  }

  @Override public void onLoaded(AdData adData) {

  }

  @Override public void onClicked(AdData adData) {
    String name =
        adData != null && "adsfall".equals(adData.provider) ? "native_af_clicked"
            : "native_clicked";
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

    // The click event has no placement or label; its only added field is "showtimems" from
    // getShowTimeMs.
    bundle.putLong("showtimems", adData.getShowTimeMs());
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
