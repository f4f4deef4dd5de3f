/*
 * Lists the screens the app switches between, each paired with a fixed integer id that getId
 * returns and toString prints as text. Ids run 0–2, then from 101 and from 201. A screen records
 * itself by storing its constant, as AddCertificationPhotoFragment does with
 * ADD_CERTIFICATION_PHOTO in the container activity's currentFragmentTag.
 */
package com.alviren.app.education.practice.enums;

/**
 * 用于进行区分切换到了那些Fragment
 */

public enum FragmentTag {
        HOME(0), GROUP(1), ME(2),
        HOME_SYSTEM(101),
        HOME_NOTICE(102),
        SIGN_HISTORY(103),
        HOME_SUMMARY(104),
        HOME_TASK_TEACHER(105),
        HOME_SURVEY(107),
        HOME_APPRAISAL(108),
        /**
         * Declaration order is not id order: HOME_DIRECT (113) comes before ME_MY_INFO (109), so
         * ordinal() and compareTo do not follow getId.
         */
        HOME_DIRECT(113),
        ME_MY_INFO(109),
        ME_MY_PRATICE(110),
        ME_SETTING(111),
        LESSON_HOT(112),
        LESSON_DETAIL(114),
        HOME_SUMMARY_TEACHER(115),
        HOME_TASK_STUDENT(116),
        SIGN_TEACHER(117),
        GROUP_LIST(118),
        EDIT_GROUP(119),
        ME_MY_PRACTICE(120),
        HOME_MY_PRACTICE_STUDENT(121),
        HOME_SUMMARY_FOR_HR(122),
        ME_INFO_BASE_INFO_TEACHER(123),
        MY_DOWNLOADER(124),
        SYSTEN_DETAIL(201),
        HOME_SIGN(202),
        ADD_STUDENT_SUMMARY(203),
        SIGN_HISTORY_DETAIL(204),
        SIGN_LOCATION(205),
        LESSON_DETAIL_COMMENT(206),
        HOME_SUMAMRY_TEACHER_CHECK(207),
        HOME_SUMMARY_EVALUATION(208),
        HOME_SUMMARY_ALL_TEACHER(209),
        HOME_SUMMARY_TEACHER_DO_COMMENT(210),
        HOME_TASK_DETAIL_TEACHER(211),
        HOME_TASK_DETAIL_STUDENT(212),
        HOME_TASK_ADD_TEACHER(213),
        HOME_TASK_ADD_STUDENT_SEARCH(214),
        DIRECT_DETAIL_FINISH(215),
        DIRECT_DETAIL_UNFINISH(216),
        DIRECT_ADD(217),
        TASK_DETAIL_FINISH_STUDENT(218),
        TASK_DETAIL_DOING_STUDENT(219),
        TASK_DETAIL_UNFINISH_STUDENT(220),
        SUMMARY_DETAIL_STUDENT(221),
        ME_INFO_BASE_INFO(222),
        SIGN_HISTORY_FOR_TEACHER(223),
        ME_INFO_MY_SCORE(224),
        ME_INFO_MY_SCHOOL(225),
        ME_INFO_MY_CERTIFICATE(226),
        ADD_SCORE_PHOTO(227),
        ADD_CERTIFICATION_PHOTO(228),
        EDIT_SCHOOL_PHOTO(229),
        ADD_GROUP_MEMBER(230),
        ADD_GROUP(231),
        GROUP_MEMBER_LIST(232),
        ME_MY_COMPANY(233),
        ME_MY_FAMILY(234),
        ME_CHANGE_USER_CONFIG(235),
        ME_CHANGE_PASSWORD(236),
        ME_ABOUT_PRACTICE(237);

        /**
         * The 0 initialiser is always overwritten, since the only constructor assigns the id.
         */
        private int value = 0;

        private FragmentTag(int value) {    //必须是private的，否则编译错误
                this.value = value;
        }

        @Override
        public String toString() {    //重写toString()，返回value的字符串
                return String.valueOf(this.value);
        }

        public int getId() {
                return value;
        }
}
