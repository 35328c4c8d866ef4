/*
 * Lets menus and item builders expose their Properties container in one way.
 */
package pl.mellarel.menumanager.api.getters;

import pl.mellarel.menumanager.api.objectives.Properties;

public interface PropertiesGetter {
    Properties getProperties();
}
