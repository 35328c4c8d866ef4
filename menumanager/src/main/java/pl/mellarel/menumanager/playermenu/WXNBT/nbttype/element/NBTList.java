/*
 * Holds an ordered sequence of tags that share a single element type, taken from the first
 * element. In the binary form it writes the element type id and the count once, followed by each
 * element's bare payload with no id or key. On reading, it rebuilds each element from that type
 * with an empty key. The protected writeNBT and readNBT are reached through reflection on NBT,
 * which still dispatches to each element's own override.
 */
package pl.mellarel.menumanager.playermenu.WXNBT.nbttype.element;

import java.io.DataInput;
import java.io.DataOutput;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.NBT;

public class NBTList extends NBT {

    /**
     * Element type; stays null while the list has never held an element.
     */
    private NBTType type;
    private List<NBT> list = new ArrayList<>();

    public NBTList(String key, NBT... nbts) {
        this(key, Arrays.asList(nbts));
    }

    public NBTList(String key, List<NBT> nbts) {
        super(key);
        list = new ArrayList<>();
        // An empty input leaves type null. Otherwise every element must match the first one's type
        // or a RuntimeException "bad type" is thrown.
        if (!nbts.isEmpty()) {
            type = nbts.get(0).getType();
            for (NBT nbt : nbts) {
                if (type.equals(nbt.getType())) {
                    list.add(nbt);
                } else {
                    throw new RuntimeException("bad type");
                }
            }
        }
    }

    protected NBTList(String key) {
        super(key);
    }

    @Override
    protected void writeNBT(DataOutput dataOutput) throws Exception {
        // For three ints this writes byte 3 (TAG_INT), then int 3, then three four-byte payloads.
        if (list.size() > 0 && !type.equals(NBTType.TAG_END)) {
            dataOutput.writeByte(type.getId());
            dataOutput.writeInt(list.size());
            for (NBT nbt : list) {
                // list entries carry no type id or key, so only the payload is written; writeNBT is protected
                Method method = NBT.class.getDeclaredMethod("writeNBT", DataOutput.class);
                method.setAccessible(true);
                method.invoke(nbt, dataOutput);
            }
        } else {
            // An empty list is written as the TAG_END id with a count of 0; readNBT then reads no
            // elements.
            dataOutput.writeByte(NBTType.TAG_END.getId());
            dataOutput.writeInt(0);
        }
    }

    @Override
    protected void readNBT(DataInput dataInput) throws Exception {
        list = new ArrayList<>();
        type = NBTType.getById(dataInput.readByte());
        int size = dataInput.readInt();
        // A count of zero or less, or an unknown or TAG_END type, leaves the list empty after the
        // count has been consumed.
        if (type != null && !type.equals(NBTType.TAG_END) && size > 0) {
            for (int i = 0; i < size; i++) {
                Constructor<?> constructor = type.getTypeClass().getDeclaredConstructor(String.class);
                constructor.setAccessible(true);
                // Elements carry no key in the stream, so each one is built with an empty key.
                NBT nbt = (NBT) constructor.newInstance("");
                Method method = NBT.class.getDeclaredMethod("readNBT", DataInput.class);
                method.setAccessible(true);
                method.invoke(nbt, dataInput);
                list.add(nbt);
            }
        }
    }

    @Override
    protected void deserializeNBT(Object obj) throws Exception {
        list.clear();
        type = null;
        for (Object object : (List) obj) {
            NBT nbt = NBT.deserialize("", object);
            // The element type comes from the first element that deserializes to a non-null tag.
            if (type == null && nbt != null) {
                type = nbt.getType();
            }
            list.add(nbt);
        }
    }

    @Override
    public Object serialize() throws Exception {
        List<Object> l = new ArrayList<>();
        for (NBT nbt : list) {
            l.add(nbt.serialize());
        }
        return l;
    }

    @Override
    public NBTType getType() {
        return NBTType.TAG_LIST;
    }

    public boolean contains(NBT obj) {
        return list.contains(obj);
    }

    public NBT get(int id) {
        return list.get(id);
    }

    public int size() {
        return list.size();
    }

    public void add(NBT nbt) {
        // Only the first element added to a list with no type sets its element type.
        if (type == null) type = nbt.getType();
        list.add(nbt);
    }

    public void remove(int id) {
        list.remove(id);
    }

    public void remove(NBT nbt) {
        list.remove(nbt);
    }

    /**
     * A new list, so structural changes to it leave this tag unchanged.
     */
    public List<NBT> toList() {
        return new ArrayList<>(list);
    }

    public NBTType getListType() {
        return type;
    }

    public String toString() {
        return getType() + (list != null ? list.toString() : "null");
    }
}
