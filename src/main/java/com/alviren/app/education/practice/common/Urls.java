/*
 * Builds the REST endpoint strings from one base address. Every constant except the picture base
 * is formed by appending a path to URL_BASE when the class loads. Paths ending in "/" are prefixes
 * that callers complete with an id or further segments. Several constants resolve to the same
 * string and differ only by name, so the request method and the appended suffix decide which call
 * is meant.
 */
package com.alviren.app.education.practice.common;

public class Urls {
    /**
     * Changing this value moves every endpoint below except the picture base, since each one is
     * URL_BASE plus a path; URL_LOGIN, for example, becomes URL_BASE followed by "/user/login".
     */
    public static final String URL_BASE = "https://api.practice-app.example/api";
    /**
     * This constant is not built from URL_BASE and points at a separate host. Its trailing slash
     * lets an image key be appended directly.
     */
    public  static final String URL_GET_PIC_BASE_URL = "http://cdn.practice-app.example/";//图片基本路径
    public  static final String URL_LOGIN = URL_BASE+"/user/login";//登录
    public  static final String URL_USER_INFO = URL_BASE+"/users/me";//获取用户信息
    public  static final String URL_MY_FAMILY = URL_BASE+"/users/0/parent";//获取家人信息
    public  static final String URL_GET_MONTH_WEEK = URL_BASE+"/configs";//获取实习周数
    public  static final String URL_GET_COMPANY = URL_BASE+"/users/0/company";//获取公司信息
    public  static final String URL_GET_SUMMARY_INFO = URL_BASE+ "/users/0/user_intern";//获取实习报告
    /**
     * URL_GET_STUDENT_SIGN_INFO, URL_SIGN and URL_SIGN_TYPE are all the same "/attendances/"
     * prefix.
     */
    public  static final String URL_GET_STUDENT_SIGN_INFO = URL_BASE+"/attendances/";//签到详情
    public  static final String URL_SIGN = URL_BASE+"/attendances/";//签到
    /**
     * This one has no trailing slash, unlike the three prefixes above, so it is used as it stands
     * rather than extended with an id.
     */
    public  static final String URL_SIGN_LIST = URL_BASE+"/attendances";//签到列表
    public  static final String URL_SIGN_TYPE = URL_BASE+"/attendances/";//签到状态
    public  static final String URL_GET_SCHOOL = URL_BASE+"/users/0/school";//获取学校信息
    /**
     * URL_GET_CLASS and URL_GET_STUDENT are the same "/college-departments/" prefix, while
     * URL_GET_DEPARTMENT has no slash.
     */
    public  static final String URL_GET_CLASS = URL_BASE+"/college-departments/";//获取班级列表信息
    public  static final String URL_GET_STUDENT = URL_BASE+"/college-departments/";//获取班级内学生
    /**
     * URL_INSPECT_DETAIL, URL_INSPECT_TYPE and URL_FINISH_INSPECT all share "/inspects/", while
     * URL_ADD_INSPECT is the same path without the slash.
     */
    public  static final String URL_INSPECT_DETAIL = URL_BASE+"/inspects/";//实地查看详情
    public  static final String URL_TASK_DETAIL = URL_BASE+"/learn-tasks/";//任务详情
    public  static final String URL_SYSTEM_LIST = URL_BASE + "/users/0/institution";//系统消息
    public  static final String URL_PRACTICE_PONIT = URL_BASE+"/users/0/points";//实习分数
    public  static final String URL_PRACTICE_STAR = URL_BASE+"/users/0/intern_comment";//实习点评
    public  static final String URL_INSPECT_TYPE = URL_BASE+"/inspects/";//更新实地查看状态
    /**
     * URL_INSPECT_STUDENT, URL_CHANGE_COMPANY_CONFIG and URL_JOBS all share the "/companies/"
     * prefix.
     */
    public  static final String URL_INSPECT_STUDENT = URL_BASE+"/companies/";//获取当前老师带的学生
    /**
     * Group calls use two path roots: "rc-chat" for create, join, dismiss, quit and token, and
     * "rc-chats" for listing groups and members.
     */
    public  static final String URL_NEW_GROUP = URL_BASE+"/rc-chat/create-group";//创建群组
    public  static final String URL_GET_GROUP = URL_BASE +"/rc-chats/0/groups";//根据token获取群组
    public  static final String URL_ADD_MEMBER_TO_GROUP = URL_BASE +"/rc-chat/join-group";//将特定类型人拉入群组
    public  static final String URL_DELETE_GROUP = URL_BASE+"/rc-chat/dismiss-my-group";//解散群组
    /**
     * This resolves to the same string as URL_GET_SUMMARY_INFO.
     */
    public  static final String URL_USER_PRACTICE = URL_BASE +"/users/0/user_intern";//实习评语、等级、分数
    /**
     * URL_CHANGE_USER_CONFIG and URL_GET_LEARN_SUMMARY are both the "/users/" prefix.
     */
    public  static final String URL_CHANGE_USER_CONFIG = URL_BASE+"/users/";//更新用户配置
    public  static final String URL_NOTICE_LIST = URL_BASE +"/users/0/notice";//实习通知列表
    public  static final String URL_NOTICE_COMMENT = URL_BASE + "/notices/";//实习通知评论
    public  static final String URL_UNREAD_SYSTEM_NOTICE_COUNT= URL_BASE+"/user/un-read";//未读系统通知数目
    public  static final String URL_SYSTEM_READ = URL_BASE+"/institutions/";//系统通知阅读
    public  static final String URL_GET_TASK = URL_BASE+"/users/0/learntask";//获取任务列表
    public  static final String URL_GET_LEARN_SUMMARY = URL_BASE+"/users/";//获取用户知识体系分数
    public  static final String URL_ADD_TASK = URL_BASE+"/learn-tasks";//添加实习任务
    public  static final String URL_ADD_SUMMARY = URL_BASE+"/intern-reports";//添加实习报告
    public  static final String URL_ADD_SCORE = URL_BASE + "/user-records";//添加实习积分
    public  static final String URL_LESSON_NEW_LIST = URL_BASE+"/courses";//最新课程列表
    public  static final String URL_LESSON_HOT_LIST = URL_BASE+"/course/hot";//热点课程列表
    public  static final String URL_GET_MY_SCORE = URL_BASE+"/users/0/record";//实习记录
    public  static final String URL_CHANGE_COMPANY_CONFIG = URL_BASE+"/companies/";//更新公司配置
    public  static final String URL_ADD_CREDENTIAL = URL_BASE+"/user-credentials";//绑定证书
    public  static final String URL_ADD_INSPECT = URL_BASE+"/inspects";//添加检查
    public  static final String URL_FINISH_INSPECT = URL_BASE+"/inspects/";//完成检查
    public  static final String URL_GET_MY_CREDENTIAL = URL_BASE+"/users/0/credential";//我的证书
    public  static final String URL_COMPANYS = URL_BASE+"/companies";//所有公司
    public  static final String URL_JOBS = URL_BASE+"/companies/";//所有岗位
    public  static final String URL_EDIT_COMPANY_PIC = URL_BASE +"/company-pics";// 编辑公司照片
    public  static final String URL_EDIT_SCHOOL_PIC = URL_BASE+"/school-pictures";//编辑学校照片
    /**
     * This path is complete with its fixed "0" segment, so nothing is appended.
     */
    public  static final String URL_GET_SUMMARY_PLATFORM_LIST = URL_BASE+"/intern-reports/0/comm_type";//获取实习报告平台列表
    public  static final String URL_DO_TASK_STUDENT  = URL_BASE+"/learn-tasks/";//学生做任务
    public  static final String URL_DELETE_GROUP_MEMBERS = URL_BASE + "/rc-chat/quit-group-with-member";//移除群组人员
    public  static final String URL_GET_DEPARTMENT = URL_BASE+"/college-departments";//院系列表
    /**
     * URL_SUMMARY_DETAIL and URL_SUMMARY_DO_COMMENT share the "/intern-reports/" prefix, while
     * URL_ADD_SUMMARY is the same path without the slash.
     */
    public  static final String URL_SUMMARY_DETAIL = URL_BASE+"/intern-reports/";//实习报告内容
    public  static final String URL_GET_SURVEYS = URL_BASE + "/surveys";//调查问卷
    /**
     * This "/rc-chats" has no trailing slash, but URL_GET_GROUP_MEMBERS adds one for an appended
     * id.
     */
    public  static final String URL_GET_UN_ADD_GROUP_MEMBERS= URL_BASE+"/rc-chats";//获取 还未加入群组 的人
    public  static final String URL_QUIT_GROUP = URL_BASE+"/rc-chat/quit-join-group";//退出群组
    public static final String URL_SUMMARY_DO_COMMENT = URL_BASE+"/intern-reports/";//回评实习报告
    public static final  String URL_GET_QINIU_TOKEN = URL_BASE+"/qiniu/upload-token";//获取七牛token
    public static final String URL_LOG = URL_BASE+"/logs";//日志操作
    public static final String URL_GET_IM_TOKEN = URL_BASE+"/rc-chat/token";//获取IM token
    public static final String URL_GET_INSPECT =  URL_BASE + "/users/0/inspect";//获取我的实地回访
    public static final String URL_QINIU_GET_DOWNLOAD_URL = URL_BASE +"/qiniu/download-url";//获取七牛下载地址
    public static final String URL_DELETE_CREDENTIAL = URL_BASE+"/user-credentials/";//删除证书
    public static final String URL_DELETE_SCORE = URL_BASE+"/user-records/";//删除实习积分
    /**
     * URL_LESSON_DETAIL and URL_LESSON_SECTIONS are the same "/courses/" prefix.
     */
    public static final String URL_LESSON_DETAIL = URL_BASE+"/courses/";//课程详情
    public static final String URL_LESSON_SECTIONS = URL_BASE+"/courses/";//课程章节列表
    public static final String URL_GET_GROUP_MEMBERS = URL_BASE+"/rc-chats/";//获取群组成员
}
