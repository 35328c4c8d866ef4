package pl.mellarel.menumanager.bukkit.action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionsManager {

    /**
     * Keys are exact, case-sensitive names. Registering a name that already exists replaces the
     * earlier action.
     */
    private final Map<String, Action> actionMap = new HashMap<>();

    /**
     * Register action
     * @param name Action name
     * @param action Action
     */
    public void registerAction(String name, Action action) {
        actionMap.put(name, action);
    }

    /**
     * Unregister action
     * @param name Action name
     */
    public void unregisterAction(String name) {
        actionMap.remove(name);
    }

    /**
     * Get action from name
     * @param name Action name
     * @return Action
     */
    public Action getAction(String name) {
        // Returns null for an unknown name; ClickEvent skips such entries.
        return actionMap.get(name);
    }

    /**
     * Get copy of actionMap
     * @return Copy of actionMap
     */
    public Map<String, Action> toMap() {
        return new HashMap<>(actionMap);
    }

    public List<Action> getActions() {
        return new ArrayList<>(actionMap.values());
    }

}
