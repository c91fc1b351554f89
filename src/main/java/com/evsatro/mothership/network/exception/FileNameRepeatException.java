/*
 * Checked exception for a download whose destination file name is already taken; the message
 * includes that name.
 */
package com.evsatro.mothership.network.exception;

public class  FileNameRepeatException extends Exception {
    public FileNameRepeatException(String destFile){
        super("download task error cause by repeat file name, other file with the name("+destFile+") was exits");
    }
}
