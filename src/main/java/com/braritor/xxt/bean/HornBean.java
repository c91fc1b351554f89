/*
 * Keeps one message text under a Long local key in table HornBean; the bean is also Serializable,
 * so Java serialization accepts it whole.
 */
package com.braritor.xxt.bean;

import com.braritor.xxt.base.net.Gsonable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

import java.io.Serializable;

@Entity(nameInDb = "HornBean")
public class HornBean implements Serializable, Gsonable {

    /**
     * A fixed version number keeps Java serialization from computing its own, which would change
     * whenever the class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 本地行号（列 "id"）；JSON 的 "id" 不映射到这里
     */
    @Id
    @Property(nameInDb = "id")
    private Long lId;
    private String message;

    public HornBean() {
    }

    /**
     * The id parameter fills lId.
     */
    public HornBean(Long id, String message) {
        this.lId = id;
        this.message = message;
    }

    public Long getLId() {
        return lId;
    }

    public void setLId(Long lId) {
        this.lId = lId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
