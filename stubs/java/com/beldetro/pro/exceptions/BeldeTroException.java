// Stand-in for the chat SDK's com.beldetro.pro.exceptions.BeldeTroException (no registry serves the
// SDK): an error with a code and details, as the SDK hands to its CallbackListener.onError.
package com.beldetro.pro.exceptions;

public class BeldeTroException extends Exception {
    private final String code;
    private final String details;

    public BeldeTroException(String code, String details) {
        super(details);
        this.code = code;
        this.details = details;
    }

    public String getCode() {
        return code;
    }

    public String getDetails() {
        return details;
    }
}
