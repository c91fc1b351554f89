package com.braritor.xxt.mine.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mine_rl_head, "field 'mRlHead'");
        target.mRlHead = finder.castView(view, R.id.mine_rl_head, "field 'mRlHead'");
        view = finder.findRequiredView(source, R.id.mine_rl_message, "field 'mRlMessage'");
        target.mRlMessage = finder.castView(view, R.id.mine_rl_message, "field 'mRlMessage'");
        view = finder.findRequiredView(source, R.id.mine_rl_score, "field 'mRlScore'");
        target.mRlScore = finder.castView(view, R.id.mine_rl_score, "field 'mRlScore'");
        view = finder.findRequiredView(source, R.id.mine_rl_reward, "field 'mRlReward'");
        target.mRlReward = finder.castView(view, R.id.mine_rl_reward, "field 'mRlReward'");
        view = finder.findRequiredView(source, R.id.mine_rl_bridge, "field 'mRlBridge'");
        target.mRlBridge = finder.castView(view, R.id.mine_rl_bridge, "field 'mRlBridge'");
        view = finder.findRequiredView(source, R.id.mine_rl_apply, "field 'mRlApply'");
        target.mRlApply = finder.castView(view, R.id.mine_rl_apply, "field 'mRlApply'");
        view = finder.findRequiredView(source, R.id.mine_rl_homework, "field 'mRlHomework'");
        target.mRlHomework = finder.castView(view, R.id.mine_rl_homework, "field 'mRlHomework'");
        view = finder.findRequiredView(source, R.id.mine_tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.mine_tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.mine_civ_avator, "field 'mCirAvator'");
        target.mCirAvator = finder.castView(view, R.id.mine_civ_avator, "field 'mCirAvator'");
        view = finder.findRequiredView(source, R.id.mine_iv_message, "field 'mIvMessage'");
        target.mIvMessage = finder.castView(view, R.id.mine_iv_message, "field 'mIvMessage'");
        view = finder.findRequiredView(source, R.id.mine_iv_reward, "field 'mIvReward'");
        target.mIvReward = finder.castView(view, R.id.mine_iv_reward, "field 'mIvReward'");
        view = finder.findRequiredView(source, R.id.mine_iv_apply, "field 'mIvApply'");
        target.mIvApply = finder.castView(view, R.id.mine_iv_apply, "field 'mIvApply'");
        view = finder.findRequiredView(source, R.id.mine_iv_score, "field 'mIvScore'");
        target.mIvScore = finder.castView(view, R.id.mine_iv_score, "field 'mIvScore'");
        view = finder.findRequiredView(source, R.id.mine_iv_bridge, "field 'mIvBridge'");
        target.mIvBridge = finder.castView(view, R.id.mine_iv_bridge, "field 'mIvBridge'");
        view = finder.findRequiredView(source, R.id.mine_iv_homework, "field 'mIvHomework'");
        target.mIvHomework = finder.castView(view, R.id.mine_iv_homework, "field 'mIvHomework'");
        view = finder.findRequiredView(source, R.id.mine_iv_background, "field 'mIvBackground'");
        target.mIvBackground = finder.castView(view, R.id.mine_iv_background, "field 'mIvBackground'");
    }

    @Override
    public void unbind(T target) {
        target.mRlHead = null;
        target.mRlMessage = null;
        target.mRlScore = null;
        target.mRlReward = null;
        target.mRlBridge = null;
        target.mRlApply = null;
        target.mRlHomework = null;
        target.mTvName = null;
        target.mCirAvator = null;
        target.mIvMessage = null;
        target.mIvReward = null;
        target.mIvApply = null;
        target.mIvScore = null;
        target.mIvBridge = null;
        target.mIvHomework = null;
        target.mIvBackground = null;
    }
}
