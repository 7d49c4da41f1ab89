/*
 * Collects text in one SpannableStringBuilder. Each append records where the new part starts, and
 * setForegroundColor spans from there to the current end. into then puts the whole result in a
 * TextView.
 */
package com.telvotor.sportsbox.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds styled text part by part; a style applies to the part appended last.
 */
public class RxTextTool {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder mText = new SpannableStringBuilder();
        /**
         * Stays 0 until the first append, so a colour set straight after getBuilder covers the
         * initial text.
         */
        private int mPartStart;

        private Builder(CharSequence text) {
            mText.append(text);
        }

        public Builder append(CharSequence text) {
            mPartStart = mText.length();
            mText.append(text);
            return this;
        }

        public Builder setForegroundColor(int color) {
            // EXCLUSIVE_EXCLUSIVE keeps later appends outside the span; for example,
            // getBuilder("BMI ").append("22.5") colours offsets 4 to 8.
            mText.setSpan(new ForegroundColorSpan(color), mPartStart, mText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public void into(TextView textView) {
            textView.setText(mText);
        }
    }
}
