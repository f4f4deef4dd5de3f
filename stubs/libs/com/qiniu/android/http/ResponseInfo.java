// Stand-in for the Qiniu Android SDK's ResponseInfo: the upload's HTTP status (-1 when the host
// could not be reached or the file not read) and the uploaded file's path.
package com.qiniu.android.http;

public class ResponseInfo {
    private final int statusCode;
    public final String path;

    public ResponseInfo(int statusCode, String path) {
        this.statusCode = statusCode;
        this.path = path;
    }

    public boolean isOK() {
        return statusCode == 200;
    }
}
