package com.sylevo.cp365.network;

import java.io.IOException;

import rx.functions.Action0;

/**
 * Posted to the main thread so showError's toasts run there. fromBody only schedules it when
 * errorAction is non-null.
 */
class MGUpdatePatchConvert$4 implements Action0 {
    final IOException exception;

    MGUpdatePatchConvert$4(MGUpdatePatchConvert converter, IOException exception) {
        this.converter = converter;
        this.exception = exception;
    }

    final MGUpdatePatchConvert converter;

    @Override
    public final void call() {
        converter.errorAction.showError(exception);
    }
}
