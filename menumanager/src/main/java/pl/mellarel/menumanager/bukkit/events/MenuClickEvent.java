/*
 * Bukkit event fired when a player clicks inside an open menu's own inventory. It carries the
 * opened menu, the player, the inventory, the slot, the item definition at that slot and the raw
 * inventory click. Listeners may change the cancelled flag, and the firing code in MenuOpener
 * copies that flag back onto the raw click.
 */
package pl.mellarel.menumanager.bukkit.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

import pl.mellarel.menumanager.api.builders.MenuItemBuilder;
import pl.mellarel.menumanager.bukkit.services.MenuOpener;

public class MenuClickEvent extends Event {

    /**
     * Shared by every instance because Bukkit finds listeners through the static getHandlerList,
     * so both accessors must return this one list.
     */
    private static HandlerList handlerList = new HandlerList();
    private MenuOpener.OpenedMenu openedMenu;
    private Player player;
    private Inventory inventory;
    private Integer slot;
    /**
     * Null when the clicked slot has no item definition.
     */
    private MenuItemBuilder itemBuilder;
    private InventoryClickEvent clickEvent;
    /**
     * Starts as true, so the click stays blocked unless a listener calls setCancelled(false).
     */
    private boolean cancelled = true;

    public MenuClickEvent(MenuOpener.OpenedMenu openedMenu, Player player, Inventory inventory, Integer slot, MenuItemBuilder itemBuilder, InventoryClickEvent clickEvent) {
        this.openedMenu = openedMenu;
        this.player = player;
        this.inventory = inventory;
        this.slot = slot;
        this.itemBuilder = itemBuilder;
        this.clickEvent = clickEvent;
    }

    public MenuOpener.OpenedMenu getOpenedMenu() {
        return openedMenu;
    }

    public Player getPlayer() {
        return player;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public Integer getSlot() {
        return slot;
    }

    public MenuItemBuilder getItemBuilder() {
        return itemBuilder;
    }

    public InventoryClickEvent getClickEvent() {
        return clickEvent;
    }

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }

    public static HandlerList getHandlerList() {
        return handlerList;
    }

}
