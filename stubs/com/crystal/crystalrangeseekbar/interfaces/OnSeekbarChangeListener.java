/*
 * Stand-in for the OnSeekbarChangeListener of the crystal range seekbar library, which Maven
 * Central doesn't serve: told the value of a CrystalSeekbar whenever it is applied or dragged.
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnSeekbarChangeListener {
    void valueChanged(Number value);
}
