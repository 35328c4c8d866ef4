/*
 * Repeating task that refreshes the items of opened menus, each on its own interval in ticks. It
 * drops a menu from the schedule when that menu's MenuCloseEvent fires.
 */
package pl.mellarel.menumanager.bukkit.services;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

import pl.mellarel.menumanager.bukkit.MenuManager;
import pl.mellarel.menumanager.bukkit.events.MenuCloseEvent;
import pl.mellarel.menumanager.bukkit.services.MenuOpener.OpenedMenu;

public class MenuUpdate extends BukkitRunnable implements Listener {

    private final MenuManager menuManager;
    private final Map<OpenedMenu, Integer> updateMenus = new HashMap<>();
    private final Map<OpenedMenu, Integer> countdownMenus = new HashMap<>();

    public MenuUpdate(MenuManager menuManager, Plugin plugin) {
        this.menuManager = menuManager;
        // Construction starts a timer that runs every tick after a one-tick delay and registers
        // the listener, so each new instance adds another timer and listener.
        runTaskTimer(plugin, 1, 1);
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @Override
    public void run() {
        // A menu with interval N is refreshed every N+1 ticks: its counter climbs from 1 to N, and
        // on the next tick it exceeds N, is cleared, and the menu is refreshed. For example, N=2
        // refreshes on every third tick, and N=0 refreshes on every tick.
        for(Map.Entry<OpenedMenu, Integer> entry : updateMenus.entrySet()) {
            int countdown = 1;
            if(countdownMenus.containsKey(entry.getKey())) countdown = countdownMenus.get(entry.getKey())+1;

            if(countdown > entry.getValue()) {
                countdownMenus.remove(entry.getKey());
                menuManager.getMenuOpener().updateMenu(entry.getKey());
            } else countdownMenus.put(entry.getKey(), countdown);
        }
    }

    @EventHandler
    private void onMenuClose(MenuCloseEvent event) {
        removeToUpdateMenu(event.getOpenedMenu());
    }

    /**
     * Add menu to update
     * @param openedMenu OpenedMenu object to update
     * @param update Update countdown in tick
     */
    public void addToUpdateMenu(OpenedMenu openedMenu, int update) {
        // Re-adding a menu replaces its interval but keeps its current count.
        updateMenus.put(openedMenu, update);
    }

    /**
     * Remove menu from update
     * @param openedMenu OpenedMenu object to remove
     */
    public void removeToUpdateMenu(OpenedMenu openedMenu) {
        updateMenus.remove(openedMenu);
        countdownMenus.remove(openedMenu);
    }

}
