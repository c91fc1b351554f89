/*
 * Shows one announcement's message in a single TextView. newInstance stores the HornBean as a
 * Serializable argument under DELIVER_HORNBEAN_KEY, and init reads it back through initViews and
 * writes its message into the bound view. The fragment must therefore be created with newInstance,
 * or getArguments returns nothing to read.
 */
package com.braritor.xxt.clazz.parentcircle.parentside;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.braritor.xxt.R;
import com.braritor.xxt.bean.HornBean;
import com.braritor.xxt.common.component.BaseFragment;

public class HornFragment extends BaseFragment {

    @Bind(R.id.horn_tv_detail)
    TextView mTvDetail;

    private static final String DELIVER_HORNBEAN_KEY = "deliver.hornbean.key";

    public static HornFragment newInstance(HornBean hornBean) {
        HornFragment hornFragment = new HornFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DELIVER_HORNBEAN_KEY, hornBean);
        hornFragment.setArguments(bundle);
        return hornFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_horn;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initViews();
    }

    private void initViews() {
        HornBean hornBean = (HornBean) getArguments().getSerializable(DELIVER_HORNBEAN_KEY);
        // The two leading full-width spaces indent the first line of the message.
        mTvDetail.setText("　　" + hornBean.getMessage());
    }
}
