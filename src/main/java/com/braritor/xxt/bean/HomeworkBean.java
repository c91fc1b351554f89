/*
 * Holds one homework record as plain fields. These are ids for the student, class, homework and
 * publisher, text such as content and message, several time values kept as unparsed strings,
 * submission counts and flags, and attached image and file lists. Data enters through the long
 * constructor, or through the no-argument constructor followed by setters, and leaves through
 * getters. No method computes, validates or converts anything. Because the class is Serializable,
 * serializing an instance also writes both lists and their elements when they are non-null.
 */
package com.braritor.xxt.bean;

import java.io.Serializable;
import java.util.List;

public class HomeworkBean implements Serializable{
    /**
     * Changing this value makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2312908521617811527L;

    private String studentId;
    private String clazzId;
    private String message;
    private String homeworkId;
    /**
     * Every time field here (creatTime, engTime, sumitTime, deadline, beginTime and the two
     * average times) is kept exactly as given. Nothing parses or compares them, so their format is
     * whatever the caller supplies.
     */
    private String creatTime;
    private String content;
    private String engTime;
    private String sumitTime;
    private String studentName;
    /**
     * This flag is a boxed Boolean, so it can be null, for example after the no-argument
     * constructor; the same is true of isSubmit. Unboxing it in a condition such as if
     * (bean.getIsTeacher()) then throws NullPointerException, so check for null first.
     */
    private Boolean isTeacher;
    private Boolean isSubmit;
    private String curriculaVariableId;
    /**
     * The two counts default to 0 when not set. Nothing here keeps countOfSubmitStudent within
     * 0..countOfAllStudent, so a ratio built from them must guard against a zero total.
     */
    private int countOfAllStudent;
    private int countOfSubmitStudent;
    private String deadline;
    private String publishId;
    private String publisherName;
    private String subjectName;
    private String tiele;
    private String beginTime;
    private String publisherId;
    /**
     * Neither constructor sets this list, so it stays null until setImageGridViewBeanList is
     * called; the same holds for shareFileBeanList.
     */
    private List<ImageGridViewBean> imageGridViewBeanList;
    private List<ShareFileBean> shareFileBeanList;
    private String imageUrl;
    private String classAverageTime;
    private String myAverageTime;
    /**
     * It is stored as given, and no constant or check in this class limits its values.
     */
    private int submitType;
    private String mVoicePath;
    /**
     * Assigns every field except imageGridViewBeanList and shareFileBeanList, which remain null.
     * The arguments are positional and many share the String type, so swapping two of them, say
     * deadline and publishId, compiles silently and stores each value in the other's field.
     */
    public HomeworkBean(String studentId, String clazzId, String message,
                        String homeworkId, String creatTime, String content,
                        String engTime, String sumitTime, String studentName,
                        Boolean isTeacher, Boolean isSubmit,
                        String curriculaVariableId, int countOfAllStudent,
                        int countOfSubmitStudent, String deadline, String publishId,
                        String publisherName, String subjectName, String tiele,
                        String beginTime, String publisherId, String imageUrl,
                        String classAverageTime, String myAverageTime, int submitType, String mVoicePath) {
        this.studentId = studentId;
        this.clazzId = clazzId;
        this.message = message;
        this.homeworkId = homeworkId;
        this.creatTime = creatTime;
        this.content = content;
        this.engTime = engTime;
        this.sumitTime = sumitTime;
        this.studentName = studentName;
        this.isTeacher = isTeacher;
        this.isSubmit = isSubmit;
        this.curriculaVariableId = curriculaVariableId;
        this.countOfAllStudent = countOfAllStudent;
        this.countOfSubmitStudent = countOfSubmitStudent;
        this.deadline = deadline;
        this.publishId = publishId;
        this.publisherName = publisherName;
        this.subjectName = subjectName;
        this.tiele = tiele;
        this.beginTime = beginTime;
        this.publisherId = publisherId;
        this.imageUrl = imageUrl;
        this.classAverageTime = classAverageTime;
        this.myAverageTime = myAverageTime;
        this.submitType = submitType;
        this.mVoicePath = mVoicePath;
    }

