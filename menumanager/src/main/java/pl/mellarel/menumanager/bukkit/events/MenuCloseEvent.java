/*
 * Bukkit event fired when a tracked menu's inventory is closed; it wraps the opened menu and reads
 * the player from it.
 */
package pl.mellarel.menumanager.bukkit.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import pl.mellarel.menumanager.bukkit.services.MenuOpener;

public class MenuCloseEvent extends Event {

    /**
     * Static so that listeners registered for this event type through getHandlerList are the ones
     * called.
     */
    private static HandlerList handlerList = new HandlerList();
    private MenuOpener.OpenedMenu openedMenu;

    public MenuCloseEvent(MenuOpener.OpenedMenu openedMenu) {
        this.openedMenu = openedMenu;
    }

    public MenuOpener.OpenedMenu getOpenedMenu() {
        return openedMenu;
    }

    public Player getPlayer() {
        return openedMenu.getPlayer();
    }

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }

    public static HandlerList getHandlerList() {
        return handlerList;
    }

}
