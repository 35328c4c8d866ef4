/*
 * Protects and activates the join items that the JoinItemsManager hands out. Joining players
 * receive the items, and dropping one is cancelled. Clicking one in the player inventory or using
 * one in hand goes through clickItem. clickItem finds the stack's slot, fires the item's click
 * action if there is one and reports whether the stack was a join item, so the caller can cancel
 * the event.
 */
package pl.mellarel.menumanager.playermenu.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

import pl.mellarel.menumanager.api.builders.MenuItemBuilder;
import pl.mellarel.menumanager.bukkit.action.ClickEvent;
import pl.mellarel.menumanager.bukkit.events.MenuClickEvent;
import pl.mellarel.menumanager.playermenu.PlayerMenu;

public class JoinItemsListener implements Listener {

    private final PlayerMenu playerMenu;

    public JoinItemsListener(PlayerMenu playerMenu) {
        this.playerMenu = playerMenu;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        playerMenu.getJoinItemsManager().addJoinItems(event.getPlayer());
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent event){
        // A negative slot means the stack is not a join item, so only join items are kept from
        // being dropped.
        if(playerMenu.getJoinItemsManager().getSlotByItem(event.getItemDrop().getItemStack()) >= 0) event.setCancelled(true);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event){
        // Only a click on a join item in the player's own inventory is cancelled; other clicks keep
        // their state.
        if(event.getClickedInventory() == null || !event.getClickedInventory().getType().equals(InventoryType.PLAYER)) return;
        if(clickItem((Player) event.getView().getPlayer(), event.getCurrentItem())) event.setCancelled(true);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event){
        if(clickItem(event.getPlayer(), event.getItem())) event.setCancelled(true);
    }

    private boolean clickItem(Player player, ItemStack itemStack){
        int slot = playerMenu.getJoinItemsManager().getSlotByItem(itemStack);
        MenuItemBuilder itemBuilder = playerMenu.getJoinItemsManager().getItem(slot);
        if(itemBuilder != null){
            if(itemBuilder.getProperties().containsProperty(ClickEvent.CLICK_EVENT)){
                ClickEvent clickEvent = (ClickEvent) itemBuilder.getProperties().getProperty(ClickEvent.CLICK_EVENT);
                // Passes null as the first and last arguments, together with the player's own
                // inventory and the join item's slot.
                clickEvent.callAction(new MenuClickEvent(null, player, player.getInventory(), slot, itemBuilder, null));
            }
            // Returns true even when the item has no click action, so clicking or using any join
            // item is cancelled.
            return true;
        }else return false;
    }
}
