/*
 * Holds a fixed public array of eight integer ids for shared lookup.
 */
package app.attrs;

public final class AttrIds {

    public static final int[] attrIds = {
        0x7f010000,
        0x7f010001,
        0x7f010002,
        0x7f010003,
        0x7f010004,
        0x7f010005,
        0x7f010006,
        0x7f010007
    };
}
