package com.bridetra.sdk.download;

import android.content.Context;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;

/**
 * Starts downloads through Aria.
 */
public class DownloadWapper {

    /** Starts (or resumes) the entity's download into its download path. */
    public static void startDownLoad(Context context, DownloadEntity entity) {
        Aria.download(context).load(entity).start();
    }
}
