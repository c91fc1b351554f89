/*
 * Base for clickable text spans that keep the surrounding text's look; subclasses still have to
 * supply onClick.
 */
package com.braritor.xxt.clazz.parentcircle.common.view;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class CommonClickableSpan extends ClickableSpan
{
    /**
     * Skipping super keeps the paint's own colour instead of the link colour and underline that
     * ClickableSpan would apply.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds)
    {
        // 去掉下划线
        ds.setUnderlineText(false);
    }
}
