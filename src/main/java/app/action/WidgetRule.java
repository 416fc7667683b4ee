/*
 * Action that binds a list of Conditions to a widget id, and each Condition holds its own actions,
 * so rules nest. toString prints each Condition through its own toString and names the action type
 * through CommonUtils.
 */
package app.action;

import app.core2.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import model.Action;

public final class WidgetRule extends Action {
    public final List<Condition> conditionList;
    public final int widgetId;

    /**
     * The condition list is kept by reference, not copied.
     */
    public WidgetRule(int actionType, ArrayList<Condition> conditionList, int widgetId) {
        super(actionType);
        this.conditionList = conditionList;
        this.widgetId = widgetId;
    }

    @Override
    public String toString() {
        return "{\n" +
                "conditionList:" + conditionList + "\n" +
                " widgetId:" + widgetId + "\n" +
                " actionType:" + CommonUtils.INSTANCE.actionTypeName(actionType) + "\n" +
                "}";
    }
}
