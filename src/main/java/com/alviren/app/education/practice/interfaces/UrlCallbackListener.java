/*
 * Single callback that passes one URL string to the implementer.
 */
package com.alviren.app.education.practice.interfaces;

public interface  UrlCallbackListener {
    void callbackUrl(String url);
}
