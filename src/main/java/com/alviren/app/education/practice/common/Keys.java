/*
 * Holds string keys: a key for a fragment container, a shared-preference key for the token, and
 * keys for the image token, log info and group token.
 */
package com.alviren.app.education.practice.common;

public class Keys {
    public static final String KEY_CONTAINTER_FRAGMENT = "container_fragment_key";
    public static final String KEY_SHAREDPREFERENCE_TOKEN = "token";
    public static final String KEY_IMAGE_TOKEN = "image_token";//七牛token
    public static final String KEY_LOG = "log_info";
    public static final String KEY_GROUP_TOKEN = "group_token";
}