    /**
     * Leaves every reference field null, including the two Boolean flags, and the three int fields
     * at 0; callers fill it through setters.
     */
    public HomeworkBean(){
    }
    public String getStudentId() {
        return studentId;
    }
    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
    public String getClazzId() {
        return clazzId;
    }
    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public String getHomeworkId() {
        return homeworkId;
    }
    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }
    public String getCreatTime() {
        return creatTime;
    }
    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getEngTime() {
        return engTime;
    }
    public void setEngTime(String engTime) {
        this.engTime = engTime;
    }
    public String getSumitTime() {
        return sumitTime;
    }
    public void setSumitTime(String sumitTime) {
        this.sumitTime = sumitTime;
    }
    public String getStudentName() {
        return studentName;
    }
    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
    public Boolean getIsTeacher() {
        return isTeacher;
    }
    public void setIsTeacher(Boolean isTeacher) {
        this.isTeacher = isTeacher;
    }
    public Boolean getIsSubmit() {
        return isSubmit;
    }
    public void setIsSubmit(Boolean isSubmit) {
        this.isSubmit = isSubmit;
    }
    public String getCurriculaVariableId() {
        return curriculaVariableId;
    }
    public void setCurriculaVariableId(String curriculaVariableId) {
        this.curriculaVariableId = curriculaVariableId;
    }
    public int getCountOfAllStudent() {
        return countOfAllStudent;
    }
    public void setCountOfAllStudent(int countOfAllStudent) {
        this.countOfAllStudent = countOfAllStudent;
    }
    public int getCountOfSubmitStudent() {
        return countOfSubmitStudent;
    }
    public void setCountOfSubmitStudent(int countOfSubmitStudent) {
        this.countOfSubmitStudent = countOfSubmitStudent;
    }
    public String getDeadline() {
        return deadline;
    }
    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }
    public String getPublishId() {
        return publishId;
    }
    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }
    public String getPublisherName() {
        return publisherName;
    }
    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }
    public String getSubjectName() {
        return subjectName;
    }
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
    public String getTiele() {
        return tiele;
    }
    public void setTiele(String tiele) {
        this.tiele = tiele;
    }
    public String getBeginTime() {
        return beginTime;
    }
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
    public String getPublisherId() {
        return publisherId;
    }
    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }
    /**
     * Returns the stored list itself, not a copy, so adding to it changes this bean. It is null
     * unless a setter supplied one.
     */
    public List<ImageGridViewBean> getImageGridViewBeanList() {
        return imageGridViewBeanList;
    }
    public void setImageGridViewBeanList(
            List<ImageGridViewBean> imageGridViewBeanList) {
        // Keeps the caller's list reference, so later changes the caller makes to that list are
        // seen through this bean.
        this.imageGridViewBeanList = imageGridViewBeanList;
    }
    public List<ShareFileBean> getShareFileBeanList() {
        return shareFileBeanList;
    }
    public void setShareFileBeanList(List<ShareFileBean> shareFileBeanList) {
        this.shareFileBeanList = shareFileBeanList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClassAverageTime() {
        return classAverageTime;
    }

    public void setClassAverageTime(String classAverageTime) {
        this.classAverageTime = classAverageTime;
    }

    public String getMyAverageTime() {
        return myAverageTime;
    }

    public void setMyAverageTime(String myAverageTime) {
        this.myAverageTime = myAverageTime;
    }

    public int getSubmitType() {
        return submitType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    /**
     * getmVoicePath/setmVoicePath and getMVoicePath/setMVoicePath all use the same mVoicePath
     * field. A value set through either pair is therefore returned by both getters.
     */
    public String getmVoicePath() {
        return mVoicePath;
    }

    public void setmVoicePath(String mVoicePath) {
        this.mVoicePath = mVoicePath;
    }

    public String getMVoicePath() {
        return mVoicePath;
    }

    public void setMVoicePath(String mVoicePath) {
        this.mVoicePath = mVoicePath;
    }
}
