/*
 * Orders PostAttachment objects by createdAt in ascending order. If either date is null, the pair
 * compares as equal. Arguments that are not PostAttachment throw ClassCastException.
 */
package app.media;

import com.jalrivan.app.api.post.PostAttachment;

import java.util.Comparator;

public final class FileDateComparator implements Comparator {
  @Override
  public final int compare(Object o1, Object o2) {
    if (((PostAttachment) o1).createdAt != null && ((PostAttachment) o2).createdAt != null) {
      return ((PostAttachment) o1).createdAt.compareTo(((PostAttachment) o2).createdAt);
    }
    return 0;
  }
}
