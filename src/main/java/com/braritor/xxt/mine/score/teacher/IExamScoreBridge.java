package com.braritor.xxt.mine.score.teacher;

import java.util.List;

/**
 * Lets a child exam page push its subjects and title up to the host.
 */
public interface IExamScoreBridge {
    /**
     * 要设置的学科列表
     *
     * @param list 学科列表
     */
    void onSubjectList(List<String> list);

    /**
     * 设置标题
     *
     * @param title 字符串
     */
    void onTitle(String title);
}
