/*
 * Drives a checklist of sick-leave types. Per-row checked state is kept in mstatelist, and the
 * chosen labels are kept in mSelectTypeList, which getTypeList hands to the caller. On each bind,
 * the checkbox listener is detached, the checkbox is restored from mstatelist, and then a new
 * listener is attached that adds or removes the row's label. Rows whose label contains "发烧" call
 * the FeverClickListener set through setFeverListener, and setFeverToList later swaps in the
 * caller's fever text. Rows containing "其他" show an EditText whose text is stored in parentheses
 * after the label.
 */
package com.braritor.xxt.mine.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.mine.attendance.listener.FeverClickListener;

import java.util.ArrayList;
import java.util.List;

public class SickTypeAdapter extends ClickableRecyclerAdapter<SickTypeAdapter.SickTypeHolder> {
    private List<String> mTypeList; // 该适配器所填充的数据
    //选择的病假类型
    private List<String> mSelectTypeList;
    //判断该项是否被选中
    private List<Boolean> mstatelist;
    //监听是否为发烧条目
    private FeverClickListener mFeverListener;
    /**
     * Read only by showSoftKeyboard. closeSoftKeybord takes its own context parameter of the same
     * name.
     */
    private Context mContext;

    // 初始化
    public SickTypeAdapter(Context context, List<String> typeList) {
        mContext = context;
        mTypeList = typeList;
        mSelectTypeList = new ArrayList<>();
        // Gives mstatelist one false entry per type. onBindVH reads mstatelist.get(position), so
        // this must be rerun if the type list changes size.
        initList(mTypeList.size());
    }

