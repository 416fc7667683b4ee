package room.listener;

import com.jalrivan.app.api.ActionResponse.RoundTableDetails;
import com.jalrivan.app.api.Post;

/**
 * Only isAllowed hands a value back. Every other call returns nothing to the caller.
 */
public interface CallController {
    void dismiss();
    void bind(Object obj);
    void onRoomChanged(Post p2);
    void setTitle(String title);
    void reset();
    void clear2();
    void setVisible(boolean v);
    void onFinish();
    void refresh();
    void startCountdown();
    void showMessage(String msg);
    void showDialog(String title, String message);
    /**
     * The count is a boxed Integer, so null can be passed.
     */
    void setCount(Integer count);
    void hideKeyboard();
    boolean isAllowed(String id);

    /** Opens the profile of the user with this id. */
    void openProfile(String userId);

    // The room's own panels, which the room fragment switches between.
    void showDescription();
    void showAudience();
    void showAudienceControls();
    void onMovedToAudience();
    void onLeaveRoom();
    void onRoundTableDetails(RoundTableDetails details);

    // The names the child fragments call; each is one of the calls above.
    default void showLoginPrompt(String event) { setTitle(event); }
    default boolean isSubscribed(String id) { return isAllowed(id); }
    default void onPostAdded(Post post) { onRoomChanged(post); }
    default void close() { dismiss(); }
    default void clearState() { clear2(); }
    /** The interaction panel's close button. */
    default void onActionClick() { close(); }
    /** A guest's tap on a sign-in-only control, named by its event: shows the login prompt. */
    default void onRoomChanged(String event) { showLoginPrompt(event); }
}
