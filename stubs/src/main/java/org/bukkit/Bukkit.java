// Stand-in for the Bukkit server's static entry point: holds the one server's players, commands and managers.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;

public final class Bukkit {

    private static final PluginManager pluginManager = new PluginManager();
    private static final ServicesManager servicesManager = new ServicesManager();
    private static final Messenger messenger = new Messenger();
    private static final ConsoleCommandSender console = new ConsoleCommandSender();
    private static final Map<String, Player> players = new LinkedHashMap<>();
    private static final List<PluginCommand> commands = new ArrayList<>();

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static ServicesManager getServicesManager() {
        return servicesManager;
    }

    public static Messenger getMessenger() {
        return messenger;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public static Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    /**
     * Exact name in any case; Bukkit also falls back to an online player whose name starts with
     * the given text.
     */
    public static Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    /** Host side: a player comes online. */
    public static void addPlayer(Player player) {
        players.put(player.getName().toLowerCase(), player);
    }

    /** Host side: a command read from a plugin.yml. */
    public static void addCommand(PluginCommand command) {
        commands.add(command);
    }

    public static PluginCommand getPluginCommand(String name) {
        for (PluginCommand command : commands) {
            if (command.getName().equalsIgnoreCase(name) || command.getAliases().stream().anyMatch(name::equalsIgnoreCase)) return command;
        }
        return null;
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        final String[] words = commandLine.trim().split(" +");
        final PluginCommand command = getPluginCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        final String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        // Executor exceptions are printed and give false here; Bukkit wraps them in a
        // CommandException and throws.
        try {
            return command.getExecutor().onCommand(sender, command, words[0], args);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * The holder is ignored and the size is unchecked; Bukkit keeps the holder and requires a
     * multiple of nine.
     */
    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(InventoryType.CHEST, size, title);
    }

    public static Inventory createInventory(InventoryHolder holder, InventoryType type, String title) {
        return new Inventory(type, type.getDefaultSize(), title);
    }

}
