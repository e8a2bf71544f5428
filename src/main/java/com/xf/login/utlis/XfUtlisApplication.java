/*
 * Debounces clicks with one static timestamp shared by every caller in the process.
 */
package com.xf.login.utlis;

public class XfUtlisApplication {
    private static final int DELAY = 500;
    private static long lastClickTime;

    /** 距上次点击不足 500 ms 时为 true（该次点击应忽略） */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < DELAY;
        // The timestamp is updated on every call, even a fast one, so a run of rapid taps keeps
        // pushing the 500 ms window forward.
        lastClickTime = now;
        return fast;
    }
}
