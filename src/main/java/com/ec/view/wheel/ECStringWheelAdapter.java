/*
 * Feeds a list of strings to a wheel view through the ECWheelAdapter contract: items are looked up
 * by position and counted from the list size. The maximum length is either the fixed value given
 * at construction or, when that value is -1, measured across every item on each call.
 */
package com.ec.view.wheel;

import com.ec.util.ECStrUtil;

import java.util.List;

public class ECStringWheelAdapter implements ECWheelAdapter {
    /** The default items length */
    public static final int DEFAULT_LENGTH = -1;
    
    // items
    private List<String> items;
    // length
    private int length = DEFAULT_LENGTH;

    /**
     * Constructor
     * @param items the items
     * @param length the max items length
     */
    public ECStringWheelAdapter(List<String> items, int length) {
        this.items = items;
        this.length = length;
    }
    
    /**
     * Constructor
     * @param items the items
     */
    public ECStringWheelAdapter(List<String> items) {
        this(items, DEFAULT_LENGTH);
    }

    @Override
    public String getItem(int index) {
        // Indices outside 0..size-1 return null instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int getMaximumLength() {
        if (length != DEFAULT_LENGTH)
            return length;
        
        // No fixed length was given, so every item is measured with ECStrUtil.strLength and the
        // largest result is kept; an empty list yields 0.
        int maxLength = 0;
        for (int i = 0; i < items.size(); i++) {
            String cur = items.get(i);
            int l = ECStrUtil.strLength(cur);
            if (maxLength < l) {
                maxLength = l;
            }
        }
        return maxLength;
    }
}
