// Stand-in for the calls SDK's com.beldetro.pro.rtc.exceptions.BeldeTroException (no registry
// serves the SDK): an error with a code and a message, as BeldeTroCalls reports to its listeners.
package com.beldetro.pro.rtc.exceptions;

public class BeldeTroException extends Exception {
    private final String code;

    public BeldeTroException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
