/*
 * The Bukkit implementation of the API. It owns the replacer utilities, converter, loader, opener,
 * action registry, map helpers and updater. createMenuManager keeps one instance per server by
 * checking the ServicesManager before constructing. Construction registers the opener as an event
 * listener, publishes the instance through MenuManagerAPI, and registers four built-in actions:
 * close, sendMessage, sendCommand and sendServer. Each action receives the click event and an
 * argument string.
 */
package pl.mellarel.menumanager.bukkit;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.StringJoiner;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;

import pl.mellarel.menumanager.api.MenuManagerAPI;
import pl.mellarel.menumanager.bukkit.action.ActionsManager;
import pl.mellarel.menumanager.bukkit.services.MenuConverter;
import pl.mellarel.menumanager.bukkit.services.MenuLoader;
import pl.mellarel.menumanager.bukkit.services.MenuOpener;
import pl.mellarel.menumanager.bukkit.services.MenuUpdate;
import pl.mellarel.menumanager.bukkit.utils.MapUtils;
import pl.mellarel.menumanager.bukkit.utils.SimpleReplacerUtils;

public class MenuManager extends MenuManagerAPI {

    private final SimpleReplacerUtils simpleReplacerUtils = new SimpleReplacerUtils();
    /**
     * Fields initialize in declaration order, so the converter and loader receive this before
     * actionsManager, menuOpener and menuUpdate are assigned.
     */
    private final MenuConverter menuConverter = new MenuConverter(this);
    private final MapUtils mapUtils = new MapUtils();
    private final MenuLoader menuLoader = new MenuLoader(this);
    private final MenuOpener menuOpener;
    private final ActionsManager actionsManager = new ActionsManager();
    private final MenuUpdate menuUpdate;

    private MenuManager(Plugin plugin) {
        menuUpdate = new MenuUpdate(this, plugin);
        Bukkit.getPluginManager().registerEvents(menuOpener = new MenuOpener(this), plugin);
        // Throws if an instance is already published, which is why createMenuManager reuses a
        // registered provider instead of constructing twice.
        MenuManagerAPI.setInstance(this);
        createDefaultActions(plugin);
    }

    private void createDefaultActions(Plugin plugin) {
        actionsManager.registerAction("close", (event, args) -> {
            // Does nothing when the player has no opened menu.
            if (event.getOpenedMenu() != null) event.getOpenedMenu().closeMenu();
        });
        // Sends the argument text to the clicking player after the colorAndPapiReplacer for that
        // player has been applied.
        actionsManager.registerAction("sendMessage", (event, args) -> event.getPlayer().sendMessage(simpleReplacerUtils.replace(args, simpleReplacerUtils.colorAndPapiReplacer(event.getPlayer()))));
        // The channel is registered once here, before any sendServer action can send on it.
        Bukkit.getMessenger().registerOutgoingPluginChannel(plugin, "BungeeCord");
        actionsManager.registerAction("sendCommand",(event, args) -> {
            // Arguments take the form "type:command", split at the first colon. The rest is
            // rejoined, so "console:say a:b" runs "say a:b" from the console. The type is
            // case-insensitive, and an unknown type or a missing colon does nothing.
            final String[] ss = args.split(":");
            if (ss.length > 1) {
                final String type = ss[0];
                final StringJoiner stringJoiner = new StringJoiner(":");
                for (int i = 1; i < ss.length; i++) stringJoiner.add(ss[i]);
                final String command = simpleReplacerUtils.replace(stringJoiner.toString(), simpleReplacerUtils.colorAndPapiReplacer(event.getPlayer()));
                if (type.equalsIgnoreCase("player")) Bukkit.dispatchCommand(event.getPlayer(), command);
                if (type.equalsIgnoreCase("console")) Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                if (type.equalsIgnoreCase("op")) {
                    // Records the player's op state, grants op for the dispatch and then restores
                    // the recorded state; the restore also runs when dispatch throws, because the
                    // exception is caught and printed first.
                    final boolean op = event.getPlayer().isOp();
                    try {
                        event.getPlayer().setOp(true);
                        Bukkit.dispatchCommand(event.getPlayer(), command);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    event.getPlayer().setOp(op);
                }
            }
        });
        actionsManager.registerAction("sendServer", (event, args) -> {
            // Writes a "Connect" request followed by the target server name from the arguments,
            // the BungeeCord plugin-messaging format for moving a player to another server.
            final ByteArrayDataOutput byteArrayDataOutput = ByteStreams.newDataOutput();
            byteArrayDataOutput.writeUTF("Connect");
            byteArrayDataOutput.writeUTF(args);
            event.getPlayer().sendPluginMessage(plugin, "BungeeCord", byteArrayDataOutput.toByteArray());
        });
    }

    /**
     * A second call, for example from another plugin, gets the registered provider; otherwise a
     * new manager is built and registered at Normal priority.
     */
    public static MenuManager createMenuManager(Plugin plugin) {
        MenuManager menuManager;
        final RegisteredServiceProvider<MenuManager> registration = Bukkit.getServicesManager().getRegistration(MenuManager.class);
        if (registration != null) {
            menuManager = registration.getProvider();
        } else {
            menuManager = new MenuManager(plugin);
            Bukkit.getServicesManager().register(MenuManager.class, menuManager, plugin, ServicePriority.Normal);
        }
        return menuManager;
    }

    public static MenuManager getApi() {
        // Returns null until a manager has been created, since casting null yields null.
        return (MenuManager)MenuManagerAPI.getApi();
    }

    @Override
    public SimpleReplacerUtils getReplacerUtils() {
        return simpleReplacerUtils;
    }

    public MenuConverter getMenuConverter() {
        return menuConverter;
    }

    public MenuLoader getMenuLoader() {
        return menuLoader;
    }

    public MapUtils getMapUtils() {
        return mapUtils;
    }

    public MenuOpener getMenuOpener() {
        return menuOpener;
    }

    public ActionsManager getActionsManager() {
        return actionsManager;
    }

    public MenuUpdate getMenuUpdate() {
        return menuUpdate;
    }
}
