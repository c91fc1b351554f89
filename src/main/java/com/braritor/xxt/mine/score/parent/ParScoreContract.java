package com.braritor.xxt.mine.score.parent;

import android.content.Context;

import com.braritor.xxt.common.component.BaseContract;
import com.braritor.xxt.mine.score.chart.H5ScoreChartParams;
import com.braritor.xxt.mine.score.common.contract.ScoreBaseContract;
import com.braritor.xxt.mine.score.parent.adapter.ParScoreAdapter;

/**
 * 该类是学习成绩模块的契约类
 * 是 View,Presenter 等作为界面逻辑处理的接口规范类
 * 该类包含一些学习成绩模块特有的接口
 *
 */
public interface ParScoreContract {

    /**
     * An abstract class, not an interface, because it must extend BaseContract.BasePresenter,
     * which takes the context and view in its constructor.
     */
    abstract class Presenter extends BaseContract.BasePresenter<ParScoreContract.View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * 加载成绩 适用于第一次表
         */
        public abstract void loadScore();

        /**
         * 下拉刷新界面
         */
        public abstract void refreshScore();

        /**
         * 返回一个已经初始化的 适配器对象
         * @return
         */
        public abstract ParScoreAdapter prepareScoreAdapter();

        /**
         * 处理用户点击 Item 指令
         * @param index 被点击 Item 的索引
         */
        public abstract void handleItemClicked(int index);
    }

    /**
     * Index arguments here are positions in the presenter's score list. refreshItem gets the same
     * index that handleItemClicked received.
     */
    interface View extends ScoreBaseContract.View<Presenter> {

        /**
         * 显示成绩
         */
        void showScores();

        /**
         * 刷新指定 Item
         * @param index 需要刷新的 Item index
         */
        void refreshItem(int index);

        /**
         * 显示友好提示
         */
        void showEmpty();

        /**
         * 显示一个 H5 成绩图表
         */
        void showDetailScoreChart(H5ScoreChartParams params);
    }
}
