/*
 * Holds one named string and moves it to and from a stream in DataOutput's modified UTF-8 form,
 * reporting TAG_STRING as its type.
 */
package pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value;

import java.io.DataInput;
import java.io.DataOutput;

import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.NBT;

public class NBTString extends NBTValue<String> {

    public NBTString(String name, String value) {
        super(name, value);
    }


    protected NBTString(String name) {
        super(name);
    }


    @Override
    protected void writeNBT(DataOutput dataOutput) throws Exception {
        // writeUTF prefixes a two-byte length, so a string whose encoding exceeds 65535 bytes
        // throws UTFDataFormatException.
        dataOutput.writeUTF(getValue());
    }

    @Override
    protected void readNBT(DataInput dataInput) throws Exception {
        setValue(dataInput.readUTF());
    }

    @Override
    public NBT.NBTType getType() {
        return NBT.NBTType.TAG_STRING;
    }

}
