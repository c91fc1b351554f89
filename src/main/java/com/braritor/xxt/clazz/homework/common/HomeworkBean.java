/*
 * Holds the data of one homework item and moves it between Android components through Parcel. That
 * data covers the class, subject, content, student and marking counts, attached photo and voice
 * lists, submit state and timing flags. The protected constructor must read values in exactly the
 * order writeToParcel writes them. Counts are kept as strings, so derived values such as the
 * unsubmitted count parse them on demand. The constant tables map small integer codes for reply
 * requirements and submission state to their display text.
 */
package com.braritor.xxt.clazz.homework.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.net.Gsonable;

import java.util.List;

/**
 * 作业的基本信息
 */
public class HomeworkBean implements Gsonable, Parcelable {

    /**
     * Indexed by the LIMIT_* codes below, so LIMIT[LIMIT_TEXT_PHOTO] is the text for code 2. The
     * array order must stay in step with those values.
     */
    public static final String[] LIMIT = {"无要求", "要求进行语音回复", "要求进行图文回复", "要求进行语音和图文回复"};

    /**
     * Reply requirement codes 0 to 3, each one an index into LIMIT.
     */
    public static final int LIMIT_NONE = 0;
    public static final int LIMIT_VOICE = 1;
    public static final int LIMIT_TEXT_PHOTO = 2;
    public static final int LIMIT_VOICE_TEXT_PHOTO = 3;

    /**
     * Submission states, 0 to 2. This class defines no constants for deleteMark or
     * publishMark.
     */
    public static final int SUBMIT_TYPE_NOT_SUBMITTED = 0;
    public static final int SUBMIT_TYPE_NOT_CORRECTED = 1;
    public static final int SUBMIT_TYPE_CORRECTED = 2;

    private String id;
    private String className;
    private String content;
    /**
     * Stored as a decimal string. getCountOfUnsubmitted parses it, so it must hold an integer
     * before that call.
     */
    private String countOfAllStudent;
    private String subjectName;
    private String countOfSubmitStudent;
    private String markedCount;
    private String unMarkedCount;
    private String requirements;
    /**
     * Both attachment lists are written as typed lists and rebuilt with each element type's
     * CREATOR, so both element classes must be Parcelable.
     */
    private List<HomeworkFileBean> photoUrls;
    private List<HomeworkVoiceBean> voiceUrls;

    private String createTime;
    private String timeRank;
    private boolean putTime; //标志用于展示时间
    private boolean isread; //是否已读
    /**
     * classId, curriculaVariableId, publisherId, publisherName, publishMark and deadline have no
     * accessors in this class, yet all of them are still carried through the parcel.
     */
    private String classId;

    private String curriculaVariableId;

    private int submitType;  //提交状态
    private int deleteMark; //删除标记
    private String publisherId;
    private String publisherName;
    private String publishMark; //发布标志
    private String deadline;

    public HomeworkBean() {
    }

    /**
     * 获取作业ID
     *
     * @return
     */
    public String getId() {
        return id;
    }

    /**
     * 设置作业ID
     *
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 获取班级名
     *
     * @return
     */
    public String getClassName() {
        return className;
    }

    /**
     * 设置班级名
     *
     * @param className
     */
    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * 获取作业的内容（文字描述）
     *
     * @return
     */
    public String getContent() {
        return content;
    }

    /**
     * 设置作业的内容
     *
     * @param content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 获取发布作业的班级的学生总数
     *
     * @return
     */
    public String getCountOfAllStudent() {
        return countOfAllStudent;
    }

    /**
     * 设置发布作业的班级的学生总数
     *
     * @param countOfAllStudent
     */
    public void setCountOfAllStudent(String countOfAllStudent) {
        this.countOfAllStudent = countOfAllStudent;
    }

    /**
     * 获取已经回复作业的学生人数（提交数）
     * @return
     */
    public String getCountOfSubmitStudent() {
        return countOfSubmitStudent;
    }

    /**
     * 设置已经回复作业的学生人数
     * @param countOfSubmitStudent
     */
    public void setCountOfSubmitStudent(String countOfSubmitStudent) {
        this.countOfSubmitStudent = countOfSubmitStudent;
    }

    /**
     * 获取已经批改的学生作业数
     *
     * @return
     */
    public String getMarkedCount() {
        return markedCount;
    }

    /**
     * 设置已经批改的学生作业数
     *
     * @param markedCount 作业批改数
     */
    public void setMarkedCount(String markedCount) {
        this.markedCount = markedCount;
    }

    /**
     * 获取未批改学生作业数
     * @return
     */
    public String getUnMarkedCount() {
        return unMarkedCount;
    }

    /**
     * 设置未批改学生作业数
     * @param unMarkedCount 未批改学生的作业数目
     */
    public void setUnMarkedCount(String unMarkedCount) {
        this.unMarkedCount = unMarkedCount;
    }

    /**
     * 获取图片（文件）信息
     * @return
     */
    public List<HomeworkFileBean> getPhotoUrls() {
        return photoUrls;
    }

