/*
 * Orders PostAttachment objects by their lowercased tags in ascending order. If either tags value
 * is null, the pair compares as equal.
 */
package app.media;

import com.jalrivan.app.api.post.PostAttachment;

import java.util.Comparator;

public final class NameComparator implements Comparator {
  @Override
  public final int compare(Object o1, Object o2) {
    if (((PostAttachment) o1).tags != null && ((PostAttachment) o2).tags != null) {
      return ((PostAttachment) o1).tags.toLowerCase().compareTo(((PostAttachment) o2).tags.toLowerCase());
    }
    return 0;
  }
}
