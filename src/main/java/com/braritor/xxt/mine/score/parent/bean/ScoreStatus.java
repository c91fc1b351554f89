/*
 * Gson-readable record of whether an exam's highest score, average score and rank should be shown,
 * plus an id; ScoreStatusConverter packs the three flags into one integer column.
 */
package com.braritor.xxt.mine.score.parent.bean;

import com.google.gson.annotations.SerializedName;
import com.braritor.xxt.base.net.Gsonable;

/**
 * 标识该考试是否需要显示最高分、平均分和排名的的实体
 */
public class ScoreStatus implements Gsonable{
    /**
     * ScoreStatusConverter treats each of the three flags as a single bit, so a value survives a
     * store and load only when it is 0 or 1.
     */
    @SerializedName("average")
    private int isShowAverage;
    @SerializedName("highest")
    private int isShowHighest;
    @SerializedName("rank")
    private int isShowRank;
    @SerializedName("id")
    private int id;
    /**
     * Leaves id at 0, which is the id every instance rebuilt by ScoreStatusConverter carries.
     */
    public ScoreStatus(int isShowAverage, int isShowHighest, int isShowRank) {
        this.isShowAverage = isShowAverage;
        this.isShowHighest = isShowHighest;
        this.isShowRank = isShowRank;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsShowAverage() {
        return isShowAverage;
    }

    public void setIsShowAverage(int showAverage) {
        isShowAverage = showAverage;
    }

    public int getIsShowHighest() {
        return isShowHighest;
    }

    public void setIsShowHighest(int showHighest) {
        isShowHighest = showHighest;
    }

    public int getIsShowRank() {
        return isShowRank;
    }

    public void setIsShowRank(int showRank) {
        isShowRank = showRank;
    }

    @Override
    public String toString() {
        return "是否显示平均分："+isShowAverage+"\n" +
                "最高分："+isShowHighest+"\n" +
                "排名："+isShowRank+"\n";
    }

}
