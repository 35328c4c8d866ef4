/*
 * Holds a named int array and writes an element count followed by each element as four bytes,
 * reading them back in the same order; two ints take 4 + 2 × 4 = 12 bytes.
 */
package pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value;

import java.io.DataInput;
import java.io.DataOutput;
import java.util.Arrays;

import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.NBT;

public class NBTIntArray extends NBTValue<int[]> {

    public NBTIntArray(String name, int[] value) {
        super(name, value);
    }

    protected NBTIntArray(String name) {
        super(name);
    }

    @Override
    protected void writeNBT(DataOutput dataOutput) throws Exception {
        // The prefix counts elements, not bytes, so readNBT can size its array directly from it.
        dataOutput.writeInt(getValue().length);

        for (int value : getValue()) {
            dataOutput.writeInt(value);
        }
    }

    @Override
    protected void readNBT(DataInput dataInput) throws Exception {
        // A negative count throws NegativeArraySizeException before any element is read.
        int[] data = new int[dataInput.readInt()];

        for (int index = 0; index < data.length; index++) {
            data[index] = dataInput.readInt();
        }

        setValue(data);
    }

    @Override
    public NBT.NBTType getType() {
        return NBT.NBTType.TAG_INT_ARRAY;
    }

    public String toString() {
        // Arrays.toString prints the elements one by one, where the inherited String.valueOf would
        // print only the array's identity.
        return getType() + "(" + (getValue() == null ? "null" : Arrays.toString(getValue())) + ")";
    }

}
