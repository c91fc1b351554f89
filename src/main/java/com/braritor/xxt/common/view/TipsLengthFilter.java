/*
 * Caps the text of an edit field at a fixed number of chars. Each edit is either accepted whole,
 * cut down to the room left, or dropped, and the listener is told when no room remains.
 */
package com.braritor.xxt.common.view;

import android.text.InputFilter;
import android.text.Spanned;

/** 用户输入文字的时候限制文字长度.用法: edittext.setFilters(new InputFilter[] {new TipsLengthFilter(120, this)}); */
public class TipsLengthFilter implements InputFilter {
  private final int mMax;
  private OnTextOverFlowListener mOnTextOverFlowListener;

  public TipsLengthFilter(int max, OnTextOverFlowListener onTextOverFlowListener) {
    mMax = max;
    mOnTextOverFlowListener = onTextOverFlowListener;
  }

  @Override
  public CharSequence filter(
      CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    //我现在需要知道输入之后文字总长度和我设定的总长度的差值,这里使用dest的长度减去select区域的长度,dstart表示当前光标的位置,source表示输入的字符串,如果直接用dest的长度减去source长度显然不行
    int keep = mMax - (dest.length() - (dend - dstart));
    CharSequence returnSequence;
    // No room is left, so the incoming text is replaced by an empty string and the listener, if
    // set, is called.
    if (keep <= 0) {
      returnSequence = "";
      if (mOnTextOverFlowListener != null) {
        mOnTextOverFlowListener.OnTextOverFlow();
      }
    } else if (keep >= end - start) {
      //如果差值>source长度
      returnSequence = null; // keep original
    } else {
      //截取读进来的字符串其中一部分,此部分大小就是差值
      keep += start;
      // keep is now an end index into source. For example, max 10, dest 8 chars and no selection
      // give room 2; with start 0 that makes end 2 and returns source chars 0 and 1. If the last
      // kept char is a high surrogate, one fewer char is kept so a surrogate pair is not split,
      // and nothing is kept if that leaves none.
      if (Character.isHighSurrogate(source.charAt(keep - 1))) {
        --keep;
        if (keep == start) {
          returnSequence = "";
        } else {
          returnSequence = source.subSequence(start, keep);
        }
      } else {
        returnSequence = source.subSequence(start, keep);
      }
    }
    return returnSequence;
  }

  /** @return the maximum length enforced by this input filter */
  public int getMax() {
    return mMax;
  }

  public interface OnTextOverFlowListener {
    public void OnTextOverFlow();
  }
}
