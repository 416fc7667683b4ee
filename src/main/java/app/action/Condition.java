/*
 * Pairs a JSON object of condition attributes with the actions tied to it; both are stored by
 * reference, so changes the caller makes later show through.
 */
package app.action;

import java.util.ArrayList;
import java.util.List;

import model.Action;

import org.json.JSONObject;

public final class Condition {
    public final JSONObject conditionAttribute;
    public final List<Action> actionList;

    /**
     * Takes an ArrayList but exposes it only as a List; no copy is made.
     */
    public Condition(JSONObject conditionAttribute, ArrayList<Action> actionList) {
        this.conditionAttribute = conditionAttribute;
        this.actionList = actionList;
    }

    @Override
    public String toString() {
        return "Condition{" +
                "conditionAttribute=" + conditionAttribute +
                ", actionList=" + actionList +
                '}';
    }
}
