/*
 * Callback run on a menu click with its configured argument string.
 */
package pl.mellarel.menumanager.bukkit.action;

import pl.mellarel.menumanager.bukkit.events.MenuClickEvent;

public interface Action {

    void onClick(MenuClickEvent event, String args);

}
