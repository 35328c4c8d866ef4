/*
 * Holds one named byte and moves it to and from a stream as exactly one byte, reporting TAG_BYTE
 * as its type.
 */
package pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value;

import java.io.DataInput;
import java.io.DataOutput;

import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.NBT;

public class NBTByte extends NBTValue<Byte> {

    public NBTByte(String name, Byte value) {
        super(name, value);
    }

    protected NBTByte(String name) {
        super(name);
    }


    @Override
    protected void writeNBT(DataOutput dataOutput) throws Exception {
        // The stored Byte is unboxed here, so a value left null by the name-only constructor
        // throws NullPointerException.
        dataOutput.writeByte(getValue());
    }

    @Override
    protected void readNBT(DataInput dataInput) throws Exception {
        setValue(dataInput.readByte());
    }

    @Override
    public NBT.NBTType getType() {
        return NBT.NBTType.TAG_BYTE;
    }

}
