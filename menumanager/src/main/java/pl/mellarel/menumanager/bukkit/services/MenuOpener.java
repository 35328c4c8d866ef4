package pl.mellarel.menumanager.bukkit.services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

import pl.mellarel.menumanager.api.Replacer;
import pl.mellarel.menumanager.api.builders.MenuItemBuilder;
import pl.mellarel.menumanager.api.getters.PropertiesGetter;
import pl.mellarel.menumanager.api.objectives.Menu;
import pl.mellarel.menumanager.api.objectives.Properties;
import pl.mellarel.menumanager.bukkit.MenuManager;
import pl.mellarel.menumanager.bukkit.action.ClickEvent;
import pl.mellarel.menumanager.bukkit.events.MenuClickEvent;
import pl.mellarel.menumanager.bukkit.events.MenuCloseEvent;

/**
 * Tracks the one menu each player has open. Turns Bukkit clicks and closes on it into
 * MenuClickEvent and MenuCloseEvent.
 */
public class MenuOpener implements Listener {

    private final MenuManager menuManager;

    private final Map<Player, OpenedMenu> openedMenuMap = new HashMap<>();

    private List<OpenedMenu> toUpdate = new ArrayList<>();

    public MenuOpener(MenuManager menuManager) {
        this.menuManager = menuManager;
    }

    /**
     * Open inventory created with Inventory from MenuBuilder with raw values
     * @param player Player
     * @param menu MenuObj to Bukkit Inventory
     * @return OpenedMenu
     */
    public OpenedMenu openMenu(Player player, Menu menu) {
        return openMenu(player, menu, null);
    }

    /**
     * Open inventory created with Inventory from MenuBuilder with color and placeholder replacer for the player
     * @param player Player
     * @param menu MenuObj to Bukkit Inventory
     * @return OpenedMenu
     */
    public OpenedMenu openMenuWithPlaceholders(Player player, Menu menu) {
        return openMenu(player, menu, menuManager.getReplacerUtils().colorAndPapiReplacer(player));
    }

    /**
     * Open inventory created with Inventory from MenuBuilder with provided Replacer
     * @param player Player
     * @param menu MenuObj to Bukkit Inventory
     * @param replacer Replacer
     * @return OpenedMenu
     */
    public OpenedMenu openMenu(Player player, Menu menu, Replacer replacer) {
        return openMenu(player, menu, menuManager.getMenuConverter().decodeMenu(menu, replacer, player), replacer);
    }

    /**
     * OpenInventory and then addInventory to openedMenuMap
     * @param player Player
     * @param menu Menu
     * @param inventory Inventory to open
     * @param replacer placeholders replacer
     * @return OpenedMenu
     */
    private OpenedMenu openMenu(Player player, Menu menu, Inventory inventory, Replacer replacer) {
        OpenedMenu openedMenu = new OpenedMenu(player, menu, inventory, replacer);
        // The inventory must be opened before the entry is stored. Opening closes the player's
        // current inventory, and onClose removes that player's entry, so storing first would drop
        // the new menu.
        player.openInventory(inventory);
        openedMenuMap.put(player, openedMenu);

        return openedMenu;
    }

    /**
     * Update items in opened inventory
     * @param openedMenu OpenedMenu
     * @return OpenedMenu
     */
    public OpenedMenu updateMenu(OpenedMenu openedMenu) {
        // Re-renders the items with the replacer saved when the menu was opened, so placeholders
        // are refreshed. Slots with no item keep their contents.
        menuManager.getMenuConverter().setInventoryItems(openedMenu.getInventory(), openedMenu.getMenu().getItems(), openedMenu.getReplacer(), openedMenu.getPlayer());
        return openedMenu;
    }

    /**
     * Get opened Menu by player
     * @param player Player
     * @return OpenedMenu
     */
    public OpenedMenu getOpenedMenu(Player player) {
        return openedMenuMap.get(player);
    }

    /**
     * Get copy of openedMenuMap
     * @return Copy of openedMenuMap
     */
    public Map<Player, OpenedMenu> getOpenedMenus() {
        return new HashMap<>(openedMenuMap);
    }

    @EventHandler
    private void onClick(InventoryClickEvent event) {
        // While a menu is open, every click is cancelled, including clicks in the player's own
        // inventory.
        OpenedMenu openedMenu = openedMenuMap.get(event.getView().getPlayer());
        if(openedMenu != null) event.setCancelled(true);

        // Only clicks in the menu's own inventory raise MenuClickEvent. That event's cancelled
        // state, true by default, then decides the click.
        if(event.getClickedInventory() != null && openedMenu != null && openedMenu.getInventory().equals(event.getClickedInventory())) {
            MenuClickEvent menuClickEvent = new MenuClickEvent(
                    openedMenu,
                    openedMenu.getPlayer(),
                    openedMenu.getInventory(),
                    event.getSlot(),
                    openedMenu.getMenu().getItems()[event.getSlot()],
                    event
            );

            Bukkit.getPluginManager().callEvent(menuClickEvent);
            event.setCancelled(menuClickEvent.isCancelled());
        }
    }

    @EventHandler
    private void onClose(InventoryCloseEvent event) {
        // The entry is always removed, but MenuCloseEvent fires only when the closed inventory is
        // the menu's.
        OpenedMenu openedMenu = openedMenuMap.remove(event.getPlayer());
        if(openedMenu != null && !toUpdate.remove(openedMenu) && openedMenu.getInventory().equals(event.getInventory())) {
            Bukkit.getPluginManager().callEvent(new MenuCloseEvent(openedMenu));
        }
    }

    /**
     * Runs the actions that MenuLoader stored on the clicked item. Empty slots have no builder, so
     * nothing runs for them.
     */
    @EventHandler
    private void onMenuClick(MenuClickEvent event) {
        MenuItemBuilder menuItemBuilder = event.getItemBuilder();
        if(menuItemBuilder != null) {
            Object clickEvent = menuItemBuilder.getProperties().getProperty(ClickEvent.CLICK_EVENT);
            if(clickEvent instanceof ClickEvent) {
                ((ClickEvent)clickEvent).callAction(event);
            }
        }
    }

    /**
     * One opening of a menu. Equality is by identity, so each opening is a separate key in
     * MenuUpdate. Properties hold data for this opening only.
     */
    public static class OpenedMenu implements PropertiesGetter{

        private final Properties properties = new Properties();
        private Player player;
        private Menu menu;
        private Inventory inventory;
        private Replacer replacer;

        public OpenedMenu(Player player, Menu menu, Inventory inventory, Replacer replacer) {
            this.player = player;
            this.menu = menu;
            this.inventory = inventory;
            this.replacer = replacer;
        }

        public Player getPlayer() {
            return player;
        }

        public Menu getMenu() {
            return menu;
        }

        public Inventory getInventory() {
            return inventory;
        }

        public Replacer getReplacer() {
            return replacer;
        }

        /**
         * Closes whatever the player has open, and that close passes through onClose.
         */
        public void closeMenu() {
            player.closeInventory();
        }

        @Override
        public Properties getProperties() {
            return properties;
        }
    }

}
