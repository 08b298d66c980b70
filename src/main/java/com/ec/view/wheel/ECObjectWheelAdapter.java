package com.ec.view.wheel;

public class ECObjectWheelAdapter<T> implements ECWheelAdapter {
    /** The default items length */
    public static final int DEFAULT_LENGTH = -1;
    
    // items
    private T[] items;
    // length
    private int length;

    /**
     * Constructor
     * @param items the items
     * @param length the max items length
     */
    public ECObjectWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }
    
    /**
     * Constructor
     * @param items the items
     */
    public ECObjectWheelAdapter(T[] items) {
        this(items, DEFAULT_LENGTH);
    }

    @Override
    public String getItem(int index) {
        // An index outside the array gives null, but every element must be non-null because it is
        // converted with toString.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        // Returned as given; -1 is not replaced by a length computed from the items.
        return length;
    }
}
