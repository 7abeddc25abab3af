package com.sylevo.cp365.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns emoticon codes in chat text into images.
 */
public class ClubExpressionUtil {
    private static final ClubExpressionUtil INSTANCE = new ClubExpressionUtil();

    public static ClubExpressionUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Codes written in brackets ("[f001]") become bare codes ("f001").
     */
    public String convertExpressionText(String text) {
        return text == null ? "" : text.replaceAll("\\[(f0[0-9]{2}|f10[0-7])\\]", "$1");
    }

    public String formatText(String text) {
        return convertExpressionText(text);
    }

    /**
     * The text with each match of regex that names a drawable drawn as that image, at the size of
     * the text.
     */
    public CharSequence toExpressionSpannable(Context context, String text, String regex) {
        SpannableString spannable = new SpannableString(text);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            int resId = Expressions.getDrawableId(matcher.group());
            if (resId == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public CharSequence getExpressionString(Context context, String text, String regex) {
        return toExpressionSpannable(context, text, regex);
    }
}
