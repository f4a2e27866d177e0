/*
 * Index-based get and set of Item values, implemented by ItemArray.
 */
package com.mivorio.dev690869.app742953;

public interface ItemStore {
    Item get(int index);
    void set(int index, Item value);
}
