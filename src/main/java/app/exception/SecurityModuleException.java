/*
 * Checked exception with one fixed message that callers must catch or declare.
 */
package app.exception;

public final class SecurityModuleException extends Exception {

    public SecurityModuleException() {
        super("Security Module Not integrated");
    }
}
