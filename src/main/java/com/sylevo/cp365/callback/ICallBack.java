package com.sylevo.cp365.callback;

/** A dialog reports the user's choice: an action id and its arguments. */
public interface ICallBack {
    void onCallBack(int actionId, Object... args);
}
