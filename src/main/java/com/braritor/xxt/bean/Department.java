/*
 * Maps the greenDAO table "Department" to a String key and a name, with plain accessors.
 */
package com.braritor.xxt.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity(nameInDb = "Department")
public class Department {

    @Id
    private String id;
    private String name;

    public Department() {
    }

    /**
     * Both arguments are Strings, id first; swapping them compiles and stores the name as the key.
     */
    public Department(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
