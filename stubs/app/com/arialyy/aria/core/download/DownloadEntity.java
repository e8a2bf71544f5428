// Stand-in for Aria's DownloadEntity: one download task (URL, target path, size, progress, state). States as the
// app's Aria uses them: -1 not started, 1 waiting, 2/21/22 running, 3 complete, 5 installed, 6 stopped, 7 failed,
// 8 cancelled, 10 checking.
package com.arialyy.aria.core.download;

public class DownloadEntity {
    private String downloadUrl, downloadPath, fileName, iconUrl, packageName;
    private volatile String convertSpeed = "";
    private volatile long fileSize, currentProgress;
    private volatile int state = -1;
    private boolean installed, manualPause;
    /** The thread downloading this task; a thread that is no longer it stops writing. */
    Thread worker;

    /** Saves the task to Aria's list (in memory here). */
    public void update() {
        synchronized (DownloadReceiver.TASKS) {
            DownloadReceiver.TASKS.put(downloadUrl, this);
        }
    }

    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public String getDownloadPath() { return downloadPath; }
    public void setDownloadPath(String downloadPath) { this.downloadPath = downloadPath; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public long getCurrentProgress() { return currentProgress; }
    void setCurrentProgress(long currentProgress) { this.currentProgress = currentProgress; }
    public String getConvertSpeed() { return convertSpeed; }
    void setConvertSpeed(String convertSpeed) { this.convertSpeed = convertSpeed; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public boolean isInstalled() { return installed; }
    public void setInstalled(boolean installed) { this.installed = installed; }
    public void setManualPause(boolean manualPause) { this.manualPause = manualPause; }
}
