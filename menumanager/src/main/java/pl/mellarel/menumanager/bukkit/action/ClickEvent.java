package pl.mellarel.menumanager.bukkit.action;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.event.inventory.ClickType;

import pl.mellarel.menumanager.bukkit.MenuManager;
import pl.mellarel.menumanager.bukkit.events.MenuClickEvent;

/**
 * Holds one optional condition and one args string per action name for a single item. A later
 * addCheck with the same name replaces the earlier one.
 */
public class ClickEvent {

    public static final String CLICK_EVENT = "ClickEvent";

    private final MenuManager menuManager;

    //checkMap<actionName, String[#if,#args]>
    private Map<String, String[]> checkMap = new HashMap<>();

    public ClickEvent(MenuManager menuManager) {
        this.menuManager = menuManager;
    }

    /**
     * Add if check
     * @param actionName Loaded action name
     * @param check string with if statement ("slot==10&&clickType==LEFT")
     * @param args args later in action (map, some arguments etc.)
     */
    public void addCheck(String actionName, String check, String args) {
        checkMap.put(actionName, new String[]{check, args});
    }

    /**
     * Call actions with valid check
     * @param event menu click event
     */
    public void callAction(MenuClickEvent event) {
        // Iterates a HashMap, so actions under different names run in no fixed order. A null
        // condition always matches.
        for(Map.Entry<String, String[]> entry : checkMap.entrySet()) {
            if(entry.getValue()[0] == null || check(entry.getValue()[0], event)) {
                Action action = menuManager.getActionsManager().getAction(entry.getKey());
                if(action != null) action.onClick(event, entry.getValue()[1]);
            }
        }
    }

    /**
     * Example: "slot==10&&clickType==left" matches a left click on slot 10. Parts are not trimmed.
     * Unknown keys and parts without "==" are ignored, so an empty condition matches. A
     * non-numeric slot or an unknown click type throws out of callAction.
     */
    private boolean check(String condition, MenuClickEvent menuClickEvent) {
        boolean result = true;
        for(String line : condition.split("&&")) {
            String[] parts = line.split("==");
            if(parts.length > 1) {
                if(parts[0].equalsIgnoreCase("slot")) result = result && menuClickEvent.getSlot().equals(Integer.parseInt(parts[1]));
                if(parts[0].equalsIgnoreCase("clickType")) result = result && menuClickEvent.getClickEvent().getClick().equals(ClickType.valueOf(parts[1].toUpperCase()));
            }
        }
        return result;
    }

}
