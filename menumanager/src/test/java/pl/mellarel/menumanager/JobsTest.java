/*
 * End-to-end tests of both plugins inside the shared TestServer: each test drives the host with
 * console lines, then checks messages, open inventories and slots. The server, its players and
 * their message logs persist across tests, so checks read the last message, or compare counts
 * taken before and after a step. Expected texts are the colour-translated strings the plugins
 * send.
 */
package pl.mellarel.menumanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.mellarel.menumanager.TestServer.join;
import static pl.mellarel.menumanager.TestServer.last;
import static pl.mellarel.menumanager.TestServer.playerMenu;
import static pl.mellarel.menumanager.TestServer.run;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import pl.mellarel.menumanager.bukkit.Main;
import pl.mellarel.menumanager.bukkit.MenuManager;
import pl.mellarel.menumanager.playermenu.commands.PlayerMenuCommand;

/**
 * One test a job, through the plugins as the host enables them.
 */
class JobsTest {

    private final CommandSender console = Bukkit.getConsoleSender();

    @Test
    void playerMenuStartsWithItsFilesCommandAndJoinItems() {
        final File data = new File(TestServer.FOLDER, "plugins/PlayerMenu");
        for (String name : Arrays.asList("menus/example.yml", "joinItems.yml", "messages.yml"))
            assertTrue(new File(data, name).isFile(), name);
        assertNotNull(playerMenu().getLoadedMenu("example"));
        assertTrue(Bukkit.getPluginCommand("pm").getExecutor() instanceof PlayerMenuCommand);
        // Early joined before the plugins were enabled, yet holds the compass after 20 ticks, so
        // players online at start also get join items.
        run("tick 20");
        assertEquals(Material.COMPASS, Bukkit.getPlayer("Early").getInventory().getItem(4).getType());
    }

    @Test
    void pmOpenShowsTheMenuOrSaysWhatIsMissing() {
        final Player viewer = join("Viewer");
        run("pm open example Viewer");
        assertEquals("§aMenu otwarte z powodzeniem", last(console));
        final Inventory menu = viewer.getOpenInventory();
        assertEquals("§8Example menu", menu.getTitle());
        assertEquals(27, menu.getSize());
        assertEquals("§eViewer", menu.getItem(13).getItemMeta().getDisplayName());
        assertEquals(Material.STAINED_GLASS_PANE, menu.getItem(0).getType());
        assertEquals(Material.BARRIER, menu.getItem(22).getType());

        run("pm open nothing Viewer");
        assertEquals("§cMenu §fnothing nie istnieje!", last(console));
        run("pm open example Ghost");
        assertEquals("§cGracz §fGhost §cNie jest online lub nigdy nie gral na tym serwerze!", last(console));
        // With no player name the command sends nothing to the console, and the count before and
        // after proves it, since earlier lines stay in the log.
        final int sent = console.getMessages().size();
        run("pm open example");
        assertEquals(sent, console.getMessages().size());
    }

    @Test
    void pmReloadLoadsAnAddedMenuFile() throws Exception {
        Files.write(new File(TestServer.FOLDER, "plugins/PlayerMenu/menus/added.yml").toPath(),
                "menus:\n  added:\n    title: Added\n".getBytes(StandardCharsets.UTF_8));
        run("pm reload");
        assertEquals("§aPrzeladowano z powodzeniem", last(console));
        assertEquals("Added", playerMenu().getLoadedMenu("added").getTitle());
    }

    @Test
    void helpAndPermission() {
        run("pm");
        // The help header is the third line from the end, and an unknown subcommand then adds
        // exactly three lines, the same count as the help.
        assertEquals("§f=======§ePOMOC§f=======", console.getMessages().get(console.getMessages().size() - 3));
        final int sent = console.getMessages().size();
        run("pm what");
        assertEquals(sent + 3, console.getMessages().size());

        final Player guest = join("Guest");
        run("cmd Guest pm open example Guest");
        // The reply is the text from the messages.yml that TestServer wrote, not the built-in
        // default, and no menu opens for a player without the permission.
        assertEquals("§cNo permission", last(guest));
        assertNull(guest.getOpenInventory());
    }

    @Test
    void aMenuCommandOpensItsMenu() {
        final Player shopper = join("Shopper");
        run("cmd Shopper store now");
        assertEquals("Other", shopper.getOpenInventory().getTitle());
        // No reply means the command event was cancelled, because the host dispatches only
        // uncancelled player commands.
        assertTrue(shopper.getMessages().isEmpty(), "the command went no further");
        run("close Shopper");
        run("cmd Shopper elsewhere");
        assertEquals("Unknown command", last(shopper));
        assertNull(shopper.getOpenInventory());
    }

