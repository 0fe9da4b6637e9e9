/*
 * Numeric ids 1 to 7 for the photo filters; FilterTools stores getValue() in each Filter.
 */
package com.miladex.utils;

public enum FiltersEnum {
    DARK(1),
    VINTAGE(2),
    SEPIA(3),
    LIGHT(4),
    BN(5),
    TOON(6),
    LOVE(7);

    private final int value;

    FiltersEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
