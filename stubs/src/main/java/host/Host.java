// Stand-in for a Minecraft server's host side: loads the plugin jars as a server does, then plays the players' part
// from console lines. Not a server: no world, no network, no real players.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

/**
 * Drives the stub Bukkit from text lines: enable registers each plugin.yml's commands and enables
 * its main class, and run turns verbs such as join, cmd, click, drop and tick into the events and
 * calls a server would make, sending any other line to the console as a command.
 */
public class Host {

    private final File serverFolder;

    public Host(File serverFolder) {
        this.serverFolder = serverFolder;
    }

    /** Started in a server folder: enables every jar in ./plugins, in file-name order, then reads console lines. */
    public static void main(String[] args) throws Exception {
        final File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        Arrays.sort(jars);
        final List<URL> urls = new ArrayList<>();
        final List<URL> descriptors = new ArrayList<>();
        for (File jar : jars) {
            urls.add(jar.toURI().toURL());
            descriptors.add(new URL("jar:" + jar.toURI().toURL() + "!/plugin.yml"));
        }
        final Host host = new Host(new File("."));
        host.enable(descriptors, new URLClassLoader(urls.toArray(new URL[0]), Host.class.getClassLoader()));
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                if (!line.trim().isEmpty()) host.run(line.trim());
            } catch (RuntimeException ex) {
                System.out.println("Error: " + ex);
            }
        }
    }

    /**
     * Reads each plugin.yml (name, main, commands), creates its main class through the one shared class loader
     * and enables it, in the order given.
     */
    @SuppressWarnings("unchecked")
    public void enable(List<URL> descriptors, ClassLoader loader) throws Exception {
        for (URL descriptor : descriptors) {
            final Map<String, Object> yml;
            try (InputStream in = descriptor.openStream()) {
                yml = new Yaml().load(in);
            }
            final String name = (String) yml.get("name");
            final Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yml.get("commands");
            if (commands != null) commands.forEach((command, spec) -> {
                final Object aliases = spec == null ? null : spec.get("aliases");
                Bukkit.addCommand(new PluginCommand(command, aliases instanceof List ? (List<String>) aliases
                        : aliases == null ? Collections.emptyList() : Collections.singletonList(aliases.toString())));
            });
            // Unlike a Bukkit server, which gives each plugin its own class loader, orders
            // enabling by declared dependencies and calls onLoad first, here all plugins share one
            // loader, are enabled in list order and get no onLoad.
            final JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
            plugin.init(new File(serverFolder, "plugins/" + name), descriptor);
            plugin.onEnable();
        }
    }

    /** One console line: a verb played for a player, or else a console command. */
    public void run(String line) {
        final String[] words = line.split(" +");
        switch (words[0]) {
            case "join":
                final Player joined = new Player(words[1]);
                Bukkit.addPlayer(joined);
                Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(joined));
                break;
            case "op":
                player(words[1]).setOp(true);
                break;
            case "cmd":
                final PlayerCommandPreprocessEvent command = new PlayerCommandPreprocessEvent(player(words[1]), "/" + line.split(" +", 3)[2]);
                Bukkit.getPluginManager().callEvent(command);
                if (!command.isCancelled()) Bukkit.dispatchCommand(command.getPlayer(), command.getMessage().substring(1));
                break;
            case "click":
                click(player(words[1]), words[2].equals("menu"), Integer.parseInt(words[3]), words.length > 4 ? ClickType.valueOf(words[4].toUpperCase()) : ClickType.LEFT);
                break;
            case "use":
                final Player user = player(words[1]);
                Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(user, user.getInventory().getItem(Integer.parseInt(words[2]))));
                break;
            case "drop":
                final Player dropper = player(words[1]);
                final Inventory own = dropper.getInventory();
                final int slot = Integer.parseInt(words[2]);
                final PlayerDropItemEvent drop = new PlayerDropItemEvent(dropper, new Item(own.getItem(slot)));
                Bukkit.getPluginManager().callEvent(drop);
                if (!drop.isCancelled()) own.setItem(slot, null);
                break;
            case "close":
                player(words[1]).closeInventory();
                break;
            case "tick":
                // A server advances its scheduler by itself, about twenty ticks a second; here
                // time moves only when a tick line runs.
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) BukkitRunnable.tick();
                break;
            case "look":
                look(player(words[1]));
                break;
            default:
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line);
        }
    }

    /** When the click ends uncancelled, the item leaves the slot, as if the player picked it up. */
    private void click(Player player, boolean menu, int slot, ClickType clickType) {
        final Inventory inventory = menu ? player.getOpenInventory() : player.getInventory();
        if (inventory == null) throw new IllegalArgumentException(player.getName() + " has no menu open");
        final InventoryClickEvent click = new InventoryClickEvent(new InventoryView(player), inventory, slot, clickType);
        Bukkit.getPluginManager().callEvent(click);
        if (!click.isCancelled()) inventory.setItem(slot, null);
    }

    private static Player player(String name) {
        final Player player = Bukkit.getPlayer(name);
        if (player == null) throw new IllegalArgumentException("No player " + name + " online");
        return player;
    }

    private static void look(Player player) {
        final Inventory open = player.getOpenInventory();
        if (open != null) {
            System.out.println(player.getName() + " sees \"" + open.getTitle() + "\" (" + open.getSize() + " slots)");
            printSlots(open);
        }
        System.out.println(player.getName() + "'s own inventory:");
        printSlots(player.getInventory());
    }

    private static void printSlots(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            final ItemStack item = inventory.getItem(slot);
            if (item == null) continue;
            final StringBuilder text = new StringBuilder("  " + slot + ": " + item.getType() + " x" + item.getAmount() + " data " + item.getDurability());
            final ItemMeta meta = item.getItemMeta();
            if (meta != null) {
                text.append(" \"").append(meta.getDisplayName()).append('"');
                if (meta.getLore() != null && !meta.getLore().isEmpty()) text.append(" lore ").append(meta.getLore());
                if (!meta.getEnchants().isEmpty()) text.append(" enchants ").append(meta.getEnchants());
                if (!meta.getItemFlags().isEmpty()) text.append(" flags ").append(meta.getItemFlags());
            }
            if (meta instanceof SkullMeta) {
                final SkullMeta skull = (SkullMeta) meta;
                if (skull.getOwner() != null) text.append(" owner ").append(skull.getOwner());
                if (skull.getProfile() != null) text.append(" texture ").append(skull.getProfile().getProperties().get("textures").getValue());
            }
            System.out.println(text);
        }
    }

}
