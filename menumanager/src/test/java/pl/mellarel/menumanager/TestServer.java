package pl.mellarel.menumanager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import host.Host;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pl.mellarel.menumanager.bukkit.MenuManager;
import pl.mellarel.menumanager.playermenu.PlayerMenu;

/**
 * The one server the tests share (MenuManagerAPI takes its instance once per JVM): both plugin.yml files on the
 * class path enabled by the host, MenuManager first, with an edited messages.yml, a player online before the
 * start, and tests.yml loaded through /pm reload.
 */
public final class TestServer {

    static final File FOLDER;
    static final Host HOST;

    static {
        try {
            FOLDER = Files.createTempDirectory("server").toFile();
            final File data = new File(FOLDER, "plugins/PlayerMenu");
            data.mkdirs();
            Files.write(new File(data, "messages.yml").toPath(), "noPermission: '&cNo permission'\n".getBytes(StandardCharsets.UTF_8));
            HOST = new Host(FOLDER);
            HOST.run("join Early");
            final ClassLoader loader = TestServer.class.getClassLoader();
            HOST.enable(Collections.list(loader.getResources("plugin.yml")), loader);
            Files.copy(loader.getResourceAsStream("tests.yml"), new File(data, "menus/tests.yml").toPath());
            HOST.run("pm reload");
        } catch (Exception ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    private TestServer() {
    }

    public static void run(String line) {
        HOST.run(line);
    }

    public static Player join(String name) {
        HOST.run("join " + name);
        return Bukkit.getPlayer(name);
    }

    public static String last(CommandSender sender) {
        final List<String> messages = sender.getMessages();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public static MenuManager api() {
        return MenuManager.getApi();
    }

    public static PlayerMenu playerMenu() {
        return Bukkit.getServicesManager().getRegistration(PlayerMenu.class).getProvider();
    }

}
