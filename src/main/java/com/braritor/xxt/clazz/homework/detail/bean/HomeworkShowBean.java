package com.braritor.xxt.clazz.homework.detail.bean;

import com.google.gson.annotations.SerializedName;
import com.braritor.xxt.base.net.Gsonable;

import java.util.List;

public class HomeworkShowBean implements Gsonable {

    /**
     * The JSON keys differ from the field names, so renaming a field is harmless but changing an
     * annotation string breaks the mapping; if a key is absent, Gson leaves that field null.
     */
    @SerializedName("homeworkSubmitEvaluateCondition")
    private HomeworkDetailBean mHomeworkDetail;
    @SerializedName("homeworkPraiseVos")
    private List<HomeworkShowPraiseBean> homeworkPraises;
    @SerializedName("homeworkReplyVos")
    private List<HomeworkShowCommentBean> homeworkReplies;

    public HomeworkDetailBean getHomeworkDetail() {
        return mHomeworkDetail;
    }

    public void setHomeworkDetail(HomeworkDetailBean homeworkDetail) {
        mHomeworkDetail = homeworkDetail;
    }

    public List<HomeworkShowPraiseBean> getHomeworkPraises() {
        return homeworkPraises;
    }

    public void setHomeworkPraises(List<HomeworkShowPraiseBean> homeworkPraises) {
        this.homeworkPraises = homeworkPraises;
    }

    public List<HomeworkShowCommentBean> getHomeworkReplies() {
        return homeworkReplies;
    }

    public void setHomeworkReplies(List<HomeworkShowCommentBean> homeworkReplies) {
        this.homeworkReplies = homeworkReplies;
    }

}
