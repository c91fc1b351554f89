/*
 * Serializable pair of a subject name and the id of its teaching class, with plain accessors.
 */
package com.braritor.xxt.mine.score.teacher.exam.bean;

import com.braritor.xxt.base.net.Gsonable;

import java.io.Serializable;

public class SubjectBean implements Serializable, Gsonable {

	/**
	 * A fixed version id keeps already-serialized instances readable after compatible edits to the
	 * class.
	 */
	private static final long serialVersionUID = -2031992618368994840L;
	/**科目对应教学班的唯一标识*/
	private String curriculaVariableId;
	/**科目名称*/
	private String subjectName;

	public String getCurriculaVariableId() {
		return curriculaVariableId;
	}

	public void setCurriculaVariableId(String curriculaVariableId) {
		this.curriculaVariableId = curriculaVariableId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
}
