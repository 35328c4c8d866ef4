/*
 * Builds Menu and MenuItemBuilder objects from configuration sections or plain maps. Each section
 * overload first turns the section into a map and then delegates to the map overload. Each key is
 * optional, and when getAndCast yields null the matching setter is skipped. Slot bindings are
 * written into a caller-supplied ItemBinds, which is filled in place and also returned. Item
 * definitions become MenuItemBuilders, and their click actions are compiled into a ClickEvent that
 * is stored as an item property.
 */
package pl.mellarel.menumanager.bukkit.services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

import pl.mellarel.menumanager.api.builders.MenuItemBuilder;
import pl.mellarel.menumanager.api.enums.MenuInventoryType;
import pl.mellarel.menumanager.api.objectives.ItemBinds;
import pl.mellarel.menumanager.api.objectives.Menu;
import pl.mellarel.menumanager.bukkit.MenuManager;
import pl.mellarel.menumanager.bukkit.action.ClickEvent;

public class MenuLoader {

    private MenuManager menuManager;

    public MenuLoader(MenuManager menuManager) {
        this.menuManager = menuManager;
    }

    public Menu loadMenu(ConfigurationSection section, ItemBinds itemBinds) {
        return loadMenu(menuManager.getMapUtils().configurationSectionToMap(section), itemBinds);
    }

    public ItemBinds loadItemBinds(ConfigurationSection section, ItemBinds itemBinds) {
        return loadItemBinds(menuManager.getMapUtils().configurationSectionToMap(section), itemBinds);
    }

    /**
     * Each entry becomes one string joined as key, colon, value and passed to addBindFromString;
     * for example, key "10" with value "close" gives "10:close".
     */
    public ItemBinds loadItemBinds(Map<String, Object> bindsMap, ItemBinds itemBinds) {
        for(Map.Entry<String, Object> entry : bindsMap.entrySet()) {
            itemBinds.addBindFromString(entry.getKey()+":"+entry.getValue());
        }

        return itemBinds;
    }

    /**
     * When a key is missing, the Menu keeps its own default for that field.
     */
    public Menu loadMenu(Map<String, Object> map, ItemBinds itemBinds) {
        Menu menu = new Menu();

        String title = menuManager.getMapUtils().getAndCast(map, "title", String.class);
        if(title != null) menu.setTitle(title);

        String inventoryType = menuManager.getMapUtils().getAndCast(map, "inventoryType", String.class);
        // The name is upper-cased before valueOf, so "chest" matches CHEST, but an unknown name
        // throws IllegalArgumentException and aborts the load.
        if(inventoryType != null) menu.setMenuInventoryType(MenuInventoryType.valueOf(inventoryType.toUpperCase()));

        Integer size = menuManager.getMapUtils().getAndCast(map, "size", Integer.class);
        if(size != null) menu.setSize(size);

        Integer rows = menuManager.getMapUtils().getAndCast(map, "rows", Integer.class);
        if(rows != null) menu.setRows(rows);

        // The items map holds slot bindings, not item definitions. They are added to the passed
        // ItemBinds, so bindings left there by earlier calls that share the object remain.
        Map<String, Object> items = menuManager.getMapUtils().getAndCast(map, "items", HashMap.class);
        if(items != null) {
            loadItemBinds(items, itemBinds);
            menu.addItemBinds(itemBinds);
        }

        Map<String, Object> properties = menuManager.getMapUtils().getAndCast(map, "properties", HashMap.class);
        if(properties != null) menu.getProperties().addProperties(properties);

        return menu;
    }

    /**
     * Loads each direct child section as an item definition and maps it under its own key.
     */
    public ItemBinds loadItemMap(ConfigurationSection section, ItemBinds itemBinds) {
        for(String key : section.getKeys(false)) {
            itemBinds.mapItem(key, loadItem(section.getConfigurationSection(key)));
        }

        return itemBinds;
    }

    public MenuItemBuilder loadItem(ConfigurationSection section) {
        return loadItem(menuManager.getMapUtils().configurationSectionToMap(section));
    }

    /**
     * Returns null when there is no material; the other keys are read only after a builder exists.
     */
    public MenuItemBuilder loadItem(Map<String, Object> map) {
        MenuItemBuilder menuItemBuilder = null;

        String type = menuManager.getMapUtils().getAndCast(map, "material", String.class);
        if(type != null) menuItemBuilder = new MenuItemBuilder(type);

        if(menuItemBuilder != null) {
            Integer amount = menuManager.getMapUtils().getAndCast(map, "amount", Integer.class);
            if(amount != null) menuItemBuilder.setAmount(amount);

            Integer data = menuManager.getMapUtils().getAndCast(map, "data", Integer.class);
            // The value is narrowed to short for durability, so numbers outside the short range
            // wrap.
            if(data != null) menuItemBuilder.setDurability(data.shortValue());

            String displayName = menuManager.getMapUtils().getAndCast(map, "displayName", String.class);
            if(displayName != null) menuItemBuilder.setDisplayName(displayName);

            List<String> lore = menuManager.getMapUtils().getAndCast(map, "lore", ArrayList.class);
            if(lore != null) menuItemBuilder.setLore(lore);

            Map<String, Integer> enchants = menuManager.getMapUtils().getAndCast(map, "enchants", HashMap.class);
            if(enchants != null) {
                for(Map.Entry<String, Integer> entry : enchants.entrySet()) {
                    menuItemBuilder.addEnchant(entry.getKey(), entry.getValue());
                }
            }

            List<String> itemFlags = menuManager.getMapUtils().getAndCast(map, "itemFlags", ArrayList.class);
            if(itemFlags != null) {
                for(String itemFlag : itemFlags) {
                    menuItemBuilder.addItemFlag(itemFlag);
                }
            }

            Map<String, Object> properties = menuManager.getMapUtils().getAndCast(map, "properties", HashMap.class);
            if(properties != null) menuItemBuilder.getProperties().addProperties(properties);

            // Each entry maps an action name to one of two forms. A plain argument string is added
            // with no condition, so it runs on every click. A map supplies the if and args keys,
            // for example if "slot==10&&clickType==LEFT" with args "x". Values of any other type
            // are ignored.
            Map<String, Object> clickEvent = menuManager.getMapUtils().getAndCast(map, "clickEvent", HashMap.class);
            if(clickEvent != null) {
                ClickEvent clickEventCheck = new ClickEvent(menuManager);
                for(Map.Entry<String, Object> entry : clickEvent.entrySet()) {
                    if(entry.getValue() instanceof String) clickEventCheck.addCheck(entry.getKey(), null, (String) entry.getValue());
                    if(entry.getValue() instanceof Map) {
                        Map<String, String> checks = (Map<String, String>) entry.getValue();
                        clickEventCheck.addCheck(entry.getKey(), checks.get("if"), checks.get("args"));
                    }
                }

                // MenuOpener's click listener reads this property under ClickEvent.CLICK_EVENT to
                // run the actions.
                menuItemBuilder.getProperties().addProperty(ClickEvent.CLICK_EVENT, clickEventCheck);
            }
        }

        return menuItemBuilder;
    }

}
