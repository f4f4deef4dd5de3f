/*
 * Serializable holder of a download id, name and URL as strings. It has no JSON annotations, so
 * the mappers here never fill it, and all three fields stay null until their setters run.
 */
package com.alviren.app.education.practice.vo;

import java.io.Serializable;

public class DownloadVo implements Serializable {

    private String downloadId;
    private String name;
    private String url;

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
