/*
 * Stand-in for the OnRangeSeekbarChangeListener of the crystal range seekbar library, which Maven
 * Central doesn't serve: told both values of a CrystalRangeSeekbar whenever they are applied or
 * dragged.
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
