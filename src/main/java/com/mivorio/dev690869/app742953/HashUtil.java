package com.mivorio.dev690869.app742953;

import java.util.Arrays;

/**
 * Folds values into a running hash, so that equal values give equal hashes.
 */
final class HashUtil {

    private static final int PRIME = 31;

    private HashUtil() {}

    static int combine(final int seed, final int value) {
        return PRIME * seed + value;
    }

    /** The array's elements count by their own hashCode; a null array counts as 0. */
    static int combine(final int seed, final Object[] values) {
        return PRIME * seed + Arrays.hashCode(values);
    }
}
