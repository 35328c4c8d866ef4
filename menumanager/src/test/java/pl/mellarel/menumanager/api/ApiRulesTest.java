/*
 * Server-free tests of the menu model: ItemBinds turning "name: slots" lines into slot maps, and
 * Menu clamping size, deriving rows and applying binds.
 */
package pl.mellarel.menumanager.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import pl.mellarel.menumanager.api.builders.MenuItemBuilder;
import pl.mellarel.menumanager.api.objectives.ItemBinds;
import pl.mellarel.menumanager.api.objectives.Menu;

class ApiRulesTest {

    private final MenuItemBuilder a = new MenuItemBuilder("STONE");
    private final MenuItemBuilder b = new MenuItemBuilder("DIRT");
    private final MenuItemBuilder c = new MenuItemBuilder("PAPER");

    @Test
    void itemBindsParseSlotSpecs() {
        final ItemBinds binds = new ItemBinds();
        binds.mapItem("a", a);
        binds.mapItem("b", b);
        binds.mapItem("c", c);
        // Expands to slots 0, 1, 2 and 8 in that order, and Fill becomes the lowercased custom
        // slot name.
        binds.addBindFromString("a: 0-2, 8, Fill");
        // A descending range adds no slots.
        binds.addBindFromString("b:5-3");
        // Later binds win, so slot 2 ends up with c.
        binds.addBindFromString("c:2");
        // A line without a colon is ignored.
        binds.addBindFromString("no colon");

        final Map<Integer, MenuItemBuilder> expected = new HashMap<>();
        expected.put(0, a);
        expected.put(1, a);
        expected.put(2, c);
        expected.put(8, a);
        assertEquals(expected, binds.getItems());
        assertEquals(Collections.emptyList(), binds.getBinds("b"));
        assertEquals(Collections.singletonMap("fill", a), binds.getCustomSlots());
        final int last = binds.getBindsMap().get("a").get(3);
        assertEquals(8, last);
    }

    @Test
    void menuSizeRowsAndFill() {
        final Menu menu = new Menu();
        assertEquals(54, menu.getSize());
        // Sizes above 54 are capped at 54.
        menu.setSize(60);
        assertEquals(54, menu.getSize());
        menu.setRows(2);
        assertEquals(18, menu.getSize());
        // Rows round up: 50 slots need six rows of nine.
        menu.setSize(50);
        assertEquals(6, menu.getRows());

        menu.setSize(4);
        menu.setItem(1, a);
        // Slot 20 lies outside a size-4 menu and does not appear in getItems.
        menu.setItem(20, b);
        final ItemBinds binds = new ItemBinds();
        binds.mapItem("c", c);
        // fill puts c into the empty slots 0, 2 and 3 only, leaving a at slot 1.
        binds.addBindFromString("c:fill");
        menu.addItemBinds(binds);
        assertArrayEquals(new MenuItemBuilder[]{c, a, c, c}, menu.getItems());
    }

}
