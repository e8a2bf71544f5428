/*
 * Records the screen in two steps: startRecord asks the user for capture permission through
 * ActivityTool's activity, and onActivityResult, which the activity must forward, builds a
 * MediaRecorder writing an MP4 and a MediaProjection mirroring the screen into the recorder's
 * surface. stopRecord finishes the file and marks it as the recent video. saveToPhoto copies that
 * video into MediaStore, and getRecentVideoUri exposes it as a FileProvider URI. The singleton
 * holds the projection, display, recorder and files, and _release frees them.
 */
package com.calralix.game.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;

import com.pelnolio.utils.platform.ActivityTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records the screen to an MP4 in the app's movies folder, through MediaProjection and
 * MediaRecorder. The user's answer to the capture request comes back through onActivityResult.
 */
public class ScreenRecorder {

    /**
     * The request code that onActivityResult matches to tell the capture answer apart from other
     * results.
     */
    private static final int REQUEST_SCREEN_CAPTURE = 0x5c12;
    private static ScreenRecorder _instance;
    private String TAG = "ScreenRecorder";
    private StartRecordListener _mListener;
    private MediaProjection _mProjection;
    private VirtualDisplay _mDisplay;
    private MediaRecorder _mRecorder;
    private File _mFile;
    // The last video recorded to its end
    private File _mRecentVideo;

    /**
     * null below API 21, which has no MediaProjection.
     */
    public static synchronized ScreenRecorder getInstance() {
        // Below API 21 the instance stays null on every call, so callers must check for null.
        if (_instance == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            _instance = new ScreenRecorder();
        }
        return _instance;
    }

    /**
     * A non-static inner class, so it is created through an instance, as recorder.new
     * StartRecordListener(); the default onComplete does nothing.
     */
    public class StartRecordListener {
        public void onComplete(boolean success) {

        }
    }

    public void startRecord(StartRecordListener listener) {
        // A second call before the answer arrives replaces the first listener, which then never
        // hears back.
        _mListener = listener;
        Activity activity = ActivityTool.getActivity();
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
    }

    /**
     * The activity hands on every result; only the capture request's is taken. A refusal, or a
     * recording that fails to start, completes with false.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SCREEN_CAPTURE || _mListener == null) {
            return;
        }
        StartRecordListener listener = _mListener;
        // Cleared before calling back, so a repeated result for the same request is ignored.
        _mListener = null;
        // && skips _start when the user refused.
        listener.onComplete(resultCode == Activity.RESULT_OK && _start(resultCode, data));
    }

    private boolean _start(int resultCode, Intent data) {
        Activity activity = ActivityTool.getActivity();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The encoder wants even sizes
        int width = metrics.widthPixels & ~1;
        // & ~1 clears the low bit, rounding down to even: 1081 becomes 1080, while 1920 stays.
        int height = metrics.heightPixels & ~1;
        try {
            // Each recording gets a new file named by the current time, in the app's external
            // movies folder.
            _mFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "record_" + System.currentTimeMillis() + ".mp4");
            _mRecorder = new MediaRecorder();
            _mRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            _mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            _mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            _mRecorder.setVideoSize(width, height);
            _mRecorder.setVideoFrameRate(30);
            _mRecorder.setVideoEncodingBitRate(4000000);
            _mRecorder.setOutputFile(_mFile.getPath());
            // prepare comes before getSurface, since the recorder's input surface exists only once
            // it is prepared.
            _mRecorder.prepare();
            MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            _mProjection = manager.getMediaProjection(resultCode, data);
            // The virtual display renders the screen at the recorder's size into its surface, so
            // frames flow into the encoder once start runs.
            _mDisplay = _mProjection.createVirtualDisplay(TAG, width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, _mRecorder.getSurface(), null, null);
            _mRecorder.start();
            return true;
        } catch (Exception e) {
            Logger.exception(TAG, e);
            // Frees whatever was created before the failure; _mFile keeps its new path.
            _release();
            return false;
        }
    }

    public void stopRecord() {
        // No recording is running, so there is nothing to stop.
        if (_mRecorder == null) {
            return;
        }
        try {
            _mRecorder.stop();
            // Set only after a clean stop, so a failed stop leaves the previous recent video in
            // place.
            _mRecentVideo = _mFile;
        } catch (RuntimeException e) {
            // stop throws when no frame was recorded
            Logger.exception(TAG, e);
        }
        _release();
    }

    /**
     * Frees in reverse order of creation and nulls each field, so calling it twice, or after a
     * partial start, is harmless.
     */
    private void _release() {
        if (_mDisplay != null) {
            _mDisplay.release();
            _mDisplay = null;
        }
        if (_mProjection != null) {
            _mProjection.stop();
            _mProjection = null;
        }
        if (_mRecorder != null) {
            _mRecorder.release();
            _mRecorder = null;
        }
    }

    /**
     * Copies the recent video into the gallery's videos. Does nothing before any recording.
     */
    public void saveToPhoto() {
        if (_mRecentVideo == null) {
            return;
        }
        ContentResolver resolver = ActivityTool.getActivity().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, _mRecentVideo.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        try {
            // The entry is named after the file and typed video/mp4; any failure while copying is
            // only logged.
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            InputStream in = new FileInputStream(_mRecentVideo);
            OutputStream out = resolver.openOutputStream(uri);
            try {
                // Copies in 64 KB chunks until read reports the end.
                byte[] buf = new byte[65536];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * null before any recording has been stopped; a content URI through the app's FileProvider, so
     * that a share may read it.
     */
    public Uri getRecentVideoUri() {
        Activity activity = ActivityTool.getActivity();
        // The authority, the package name plus ".fileprovider", must match a FileProvider the app
        // declares.
        return _mRecentVideo == null ? null
                : FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", _mRecentVideo);
    }
}
