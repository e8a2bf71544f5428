/*
 * Stand-in for the cocos2d-x engine's JS bridge: with no JS engine here, evalString prints and logs
 * (tag "evalString") each script it is given.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.i("evalString", script);
        System.out.println(script);
    }
}
