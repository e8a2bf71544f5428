// Stand-in for the Aria download library's entry point (com.arialyy.aria) as this app calls it: the served Aria
// lacks these members. Downloads are real (see DownloadTarget); the task list is kept in memory.
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

public class Aria {
    private static final DownloadReceiver RECEIVER = new DownloadReceiver();

    public static DownloadReceiver download(Object obj) {
        return RECEIVER;
    }
}
