/*
 * Action holding a message and a text to copy. toString prints a multi-line block and names the
 * action type through CommonUtils.actionTypeName instead of printing the raw int.
 */
package app.action;

import app.core2.CommonUtils;

import model.Action;

public final class CopyAction extends Action {
    public final String message;
    public final String textToCopy;

    public CopyAction(int actionType, String message, String textToCopy) {
        super(actionType);
        this.message = message;
        this.textToCopy = textToCopy;
    }

    @Override
    public String toString() {
        return "{\n" +
                "message:" + message + "\n" +
                " textToCopy:" + textToCopy + "\n" +
                " actionType:" + CommonUtils.INSTANCE.actionTypeName(actionType) + "\n" +
                "}";
    }
}
