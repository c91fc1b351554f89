/*
 * Supplies do-nothing tab and pager listeners, so callers can override only the callbacks they
 * need. It also supplies a text watcher that caps an EditText at 150 characters. The watcher keeps
 * the text reference from beforeTextChanged. In afterTextChanged it reads the cursor, toasts when
 * the length is over the cap, and cuts the excess just left of the cursor.
 */
package com.braritor.xxt.clazz.parentcircle.common;

import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 对常用Listener进行默认实现
 */

public class DefaultListener {
    /**
     * TabLayout 默认OnTabSelectListener实现
     */
    public static class DefaultTabLayoutListener implements OnTabSelectListener {
        @Override
        public void onTabSelect(int position) {

        }
        @Override
        public void onTabReselect(int position) {

        }
    }

    /**
     * ViewPager 默认 OnPageChangeListener实现
     */
    public static class DefaultViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 默认自定义TextWatcher实现
     */
    public static class DefaultTextWatcher implements TextWatcher {
        /**
         * 编辑框的最大内容长度
         */
        private static final int MAX_CONTENT_LENGTH = 150;
        /**
         * Joined at compile time from the limit, so changing MAX_CONTENT_LENGTH also changes the
         * toast text.
         */
        private static final String MSG = "输入的字数最多为" + MAX_CONTENT_LENGTH + "字!";
        /**
         * 编辑框
         */
        private EditText mEditText;
        /**
         * 编辑框的内容
         */
        private CharSequence mTempContent;
        /**
         * 光标在编辑框的位置
         */
        private int mEditStart;
        private int mEditEnd;

        public DefaultTextWatcher(EditText editText) {
            mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps only the reference passed in; its length is read later in afterTextChanged.
            mTempContent = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Cursor positions are read after the edit, so they already include the typed
            // characters.
            mEditStart = mEditText.getSelectionStart();
            mEditEnd = mEditText.getSelectionEnd();
            if (mTempContent.length() > MAX_CONTENT_LENGTH) {
                // 提示用户字数过多并删除光标左侧超出上限的字符
                Toast.makeText(mEditText.getContext(), MSG, Toast.LENGTH_SHORT).show();
                // Example: 155 characters with the cursor at 155 and no selection gives excess 5,
                // so delete(150, 155) removes the last five typed characters.
                int excess = mTempContent.length() - MAX_CONTENT_LENGTH;
                s.delete(mEditStart - excess, mEditEnd);
                // setText runs this watcher again, but the text is now at the cap, so the branch
                // is skipped.
                mEditText.setText(s);
                // Puts the cursor at position 150, the cap itself, not where the user was typing.
                mEditText.setSelection(MAX_CONTENT_LENGTH);
            }
        }
    }
}
