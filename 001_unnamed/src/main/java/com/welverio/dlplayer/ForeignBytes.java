package com.welverio.dlplayer;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * Field order sets the native memory layout: len first, then data. Reordering changes the struct
 * JNA passes.
 */
@Structure.FieldOrder({"len", "data"})
public class ForeignBytes extends Structure {
    public int len;
    /**
     * @property data A pointer to the byte array.
    */
    public Pointer data;

    public ForeignBytes() {
        super();
    }

    // Implementing Structure.ByValue makes JNA pass this struct by value, not by pointer.
    public static final class ByValue extends ForeignBytes implements Structure.ByValue {
    }
}
