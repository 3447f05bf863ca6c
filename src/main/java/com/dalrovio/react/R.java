package com.dalrovio.react;

public final class R {

    private R() {
    }
}
