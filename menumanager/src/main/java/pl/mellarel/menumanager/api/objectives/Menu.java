/*
 * A menu definition: inventory type, title, slot count, a slot-to-item map and properties that
 * hold a map from custom-slot keywords to items. addItemBinds merges an ItemBinds' resolved slots
 * and keywords into the menu. getItems lays the items out as an array the size of the menu and
 * puts the "fill" keyword item into every empty slot. Setting the inventory type resets the size,
 * so set the type before the size or rows.
 */
package pl.mellarel.menumanager.api.objectives;

import java.util.HashMap;
import java.util.Map;

import pl.mellarel.menumanager.api.builders.MenuItemBuilder;
import pl.mellarel.menumanager.api.enums.MenuInventoryType;
import pl.mellarel.menumanager.api.getters.PropertiesGetter;

public class Menu implements PropertiesGetter {

    private final Properties properties = new Properties();
    private MenuInventoryType menuInventoryType;
    private String title;
    private int size;
    private Map<Integer, MenuItemBuilder> items = new HashMap<>();

    public Menu() {
        setMenuInventoryType(MenuInventoryType.CHEST);
        setTitle("");
        // Seeds the custom-slots property with an empty map, because addItemBinds and getItems
        // cast and use it without a null check.
        getProperties().addProperty(ItemBinds.CUSTOM_SLOTS, new HashMap<String, MenuItemBuilder>());
    }

    public MenuInventoryType getMenuInventoryType() {
        return menuInventoryType;
    }

    public void setMenuInventoryType(MenuInventoryType menuInventoryType) {
        this.menuInventoryType = menuInventoryType;
        // Any size set earlier is replaced with the new type's maximum.
        setSize(menuInventoryType.getMaxSize());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        // Values above the type's maximum are ignored and the previous size kept; there is no
        // lower bound check.
        if (size <= menuInventoryType.getMaxSize()) this.size = size;
    }

    public void setRows(int rows) {
        // For CHEST, setRows(3) gives 27 slots; setRows(7) asks for 63, which is over 54 and so is
        // ignored.
        setSize(menuInventoryType.getRowSize()*rows);
    }

    public int getRows() {
        // Rounds up for partial rows: size 20 gives 20/9 = 2, plus 1 for the remainder, so 3 rows.
        return getSize()/menuInventoryType.getRowSize()+(getSize() % menuInventoryType.getRowSize() == 0 ? 0: 1);
    }

    public void addItemBinds(ItemBinds itemBinds) {
        ((Map)properties.getProperty(ItemBinds.CUSTOM_SLOTS)).putAll(itemBinds.getCustomSlots());
        // Items from the binds overwrite any item already in the same slot.
        items.putAll(itemBinds.getItems());
    }

    public void setItem(int slot, MenuItemBuilder menuItemBuilder) {
        items.put(slot, menuItemBuilder);
    }

    public MenuItemBuilder getItem(int slot) {
        return items.get(slot);
    }

    public MenuItemBuilder[] getItems() {
        MenuItemBuilder[] menuItemBuilders = new MenuItemBuilder[size];
        for (Map.Entry<Integer, MenuItemBuilder> entry : items.entrySet()) {
            final int slot = entry.getKey();
            // Slots outside 0..size-1 are left out of the array but stay in the map, so they
            // reappear if the size grows.
            if (slot >= 0 && slot < size) menuItemBuilders[slot] = entry.getValue();
        }
        final MenuItemBuilder fillItem = ((Map<String, MenuItemBuilder>)properties.getProperty(ItemBinds.CUSTOM_SLOTS)).get("fill");
        // Filling happens only when some bound item used the "fill" keyword, and it never replaces
        // an explicit item.
        if (fillItem != null) {
            for (int i = 0; i < menuItemBuilders.length; i++) {
                if (menuItemBuilders[i] == null) menuItemBuilders[i] = fillItem;
            }
        }
        return menuItemBuilders;
    }

    @Override
    public Properties getProperties() {
        return properties;
    }
}
