/*
 * Base for the single-value tags: it keeps one value of type T beside the name handed to NBT.
 * Subclasses fill that value from a stream through the protected setter, and the serial form is
 * the bare value.
 */
package pl.mellarel.menumanager.playermenu.WXNBT.nbttype.value;

import pl.mellarel.menumanager.playermenu.WXNBT.nbttype.NBT;

public abstract class NBTValue<T> extends NBT {

    private T value;

    public NBTValue(String name, T value) {
        super(name);
        this.value = value;
    }

    /**
     * Leaves the value null so a subclass's readNBT can supply it afterwards.
     */
    protected NBTValue(String name) {
        super(name);
    }


    /**
     * Gets value
     *
     * @return value
     */
    public T getValue() {
        return value;
    }

    /**
     * Sets value
     *
     * @param value value to set
     */
    protected void setValue(T value) {
        this.value = value;
    }

    @Override
    public Object serialize() throws Exception {
        // Returns the value itself, so deserializeNBT can store the same object back unchanged.
        return getValue();
    }

    @Override
    protected void deserializeNBT(Object serial) throws Exception {
        // Because of erasure this cast is not checked at runtime, so an object of the wrong type
        // shows up only when it is later used as T.
        value = (T) serial;
    }

    public String toString() {
        // The result is the tag type followed by the value in parentheses, with a null value shown
        // as null.
        return getType() + "(" + (value == null ? "null" : String.valueOf(value)) + ")";
    }
}
