/*
 * Removes each LikedUser passed to it from the captured post's liked-user list; List.remove
 * matches by equals and drops only the first occurrence.
 */
package app.home.actions;

import com.jalrivan.app.api.LikedUser;
import com.jalrivan.app.api.Post;

import java.util.function.Consumer;

public final class LikedUserRemover implements Consumer {
    public final Post item;

    public LikedUserRemover(Post post) {
        this.item = post;
    }

    @Override // java.util.function.Consumer
    public void accept(Object obj) {
        LikedUser likedUser = (LikedUser) obj;
        this.item.getLikedUsernames().remove(likedUser);
    }
}
