/*
 * Inventory kinds a menu can use, each with its maximum slot count and row width; CHEST has 54
 * slots in rows of 9.
 */
package pl.mellarel.menumanager.api.enums;

public enum  MenuInventoryType {

    CHEST(54, 9);

    private final int maxSize;
    private final int rowSize;

    MenuInventoryType(int maxSize, int rowSize) {
        this.maxSize = maxSize;
        this.rowSize = rowSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getRowSize() {
        return rowSize;
    }
}
