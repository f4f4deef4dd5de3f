/*
 * Paired callbacks that each receive a single StudentVo, one for adding it and one for removing
 * it.
 */
package com.alviren.app.education.practice.interfaces;

import com.alviren.app.education.practice.vo.StudentVo;

public interface StudentCallBack {
    void addStudent(StudentVo studentVo);
    void removeStudent(StudentVo studentVo);
}
