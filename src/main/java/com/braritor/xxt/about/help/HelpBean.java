/*
 * Holds one help question and its answer, set and read through getters and setters without checks.
 */
package com.braritor.xxt.about.help;

/**
 * 使用帮助的一条问答
 */
public class HelpBean {
    private String question;// 问题
    private String answer;// 回答

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
