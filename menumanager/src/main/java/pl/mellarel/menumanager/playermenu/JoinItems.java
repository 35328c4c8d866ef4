/*
 * Holds the item bindings handed to players on join, plus a Properties set that starts empty and
 * is returned live, so callers can add options such as openWait that JoinItemsManager reads.
 */
package pl.mellarel.menumanager.playermenu;

import pl.mellarel.menumanager.api.getters.PropertiesGetter;
import pl.mellarel.menumanager.api.objectives.ItemBinds;
import pl.mellarel.menumanager.api.objectives.Properties;

public class JoinItems implements PropertiesGetter {

    private final Properties properties = new Properties();
    private final ItemBinds itemBinds;

    public JoinItems(ItemBinds itemBinds) {
        this.itemBinds = itemBinds;
    }

    public ItemBinds getItemBinds() {
        return itemBinds;
    }

    @Override
    public Properties getProperties() {
        return properties;
    }
}
