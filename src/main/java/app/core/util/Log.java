/*
 * A static helper that forwards warnings to android.util.Log.w under the caller's tag.
 */
package app.core.util;

/** Writes to Android's log. */
public final class Log {
  private Log() {
  }

  public static void warn(String tag, String message) {
    android.util.Log.w(tag, message);
  }
}