    @Test
    void joinItemsAreGivenUsedAndKept() {
        final Player newcomer = join("Newcomer");
        // Join items come exactly 20 ticks after the join: slot 4 is still empty after 19 ticks
        // and filled after one more.
        run("tick 19");
        assertNull(newcomer.getInventory().getItem(4));
        run("tick");
        assertEquals(4, playerMenu().getJoinItemsManager().getSlotByItem(newcomer.getInventory().getItem(4)));
        assertEquals("§aMenu", newcomer.getInventory().getItem(4).getItemMeta().getDisplayName());

        run("use Newcomer 4");
        assertEquals("§8Example menu", newcomer.getOpenInventory().getTitle());
        // Dropping a join item is cancelled, so the host leaves it in its slot.
        run("drop Newcomer 4");
        assertNotNull(newcomer.getInventory().getItem(4));
        // A plain stone: clicking it in the player's own inventory stays cancelled while the
        // plugin's menu is open, yet dropping it is allowed, so drop protection covers join items
        // only.
        final ItemStack stone = new ItemStack(Material.STONE, 1, (short) 0);
        newcomer.getInventory().setItem(20, stone);
        run("click Newcomer inv 20");
        assertNotNull(newcomer.getInventory().getItem(20), "the open menu keeps the click cancelled");
        run("drop Newcomer 20");
        assertNull(newcomer.getInventory().getItem(20));

        // With a container open that is not a plugin menu, the click passes and the host removes
        // the item, as after a pickup.
        final Inventory chest = Bukkit.createInventory(null, 9, "Chest");
        chest.setItem(0, stone);
        newcomer.openInventory(chest);
        run("click Newcomer menu 0");
        assertNull(chest.getItem(0), "a click in another container is not cancelled");
        final PlayerInteractEvent interact = new PlayerInteractEvent(newcomer, stone);
        interact.setCancelled(true);
        Bukkit.getPluginManager().callEvent(interact);
        assertTrue(interact.isCancelled(), "another plugin's cancel stands");
    }

    @Test
    void menuClicksRunTheirActions() {
        final Player clicker = join("Clicker");
        run("pm open actions Clicker");
        final Inventory menu = clicker.getOpenInventory();
        run("click Clicker menu 0");
        // One left click runs both of slot 0's actions, in that order.
        assertEquals(Arrays.asList("§aHi Clicker", "[BungeeCord] Connect lobby"), clicker.getMessages().subList(0, 2));
        assertNotNull(menu.getItem(0), "the click stays cancelled");

        run("click Clicker menu 1");
        assertEquals("§cNo permission", last(clicker));
        run("click Clicker menu 3");
        // Slot 3 runs the reload for a player who is not op, and leaves them not op afterwards.
        assertEquals("§aPrzeladowano z powodzeniem", last(clicker));
        assertFalse(clicker.isOp());

        final int sent = clicker.getMessages().size();
        // A left click on slot 4 does nothing while a right click sends a message, so actions can
        // depend on the click type.
        run("click Clicker menu 4");
        assertEquals(sent, clicker.getMessages().size());
        run("click Clicker menu 4 right");
        assertEquals("right on 4", last(clicker));
        run("click Clicker menu 5 right");
        assertEquals("[BungeeCord] Connect hub", last(clicker));

        // Slot 6 closes the menu; slots 7 and 2 both open Other, and for slot 2 the console's last
        // line shows it went through pm open.
        run("click Clicker menu 6");
        assertNull(clicker.getOpenInventory());
        run("pm open actions Clicker");
        run("click Clicker menu 7");
        assertEquals("Other", clicker.getOpenInventory().getTitle());
        run("pm open actions Clicker");
        run("click Clicker menu 2");
        assertEquals("Other", clicker.getOpenInventory().getTitle());
        assertEquals("§aMenu otwarte z powodzeniem", last(console));
    }

    @Test
    void anOpenMenuIsRefreshedUntilClosed() {
        final Player watcher = join("Watcher");
        run("pm open other Watcher");
        final Inventory menu = watcher.getOpenInventory();
        final String before = lore(menu);
        join("Watcher2");
        // After another player joins, the lore stays the same for two ticks and is redrawn on the
        // third with the new online count.
        run("tick 2");
        assertEquals(before, lore(menu));
        run("tick");
        assertEquals("online " + Bukkit.getOnlinePlayers().size(), lore(menu));

        // Closing ends the refresh: ten more ticks and another join leave the lore as it was at
        // closing.
        run("close Watcher");
        final String closed = lore(menu);
        join("Watcher3");
        run("tick 10");
        assertEquals(closed, lore(menu));
    }

    @Test
    void playerMenuReusesTheMenuManagerOfTheMenuManagerPlugin() {
        // Both plugins hold the same MenuManager, the one that MenuManager's Main registered as a
        // service.
        assertSame(MenuManager.getApi(), playerMenu().getMenuManager());
        assertTrue(Bukkit.getServicesManager().getRegistration(MenuManager.class).getPlugin() instanceof Main);
    }

    private static String lore(Inventory menu) {
        return menu.getItem(0).getItemMeta().getLore().get(0);
    }

}
