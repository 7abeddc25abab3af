package com.sylevo.cp365.callback;

/** A dialog reports its result code (0 confirm) and arguments. */
public interface IRespCallBack {
    boolean onCallBack(int resultCode, Object... args);
}
