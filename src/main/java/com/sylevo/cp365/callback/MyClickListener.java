package com.sylevo.cp365.callback;

/** A list row reports a tap by its position. */
public interface MyClickListener {
    void onItemClick(int position);
}
