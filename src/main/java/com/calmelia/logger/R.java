package com.calmelia.logger;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class string {
        public static final int ok;
        static
        {
            ok = 0x7f060000;
        }
    }
}
