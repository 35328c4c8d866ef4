/*
 * Holds a named long array and writes a four-byte element count followed by each element as eight
 * bytes, reading them back in the same order; two longs take 4 + 2 × 8 = 20 bytes.
 */
package pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value;

import java.io.DataInput;
import java.io.DataOutput;
import java.util.Arrays;

import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.NBT;

public class NBTLongArray extends NBTValue<long[]> {

    public NBTLongArray(String name, long[] value) {
        super(name, value);
    }

    protected NBTLongArray(String name) {
        super(name);
    }

    @Override
    protected void writeNBT(DataOutput dataOutput) throws Exception {
        // The prefix is an int element count, not a byte count, which matches how readNBT sizes
        // its array.
        dataOutput.writeInt(getValue().length);

        for (long value : getValue()) {
            dataOutput.writeLong(value);
        }
    }

    @Override
    protected void readNBT(DataInput dataInput) throws Exception {
        // A negative count throws NegativeArraySizeException before any element is read.
        long[] data = new long[dataInput.readInt()];

        for (int index = 0; index < data.length; index++) {
            data[index] = dataInput.readLong();
        }

        setValue(data);
    }

    @Override
    public NBT.NBTType getType() {
        return NBT.NBTType.TAG_LONG_ARRAY;
    }

    public String toString() {
        // Arrays.toString prints each long, where the inherited String.valueOf would print only
        // the array's identity.
        return getType() + "(" + (getValue() == null ? "null" : Arrays.toString(getValue())) + ")";
    }

}
