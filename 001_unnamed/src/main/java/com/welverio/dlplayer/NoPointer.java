/*
 * Provides one shared instance; the private constructor prevents any other.
 */
package com.welverio.dlplayer;

public final class NoPointer {
    public static final NoPointer INSTANCE = new NoPointer();

    private NoPointer() {
    }
}
