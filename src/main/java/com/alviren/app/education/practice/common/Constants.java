/*
 * Defines the action strings used to name broadcasts for user info, certificates, summaries,
 * groups, score, tasks, sign-in, system messages and logout, along with integer result codes split
 * into a success family and a failure family. Each action's value is the string a sender and a
 * receiver must both use; names and values do not always match, for example ACTION_ADD_GROUP_USER
 * carries "refresh_add_member".
 */
package com.alviren.app.education.practice.common;

public class Constants {

    //广播更新用户信息
    public static final String ACTION_REFRESH_USERINFO = "refresh_user_info";
    //广播完善用户信息
    public static final String ACTION_COMPLETE_GET_USERINFO = "complete_userinfo";
    //广播刷新证件
    public static final String ACTION_REFRESH_CERTIFICATION = "refresh_certification";
    //广播刷新实习回评情况
    public static final String ACTION_STUDENT_ADD_SUMMARY_SUCCESS = "student_add_summary_success";
    //广播刷新老师总结
    public static final String ACTION_REFRESH_TEACHER_SUMMARY = "refresh_teacher_summary";
    //广播定位
    public static final String ACTION_LOCATION = "location";
    //广播添加学生
    public static final String ACTION_ADD_STUDENT = "add_student";
    //广播刷新群组
    public static final String ACTION_REFRESH_GROUP = "refresh_group";
    //广播刷新群组人员
    public static final String ACTION_ADD_GROUP_USER = "refresh_add_member";
    //广播取消创建群组
    public static final String ACTION_CANCEL_GROUP = "cancel_group";
    //广播刷新积分
    public static final String ACTION_REFRESH_SCORE = "refresh_score";
    //广播刷新任务
    public static final String ACTION_REFRESH_TASK = "refresh_task";
    //广播刷新签到
    public static final String ACTION_REFRESH_SIGN = "refresh_sign";
    //广播刷新系统消息
    public static final String ACTION_REFRESH_SYSTEM = "refresh_system";
    //广播刷新系统消息通知
    public static final String ACTION_REFRESH_UNREAD = "refresh_unread";
    //广播退出登录
    public static final String ACTION_LOGOUT = "logout";

    /**
     * The success codes 200 to 203 run consecutively, and RESULT_SWITCH stands apart at 600.
     */
    public static final int RESULT_SUCCESS = 200;
    public static final int RESULT_SUCCESS1 = 201;
    public static final int RESULT_SUCCESS2 = 202;
    public static final int RESULT_SUCCESS3 = 203;
    public static final int RESULT_SWITCH = 600;

    /**
     * The failure codes 400 to 403 run consecutively.
     */
    public static final int RESULT_FAIL = 400;
    public static final int RESULT_FAIL1 = 401;
    public static final int RESULT_FAIL2 = 402;
    public static final int RESULT_FAIL3 = 403;
    /**
     * The token error is 404, which is distinct from RESULT_FAIL1 at 401, so code that checks one
     * does not match the other.
     */
    public static final int RESULT_ERROR_TOKEN = 404;
}
