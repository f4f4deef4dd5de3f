/*
 * Click callback that reports only the int index of the clicked item.
 */
package com.alviren.app.education.practice.interfaces;

public interface CommentOnClickListener {
    void onClick(int index);
}
