/*
 * Holds one named double and moves it to and from a stream as eight bytes, reporting TAG_DOUBLE as
 * its type.
 */
package pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value;

import java.io.DataInput;
import java.io.DataOutput;

import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.NBT;

public class NBTDouble extends NBTValue<Double> {

    public NBTDouble(String name, Double value) {
        super(name, value);
    }

    protected NBTDouble(String name) {
        super(name);
    }



    @Override
    protected void writeNBT(DataOutput dataOutput) throws Exception {
        // writeDouble emits the eight-byte bit pattern, so infinities and NaN come back through
        // readDouble as doubles.
        dataOutput.writeDouble(getValue());
    }

    @Override
    protected void readNBT(DataInput dataInput) throws Exception {
        setValue(dataInput.readDouble());
    }

    @Override
    public NBT.NBTType getType() {
        return NBT.NBTType.TAG_DOUBLE;
    }

}
