/*
 * Read-only result of a save: a success flag that reads false when never set, and a message string
 * returned as is.
 */
package com.braritor.xxt.clazz.parentcircle.common.data.source.mapper;

import com.braritor.xxt.base.net.Gsonable;

/**
 * Answer of newSavePost.action: {"success": bool, "message": "..."}.
 */
public class PostPcWrapper implements Gsonable {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
