/*
 * Resolves resource ids at run time from a name and a type through Resources.getIdentifier,
 * searching the package of the given context.
 */
package com.bridetra.sdk.download.utils;

import android.content.Context;

/**
 * Looks up the app's resources by name, so the download screens need no R class.
 */
public class ResourceUtil {

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    /**
     * An unknown name yields id 0, and getString then throws Resources.NotFoundException.
     */
    public static String getString(Context context, String name) {
        return context.getString(getStringId(context, name));
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists, so every getter here
     * gives 0 for an unknown name; getLayoutId(ctx, "main") looks up layout/main in the context's
     * package.
     */
    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
