package app.io.filter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts files that start with a given filename prefix.
 */
public final class PrefixFilter implements FilenameFilter {
  public final String prefix;

  public PrefixFilter(String prefix) {
    this.prefix = prefix;
  }

  /**
   * Case-sensitive match; a null prefix makes startsWith throw NullPointerException.
   */
  public final boolean accept(File file, String name) {
    return name.startsWith(prefix);
  }
}
