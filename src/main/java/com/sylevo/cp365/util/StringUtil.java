package com.sylevo.cp365.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringUtil {

    /** True for null and for a value whose text is blank. */
    public static boolean isEmpty(Object o) {
        return o == null || o.toString().trim().length() == 0;
    }

    /** A mainland mobile number: 11 digits starting with 13..19. */
    public static boolean isMobileNumber(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /** A resident ID number: 15 digits, or 17 digits and a check digit or X. */
    public static boolean isIdCardNumber(String s) {
        return s != null && s.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    /** Keeps the first {@code head} and last {@code tail} characters and stars the rest. */
    public static String mask(String s, int head, int tail) {
        if (s == null || s.length() <= head + tail) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        for (int i = head; i < s.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - tail)).toString();
    }

    /** A price for display, ending with the unit 元. */
    public static String formatPrice(String price) {
        return price.endsWith("元") ? price : price + "元";
    }

    /** A "yyyy-MM-dd HH:mm:ss" time shown as "MM-dd HH:mm"; other text is returned as it is. */
    public static String formatTime(String time) {
        try {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /** The text with its first {@code part} in the given colour and size (sp). */
    public static CharSequence getSpanText(String text, String part, String color, int sizeSp) {
        SpannableString span = new SpannableString(text);
        int start = part == null ? -1 : text.indexOf(part);
        if (start >= 0) {
            int end = start + part.length();
            span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
