package app.home.actions;

import com.jalrivan.app.api.LikedUser;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.utils.AppUtils;

import java.util.function.Predicate;

public final class LikedUserFilter implements Predicate {
    public final Post item;

    public LikedUserFilter(Post post) {
        this.item = post;
    }

    @Override // java.util.function.Predicate
    public boolean test(Object obj) {
        LikedUser likedUser = (LikedUser) obj;
        // Reads the liked user under test, so each element gets its own answer.
        return AppUtils.isCurrentUser(likedUser.getUsername());
    }
}
