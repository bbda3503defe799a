/*
 * Robolectric test of mentions in MsgEditText. "hi @" is typed with the cursor after the @, then
 * two addAtSpan calls must replace that typed @ with "@Ann " and append "@Bob ". getUserIdString
 * must then list u1,u2 in order. Inserting a character at index 5, inside "@Ann", must drop that
 * mention, leaving only u2.
 */
package com.solmera.widget.editview;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MsgEditTextTest {

    @Test
    public void mentionReplacesTypedAtAndOnlyWholeMentionsGiveUserIds() {
        MsgEditText edit = new MsgEditText(RuntimeEnvironment.getApplication());
        edit.setText("hi @");
        edit.setSelection(4);
        edit.addAtSpan("@", "Ann", "u1");
        edit.addAtSpan("@", "Bob", "u2");
        assertEquals("hi @Ann @Bob ", edit.getText().toString());
        assertEquals("u1,u2", edit.getUserIdString());

        // Editing inside a mention drops it.
        edit.getText().insert(5, "x");
        assertEquals("u2", edit.getUserIdString());
    }
}
