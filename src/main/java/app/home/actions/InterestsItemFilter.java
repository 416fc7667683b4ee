/*
 * Tests a position in the fragment's posts list and returns true when the post there has type
 * "INTERESTS"; the position must lie within the list.
 */
package app.home.actions;

import com.jalrivan.app.api.Post;
import com.jalrivan.app.views.homenew.HomeNewFragment;

import java.util.function.IntPredicate;

public final class InterestsItemFilter implements IntPredicate {
    public final HomeNewFragment fragment;

    public InterestsItemFilter(HomeNewFragment homeNewFragment) {
        this.fragment = homeNewFragment;
    }

    @Override // java.util.function.IntPredicate
    public boolean test(int i) {
        return ((Post) this.fragment.posts.get(i)).getType().equals("INTERESTS");
    }
}
