/*
 * Holds named child tags keyed by each child's own key. It writes them as complete tags followed
 * by a single end byte, and reads complete tags back until NBT.read returns null. Conversion to
 * and from plain values recurses through the children, producing and consuming String-keyed maps.
 */
package pl.mellarel.menumanager.playermenu.WXNBT.nbttype.element;

import java.io.DataInput;
import java.io.DataOutput;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.NBT;

public class NBTCompound extends NBT {

    /**
     * A HashMap, so children are written and listed in hash order rather than insertion order.
     */
    private Map<String, NBT> map = new HashMap<>();

    public NBTCompound(String key, NBT... nbts) {
        this(key, Arrays.asList(nbts));
    }

    public NBTCompound(String key, List<NBT> nbts) {
        super(key);
        map = new HashMap<>();
        // Children with the same key collapse to one entry: the later one replaces the earlier.
        for (NBT nbt : nbts) {
            map.put(nbt.getKey(), nbt);
        }
    }

    protected NBTCompound(String key) {
        super(key);
    }

    @Override
    protected void writeNBT(DataOutput dataOutput) throws Exception {
        // Each child is written in full (id, key and payload), and the TAG_END id 0 that follows
        // marks where the compound ends in the stream.
        for (NBT nbt : map.values()) {
            nbt.write(dataOutput);
        }
        dataOutput.writeByte(NBTType.TAG_END.getId());
    }

    @Override
    protected void readNBT(DataInput dataInput) throws Exception {
        map = new HashMap<>();
        NBT nbt;
        // Reading stops at the first TAG_END byte, or at an id no constant has.
        while( (nbt = NBT.read(dataInput)) != null ) {
            map.put(nbt.getKey(), nbt);
        }
    }

    @Override
    protected void deserializeNBT(Object obj) throws Exception {
        map.clear();
        for (Object object : ((Map) obj).entrySet()) {
            Map.Entry<String, Object> e = (Map.Entry<String, Object>) object;
            // Each value goes through NBT.deserialize, so nested maps and lists become nested
            // compounds and lists.
            map.put(e.getKey(), NBT.deserialize(e.getKey(), e.getValue()));
        }
    }

    @Override
    public Object serialize() throws Exception {
        Map<String, Object> m = new HashMap<>();
        for(Map.Entry<String, NBT> entry : map.entrySet()) {
            m.put(entry.getKey(), entry.getValue().serialize());
        }
        return m;
    }

    @Override
    public NBTType getType() {
        return NBTType.TAG_COMPOUND;
    }

    public int size() {
        return map.size();
    }

    public NBT getNBT(String key) {
        return map.get(key);
    }

    public boolean containsNBT(String key) {
        return map.containsKey(key);
    }

    public void addNBT(NBT nbt) {
        map.put(nbt.getKey(), nbt);
    }

    public void removeNBT(String key) {
        map.remove(key);
    }

    /**
     * The returned list and map are new collections, so adding to or removing from them leaves
     * this compound unchanged; the tag objects inside are the same instances.
     */
    public List<NBT> getNBTS() {
        return new ArrayList<>(map.values());
    }

    public Map<String, NBT> toMap() {
        return new HashMap<>(map);
    }

    public String toString() {
        return getType() + (map != null ? map.toString() : "null");
    }

}
