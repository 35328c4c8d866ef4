/*
 * Tests MenuManager's Bukkit-side services against the shared TestServer: click conditions
 * deciding which actions run, the per-tick refresh of an opened menu, replacer chains, and how the
 * loader and converter turn a config map into an item. Each test calls the services directly
 * rather than going through commands.
 */
package pl.mellarel.menumanager.bukkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

import pl.mellarel.menumanager.TestServer;
import pl.mellarel.menumanager.api.builders.MenuItemBuilder;
import pl.mellarel.menumanager.api.objectives.Menu;
import pl.mellarel.menumanager.bukkit.action.ClickEvent;
import pl.mellarel.menumanager.bukkit.events.MenuClickEvent;
import pl.mellarel.menumanager.bukkit.services.MenuOpener.OpenedMenu;
import pl.mellarel.menumanager.bukkit.utils.SimpleReplacerUtils;

class BukkitRulesTest {

    private final MenuManager api = TestServer.api();

    @Test
    void clickEventConditions() {
        final List<String> ran = new ArrayList<>();
        api.getActionsManager().registerAction("recordA", (event, args) -> ran.add(args));
        api.getActionsManager().registerAction("recordB", (event, args) -> ran.add(args));
        api.getActionsManager().registerAction("recordC", (event, args) -> ran.add(args));
        final ClickEvent clickEvent = new ClickEvent(api);
        clickEvent.addCheck("recordA", null, "no condition");
        clickEvent.addCheck("recordB", "", "empty condition");
        // This check needs slot 1 and a left click, so the right click below fails it.
        clickEvent.addCheck("recordC", "SLOT==1&&clickType==left", "other click");
        // An action name with nothing registered is passed over without an error.
        clickEvent.addCheck("unregistered", null, "skipped");
        clickEvent.callAction(click(1, ClickType.RIGHT));
        // Only the checks with a null or empty condition ran; a set is compared because order is
        // not checked.
        assertEquals(new HashSet<>(Arrays.asList("no condition", "empty condition")), new HashSet<>(ran));

        final ClickEvent broken = new ClickEvent(api);
        broken.addCheck("recordA", "slot==one", "never");
        // A comparison whose value is not a number throws NumberFormatException from callAction
        // instead of counting as false.
        assertThrows(NumberFormatException.class, () -> broken.callAction(click(1, ClickType.LEFT)));
    }

    @Test
    void menuUpdateCountsIntervalsAndStops() {
        final Player player = TestServer.join("Counter");
        final Menu menu = new Menu();
        menu.setRows(1);
        menu.setItem(0, new MenuItemBuilder("STONE"));
        final int[] renders = {0};
        final OpenedMenu opened = api.getMenuOpener().openMenu(player, menu, str -> {
            renders[0]++;
            return str;
        });
        // Opening renders the menu itself, so the count is reset to zero only after it.
        renders[0] = 0;
        api.getMenuUpdate().addToUpdateMenu(opened, 0);
        TestServer.run("tick 3");
        // Interval 0 renders on every tick: three ticks give three renders.
        assertEquals(3, renders[0]);
        api.getMenuUpdate().addToUpdateMenu(opened, 1);
        TestServer.run("tick 4");
        // Interval 1 renders every second tick, two in four ticks, and re-adding the same menu
        // replaces its schedule; two schedules side by side would have added six.
        assertEquals(5, renders[0]);
        api.getMenuUpdate().removeToUpdateMenu(opened);
        TestServer.run("tick 3");
        // After removal, no tick renders the menu.
        assertEquals(5, renders[0]);
    }

    @Test
    void replacersRunColoursBeforePlaceholders() {
        final SimpleReplacerUtils utils = api.getReplacerUtils();
        final Player player = TestServer.join("Amp&cName");
        // The name holds &c, which stays literal, because colours are translated before
        // %player_name% is filled in.
        assertEquals("§aAmp&cName", utils.replace("&a%player_name%", utils.colorAndPapiReplacer(player)));
        assertNull(utils.replace(null, utils.colorReplacer()));
        // connect with no replacers returns the text unchanged.
        assertEquals("&a", utils.replace("&a", utils.connect()));
        final List<String> lines = Arrays.asList("&b", null);
        // replaceList keeps null lines in place and returns a new list, leaving the input's first
        // line untouched.
        assertEquals(Arrays.asList("§b", null), utils.replaceList(lines, utils.colorReplacer()));
        assertEquals("&b", lines.get(0));
    }

    @Test
    void menuLoaderKeysAndItemDecoding() {
        final Map<String, Object> noMaterial = new HashMap<>();
        noMaterial.put("displayName", "x");
        // An item map without material gives null.
        assertNull(api.getMenuLoader().loadItem(noMaterial));

        final Map<String, Object> map = new HashMap<>();
        map.put("material", "skull_item");
        map.put("data", 70000);
        map.put("enchants", new HashMap<>(Collections.singletonMap("durability", 3)));
        map.put("itemFlags", new ArrayList<>(Collections.singletonList("hide_enchants")));
        map.put("properties", new HashMap<>(Collections.singletonMap("skull", "Custom_texture-value")));
        final MenuItemBuilder item = api.getMenuLoader().loadItem(map);
        // data is cast to a short: 70000 - 65536 = 4464.
        assertEquals(4464, item.getDurability());

        final ItemMeta meta = api.getMenuConverter().decodeItem(item, null).getItemMeta();
        assertEquals(Collections.singletonMap(Enchantment.DURABILITY, 3), meta.getEnchants());
        assertEquals(Collections.singleton(ItemFlag.HIDE_ENCHANTS), meta.getItemFlags());
        // A Custom_ prefix sets the text after it as the skull's texture; with Player_, the rest
        // becomes the owner.
        assertEquals("texture-value", ((SkullMeta) meta).getProfile().getProperties().get("textures").getValue());

        item.getProperties().addProperty("skull", "Player_Notch");
        assertEquals("Notch", ((SkullMeta) api.getMenuConverter().decodeItem(item, null).getItemMeta()).getOwner());
    }

    private static MenuClickEvent click(int slot, ClickType type) {
        final Player player = TestServer.join("Conditions");
        return new MenuClickEvent(null, player, player.getInventory(), slot, null,
                new InventoryClickEvent(new InventoryView(player), player.getInventory(), slot, type));
    }

}
