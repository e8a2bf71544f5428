// Stand-in for Aria's CommonUtil: the size formatting the download list uses.
package com.arialyy.aria.util;

import java.util.Locale;

public class CommonUtil {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** A size in bytes as text with one decimal in the largest unit that keeps it at least 1, e.g. 1.5MB. */
    public static String formatFileSize(double size) {
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, UNITS[unit]);
    }
}
