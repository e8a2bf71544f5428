/*
 * Receives the result of IModule.exit; exit says whether to quit.
 */
package com.pelnolio.interfaces;

public interface XFExitListener {
    void onSdkExit(boolean exit);
}
