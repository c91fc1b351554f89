/*
 * Unchecked exception signalling a failed file copy, built from a message, a cause, or both;
 * callers need not declare it.
 */
package com.evsatro.mothership.utils.io;

public class FileCopyException extends RuntimeException {

    private static final long serialVersionUID = -6670157031514003361L;

    public FileCopyException(String message) {
        super(message);
    }

    public FileCopyException(Throwable throwable) {
        super(throwable);
    }

    public FileCopyException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
