/*
 * Robolectric tests of how face codes of the form #[name]# are handled. One test checks that a
 * known code becomes an ImageSpan over exactly its characters while an unknown code stays plain
 * text, and that faceToText turns every code into the same word. The other test builds the emotion
 * panel, clicks a face and the delete key on its second page, and checks what reaches the click
 * listener.
 */
package com.braritor.emotionlibrary.utils;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.GridView;

import com.braritor.emotionlibrary.EmotionLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.widget.TextView;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EmotionTextTranslatorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void faceCodeBecomesAnImageSpanAndAWordInLists() {
        // Offsets: 好 is char 0, and #[face_01.png]# is 15 chars, so it covers 1 to 16.
        // #[nope.png]# has no picture, so it gets no span.
        String text = "好#[face_01.png]#呀#[nope.png]#";
        Spanned sb = EmotionTextTranslator.textToFace(new TextView(context), text);
        ImageSpan[] spans = sb.getSpans(0, sb.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, sb.getSpanStart(spans[0]));
        assertEquals(16, sb.getSpanEnd(spans[0]));
        // Both codes become the word, known or not, so this replacement does not look up the
        // picture.
        assertEquals("好[表情]呀[表情]", EmotionTextTranslator.faceToText(text));
    }

    @Test
    public void panelClickSendsTheFaceCodeWithItsPicture() {
        EmotionLayout layout = new EmotionLayout(context, null);
        final CharSequence[] clicked = new CharSequence[1];
        final int[] deletes = {0};
        layout.init(new EmotionInitHelper.OnEmotionClickListener() {
            @Override public void onEmotionClick(CharSequence emotion) { clicked[0] = emotion; }
            @Override public void onDeleteIconClick() { deletes[0]++; }
        });
        // 24 faces at 23 a page plus a delete key on each
        assertEquals(2, layout.getViewPager().getAdapter().getCount());
        assertEquals(2, layout.getPointLayout().getChildCount());
        // Page 1 holds only the 24th face at position 0, followed by the delete key at position 1.
        GridView page = (GridView) layout.getViewPager().getAdapter().instantiateItem(layout.getViewPager(), 1);
        View face = page.getAdapter().getView(0, null, page);
        View delete = page.getAdapter().getView(1, null, page);
        page.performItemClick(face, 0, 0);
        page.performItemClick(delete, 1, 1);
        assertEquals("#[face_24.png]#", clicked[0].toString());
        // The clicked text is a Spanned that carries the face's picture as one ImageSpan, not just
        // the plain code.
        assertEquals(1, ((Spanned) clicked[0]).getSpans(0, clicked[0].length(), ImageSpan.class).length);
        assertEquals(1, deletes[0]);
    }
}
