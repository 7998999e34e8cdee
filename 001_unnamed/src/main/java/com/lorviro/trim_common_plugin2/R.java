package com.lorviro.trim_common_plugin2;

public final class R {

    private R() {
    }

}
