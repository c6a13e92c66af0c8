/*
 * A callback interface: implementers receive a page index through setPageIndex.
 */
package com.pet.rescue.legend.tapfrenzy.utils;

public interface SetPageIndexListener {
    void setPageIndex(int index);
}
