/*
 * Holds a named byte array and writes it as a four-byte big-endian length followed by the raw
 * bytes, then reads it back in the same order; for {1, 2, 3} that is 4 + 3 = 7 bytes.
 */
package pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value;

import java.io.DataInput;
import java.io.DataOutput;
import java.util.Arrays;

import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.NBT;

public class NBTByteArray extends NBTValue<byte[]> {

    public NBTByteArray(String name, byte[] value) {
        super(name, value);
    }

    protected NBTByteArray(String name) {
        super(name);
    }

    @Override
    protected void writeNBT(DataOutput dataOutput) throws Exception {
        dataOutput.writeInt(getValue().length);
        dataOutput.write(getValue());
    }

    @Override
    protected void readNBT(DataInput dataInput) throws Exception {
        // The length prefix sizes the buffer, so a negative count throws
        // NegativeArraySizeException, and readFully throws EOFException if the stream ends before
        // that many bytes arrive.
        byte[] data = new byte[dataInput.readInt()];
        dataInput.readFully(data);
        setValue(data);
    }

    @Override
    public NBT.NBTType getType() {
        return NBT.NBTType.TAG_BYTE_ARRAY;
    }

    public String toString() {
        // Arrays.toString prints the bytes one by one, where the inherited String.valueOf would
        // print only the array's identity.
        return getType() + "(" + (getValue() == null ? "null" : Arrays.toString(getValue())) + ")";
    }

}
