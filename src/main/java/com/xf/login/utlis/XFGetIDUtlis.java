/*
 * Looks up resource ids by name at run time in the app's own package, for layouts, view ids and
 * styles.
 */
package com.xf.login.utlis;

import android.content.Context;

/**
 * 按名称取资源 id
 */
public class XFGetIDUtlis {
    private static int get(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type, so callers get 0 rather
        // than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }
}
