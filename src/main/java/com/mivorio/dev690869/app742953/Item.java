/*
 * Wraps one value, possibly null, with value equality: two Items are equal when their values are
 * equal or both null.
 */
package com.mivorio.dev690869.app742953;

/**
 * A value kept in an ItemStore. Items holding equal values are equal and hash alike.
 */
public final class Item {

    private final Object value;

    public Item(final Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(final Object object) {
        if (object == this) {
            return true;
        }
        // Comparing exact classes rather than using instanceof keeps equals symmetric.
        if (object == null || !getClass().equals(object.getClass())) {
            return false;
        }
        final Item other = (Item) object;
        return value == null ? other.value == null : value.equals(other.value);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode of a one-element array gives 31 plus the value's hash, and the combine
        // with seed 23 adds 31*23 = 713, so the result is 744 plus the value's hash, or 744 for
        // null.
        return HashUtil.combine(23, new Object[] { value });
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
