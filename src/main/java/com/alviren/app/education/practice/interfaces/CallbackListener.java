/*
 * Single-method callback that delivers a whole ArrayList of StudentVo objects to its implementer.
 */
package com.alviren.app.education.practice.interfaces;

import com.alviren.app.education.practice.vo.StudentVo;

import java.util.ArrayList;

public interface CallbackListener {
   void callback(ArrayList<StudentVo> students);
}
