/*
 * Wraps one MediaRecorder at a time. startRecorder() creates it only when none exists, and
 * stopRecorder(), cancelRecorder() or the 60 s limit free it through release(), which sets the
 * field back to null. Each outcome goes to the listener: start; stop or timeout with the file path
 * and length; or cancel after a failed start or a cancelRecorder() call, which also deletes the
 * file. Calls made in the wrong state return without effect.
 */
package com.sylevo.cp365.util.VphoneUtil;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Records one voice message at a time (AMR, at most 60 s) and reports to its listener.
 */
public class AudioRecorderManager {
    private static final int MAX_DURATION_MS = 60 * 1000;

    private final AudioRecorderStatusListener listener;
    private MediaRecorder mMediaRecorder;
    private String path;
    private long startTime;

    public AudioRecorderManager(AudioRecorderStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Null whenever no recording is running.
     */
    public MediaRecorder getmMediaRecorder() {
        return mMediaRecorder;
    }

    public void startRecorder() {
        if (mMediaRecorder != null) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "cp365/voice");
        dir.mkdirs();
        // Named by the current time in milliseconds under cp365/voice on external storage, so each
        // recording gets its own file.
        path = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        mMediaRecorder = new MediaRecorder();
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(path);
            mMediaRecorder.setMaxDuration(MAX_DURATION_MS);
            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        // The limit fires on the recorder's callback. release() runs first, so a
                        // stopRecorder() call afterwards finds no recorder and returns.
                        long duration = release();
                        listener.onRecorderTimeOut(path, duration);
                    }
                }
            });
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            release();
            listener.onCancelRecorder();
            return;
        }
        // Taken only after start() succeeds; release() measures the length from it.
        startTime = System.currentTimeMillis();
        listener.onStartRecord();
    }

    public void stopRecorder() {
        if (mMediaRecorder == null) {
            return;
        }
        long duration = release();
        listener.onStopRecorder(path, duration);
    }

    public void cancelRecorder() {
        if (mMediaRecorder == null) {
            return;
        }
        release();
        // path still names this recording's file, since release() leaves it unchanged.
        new File(path).delete();
        listener.onCancelRecorder();
    }

    /**
     * Stops and frees the recorder; returns the recorded length in whole seconds.
     */
    private long release() {
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() throws; the clip is then empty
        }
        mMediaRecorder.release();
        mMediaRecorder = null;
        // Integer division drops the fraction; for example, 2999 ms gives 2.
        return (System.currentTimeMillis() - startTime) / 1000;
    }

    public interface AudioRecorderStatusListener {
        void onStartRecord();

        void onRecording(long time);

        void onStopRecorder(String path, long duration);

        void onRecorderTimeOut(String path, long duration);

        void onCancelRecorder();
    }
}