    /**
     * 设置图片（文件）信息
     * @param photoUrls
     */
    public void setPhotoUrls(List<HomeworkFileBean> photoUrls) {
        this.photoUrls = photoUrls;
    }

    /**
     * 获取语音信息
     * @return 获取第一条语音信息(多条语音只获取第一条)
     */
    public HomeworkVoiceBean getVoiceUrls() {
        // Only the first element is returned, or null when Check.isEmpty reports the list empty.
        // No getter here returns the whole list.
        return Check.isEmpty(voiceUrls) ? null : voiceUrls.get(0);
    }

    /**
     * 设置语音信息列表
     * @param voiceUrls 语音信息列表
     */
    public void setVoiceUrls(List<HomeworkVoiceBean> voiceUrls) {
        this.voiceUrls = voiceUrls;
    }

    /**
     * 获取科目名
     * @return
     */
    public String getSubjectName() {
        return subjectName;
    }

    /**
     * 设置科目名
     * @param subjectName
     */
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * 获取没有提交作业的人数
     * @return  未提交人数
     */
    public String getCountOfUnsubmitted() {
        // Integer.valueOf throws NumberFormatException if either count is null or not an integer,
        // so both must be set first. Example: countOfAllStudent "30" and countOfSubmitStudent "26"
        // give "4".
        return String.valueOf(Integer.valueOf(countOfAllStudent) - Integer.valueOf(countOfSubmitStudent));
    }

    /**
     * 获取提交作业的要求
     * @return 获取提交作业的类型
     */
    public String getRequirements() {
        return requirements;
    }

    /**
     * 设置提交要求
     * @param requirements 提交作业的类型
     */
    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    /**
     * Submission state, meant to hold one of the SUBMIT_TYPE_* values 0 to 2.
     */
    public int getSubmitType() {
        return submitType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public int getDeleteMark() {
        return deleteMark;
    }

    public void setDeleteMark(int deleteMark) {
        this.deleteMark = deleteMark;
    }

    public boolean isRead() {
        return isread;
    }

    /**
     * Writes the field isread, which isRead returns and writeToParcel stores as a byte.
     */
    public void setIsRead(boolean isRead) {
        isread = isRead;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTimeRank() {
        return timeRank;
    }

    public void setTimeRank(String timeRank) {
        this.timeRank = timeRank;
    }

    public boolean isPutTime() {
        return putTime;
    }

    public void setPutTime(boolean putTime) {
        this.putTime = putTime;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. The Parcel constructor reads the same fields in
        // the same sequence, so a field added, removed or moved must change both methods together.
        // Otherwise every later value is read into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.className);
        dest.writeString(this.content);
        dest.writeString(this.countOfAllStudent);
        dest.writeString(this.subjectName);
        dest.writeString(this.countOfSubmitStudent);
        dest.writeString(this.markedCount);
        dest.writeString(this.unMarkedCount);
        dest.writeTypedList(this.photoUrls);
        dest.writeString(this.requirements);
        dest.writeTypedList(this.voiceUrls);
        dest.writeInt(this.submitType);
        dest.writeInt(this.deleteMark);
        // Booleans travel as one byte, 1 or 0, and are read back as byte != 0.
        dest.writeByte(isread ? (byte) 1 : (byte) 0);
        dest.writeString(this.createTime);
        dest.writeString(this.timeRank);
        dest.writeByte(putTime ? (byte) 1 : (byte) 0);
        dest.writeString(this.classId);
        dest.writeString(this.curriculaVariableId);
        dest.writeString(this.deadline);
        dest.writeString(this.publishMark);
        dest.writeString(this.publisherId);
        dest.writeString(this.publisherName);
    }

    /**
     * Reached through CREATOR; reads each value in the exact sequence writeToParcel wrote it.
     */
    protected HomeworkBean(Parcel in) {
        this.id = in.readString();
        this.className = in.readString();
        this.content = in.readString();
        this.countOfAllStudent = in.readString();
        this.subjectName = in.readString();
        this.countOfSubmitStudent = in.readString();
        this.markedCount = in.readString();
        this.unMarkedCount = in.readString();
        // createTypedArrayList builds a new ArrayList from the parcel, or gives null when a null
        // list was written.
        this.photoUrls = in.createTypedArrayList(HomeworkFileBean.CREATOR);
        this.requirements = in.readString();
        this.voiceUrls = in.createTypedArrayList(HomeworkVoiceBean.CREATOR);
        this.submitType = in.readInt();
        this.deleteMark = in.readInt();
        this.isread = in.readByte() != 0;
        this.createTime = in.readString();
        this.timeRank = in.readString();
        this.putTime = in.readByte() != 0;
        this.classId = in.readString();
        this.curriculaVariableId = in.readString();
        this.deadline = in.readString();
        this.publishMark = in.readString();
        this.publisherId = in.readString();
        this.publisherName = in.readString();
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<HomeworkBean> CREATOR = new Parcelable.Creator<HomeworkBean>() {
        @Override
        public HomeworkBean createFromParcel(Parcel source) {
            return new HomeworkBean(source);
        }

        @Override
        public HomeworkBean[] newArray(int size) {
            return new HomeworkBean[size];
        }
    };

}
