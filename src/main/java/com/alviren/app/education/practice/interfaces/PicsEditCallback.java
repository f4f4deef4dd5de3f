/*
 * Callback pair that reports a picture path string with its int index, for adding or deleting.
 */
package com.alviren.app.education.practice.interfaces;

public interface PicsEditCallback {
   void add(String path,int index);

   void delete(String path,int index);
}
