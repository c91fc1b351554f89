/*
 * Shows the message of one HornBean in a single TextView. newInstance stores the bean as a
 * Serializable argument. init runs the base setup first and then initViews, which reads the bean
 * back and writes its message into mTvDetail.
 */
package com.braritor.xxt.clazz.parentCircle.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.braritor.xxt.R;
import com.braritor.xxt.base.fragment.BaseFragment;
import com.braritor.xxt.bean.HornBean;

/**
 * 描述：老师发布的“喇叭”的详情fragment
 */
public class HornFragment extends BaseFragment {

    private static final String DELIVER_HORNBEAN_KEY = "deliver.hornbean.key";

    @Bind(R.id.horn_tv_detail)
    TextView mTvDetail;

    /**
     * Only fragments made here carry the bean argument that initViews needs.
     */
    public static HornFragment newInstance(HornBean hornBean){
        HornFragment fragment = new HornFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DELIVER_HORNBEAN_KEY, hornBean);
        fragment.setArguments(bundle);
        return fragment;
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
        // Uses the same literal as DELIVER_HORNBEAN_KEY, so the two must stay equal or hornBean is
        // null and the next line throws; arguments are also null for a fragment not built by
        // newInstance.
        HornBean hornBean = (HornBean) getArguments().getSerializable("deliver.hornbean.key");
        // Leading full-width spaces indent the first line of the message.
        mTvDetail.setText("　　" + hornBean.getMessage());
    }
}
