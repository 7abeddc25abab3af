package com.sylevo.cp365.callback;

/** A sliding list row reports a tap on its content or on its delete button. */
public interface IonSlidingViewClickListener {
    void onItemClick(int position);

    void onDeleteBtnClick(int position);
}
