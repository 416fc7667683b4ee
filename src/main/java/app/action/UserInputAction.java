package app.action;

import app.util.SpecialEffectsUtils;

import java.util.ArrayList;
import java.util.List;

import model.Action;

/**
 * Action for user input on a widget, with nested actions. Its toString names userInputType with
 * userInputTypeName, not the event-type lookup TrackAction uses.
 */
public final class UserInputAction extends Action {
    public final int userInputType;
    public final int widgetId;
    public final List<Action> actionList;

    public UserInputAction(int actionType, int userInputType, int widgetId, ArrayList<Action> actionList) {
        super(actionType);
        this.userInputType = userInputType;
        this.widgetId = widgetId;
        this.actionList = actionList;
    }

    @Override
    public String toString() {
        return "UserInputAction{" +
                "userInputType=" + SpecialEffectsUtils.userInputTypeName(userInputType) +
                ", widgetId=" + widgetId +
                ", actionList=" + actionList +
                '}';
    }
}
