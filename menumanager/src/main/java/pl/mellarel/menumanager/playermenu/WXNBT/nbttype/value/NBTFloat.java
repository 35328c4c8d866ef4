/*
 * Holds one named float and moves it to and from a stream as four bytes, reporting TAG_FLOAT as
 * its type.
 */
package pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value;

import java.io.DataInput;
import java.io.DataOutput;

import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.NBT;

public class NBTFloat extends NBTValue<Float> {

    public NBTFloat(String name, Float value) {
        super(name, value);
    }

    protected NBTFloat(String name) {
        super(name);
    }

    @Override
    protected void writeNBT(DataOutput dataOutput) throws Exception {
        // The stored Float is unboxed here, so a value left null by the name-only constructor
        // throws NullPointerException.
        dataOutput.writeFloat(getValue());
    }

    @Override
    protected void readNBT(DataInput dataInput) throws Exception {
        setValue(dataInput.readFloat());
    }

    @Override
    public NBT.NBTType getType() {
        return NBT.NBTType.TAG_FLOAT;
    }

}
