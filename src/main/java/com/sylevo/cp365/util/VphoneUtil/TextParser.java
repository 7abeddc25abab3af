package com.sylevo.cp365.util.VphoneUtil;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds one text from pieces of their own size (px) and colour, then sets it on a TextView.
 */
public class TextParser {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public TextParser append(String text, int size, int color) {
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        builder.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void parse(TextView textView) {
        textView.setText(builder);
    }
}
