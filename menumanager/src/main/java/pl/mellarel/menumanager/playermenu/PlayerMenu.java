/*
 * Plugin entry point that wires together a menu manager, message and join-item configuration, menu
 * definitions, a command, two listeners and an openMenu action, then gives join items to players
 * already online. Menus are kept by name in loadedMenus, which loadMenus refills from files and
 * getLoadedMenu looks up. openMenu shows a menu with placeholders and registers it for periodic
 * refresh when it has a refresh property.
 */
package pl.mellarel.menumanager.playermenu;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

import pl.mellarel.menumanager.api.objectives.Menu;
import pl.mellarel.menumanager.bukkit.MenuManager;
import pl.mellarel.menumanager.bukkit.action.Action;
import pl.mellarel.menumanager.bukkit.events.MenuClickEvent;
import pl.mellarel.menumanager.bukkit.services.MenuOpener;
import pl.mellarel.menumanager.playermenu.commands.PlayerMenuCommand;
import pl.mellarel.menumanager.playermenu.file.FileManager;
import pl.mellarel.menumanager.playermenu.file.Messages;
import pl.mellarel.menumanager.playermenu.listeners.JoinItemsListener;
import pl.mellarel.menumanager.playermenu.listeners.MenuCustomCommandListener;
import pl.mellarel.menumanager.playermenu.utils.ColorUtils;

public class PlayerMenu extends JavaPlugin {
    private MenuManager menuManager;
    private final Map<String, Menu> loadedMenus = new HashMap<>();
    private FileManager fileManager;
    private ColorUtils colorUtils;
    private Messages messages;
    private JoinItemsManager joinItemsManager;

    @Override
    public void onEnable() {
        try {
            // Created first because the join-item flow and the action registration reach the
            // converter, replacers and actions manager through it.
            menuManager = MenuManager.createMenuManager(this);

            fileManager = new FileManager(this);
            fileManager.loadConfig(messages = new Messages(), "messages.yml");

            colorUtils = new ColorUtils();

            // Built before the online-player loop below, which uses it.
            joinItemsManager = new JoinItemsManager(this, fileManager.loadJoinItems());

            // Init
            loadMenus();

            // Command executor
            Bukkit.getPluginCommand("PlayerMenu").setExecutor(new PlayerMenuCommand(this));

            // Listeners
            Bukkit.getPluginManager().registerEvents(new JoinItemsListener(this), this);
            Bukkit.getPluginManager().registerEvents(new MenuCustomCommandListener(this), this);

            Bukkit.getServicesManager().register(PlayerMenu.class, this, this, ServicePriority.Normal);

            registerActions();

            // Covers players who were already online when the plugin enabled, such as after a
            // server reload; they get the same delayed join items as new joiners.
            for(Player player : Bukkit.getOnlinePlayers()) {
                joinItemsManager.addJoinItems(player);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void registerActions() {
        menuManager.getActionsManager().registerAction("openMenu", new Action() {
            @Override
            public void onClick(MenuClickEvent event, String args) {
                // The action's argument text is a menu name; an unknown name does nothing.
                Menu menu = getLoadedMenu(args);
                if(menu != null)
                    openMenu(event.getPlayer(), menu);
            }
        });
    }

    public void loadMenus() {
        // Cleared first so names the file manager no longer returns do not linger.
        loadedMenus.clear();
        loadedMenus.putAll(fileManager.loadAllMenus());
    }

    public void openMenu(Player player, Menu menu) {
        MenuOpener.OpenedMenu openedMenu = menuManager.getMenuOpener().openMenuWithPlaceholders(player, menu);

        if(openedMenu.getMenu().getProperties().containsProperty("refresh")) {
            // The property value is passed on as the update interval for this opened instance.
            int refresh = (int) openedMenu.getMenu().getProperties().getProperty("refresh");
            menuManager.getMenuUpdate().addToUpdateMenu(openedMenu, refresh);
        }
    }

    public MenuManager getMenuManager() {
        return menuManager;
    }

    public Map<String, Menu> getLoadedMenus() {
        return loadedMenus;
    }

    public Menu getLoadedMenu(String menuName) {
        return loadedMenus.get(menuName);
    }

    public ColorUtils getColorUtils() {
        return colorUtils;
    }

    public Messages getMessages() {
        return messages;
    }

    public JoinItemsManager getJoinItemsManager() {
        return joinItemsManager;
    }
}
