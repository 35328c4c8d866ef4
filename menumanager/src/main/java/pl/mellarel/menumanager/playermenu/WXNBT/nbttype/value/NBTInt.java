/*
 * Holds one named int and moves it to and from a stream as four big-endian bytes, reporting
 * TAG_INT as its type.
 */
package pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value;

import java.io.DataInput;
import java.io.DataOutput;

import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.NBT;

public class NBTInt extends NBTValue<Integer> {

    public NBTInt(String name, Integer value) {
        super(name, value);
    }

    protected NBTInt(String name) {
        super(name);
    }

    @Override
    protected void writeNBT(DataOutput dataOutput) throws Exception {
        // The stored Integer is unboxed here, so a value left null by the name-only constructor
        // throws NullPointerException.
        dataOutput.writeInt(getValue());
    }

    @Override
    protected void readNBT(DataInput dataInput) throws Exception {
        setValue(dataInput.readInt());
    }

    @Override
    public NBT.NBTType getType() {
        return NBT.NBTType.TAG_INT;
    }

}
