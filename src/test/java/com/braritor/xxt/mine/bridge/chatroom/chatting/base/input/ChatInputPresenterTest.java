/*
 * Checks how ChatInputPresenter edits the Editable its bound view returns: an emotion code goes in
 * at the cursor, one delete removes the whole code, and later deletes remove one character each.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.base.input;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat input: an emoji code goes in at the cursor and one delete takes it out whole. */
@RunWith(RobolectricTestRunner.class)
public class ChatInputPresenterTest {
    /**
     * The same object is returned by the view stub, so the assertions read exactly what the
     * presenter edited.
     */
    private final Editable mText = new SpannableStringBuilder("ab");

    @Test
    public void emotionGoesInAtTheCursorAndIsDeletedWhole() {
        ChatInputPresenter presenter = new ChatInputPresenter("/tmp", null);
        presenter.bindView(new IChatView() {
            public void setVoiceModel() { }
            public void setTextModel() { }
            public Editable getEnterContent() { return mText; }
            public void onError(String msg) { }
        });
        // The cursor is put between the two letters, at offset 1.
        Selection.setSelection(mText, 1);
        presenter.onClickEmotion("#[f001.png]#");
        assertEquals("a#[f001.png]#b", mText.toString());
        // The cursor sits right after the inserted code, so one delete removes all 12 characters
        // of it.
        presenter.onClickDelete();
        assertEquals("ab", mText.toString());
        // The first delete removes the letter before the cursor; the second, at offset 0, changes
        // nothing, leaving one letter.
        presenter.onClickDelete();
        presenter.onClickDelete();
        assertEquals("b", mText.toString());
    }
}
