// Stand-in for the Qiniu Android SDK's UploadOptions: the app always passes null, so it is an empty shell.
package com.qiniu.android.storage;

public class UploadOptions {
}
