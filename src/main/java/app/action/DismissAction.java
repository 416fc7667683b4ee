/*
 * Action with no data of its own beyond the action type, which toString names through
 * CommonUtils.actionTypeName.
 */
package app.action;

import app.core2.CommonUtils;

import model.Action;

public final class DismissAction extends Action {

    public DismissAction(int actionType) {
        super(actionType);
    }

    @Override
    public String toString() {
        return "DismissAction{" +
                "actionType=" + CommonUtils.INSTANCE.actionTypeName(actionType) +
                '}';
    }
}
