/*
 * Action carrying the text to share; toString wraps shareText in single quotes and leaves out the
 * action type.
 */
package app.action;

import model.Action;

public final class ShareAction extends Action {
    public final String shareText;

    public ShareAction(int actionType, String shareText) {
        super(actionType);
        this.shareText = shareText;
    }

    @Override
    public String toString() {
        return "ShareAction{" +
                "shareText='" + shareText + '\'' +
                '}';
    }
}
