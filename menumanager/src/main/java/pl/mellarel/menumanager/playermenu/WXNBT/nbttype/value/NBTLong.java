/*
 * Holds one named long and moves it to and from a stream as eight big-endian bytes, reporting
 * TAG_LONG as its type.
 */
package pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value;

import java.io.DataInput;
import java.io.DataOutput;

import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.NBT;

public class NBTLong extends NBTValue<Long> {

    public NBTLong(String name, Long value) {
        super(name, value);
    }

    protected NBTLong(String name) {
        super(name);
    }

    @Override
    protected void writeNBT(DataOutput dataOutput) throws Exception {
        // The stored Long is unboxed here, so a value left null by the name-only constructor
        // throws NullPointerException.
        dataOutput.writeLong(getValue());
    }

    @Override
    protected void readNBT(DataInput dataInput) throws Exception {
        setValue(dataInput.readLong());
    }

    @Override
    public NBT.NBTType getType() {
        return NBT.NBTType.TAG_LONG;
    }
}
