/*
 * Holds one semester as an id and a display name, both Strings stored without validation.
 */
package com.braritor.xxt.bean;

public class SemestersBean {

    /**学期ID */
    private String semestersId;
    /**学期名称 */
    private String semestersName;

    public SemestersBean() {
    }

    /**
     * Sets only the id; semestersName stays null until setSemestersName is called.
     */
    public SemestersBean(String semestersId) {
        this.semestersId = semestersId;
    }

    /**
     * Both values are stored as given, and nulls are accepted.
     */
    public SemestersBean(String semestersId, String semestersName) {
        this.semestersId = semestersId;
        this.semestersName = semestersName;
    }

    public String getSemestersId() {
        return semestersId;
    }

    public void setSemestersId(String semestersId) {
        this.semestersId = semestersId;
    }

    public String getSemestersName() {
        return semestersName;
    }

    public void setSemestersName(String semestersName) {
        this.semestersName = semestersName;
    }

}
