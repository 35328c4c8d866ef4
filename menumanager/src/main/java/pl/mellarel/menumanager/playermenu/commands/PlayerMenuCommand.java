/*
 * Handles the menu command for senders with the PlayerMenu.command permission and dispatches on
 * the first argument. "open" shows a loaded menu to a named online player, "reload" reloads the
 * menus, and any other argument, or none, prints the help lines. Every reply is taken from the
 * shared PlayerMenu's messages and passed through its color utility before it is sent.
 */
package pl.mellarel.menumanager.playermenu.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pl.mellarel.menumanager.api.objectives.Menu;
import pl.mellarel.menumanager.playermenu.PlayerMenu;

public class PlayerMenuCommand implements CommandExecutor {

    /**
     * Shared plugin object that supplies the loaded menus, the message texts and the coloring for
     * every action and reply.
     */
    private final PlayerMenu playerMenu;

    public PlayerMenuCommand(PlayerMenu playerMenu) {
        this.playerMenu = playerMenu;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (sender.hasPermission("PlayerMenu.command")) {

            // The subcommand name is compared ignoring case, so OPEN and Reload are also accepted.
            if (args.length > 0) {
                if (args[0].equalsIgnoreCase("open")) {
                    open(sender, args);
                } else if (args[0].equalsIgnoreCase("reload")) {
                    reload(sender);
                } else {
                    sendHelp(sender);
                }
            } else {
                sendHelp(sender);
            }

        } else {
            sender.sendMessage(playerMenu.getColorUtils().color(playerMenu.getMessages().getNoPermission()));
        }

        // Returning true on every path keeps Bukkit from printing the command's usage text.
        return true;
    }


    private void sendHelp(CommandSender sender) {
        // The help message is a list, and each colored line is sent as its own chat message.
        for (String line : playerMenu.getColorUtils().color(playerMenu.getMessages().getHelp())) {
            sender.sendMessage(line);
        }
    }

    private void open(CommandSender sender, String[] args) {
        // Needs a subcommand, a menu name and a player name, as in args {open, main, Steve}; with
        // fewer arguments the method returns without any reply.
        if (args.length > 2) {

            Menu menu = playerMenu.getLoadedMenu(args[1]);
            Player player = Bukkit.getPlayer(args[2]);

            // The menu is checked first, so if both the menu and the player are missing, only the
            // menu-not-found message is sent.
            if (menu != null) {
                if (player != null) {

                    playerMenu.openMenu(player, menu);

                    sender.sendMessage(playerMenu.getColorUtils().color(playerMenu.getMessages().getOpenSuccessful()));

                } else {
                    // The %player% placeholder is filled with the name exactly as typed.
                    sender.sendMessage(playerMenu.getColorUtils().color(playerMenu.getMessages().getPlayerNoFound()
                            .replace("%player%", args[2]))
                    );
                }

            } else {
                sender.sendMessage(playerMenu.getColorUtils().color(playerMenu.getMessages().getMenuNoFound()
                        .replace("%menu%", args[1]))
                );
            }
        }
    }

    private void reload(CommandSender sender) {
        // The success message follows once loadMenus returns; its outcome is not checked.
        playerMenu.loadMenus();

        sender.sendMessage(playerMenu.getColorUtils().color(playerMenu.getMessages().getReloadSuccessful()));
    }

}
