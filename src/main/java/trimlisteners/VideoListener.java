package trimlisteners;

/**
 * Told when the trimmer starts work the user has to wait for.
 */
public interface VideoListener {
    void showProgress();
}
