/*
 * Opens a menu when a player types one of the commands listed in that menu's commands property,
 * and cancels the command so it isn't run normally.
 */
package pl.mellarel.menumanager.playermenu.listeners;

import java.util.Arrays;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import pl.mellarel.menumanager.api.objectives.Menu;
import pl.mellarel.menumanager.playermenu.PlayerMenu;

public class MenuCustomCommandListener implements Listener {

    private final PlayerMenu playerMenu;

    public MenuCustomCommandListener(PlayerMenu playerMenu) {
        this.playerMenu = playerMenu;
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event){
        for(Menu menu : playerMenu.getLoadedMenus().values()){
            if(menu.getProperties().containsProperty("commands")){
                String command = event.getMessage().split(" ")[0];
                if(command.length() > 1){
                    // Drops the leading character and lowercases, e.g. "/Shop buy" gives "shop";
                    // listed names are not lowercased, so only lowercase entries can match.
                    command = command.substring(1).toLowerCase();
                    // The property must be a String, and "shop, store" becomes [shop, store]; the
                    // loop doesn't stop on a match, so every menu listing the command opens in
                    // turn.
                    List<String> commands = Arrays.asList(((String)menu.getProperties().getProperty("commands")).replace(" ", "").split(","));
                    if(commands.contains(command)){
                        event.setCancelled(true);
                        playerMenu.openMenu(event.getPlayer(), menu);
                    }
                }
            }
        }
    }
}
