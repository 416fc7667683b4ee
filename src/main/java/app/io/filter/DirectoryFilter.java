package app.io.filter;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts all directories except the one with the excluded name.
 */
public final class DirectoryFilter implements FileFilter {
  public final String excludedName;

  public DirectoryFilter(String excludedName) {
    this.excludedName = excludedName;
  }

  /**
   * Name comparison is exact and case-sensitive; a null excluded name excludes nothing, so every
   * directory passes.
   */
  public final boolean accept(File file) {
    return file.isDirectory() && !file.getName().equals(excludedName);
  }
}
