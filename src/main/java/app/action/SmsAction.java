/*
 * Action carrying a phone number and a message body. toString puts both fields in single quotes
 * and does not print the action type.
 */
package app.action;

import model.Action;

public final class SmsAction extends Action {
    public final String phoneNumber;
    public final String message;

    public SmsAction(int actionType, String phoneNumber, String message) {
        super(actionType);
        this.phoneNumber = phoneNumber;
        this.message = message;
    }

    @Override
    public String toString() {
        return "SmsAction{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
