package pl.mellarel.menumanager.api;

import java.util.Map;

import pl.mellarel.menumanager.api.builders.MenuItemBuilder;
import pl.mellarel.menumanager.api.objectives.Menu;

/**
 * Loads menus and items and looks them up by name. Menus and items have separate lookups, getMenu
 * versus getItem and getMenus versus getItems. Each contains check takes the same name as the
 * matching getter.
 */
public interface MenuLoader {

    /**
     * Load file of menu, items
     *
     * @param fileName file name
     */
    void loadMenuFile(String fileName);

    /**
     * Can find menu?
     *
     * @param name menu name
     * @return true if menu exists or false if not exists
     */
    boolean containsMenu(String name);

    /**
     * Can find items?
     *
     * @param name items name
     * @return true if exists or false if not exists
     */
    boolean containsItem(String name);

    /**
     * Return menu object
     *
     * @param name menu name
     * @return menu object
     */
    Menu getMenu(String name);

    /**
     * Return item object
     *
     * @param name item name
     * @return item object
     */
    MenuItemBuilder getItem(String name);

    /**
     * Return map of all loaded menus
     *
     * @return key: name of menu, value: menu object
     */
    Map<String, Menu> getMenus();

    /**
     * Return map of all loaded items
     *
     * @return key: name of item, value: item object
     */
    Map<String, MenuItemBuilder> getItems();

}
