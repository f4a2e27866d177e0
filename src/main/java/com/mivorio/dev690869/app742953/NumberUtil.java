/*
 * Compares two ints by value; primitive equality, so no boxing happens.
 */
package com.mivorio.dev690869.app742953;

final class NumberUtil {

    private NumberUtil() {}

    static boolean equalInts(final int first, final int second) {
        return first == second;
    }
}
