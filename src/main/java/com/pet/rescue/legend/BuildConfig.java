package com.pet.rescue.legend;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
