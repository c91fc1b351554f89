/*
 * Adapts FileParser to an RxJava Function so a response can be written out and returned as a File.
 * The target directory and file name go straight to FileParser.
 */
package com.evsatro.mothership.network.rx;

import com.evsatro.mothership.network.parser.FileParser;

import io.reactivex.functions.Function;

import java.io.File;

import okhttp3.Response;

public class FileParseMapper extends FileParser implements Function<Response, File> {

    public FileParseMapper(String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
    }

    @Override
    public File apply(@io.reactivex.annotations.NonNull Response response) throws Exception {
        return parseNetworkResponse(response);
    }


}
