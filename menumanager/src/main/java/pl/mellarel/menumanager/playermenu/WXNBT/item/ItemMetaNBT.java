/*
 * Wraps an item's serialized meta map so custom NBT can be read from it and written into it. The
 * constructor copies meta.serialize() and remembers the concrete meta class. getNBT lazily decodes
 * the Base64, gzip-compressed NBT under the internal key and setNBT replaces it. createItemMeta
 * encodes it back into the map and rebuilds a meta object by calling that class's Map constructor
 * reflectively.
 */
package pl.mellarel.menumanager.playermenu.WXNBT.item;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.NBT;
import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.element.NBTCompound;

public class ItemMetaNBT {

    private Class<?> craftMetaItemClass;
    private final Map<String, Object> values;
    private NBT nbt;

    public ItemMetaNBT(ItemStack itemStack) throws Exception {
        this(itemStack.getItemMeta());
    }

    public ItemMetaNBT(ItemMeta meta) throws Exception {
        this.craftMetaItemClass = meta.getClass();
        // A copy, so puts here leave the map from serialize() untouched; a null result throws
        // NullPointerException.
        this.values = new HashMap<>(Objects.requireNonNull(meta.serialize()));
    }

    /**
     * Writes the NBT, if set, into the serialized values and rebuilds the item meta from them.
     *
     * @return itemMeta
     * @throws Exception when writing the NBT or the reflective construction fails.
     */
    public ItemMeta createItemMeta() throws Exception {
        if (this.nbt != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try (GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream)) {
                this.nbt.write(gzipOutputStream);
            }
            // Encoded as Base64 text, the same form getNBT decodes; when nbt is null any existing
            // internal entry is kept as it was.
            this.values.put("internal", new String(Base64.getEncoder().encode(byteArrayOutputStream.toByteArray())));
        }

        return this.toItemMeta(this.values);
    }

    private ItemMeta toItemMeta(Map<String, Object> map) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        Constructor<?> constructor = this.craftMetaItemClass.getDeclaredConstructor(Map.class);
        // The previous accessibility is restored after construction, because the Map constructor
        // is not assumed to be public.
        boolean isAccess = constructor.isAccessible();
        constructor.setAccessible(true);
        Object object = constructor.newInstance(map);
        constructor.setAccessible(isAccess);

        if (object instanceof ItemMeta) {
            return (ItemMeta) object;
        }

        return null;
    }

    public boolean hasNBT() {
        return this.getNBT() != null;
    }

    public NBT getNBT() {
        // Decoded once and cached; a decode failure is printed and leaves nbt null, so later calls
        // try again.
        if (this.nbt == null && this.values.containsKey("internal")) {
            try (GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode((String) this.values.get("internal"))))) {
                this.nbt = NBT.read(gzipInputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return this.nbt;
    }

    public ItemMetaNBT setNBT(NBT nbt) {
        this.nbt = nbt;
        return this;
    }

    public NBTCompound getRoot() {
        NBT nbt = this.getNBT();
        // Null when there is no NBT or when its root is not a compound.
        return nbt instanceof NBTCompound ? (NBTCompound) nbt : null;
    }

    public Map<String, Object> getValues() {
        return this.values;
    }

}
