package room.listener;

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
}