    @Override
    public void onBindVH(final SickTypeHolder holder, final int position) {
        //初始化控件状态
        holder.mTypeCb.setOnCheckedChangeListener(null);
        // The listener was cleared just above because setChecked fires onCheckedChanged. If the
        // previous listener were still attached, restoring a recycled row would add or remove
        // labels for another position.
        if (mstatelist.get(position)) {
            holder.mTypeCb.setChecked(true);
        } else
            holder.mTypeCb.setChecked(false);
        // This label is both the visible checkbox text and the string that gets stored in
        // mSelectTypeList.
        holder.mTypeCb.setText(mTypeList.get(position));

        //初始化箭头按钮为不可见
        holder.mTypeIb.setVisibility(View.GONE);

        //初始化右侧TextView为不可见
        holder.mTypeTv.setVisibility(View.GONE);

        //只有选中的其他条目显示输入框
        holder.mEtOther.setVisibility(mTypeList.get(position).contains("其他") && mstatelist.get(position) ? View.VISIBLE : View.GONE);

        //当列表控件为其他的时候，监听输入框内容
        if (mTypeList.get(position).contains("其他")) {
            // Rebuilds the "其他" entry on every edit. Entries starting with "其他" are dropped, then
            // the label is added, with the input in parentheses when there is input. For example,
            // label "其他" with input "abc" stores "其他(abc)".
            holder.mEtOther.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    //当前类型列表中删除该数据
                    for (int i = 0; i < mSelectTypeList.size(); i++) {
                        if (mSelectTypeList.get(i).startsWith("其他")) {
                            Log.d("删掉的数据", mSelectTypeList.get(i));
                            mSelectTypeList.remove(i);
                        }
                    }

                    // When Check.isEmpty reports the input empty, the bare label is stored so the
                    // selection still holds this entry.
                    if (Check.isEmpty(s.toString())) {
                        mSelectTypeList.add(String.valueOf(holder.mTypeCb.getText()));
                        Log.d("添加的数据", String.valueOf(holder.mTypeCb.getText()));
                    } else {
                        mSelectTypeList.add(String.valueOf(holder.mTypeCb.getText() + "(" + s.toString() + ")"));
                        Log.d("添加的数据", String.valueOf(holder.mTypeCb.getText() + "(" + s.toString() + ")"));
                    }
                }
            });
        }

        //点击条目
        holder.mTypeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Records the checked state first, so a later rebind of this position restores it
                // as checked.
                if (isChecked) {//是否选中
                    mstatelist.set(position, true);
                    //如果点击了发烧条目则执行接口回调方法
                    if (mTypeList.get(position).contains("发烧")) {
                        // For a fever row whose label is not exactly "发烧", earlier fever entries
                        // are removed first. The exact label skips this removal.
                        if (!mTypeList.get(position).equals("发烧")) {

                            //当前类型列表中删除该数据
                            for (int i = 0; i < mSelectTypeList.size(); i++) {
                                if (mSelectTypeList.get(i).contains("发烧")) {
                                    Log.d("删掉的数据", mSelectTypeList.get(i));
                                    mSelectTypeList.remove(i);
                                }
                            }
                        }
                        // Dereferenced without a check, so setFeverListener must have been called
                        // before any fever row is checked.
                        mFeverListener.Click(buttonView);
                    }

                    //如果是其他显示输入框
                    if (mTypeList.get(position).contains("其他")) {
                        // Made visible before showSoftKeyboard, because the keyboard only opens
                        // when requestFocus succeeds, and a GONE view cannot take focus.
                        holder.mEtOther.setVisibility(View.VISIBLE);
                        showSoftKeyboard(holder.mEtOther);
                    }

                    // Every checked row appends its plain label here, fever and "其他" rows
                    // included. The watcher replaces the "其他" label once its text changes.
                    mSelectTypeList.add(String.valueOf(holder.mTypeCb.getText()));
                    Log.d("添加的数据", String.valueOf(holder.mTypeCb.getText()));
                } else {
                    //如果是其他,隐藏输入框
                    if (mTypeList.get(position).contains("其他")) {
                        holder.mEtOther.setVisibility(View.GONE);
                    }
                    //当前类型列表中删除该数据
                    for (int i = 0; i < mSelectTypeList.size(); i++) {
                        // Unchecking a "其他" row drops entries starting with "其他". This catches the
                        // parenthesised form written by the watcher, which the exact-match removal
                        // below would miss.
                        if (mTypeList.get(position).contains("其他") && mSelectTypeList.get(i).startsWith("其他")) {
                            Log.d("删掉的数据", mSelectTypeList.get(i));
                            mSelectTypeList.remove(i);
                        }
                    }
                    // This String argument selects List.remove(Object), which removes the first
                    // exact match of the label rather than an index.
                    mSelectTypeList.remove(String.valueOf(holder.mTypeCb.getText()));
                    mstatelist.set(position, false);
                }
            }
        });
    }

    /**
     * 点击后弹出键盘
     *
     * @param view 指定点击控件
     */
    private void showSoftKeyboard(View view) {
        // The keyboard is requested only if focus actually moved to the view. SHOW_IMPLICIT lets
        // the system decline to show it.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) mContext.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * 关闭键盘
     *
     * @param editText EditText
     */
    private void closeSoftKeybord(EditText editText, Context mContext) {
        // Uses the context passed in, not the mContext field, which this parameter shadows.
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard using the window token of the given EditText, with no extra
            // flags.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public SickTypeAdapter.SickTypeHolder onCreateVH(ViewGroup parent, int viewType) {
        // The holder constructor hides the optional views, so a new row starts with just the
        // checkbox shown.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sick_type, parent, false);
        SickTypeHolder sickTypeHolder = new SickTypeHolder(view);
        return sickTypeHolder;
    }

    @Override
    public int getItemCount() {
        return mTypeList.size();
    }

    /**
     * Returns the live selection list, not the type list. Callers see later changes, and their own
     * edits change the adapter's state.
     */
    public List<String> getTypeList() {
        return mSelectTypeList;
    }

    /**
     * 设置监听
     *
     * @param feverClickListener 发烧条目点击的回调
     */
    public void setFeverListener(FeverClickListener feverClickListener) {
        mFeverListener = feverClickListener;
    }


    /**
     * The constructor hides mTypeIb, mTemtv and mEtOther once. onBindVH then sets the visibility
     * of mTypeIb, mTypeTv and mEtOther on each bind, while mTemtv is left hidden here.
     */
    public static class SickTypeHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.sick_type_cb)
        CheckBox mTypeCb;
        @Bind(R.id.sick_type_ib)
        ImageButton mTypeIb;
        @Bind(R.id.sick_type_tv)
        TextView mTypeTv;
        @Bind(R.id.sick_type_fever_tem)
        TextView mTemtv;
        @Bind(R.id.sick_type_et_other)
        EditText mEtOther;

        public SickTypeHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
            mTypeIb.setVisibility(View.GONE);
            mTemtv.setVisibility(View.GONE);
            mEtOther.setVisibility(View.GONE);
        }
    }

    /**
     * 设置判断是否选择的item的List状态
     * 初始化一个List<Boolean>，size与列表一致，且默认为false
     * 判断是否点击改变状态
     *
     * @param size 传入列表的size
     */
    public void initList(int size) {
        Log.d("该item初始化", "初始化");
        // Replaces the whole list, so calling this again resets every row to unchecked without
        // touching mSelectTypeList.
        mstatelist = new ArrayList<>();
        for (int i = 0; i < size; i++)
            mstatelist.add(false);
    }


    /**
     * Removes fever entries and then appends the given text. For example, ["发烧", "其他"] with fever
     * "发烧(38.5)" becomes ["其他", "发烧(38.5)"].
     */
    public void setFeverToList(String fever) {
        for (int i = 0; i < mSelectTypeList.size(); i++) {
            if (mSelectTypeList.get(i).contains("发烧")) {
                mSelectTypeList.remove(i);
            }
        }
        mSelectTypeList.add(fever);
    }
}
