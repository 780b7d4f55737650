/*
 * Has a single method, so tests and the example pass it as a lambda.
 */
package app.core.tracking.events;

import android.os.Bundle;

/** Receives the loggers' analytics events; the calling app implements it and hands it in. */
public interface EventLogger {
  void logEvent(String name, Bundle params);
}
