/*
 * Callback pair where add takes no argument and delete receives the GroupMemberVo to remove.
 */
package com.alviren.app.education.practice.interfaces;

import com.alviren.app.education.practice.vo.GroupMemberVo;

public interface GroupMembersEditCallback {
    void add();

    void delete(GroupMemberVo member);
}
