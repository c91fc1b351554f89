/*
 * Plain data holder for one reply on a homework submission. It carries the replier's id, name and
 * user type, an optional owner being answered, and the reply text.
 */
package com.braritor.xxt.clazz.homework.detail.bean;

import com.braritor.xxt.base.net.Gsonable;

/**
 * One reply under a student's submission in the show list. Without an owner it is a plain
 * comment; with one it answers that owner. User types: 0 parent, 1 teacher.
 */
public class HomeworkShowCommentBean implements Gsonable {

    private String id;
    /**
     * Id of the submission this reply belongs to.
     */
    private String homeworkSubmitId;
    private String replierId;
    private String replierName;
    /**
     * An int, so a reply whose type was never set reports 0, which the class comment reads as
     * parent.
     */
    private int replierUserType;
    /**
     * ownerName and ownerUserType only describe a real person when this id is set.
     */
    private String ownerId;
    private String ownerName;
    /**
     * Like replierUserType, this is 0 when not set.
     */
    private int ownerUserType;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHomeworkSubmitId() {
        return homeworkSubmitId;
    }

    public void setHomeworkSubmitId(String homeworkSubmitId) {
        this.homeworkSubmitId = homeworkSubmitId;
    }

    public String getReplierId() {
        return replierId;
    }

    public void setReplierId(String replierId) {
        this.replierId = replierId;
    }

    public String getReplierName() {
        return replierName;
    }

    public void setReplierName(String replierName) {
        this.replierName = replierName;
    }

    public int getReplierUserType() {
        return replierUserType;
    }

    public void setReplierUserType(int replierUserType) {
        this.replierUserType = replierUserType;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerUserType(int ownerUserType) {
        this.ownerUserType = ownerUserType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
