/*
 * Declares the ad callbacks that each concrete logger implements. Every callback takes the AdData
 * the caller fills, and all of them share the one EventLogger stored at construction, which
 * subclasses read through the protected field.
 */
package app.ads.analytics;

import app.core.ads.data.AdData;
import app.core.tracking.events.EventLogger;

/**
 * The ad callbacks that each logger turns into analytics events, sent to the EventLogger that the
 * calling app hands in. The logger may be null: events are then dropped after a warning.
 */
public abstract class BaseAdListener {
  protected final EventLogger eventLogger;

  public BaseAdListener(EventLogger eventLogger) {
    this.eventLogger = eventLogger;
  }

  public abstract void onShown(AdData adData);

  public abstract void onShowFailed(AdData adData);

  public abstract void onLoaded(AdData adData);

  public abstract void onClicked(AdData adData);

  public abstract void onError(AdData adData, String error);

  public abstract void onClosed(AdData adData);

  public abstract void onRewardGranted(AdData adData);

  /**
   * The flag tells whether the ad ran to its end; the rewarded loggers in the tests log a
   * completion event only when it is true.
   */
  public abstract void onCompleted(AdData adData, boolean completed);

  public abstract void onExpired(AdData adData);
}
