package pl.mellarel.menumanager.bukkit.services;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

import pl.mellarel.menumanager.api.Replacer;
import pl.mellarel.menumanager.api.builders.MenuItemBuilder;
import pl.mellarel.menumanager.api.enums.MenuInventoryType;
import pl.mellarel.menumanager.api.objectives.Menu;
import pl.mellarel.menumanager.bukkit.MenuManager;

public class MenuConverter {

    private final MenuManager menuManager;

    public MenuConverter(MenuManager menuManager) {
        this.menuManager = menuManager;
    }

    /**
     * Decode MenuObj to Bukkit Inventory with raw values
     * @param menu MenuObj
     * @return Bukkit Inventory
     */
    public Inventory decodeMenu(Menu menu) {
        return decodeMenu(menu, null);
    }

    /**
     * Decode MenuObj to Bukkit Inventory wit Replacer
     * @param menu MenuObj
     * @param replacer Replacer
     * @return Bukkit Inventory
     */
    public Inventory decodeMenu(Menu menu, Replacer replacer) {
        return decodeMenu(menu, replacer, null);
    }

    /**
     * Decode MenuObj to Bukkit Inventory with values replaced for the specified player
     * @param menu MenuObj
     * @param replacer Replacer
     * @param player Player
     * @return Bukkit Inventory
     */
    public Inventory decodeMenu(Menu menu, Replacer replacer, Player player) {
        Inventory inventory;
        // Only CHEST uses the menu size and the replaced title, with an empty title when none is
        // set. Other types take their size from the InventoryType of the same constant name, which
        // must exist or valueOf throws.
        if(menu.getMenuInventoryType().equals(MenuInventoryType.CHEST)) inventory = Bukkit.createInventory(null, menu.getSize(), menu.getTitle() != null ? menuManager.getReplacerUtils().replace(menu.getTitle(), replacer) : "");
        else inventory = Bukkit.createInventory(null, InventoryType.valueOf(menu.getMenuInventoryType().name()), menu.getTitle());

        MenuItemBuilder[] items = menu.getItems();
        setInventoryItems(inventory, items, replacer, player);

        return inventory;
    }

    /**
     * Set items from MenuBuilder array to for the specified player
     * @param inventory Where put items
     * @param items Items to set
     * @param replacer Replacer
     * @param player Player
     */
    public void setInventoryItems(Inventory inventory, MenuItemBuilder[] items, Replacer replacer, Player player) {
        // The array index is the slot. Null entries leave the slot as it is, so an update never
        // clears a slot.
        for(int i = 0; i < items.length; i++) {
            if(items[i] != null) {
                inventory.setItem(i, decodeItem(items[i], replacer, player));
            }
        }
    }

    /**
     * Decode MenuItemBuilder to Bukkit ItemStack with Replacer
     * @param menuItem MenuItemBuilder
     * @param replacer Replacer
     * @return ItemStack
     */
    public ItemStack decodeItem(MenuItemBuilder menuItem, Replacer replacer) {
        return decodeItem(menuItem, replacer, null);
    }

    /**
     * Decode MenuItemBuilder to Bukkit ItemStack with values replaced for the specified player
     * @param menuItem MenuItemBuilder
     * @param replacer Replacer
     * @param player Player
     * @return ItemStack
     */
    public ItemStack decodeItem(MenuItemBuilder menuItem, Replacer replacer, Player player) {
        // The type name is upper-cased before the Material lookup.
        ItemStack itemStack = new ItemStack(Material.getMaterial(menuItem.getType().toUpperCase()), menuItem.getAmount(), menuItem.getDurability());
        ItemMeta itemMeta = itemStack.getItemMeta();

        // getItemMeta is null for items without meta, such as air. Those keep only type, amount
        // and durability.
        if(itemMeta != null) {
            itemMeta.setDisplayName(menuManager.getReplacerUtils().replace(menuItem.getDisplayName(), replacer));
            itemMeta.setLore(menuManager.getReplacerUtils().replaceList(menuItem.getLore(), replacer));
            for(Map.Entry<String, Integer> entry : menuItem.getEnchants().entrySet()) {
                // Level restrictions are ignored (true), so levels above the normal maximum are
                // kept.
                itemMeta.addEnchant(Enchantment.getByName(entry.getKey().toUpperCase()), entry.getValue(), true);
            }
            for(String flag : menuItem.getItemFlags()) {
                // An unknown flag name throws IllegalArgumentException.
                itemMeta.addItemFlags(ItemFlag.valueOf(flag.toUpperCase()));
            }
            // Skull changes are made on the meta before setItemMeta stores it on the stack.
            itemStack.setItemMeta(customItemMeta(itemMeta, menuItem, player));
        }

        return itemStack;
    }

    private ItemMeta customItemMeta(ItemMeta itemMeta, MenuItemBuilder menuItem, Player player) {
        if(menuItem.getProperties().containsProperty("skull")) skullMeta(itemMeta, (String) menuItem.getProperties().getProperty("skull"), player);
        return itemMeta;
    }

    /**
     * The skull value takes three forms: "ThisPlayer" (the viewer's head, skipped when there is no
     * player), "Custom_<texture value>" and "Player_<name>". The item's meta must be a SkullMeta
     * or the cast throws.
     */
    private void skullMeta(ItemMeta itemMeta, String skull, Player player) {
        SkullMeta skullMeta = (SkullMeta) itemMeta;

        if(skull.equalsIgnoreCase("ThisPlayer") && player != null) skullMeta.setOwner(player.getName());

        String prefix = "Custom_";
        if(skull.startsWith(prefix)) {
            String custom = skull.substring(prefix.length());
            try {
                UUID uuid = UUID.randomUUID();
                // A new random id is made on each call. The profile name is the first 16
                // characters of the id string: 8 hex digits, a dash, 4 hex digits, a dash and 2
                // hex digits.
                GameProfile gameProfile = new GameProfile(uuid, uuid.toString().substring(0, 16));
                gameProfile.getProperties().put("textures", new Property("textures", custom));

                // The profile is written into the field named "profile" by reflection. On failure
                // the trace is printed and the skull keeps no texture.
                Field field = skullMeta.getClass().getDeclaredField("profile");
                field.setAccessible(true);
                field.set(skullMeta, gameProfile);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        prefix = "Player_";
        if(skull.startsWith(prefix)) {
            skullMeta.setOwner(skull.substring(prefix.length()));
        }
    }

}
