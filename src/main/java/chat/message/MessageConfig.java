/*
 * Accepts a Post at construction but keeps no state from it.
 */
package chat.message;

import com.jalrivan.app.api.Post;

public final class MessageConfig {

    public MessageConfig(Post post){
    }
}
