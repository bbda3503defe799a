/*
 * Keeps @-mentions as AtSpan marks over "@name" in the editable text, so the text itself stays
 * plain. addAtSpan writes the mention and its mark, and getWholeSpans is the shared check that a
 * mark still covers exactly the text it was made with. Both getUserIdString and onKeyDown go
 * through that check, so a mention the user typed into or partly deleted is neither reported nor
 * removed as a unit.
 */
package com.solmera.widget.editview;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A message input that holds @-mentions. addAtSpan puts "@name " at the cursor, marked with the
 * user id; getUserIdString lists the ids of the mentions still whole in the text. The delete key
 * right after a mention removes the whole mention.
 */
public class MsgEditText extends EditText {

    private static final int AT_COLOR = 0xFF2D7FF9;

    public MsgEditText(Context context) {
        super(context);
    }

    public MsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks one mention in the text.
     */
    private static class AtSpan extends ForegroundColorSpan {
        /**
         * The text the mark was made over, "@" included; it is compared with the marked text to
         * tell whether the mention is still whole.
         */
        final String showText;
        final String userId;

        AtSpan(String showText, String userId) {
            super(AT_COLOR);
            this.showText = showText;
            this.userId = userId;
        }
    }

    /**
     * Inserts "@" + showText + " " at the cursor as a mention of userId. When the text just before
     * the cursor is maskText (the "@" typed to ask for a mention), it is replaced.
     */
    public void addAtSpan(String maskText, String showText, String userId) {
        Editable text = getText();
        int start = getSelectionStart();
        int end = getSelectionEnd();
        // With no cursor the mention goes at the end of the text.
        if (start < 0 || end < 0) {
            start = text.length();
            end = start;
        }
        // A selection made backwards has start after end; swapping keeps the replace and the mask
        // check working from the low end.
        if (start > end) {
            int t = start;
            start = end;
            end = t;
        }
        // Example: text "hi @", cursor 4, maskText "@", showText "Ann": start moves to 3, "@"
        // becomes "@Ann ", the mark covers 3 to 7 and the cursor lands at 8.
        if (!TextUtils.isEmpty(maskText) && start >= maskText.length()
                && text.subSequence(start - maskText.length(), start).toString().equals(maskText)) {
            start -= maskText.length();
        }
        String mention = "@" + showText;
        text.replace(start, end, mention + " ");
        // The mark leaves out the trailing space, and EXCLUSIVE_EXCLUSIVE keeps text typed at
        // either edge out of it, so typing next to a mention does not spoil it while typing inside
        // does.
        text.setSpan(new AtSpan(mention, userId), start, start + mention.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(start + mention.length() + 1);
    }

    /**
     * @return the user ids of the whole mentions in text order, each once, joined by ","; empty
     * when there is none
     */
    public String getUserIdString() {
        List<String> ids = new ArrayList<>();
        for (AtSpan span : getWholeSpans()) {
            // A user mentioned twice is listed once, at the place of the first mention.
            if (!ids.contains(span.userId)) {
                ids.add(span.userId);
            }
        }
        return TextUtils.join(",", ids);
    }

    /**
     * Mentions in text order whose text was not edited since they were inserted.
     */
    private List<AtSpan> getWholeSpans() {
        final Editable text = getText();
        AtSpan[] spans = text.getSpans(0, text.length(), AtSpan.class);
        // getSpans does not promise text order, so marks are sorted by where they start.
        Arrays.sort(spans, new Comparator<AtSpan>() {
            @Override
            public int compare(AtSpan a, AtSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        List<AtSpan> whole = new ArrayList<>();
        for (AtSpan span : spans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // A start of -1 means the mark is no longer in the text; such marks and edited ones
            // are left out.
            if (start >= 0 && text.subSequence(start, end).toString().equals(span.showText)) {
                whole.add(span);
            }
        }
        return whole;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only with a bare cursor; a selection is deleted the normal way.
        if (keyCode == KeyEvent.KEYCODE_DEL && getSelectionStart() == getSelectionEnd()) {
            Editable text = getText();
            int cursor = getSelectionStart();
            for (AtSpan span : getWholeSpans()) {
                // The cursor must be right after the name, not after the space added with it: in
                // "hi @Ann " the first delete removes the space, the second the whole "@Ann".
                if (text.getSpanEnd(span) == cursor) {
                    int start = text.getSpanStart(span);
                    text.removeSpan(span);
                    text.delete(start, cursor);
                    // Returning true consumes the key, so the normal delete does not also remove a
                    // character.
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
