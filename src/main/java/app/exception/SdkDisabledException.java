/*
 * Checked exception whose only constructor sets a fixed message.
 */
package app.exception;

public final class SdkDisabledException extends Exception {
    public SdkDisabledException() {
        super("Account/SDK disabled.");
    }
}
