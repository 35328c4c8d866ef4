/*
 * Puts the configured join items into a player's inventory slots 0 to 9 and later identifies them
 * by a slot number stored as an NBT tag. addJoinItems delays the work by the openWait property.
 * giveJoinItems then builds each item through the menu converter with colour and placeholder
 * replacement, tags it and places it. getSlotByItem reads the tag back, so a clicked item maps to
 * its bound slot.
 */
package pl.mellarel.menumanager.playermenu;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

import pl.mellarel.menumanager.api.builders.MenuItemBuilder;
import pl.mellarel.menumanager.playermenu.WXNBT.item.ItemMetaNBT;
import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.NBT;
import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.element.NBTCompound;
import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value.NBTInt;

public class JoinItemsManager {

    private final PlayerMenu playerMenu;
    private final JoinItems joinItems;

    public JoinItemsManager(PlayerMenu playerMenu, JoinItems joinItems) {
        this.playerMenu = playerMenu;
        this.joinItems = joinItems;
    }

    public void addJoinItems(Player player) {
        // Defaults to no delay; runTaskLater counts in server ticks, so an openWait of 20 waits
        // about one second.
        int openWait = 0;
        if (joinItems.getProperties().containsProperty("openWait"))
            openWait = (int) joinItems.getProperties().getProperty("openWait");

        new BukkitRunnable() {
            @Override
            public void run() {
                playerMenu.getJoinItemsManager().giveJoinItems(player);
            }
        }.runTaskLater(playerMenu, openWait);
    }

    public void giveJoinItems(Player player) {
        // Covers ten slots, 0 through 9 inclusive; a slot with no bound item is cleared,
        // overwriting whatever the player had there.
        for(int i = 0; i <= 9; i++) {
            MenuItemBuilder menuItemBuilder = getItem(i);
            if(menuItemBuilder != null) {
                ItemStack itemStack = playerMenu.getMenuManager().getMenuConverter().decodeItem(menuItemBuilder, playerMenu.getMenuManager().getReplacerUtils().colorAndPapiReplacer(player), player);

                if(itemStack.getItemMeta() != null) {
                    try {
                        ItemMetaNBT itemMetaNBT = new ItemMetaNBT(itemStack);
                        // This compound replaces the item's whole stored NBT through setNBT; for
                        // slot 3 it stores PlayerMenuJoinItemSlot = 3.
                        NBTCompound nbtCompound = new NBTCompound("");
                        NBTInt nbtInt = new NBTInt("PlayerMenuJoinItemSlot", i);
                        nbtCompound.addNBT(nbtInt);
                        itemMetaNBT.setNBT(nbtCompound);

                        itemStack.setItemMeta(itemMetaNBT.createItemMeta());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                player.getInventory().setItem(i, itemStack);
            } else player.getInventory().setItem(i, null);
        }
    }

    /**
     * Returns -1 when the item or its meta is null, there is no compound root, the tag is absent
     * or not an int, or reading fails.
     */
    public int getSlotByItem(ItemStack itemStack) {
        if(itemStack != null && itemStack.getItemMeta() != null) {
            try {
                ItemMetaNBT itemMetaNBT = new ItemMetaNBT(itemStack);
                NBTCompound nbtCompound = itemMetaNBT.getRoot();
                if(nbtCompound == null)
                    return -1;
                NBT nbt = nbtCompound.getNBT("PlayerMenuJoinItemSlot");
                if(!(nbt instanceof NBTInt))
                    return -1;
                NBTInt nbtInt = (NBTInt) nbt;
                return nbtInt.getValue();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return -1;
    }

    public MenuItemBuilder getItem(int slot) {
        return joinItems.getItemBinds().getItems().get(slot);
    }

    public JoinItems getJoinItems() {
        return joinItems;
    }
}
