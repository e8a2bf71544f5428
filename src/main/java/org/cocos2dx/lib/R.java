package org.cocos2dx.lib;

/**
 * Resource ids used by the library.
 */
public final class R {
    private R() {}

    /**
     * String resource ids.
     */
    public static final class string {
        private string() {}
        public static final int done=0x7f0b002b;
        public static final int go=0x7f0b002d;
        public static final int next=0x7f0b0030;
        public static final int search=0x7f0b0034;
        public static final int send=0x7f0b0036;
    };
    
}
