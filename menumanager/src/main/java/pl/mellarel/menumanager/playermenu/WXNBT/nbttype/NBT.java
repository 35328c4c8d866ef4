/*
 * Converts a tree of named tags to and from a binary stream, optionally gzip-compressed, and to
 * and from plain Java values such as maps, lists, boxed numbers, arrays and strings. A write emits
 * the type id byte, the key and then the subclass payload from writeNBT. A read reverses this: it
 * looks up the type from the id, builds the tag class through its key-only constructor, and fills
 * it with readNBT. The NBTType enum links each id to a tag class and to the Java value class that
 * deserialize matches against.
 */
package pl.mellarel.menumanager.playermenu.WXNBT.nbttype;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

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

public abstract class NBT {

    private String key;

    /**
     * The value argument is not used here; only the key is stored.
     */
    protected NBT(String key, Object value) {
        this.key = key;
    }

    protected NBT(String key) {
        this.key = key;
    }

    /**
     * finish() writes the gzip trailer without closing the underlying stream, so the caller still
     * decides when to close it.
     */
    public void write(GZIPOutputStream gzipOutputStream) throws Exception {
        write((OutputStream) gzipOutputStream);
        gzipOutputStream.finish();
    }

    public void write(OutputStream outputStream) throws Exception {
        write((DataOutput) new DataOutputStream(outputStream));
    }

    /**
     * Tag layout is one id byte (the enum ordinal), the key as writeUTF modified UTF-8 with a
     * two-byte length prefix, then the payload; nothing at all is written when getType returns
     * null.
     */
    public void write(DataOutput dataOutput) throws Exception {
        NBTType nbtType = getType();
        if (nbtType != null) {
            dataOutput.writeByte(nbtType.getId());
            dataOutput.writeUTF(key);
            writeNBT(dataOutput);
        }
    }

    public static NBT read(GZIPInputStream gzipInputStream) throws Exception {
        return read((InputStream) gzipInputStream);
    }

    public static NBT read(InputStream inputStream) throws Exception {
        return read((DataInput) new DataInputStream(inputStream));
    }

    /**
     * Returns null both for a TAG_END byte and for an id past the last constant;
     * NBTCompound.readNBT relies on that null to stop reading children.
     */
    public static NBT read(DataInput dataInput) throws Exception {
        NBTType type = NBTType.getById(dataInput.readByte());
        if (type != null && !type.equals(NBTType.TAG_END)) {
            // tag constructors taking only a key are protected, so they are reached reflectively
            Constructor<?> constructor = type.getTypeClass().getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            NBT nbt = (NBT) constructor.newInstance(dataInput.readUTF());
            nbt.readNBT(dataInput);
            return nbt;
        }
        return null;
    }

    /**
     * Picks the tag type from the runtime class of value and lets the new tag convert it; a null
     * value or an unmatched class yields null.
     */
    public static NBT deserialize(String key, Object value) throws Exception {
        NBTType type = NBTType.getByTypeValue(value);
        if (type != null && !type.equals(NBTType.TAG_END)) {
            Constructor<?> constructor = type.getTypeClass().getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            NBT nbt = (NBT) constructor.newInstance(key);
            nbt.deserializeNBT(value);
            return nbt;
        }
        return null;
    }

    protected abstract void writeNBT(DataOutput dataOutput) throws Exception;

    protected abstract void readNBT(DataInput dataInput) throws Exception;

    protected abstract void deserializeNBT(Object obj) throws Exception;

    public abstract Object serialize() throws Exception;

    public String getKey() {
        return key;
    }

    public abstract NBTType getType();

    /**
     * Ids are ordinals, so the order of the constants is the wire format: TAG_END is 0 and TAG_INT
     * is 3. Inserting or reordering a constant shifts every later id.
     */
    public enum NBTType {
        TAG_END(NBT.class, null),
        TAG_BYTE(NBTByte.class, Byte.class),
        TAG_SHORT(NBTShort.class, Short.class),
        TAG_INT(NBTInt.class, Integer.class),
        TAG_LONG(NBTLong.class, Long.class),
        TAG_FLOAT(NBTFloat.class, Float.class),
        TAG_DOUBLE(NBTDouble.class, Double.class),
        TAG_BYTE_ARRAY(NBTByteArray.class, byte[].class),
        TAG_STRING(NBTString.class, String.class),
        TAG_LIST(NBTList.class, List.class),
        TAG_COMPOUND(NBTCompound.class, Map.class),
        TAG_INT_ARRAY(NBTIntArray.class, int[].class),
        TAG_LONG_ARRAY(NBTLongArray.class, long[].class);

        private final Class<? extends NBT> typeClass;
        private final Class<?> typeValue;

        NBTType(Class<? extends NBT> typeClass, Class<?> typeValue) {
            this.typeClass = typeClass;
            this.typeValue = typeValue;
        }

        public static NBTType getById(byte id) {
            if (id < values().length) {
                return values()[id];
            }
            return null;
        }

        public static byte getId(NBTType nbtType) {
            return nbtType.getId();
        }

        public static NBTType getByClass(Class<? extends NBT> typeClass) {
            if (typeClass != null) {
                for (NBTType nbtType : values()) {
                    // TAG_END is skipped because its class, NBT, is assignable from every tag
                    // class and would otherwise match first.
                    if (!nbtType.equals(TAG_END) && nbtType.getTypeClass().isAssignableFrom(typeClass)) {
                        return nbtType;
                    }
                }
            }
            return null;
        }

        public static NBTType getByTypeValue(Object value) {
            if (value != null) {
                for (NBTType nbtType : values()) {
                    // The first declared match wins, so an Integer gives TAG_INT, any List gives
                    // TAG_LIST and any Map gives TAG_COMPOUND; TAG_END is never chosen because its
                    // value class is null.
                    if (nbtType.getTypeValue() != null && nbtType.getTypeValue().isAssignableFrom(value.getClass())) {
                        return nbtType;
                    }
                }
            }
            return null;
        }

        public byte getId() {
            return (byte) this.ordinal();
        }

        public Class<? extends NBT> getTypeClass() {
            return this.typeClass;
        }

        public Class<?> getTypeValue() {
            return this.typeValue;
        }
    }

}
