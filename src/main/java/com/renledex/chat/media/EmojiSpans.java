/*
 * Replaces emoji codes in text with image spans. A code is nine characters: "[**e", then two
 * letters, then "**]". Its middle three characters name a drawable resource. toSpannable builds a
 * new full-size string for display, while applySpans marks a range of an editable in place at 0.6
 * scale. Codes whose drawable cannot be loaded stay as plain text.
 */
package com.renledex.chat.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.renledex.util.ResourceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiSpans {

    private static Pattern pattern = Pattern.compile("\\[\\*\\*e[A-Za-z]{2}\\*\\*\\]");

    private static Drawable createDrawable(Context context, String name, float scale) {
        // The resource is looked up by name; any failure to load it, including an unknown id, is
        // caught and yields null.
        int resId = ResourceUtils.getDrawableId(context, name);
        Drawable drawable;
        try {
            drawable = context.getResources().getDrawable(resId);
            if (drawable != null) {
                drawable.setBounds(0,
                        0,
                        (int) (drawable.getIntrinsicWidth() * scale),
                        (int) (drawable.getIntrinsicHeight() * scale));

            }
        } catch (Exception e) {
            drawable = null;
        }
        return drawable;
    }

    public static SpannableString toSpannable(Context context, String text) {
        return buildSpannable(context, text, 1f, 0);
    }

    private static SpannableString buildSpannable(Context context, String text, float scale,
                                                  int padding) {
        if (TextUtils.isEmpty(text))
            text = "";
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // For the code "[**eab**]" at start 0, characters 3 to 6 give the name "eab".
            Drawable d = createDrawable(context, text.substring(start + 3, start + 6), scale);
            if (d != null) {
                spannable.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        return spannable;
    }

    public static void applySpans(Context context, Editable editable, int start, int length) {
        // Returns early when the range is empty or runs past the end, so the subSequence call
        // below cannot throw.
        if (!(length > 0 && editable.length() >= start + length)) {
            return;
        }
        CharSequence sequence = editable.subSequence(start, start + length);
        Matcher matcher = pattern.matcher(sequence);
        while (matcher.find()) {
            // Matcher positions are relative to the extracted range, so start is added: a match at
            // 2 in a range starting at 10 covers 12 to 21 in the editable.
            int s = start + matcher.start();
            int e = start + matcher.end();
            Drawable d = createDrawable(context, editable.subSequence(s+3,s+6).toString(), 0.6f);
            if (d != null) {
                editable.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
