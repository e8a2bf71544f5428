// Stand-in for ByteDance's string utility (com.bytedance.common.utility.g): a(s) is true for a null
// or empty string.
package com.bytedance.common.utility;

public class g {

    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
