/*
 * Pairs font with handleTag. font writes a size as a custom tag such as <fontsize18>, and
 * Html.fromHtml calls handleTag for that unknown tag. The opening tag leaves a zero-width Mark,
 * and the closing tag turns the latest Mark into a pixel size span. For example, font("#ff0000",
 * 18, "hi") gives "<font color='#ff0000'><fontsize18>hi</fontsize18></font>", shown red at 18 px.
 */
package com.sylevo.cp365.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

/** Html text whose font pieces (see font) carry a colour and a size in pixels. */
public class HtmlFontUtil implements Html.TagHandler {
    private static final String SIZE_TAG = "fontsize";

    public Spanned fromHtml(String html) {
        return Html.fromHtml(html, null, this);
    }

    public static String font(String color, int sizePx, String text) {
        String size = SIZE_TAG + sizePx;
        return "<font color='" + color + "'><" + size + ">" + text + "</" + size + "></font>";
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Html handles font itself; only tags it does not know reach here, and unknown tags other
        // than the size tags are ignored.
        if (!tag.toLowerCase().startsWith(SIZE_TAG)) {
            return;
        }
        int len = output.length();
        if (opening) {
            output.setSpan(new Mark(), len, len, Spanned.SPAN_MARK_MARK);
            return;
        }
        Mark[] marks = output.getSpans(0, len, Mark.class);
        if (marks.length > 0) {
            // The mark is removed once used, so a later closing tag cannot pair with it again.
            Mark mark = marks[marks.length - 1];
            int start = output.getSpanStart(mark);
            output.removeSpan(mark);
            // The digits after "fontsize" give the size; "fontsize18" yields an 18-pixel span from
            // the mark to the current end.
            int size = Integer.parseInt(tag.substring(SIZE_TAG.length()));
            output.setSpan(new AbsoluteSizeSpan(size), start, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static class Mark {
    }
}
