package com.lorviro.native_collator;

public final class R {
    private R() {
        // Private constructor to prevent instantiation
    }
}
