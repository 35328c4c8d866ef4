/*
 * Maps item names to item builders and binds names to slot lists, usually parsed from strings such
 * as "border: 0-8, 45-53". Slot tokens that are not numbers are kept as keywords per item name.
 * getItems resolves bound slots to items, and getCustomSlots resolves keywords to items. Both are
 * computed when called, and names with no mapped item are skipped, so mapItem and addBind may be
 * called in either order.
 */
package pl.mellarel.menumanager.api.objectives;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

import pl.mellarel.menumanager.api.builders.MenuItemBuilder;

public class ItemBinds {

    public static final String CUSTOM_SLOTS = "custom-slots";

    private final Map<String, MenuItemBuilder> itemsMap = new HashMap<>();
    /**
     * A TreeMap iterates binds in name order, so in getItems a later name overwrites an earlier
     * one on a shared slot: with "a" bound to [1] and "b" bound to [1], slot 1 gets b's item.
     */
    private final TreeMap<String, List<Integer>> bindsItems = new TreeMap<>();
    /**
     * Item name to keyword; each name keeps one keyword, and the last one parsed wins.
     */
    private final Map<String, String> customSlots = new HashMap<>();

    public void mapItem(String name, MenuItemBuilder item) {
        itemsMap.put(name, item);
    }

    public void removeMappedItem(String name) {
        itemsMap.remove(name);
    }

    public MenuItemBuilder getMappedItem(String name) {
        return itemsMap.get(name);
    }

    public Map<String, MenuItemBuilder> getMappedItems() {
        return new HashMap<>(itemsMap);
    }

    public void addBind(String name, List<Integer> slots) {
        // Stores the caller's list itself and replaces any earlier list for the same name;
        // getBinds returns that same list.
        bindsItems.put(name, slots);
    }

    public void removeBind(String name) {
        bindsItems.remove(name);
    }

    public List<Integer> getBinds(String name) {
        return bindsItems.get(name);
    }

    public Map<String, List<Integer>> getBindsMap() {
        return new TreeMap<>(bindsItems);
    }

    /**
     * Keyed by keyword rather than by item name, e.g. "bg" bound to "fill" gives "fill" mapped to
     * bg's item.
     */
    public Map<String, MenuItemBuilder> getCustomSlots() {
        Map<String, MenuItemBuilder> map = new HashMap<>();
        for (Map.Entry<String, String> entry : customSlots.entrySet()) {
            final MenuItemBuilder item = getMappedItem(entry.getKey());
            if (item != null) map.put(entry.getValue(), item);
        }
        return map;
    }

    public Map<Integer, MenuItemBuilder> getItems() {
        Map<Integer, MenuItemBuilder> map = new HashMap<>();
        for (Map.Entry<String, List<Integer>> entry : bindsItems.entrySet()) {
            final MenuItemBuilder item = getMappedItem(entry.getKey());
            if (item != null) for (int s : entry.getValue()) map.put(s, item);
        }
        return map;
    }

    /**
     * Everything before the first colon is the name, and the rest is rejoined with colons,
     * stripped of spaces and lowercased, so "Fill" becomes "fill". Input with no colon is ignored.
     * "bg:fill" records the keyword and binds bg to an empty list.
     */
    public void addBindFromString(String str) {
        final String[] ss = str.split(":");
        if (ss.length > 1) {
            final String itemName = ss[0];
            final StringJoiner stringJoiner = new StringJoiner(":");
            for (int i = 1; i < ss.length; i++) stringJoiner.add(ss[i]);
            final String sl = stringJoiner.toString().replace(" ", "").toLowerCase();
            final List<Integer> slots = new ArrayList<>();
            for (Object obj : calcSlots(sl)) {
                if (obj instanceof  String) customSlots.put(itemName, (String)obj);
                if (obj instanceof Integer) slots.add((int)obj);
            }
            addBind(itemName, slots);
        }
    }

    /**
     * Splits on commas first and recurses, then expands inclusive ranges, so "0-2,fill" gives [0,
     * 1, 2, "fill"]. A reversed range such as "8-0" yields nothing, and a range whose ends are not
     * numbers throws NumberFormatException. Any other non-numeric token is returned as a keyword
     * string.
     */
    private List<Object> calcSlots(String str) {
        final List<Object> slots = new ArrayList<>();
        if (str.contains(",")) {
            for (String m : str.split(",")) slots.addAll(calcSlots(m));
        } else if (str.contains("-")) {
            final String[] ss = str.split("-");
            if (ss.length > 1) {
                final int start = Integer.parseInt(ss[0]);
                final int end = Integer.parseInt(ss[1]);
                for (int i = start; i <= end; i++)
                    slots.add(i);
            }
        } else {
            try {
                slots.add(Integer.parseInt(str));
            } catch (NumberFormatException ignored) {
                slots.add(str);
            }
        }
        return slots;
    }

}
