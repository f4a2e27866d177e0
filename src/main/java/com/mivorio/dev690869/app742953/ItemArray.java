/*
 * A fixed-capacity array of items, with a default capacity of 10, whose backing array is allocated
 * on the first in-range set. size is one past the highest index ever given a non-null value, and
 * get treats anything at or beyond it as absent.
 */
package com.mivorio.dev690869.app742953;

import java.util.Arrays;

public final class ItemArray implements ItemStore {
    
    private int capacity;
    private int size;
    
    private Item[] items;

    public ItemArray() {
        this(10);
    }
    
    public ItemArray(final int capacity) {
        this.capacity = capacity;
    }

    @Override
    public final Item get(final int index) {
        if (index < 0 || index >= size || items == null) {
            return null;
        }
        return items[index];
    }

    @Override
    public final void set(final int index, final Item value) {
        // Indexes outside 0..capacity-1 are ignored without notice, and the array never grows. A
        // capacity of 0 or less rejects every index.
        if (index < 0 || index >= capacity) {
            return;
        }
        
        if (items == null) {
            items = new Item[capacity];
        }
        items[index] = value;
        // Writing null never lowers size. For example, set(3, x) followed by set(3, null) leaves
        // size at 4, so toString still lists slot 3 as null.
        if (value != null && index >= size) {
            size = index + 1;
        }
    }
    
    @Override
    public final boolean equals(final Object object) {
      if (object == this) {
        return true;
      }
      if (object == null) {
        return false;
      }
      if (!getClass().equals(object.getClass())) {
        return false;
      }
      
      final ItemArray other = (ItemArray) object;
      // Arrays.equals also compares lengths. Equal contents with different capacities are
      // therefore unequal, and so are an unallocated array and an allocated one.
      return NumberUtil.equalInts(size, other.size) &&
          Arrays.equals(items, other.items);
    }

    @Override
    public final int hashCode() {
      int result = 23;
      result = HashUtil.combine(result, size);
      result = HashUtil.combine(result, items);
      return result;
    }

    @Override
    public final String toString() {
      StringBuilder sb = new StringBuilder(getClass().getName());
      sb.append('{');
      
      for (int i = 0; i < size; ++i) {
          if (i > 0) {
              sb.append(", ");
          }
          
          if (items[i] == null) {
              sb.append(i).append(":null");
          } else {
              sb.append(i).append(":").append(items[i].toString());
          }
      }
      sb.append('}');
      return sb.toString();
    }
}
