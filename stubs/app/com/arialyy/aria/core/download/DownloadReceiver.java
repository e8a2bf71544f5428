// Stand-in for Aria's download receiver: loads tasks by entity or URL and lists the saved tasks, which this
// stand-in keeps in memory in place of Aria's database.
package com.arialyy.aria.core.download;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadReceiver {
    static final Map<String, DownloadEntity> TASKS = new LinkedHashMap<>();

    public DownloadTarget load(DownloadEntity entity) {
        entity.update();
        return new DownloadTarget(entity);
    }

    public DownloadTarget load(String url) {
        synchronized (TASKS) {
            return new DownloadTarget(TASKS.get(url));
        }
    }

    /** Tasks complete (3) or installed (5). */
    public List<DownloadEntity> getCompleteAndInstalled() {
        return tasks(true);
    }

    /** Tasks neither complete nor installed. */
    public List<DownloadEntity> getEntityUncompleteAndInstalled() {
        return tasks(false);
    }

    private static List<DownloadEntity> tasks(boolean complete) {
        List<DownloadEntity> list = new ArrayList<>();
        synchronized (TASKS) {
            for (DownloadEntity e : TASKS.values()) {
                if ((e.getState() == 3 || e.getState() == 5) == complete) {
                    list.add(e);
                }
            }
        }
        return list;
    }
}
