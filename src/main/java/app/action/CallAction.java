/*
 * Action that carries a phone number along with the action type kept by the Action superclass;
 * toString shows only the number, not the type.
 */
package app.action;

import model.Action;

public final class CallAction extends Action {
    public final String phoneNumber;

    public CallAction(int actionType, String phoneNumber) {
        super(actionType);
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "CallAction{" +
                "phoneNumber='" + phoneNumber + '\'' +
                '}';
    }
}
