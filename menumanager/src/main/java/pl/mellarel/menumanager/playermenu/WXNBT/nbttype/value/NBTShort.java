/*
 * Holds one named short and moves it to and from a stream as two big-endian bytes, reporting
 * TAG_SHORT as its type.
 */
package pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value;

import java.io.DataInput;
import java.io.DataOutput;

import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.NBT;

public class NBTShort extends NBTValue<Short> {

    public NBTShort(String name, Short value) {
        super(name, value);
    }

    protected NBTShort(String name) {
        super(name);
    }

    @Override
    protected void writeNBT(DataOutput dataOutput) throws Exception {
        // The stored Short is unboxed here, so a value left null by the name-only constructor
        // throws NullPointerException.
        dataOutput.writeShort(getValue());
    }

    @Override
    protected void readNBT(DataInput dataInput) throws Exception {
        setValue(dataInput.readShort());
    }

    @Override
    public NBT.NBTType getType() {
        return NBT.NBTType.TAG_SHORT;
    }

}
