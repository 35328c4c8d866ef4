/*
 * Tests PlayerMenu's file side: the messages file written with defaults and read back over them,
 * the NBT classes' binary and object round trips, and how FileManager binds items in a file with
 * several menus. Files go into a JUnit temporary folder, and only the last test uses the shared
 * server's plugin.
 */
package pl.mellarel.menumanager.playermenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.mellarel.menumanager.TestServer;
import pl.mellarel.menumanager.api.objectives.Menu;
import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.NBT;
import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.element.NBTCompound;
import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.element.NBTList;
import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value.NBTByte;
import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value.NBTByteArray;
import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value.NBTDouble;
import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value.NBTFloat;
import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value.NBTInt;
import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value.NBTIntArray;
import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value.NBTLong;
import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value.NBTLongArray;
import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value.NBTShort;
import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value.NBTString;
import pl.mellarel.menumanager.playermenu.file.FileManager;
import pl.mellarel.menumanager.playermenu.file.Messages;

class PlayerMenuRulesTest {

    @TempDir
    Path folder;

    @Test
    void configWritesDefaultsThenReadsOverThem() throws Exception {
        final File file = folder.resolve("messages.yml").toFile();
        // The file does not exist yet, so createFile writes the defaults into it.
        new Messages().createFile(file);
        final YamlConfiguration saved = YamlConfiguration.loadConfiguration(file);
        assertEquals("&aMenu otwarte z powodzeniem", saved.get("openSuccessful"));
        assertEquals(new Messages().getHelp(), saved.get("help"));

        final byte[] edited = "help:\n- one\nmenuNoFound: gone\n".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), edited);
        final Messages messages = new Messages();
        // Now the file exists and is only read: edited keys replace the defaults, and keys it
        // lacks keep them.
        messages.createFile(file);
        assertEquals(Collections.singletonList("one"), messages.getHelp());
        assertEquals("gone", messages.getMenuNoFound());
        assertEquals("&cNie masz uprawnien do tej komendy!", messages.getNoPermission());
        // The file's bytes are unchanged, so reading did not write missing defaults back.
        assertEquals(Arrays.toString(edited), Arrays.toString(Files.readAllBytes(file.toPath())));
    }

    @Test
    void nbtRoundTripsAcrossTagTypes() throws Exception {
        final NBTCompound root = new NBTCompound("root",
                new NBTByte("byte", (byte) 1), new NBTShort("short", (short) 2), new NBTInt("int", 3),
                new NBTLong("long", 4L), new NBTFloat("float", 5.5f), new NBTDouble("double", 6.5),
                new NBTByteArray("bytes", new byte[]{7, 8}), new NBTString("string", "text"),
                new NBTList("list", new NBTInt("", 9), new NBTInt("", 10)), new NBTList("empty"), new NBTList("filled"),
                new NBTCompound("nested", new NBTString("key", "value")),
                new NBTIntArray("ints", new int[]{11}), new NBTLongArray("longs", new long[]{12L}));
        ((NBTList) root.getNBT("filled")).add(new NBTString("", "added"));
        // getByClass maps a tag class back to its type.
        assertEquals(NBT.NBTType.TAG_STRING, NBT.NBTType.getByClass(NBTString.class));

        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The tree is written through GZIP and read back with NBT.read, which also restores the
        // root's key.
        root.write(new GZIPOutputStream(bytes));
        final NBT read = NBT.read(new GZIPInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        // The whole tree is compared through toString, including the empty list and the list
        // filled after construction.
        assertEquals(root.toString(), read.toString());
        assertEquals("root", read.getKey());

        // serialize and deserialize round-trip the same tree under the given key.
        assertEquals(root.toString(), NBT.deserialize("root", root.serialize()).toString());
        // An object of no known tag type deserializes to null.
        assertNull(NBT.deserialize("unknown", new Object()));
    }

    @Test
    void menusOfOneFileBindTheirOwnSlots() throws Exception {
        final File file = folder.resolve("two.yml").toFile();
        Files.write(file.toPath(), ("items:\n  a:\n    material: STONE\n  b:\n    material: DIRT\n"
                + "menus:\n  first:\n    items:\n      a: 0\n  second:\n    items:\n      b: 1\n").getBytes(StandardCharsets.UTF_8));
        // Both menus come from one file with a shared items section.
        final Menu second = new FileManager(TestServer.playerMenu()).loadMenusFromFile(YamlConfiguration.loadConfiguration(file)).get("second");
        // second gets only its own bind: first's item at slot 0 does not leak into it.
        assertNull(second.getItem(0));
        assertEquals("DIRT", second.getItem(1).getType());
    }

}
