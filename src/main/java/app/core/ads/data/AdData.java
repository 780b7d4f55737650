/*
 * Placement and show time are fixed at construction, while provider, extras, value and label are
 * public fields set afterwards that may stay null or zero.
 */
package app.core.ads.data;

import java.util.Map;

/** What an ad callback tells of its ad; the calling app fills it. */
public class AdData {
  public String provider;
  public Map<String, String> extras;
  public float value;
  public String label;
  private final String placementId;
  private final long showTimeMs;

  public AdData(String placementId, long showTimeMs) {
    this.placementId = placementId;
    this.showTimeMs = showTimeMs;
  }

  public String getPlacementId() {
    return placementId;
  }

  public long getShowTimeMs() {
    return showTimeMs;
  }
}
