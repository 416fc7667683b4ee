package app.io.filter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts files whose names start with "event" and do not end with "_".
 */
public final class EventFileFilter implements FilenameFilter {
  /**
   * Case-sensitive: "event1" passes, while "event1_" and "Event1" are both rejected.
   */
  public final boolean accept(File directory, String filename) {
    return filename.startsWith("event") && !filename.endsWith("_");
  }
}
