/*
 * Maps each failure constant to a fixed lower-case string; only OTHER exists.
 */
package app.core.ads.model;

/** Why an ad failed, logged under its name. */
public enum FailureReason {
  OTHER("other");

  public final String name;

  FailureReason(String name) {
    this.name = name;
  }
}
