/*
 * Retrofit converter that copies a response body byte by byte into the file at
 * CaiboApp.getPatchFilePath() instead of parsing it, and reports as it goes. The body length,
 * progress ticks and any IOException are each posted to the Android main thread through a new
 * Worker, so the callbacks run there while the copy runs on the calling thread. On success it
 * tells CaiboApp the patch has arrived and returns true; after an IOException it returns false.
 * toBody handles the request direction with Java serialization.
 */
package com.sylevo.cp365.network;

import com.sylevo.cp365.CaiboApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

import org.apache.commons.io.IOUtils;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

import rx.Scheduler.Worker;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 差量包converter
 */
public class MGUpdatePatchConvert implements Converter {
    /**
     * Each of the three may be null, which skips that kind of report.
     */
    Action1<Long> lengthCallback;
    /**
     * Receives 1 for every tenth byte copied and then one final call with the leftover count.
     */
    Action1<Integer> progressCallback;
    ErrorAction errorAction;

    public MGUpdatePatchConvert(Action1<Long> lengthCallback, Action1<Integer> progressCallback, ErrorAction errorAction) {
        this.lengthCallback = lengthCallback;
        this.progressCallback = progressCallback;
        this.errorAction = errorAction;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        boolean result = false;
        InputStream inputStream = null;
        OutputStream out = null;
        try {
            inputStream = body.in();
            if (lengthCallback != null) {
                // Read once before copying, from what the body itself reports.
                final Long length = body.length();
                Worker worker = AndroidSchedulers.mainThread().createWorker();
                worker.schedule(new Action0() {
                    @Override
                    public void call() {
                        lengthCallback.call(length);
                    }
                });

            }
            File patchFile = new File(CaiboApp.getPatchFilePath());
            // createNewFile returns false when the file already exists, and FileOutputStream then
            // truncates it, so an old patch is overwritten.
            patchFile.createNewFile();
            out = new FileOutputStream(patchFile);
            int c;
            int count = 0;
            while ((c = inputStream.read()) != -1) {
                count++;
                out.write(c);
                if (progressCallback != null) {
                    // Example: a 25-byte body posts 1 at counts 10 and 20, and the remaining 5 are
                    // posted after the loop.
                    if (count % 10 == 0) {
                        Worker worker = AndroidSchedulers.mainThread().createWorker();
                        worker.schedule(new Action0() {
                            @Override
                            public void call() {
                                progressCallback.call(1);
                            }
                        });
                    }
                }
            }
            final int finalCount = count % 10;
            if (finalCount > 0 && progressCallback != null) {
                Worker worker = AndroidSchedulers.mainThread().createWorker();
                worker.schedule(new Action0() {
                    @Override
                    public void call() {
                        progressCallback.call(finalCount);
                    }
                });
            }

            // Closed here so the file is complete before onPatchDownloaded runs; the closeQuietly
            // in finally then closes an already closed stream, which has no effect.
            out.flush();
            out.close();

            CaiboApp.getInstance().onPatchDownloaded();
            return true;
        } catch (final IOException e) {
            if (errorAction != null) {
                Worker worker = AndroidSchedulers.mainThread().createWorker();
                worker.schedule(new ShowErrorAction(this, e));
            }
        } finally {
            IOUtils.closeQuietly(out);
            IOUtils.closeQuietly(inputStream);
        }
        return result;
    }

    @Override
    public TypedOutput toBody(Object object) {
        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(ostream);
            oos.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.flush();
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return new TypedByteArray("application/octet-stream", ostream.toByteArray());
    }

    /**
     * Carries the converter and the exception to the main thread, and reads errorAction from the
     * converter only when it runs.
     */
    static class ShowErrorAction implements Action0 {
        final IOException exception;

        ShowErrorAction(MGUpdatePatchConvert converter, IOException exception) {
            this.converter = converter;
            this.exception = exception;
        }

        final MGUpdatePatchConvert converter;

        @Override
        public final void call() {
            converter.errorAction.showError(exception);
        }
    }
}
