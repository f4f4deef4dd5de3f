/*
 * Configures a shared title bar, made up of a back button, a title text and a right-hand text
 * view, for fragments hosted in ContainerActivity, choosing the setup from the activity's
 * currentFragmentTag. In onActivityCreated the fragment takes its host activity, looks up the
 * three title-bar views inside its own view, and then runs setTitleView, so the lookups must
 * finish before the switch touches them. Any exception thrown along that path, such as a wrong
 * host type, a missing view or a null tag, is printed and swallowed, which leaves the title bar in
 * its layout defaults. Clicks on the back button are handled in onClick, which hands them to the
 * activity's back handling.
 */
package com.alviren.app.education.practice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.MainActivity;

/**
 * Acts as its own click listener, so every view registered with setOnClickListener(this) reports
 * to the single onClick below, and the view id decides what happens.
 */
public class ContainerBaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Public and filled only in onActivityCreated, so it is null before that callback and stays
     * null if the cast there fails; setTitleView reads the tag and strings through it.
     */
    public ContainerActivity containerActivity;
    /**
     * Title text view with id tv_function_name; the text is set per tag, and a few tags leave it
     * as the layout defines it.
     */
    private TextView tv_function_name;
    /**
     * Right-hand view with id tv_right, used either as a text button or as a plus icon set through
     * its background; visibility and content change per tag.
     */
    private TextView tv_right;
    /**
     * Back button with id ibtn_back; every case of setTitleView makes it visible and registers
     * this fragment as its listener.
     */
    private ImageButton ibtn_back;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // No fragment-specific setup happens at creation; the title-bar work waits until the
        // activity and the view both exist.
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // By this callback the host activity is attached and the view from onCreateView exists, so
        // both getActivity and getView can be used here.
        super.onActivityCreated(savedInstanceState);
        try {
            //activity设置值
            containerActivity = (ContainerActivity) getActivity();
            // getView returns null if onCreateView produced no view, and findViewById returns null
            // if the layout lacks this id; either case leads to a NullPointerException that is
            // caught below, or surfaces later as null fields.
            ibtn_back = (ImageButton) getView().findViewById(R.id.ibtn_back);
            tv_function_name = (TextView) getView().findViewById(R.id.tv_function_name);
            tv_right = (TextView) getView().findViewById(R.id.tv_right);
            // Must stay after the three lookups, because every branch of the switch writes to
            // these fields.
            setTitleView();
        } catch (Exception e) {
            // The failure is only printed, so the fragment keeps running with whichever fields
            // were assigned before the exception.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Only delegates to the framework; the title bar is set up once per activity creation, not
        // on each resume.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Only delegates; nothing here clears containerActivity or the view references.
        super.onDestroy();
    }

    // 根据当前 fragment 标签设置标题栏
    private void setTitleView() {
        // Switching on an enum with a null value throws NullPointerException, which the try in
        // onActivityCreated catches. A tag with no matching case changes nothing, so the layout's
        // default title bar stays as it is. Cases that never touch tv_right, such as EDIT_GROUP,
        // SIGN_TEACHER and ME_CHANGE_USER_CONFIG, keep whatever state the layout gave it.
        switch (containerActivity.currentFragmentTag) {
            //团队测评
            case HOME_APPRAISAL:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.home_option7);
                tv_right.setVisibility(View.GONE);
                break;
            //团队作业，老师看
            case HOME_TASK_TEACHER:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.home_option4);
                tv_right.setVisibility(View.VISIBLE);
                // The right view shows a plus icon through its background rather than through
                // text. No listener is attached in this case, so a tap on it does not reach
                // onClick.
                tv_right.setBackgroundResource(R.mipmap.ico_plus);
                break;
            //团队作业，学生看
            case HOME_TASK_STUDENT:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.home_option4);
                // This case and HOME_TASK_DETAIL_TEACHER below produce the same bar: the same
                // title with the right view removed.
                tv_right.setVisibility(View.GONE);
                break;
            //团队作业详情，老师
            case HOME_TASK_DETAIL_TEACHER:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.home_option4);
                tv_right.setVisibility(View.GONE);
                break;
            //团队作业详情，学生
            case TASK_DETAIL_DOING_STUDENT:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.home_option4);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText(R.string.practice_summary_add_btn);
                // When tv_right gets this fragment as its listener, its clicks arrive in onClick,
                // whose switch acts only on the ibtn_back id; a tap on tv_right does nothing there
                // unless onClick is overridden.
                tv_right.setOnClickListener(this);
                break;
            //添加团队作业
            case HOME_TASK_ADD_TEACHER:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.home_task_add_for_teacher_title);
                tv_right.setText(R.string.practice_summary_add_btn);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setOnClickListener(this);
                break;
            case SYSTEN_DETAIL:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.home_system_detail_title);
                tv_right.setVisibility(View.GONE);
                break;
            //团队系统for学员
            case HOME_SYSTEM:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.home_option0);
                tv_right.setVisibility(View.GONE);
                break;
            //团队调查
            case HOME_SURVEY:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.home_option6);
                tv_right.setVisibility(View.GONE);
                break;
            //团队总结，学员显示添加按钮
            case HOME_SUMMARY:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.home_option3);
                // A case-insensitive check of the student flag: "1" shows the plus icon, and any
                // other value, such as "0", removes the view. A null flag throws
                // NullPointerException, which is caught in onActivityCreated after the title text
                // has already been set.
                if (MainActivity.userInfo.getIs_stu().equalsIgnoreCase("1")) {
                    tv_right.setVisibility(View.VISIBLE);
                    tv_right.setBackgroundResource(R.mipmap.ico_plus);
                } else {
                    tv_right.setVisibility(View.GONE);
                }
                break;
            //签到
            case HOME_SIGN:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                // Only this case and SIGN_HISTORY_FOR_TEACHER force the title visible, which
                // matters if the layout starts with it hidden.
                tv_function_name.setVisibility(View.VISIBLE);
                tv_function_name.setText(R.string.home_option2);
                tv_right.setVisibility(View.GONE);
                break;
            //通告通知
            case HOME_NOTICE:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.home_option1);
                tv_right.setVisibility(View.GONE);
                break;
            //直接督导
            case HOME_DIRECT:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.home_option8);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setBackgroundResource(R.mipmap.ico_plus);
                break;
            //我的 账户信息
            case ME_MY_INFO:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.me_my_info);
                tv_right.setVisibility(View.GONE);
                break;
            //我的 练习
            case ME_MY_PRATICE:
                // ME_MY_PRATICE and ME_MY_PRACTICE both exist as tags and give the same title and
                // a hidden right view.
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.me_my_practice);
                tv_right.setVisibility(View.GONE);
                break;
            //我的 设置
            case ME_SETTING:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.me_setting);
                tv_right.setVisibility(View.GONE);
                break;
            case SIGN_HISTORY:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_right.setVisibility(View.GONE);
                // User type "1000" gets the plain title. Any other type gets the child's name, the
                // character 的 and then the same title string, built by concatenation. For example,
                // a child name "X" gives "X的" followed by the title text. A null child name would
                // appear as the text "null".
                if (MainActivity.userInfo.getUser_type().equalsIgnoreCase("1000")) {
                    tv_function_name.setText(R.string.sign_history_title);
                } else {
                    tv_function_name.setText(MainActivity.userInfo.getChild_name() + "的" + containerActivity.getString(R.string.sign_history_title));
                }
                break;
            case SIGN_HISTORY_DETAIL:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.sign_detail_title);
                tv_right.setVisibility(View.GONE);
                break;
            //签到
            case SIGN_LOCATION:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.sign_location);
                tv_right.setVisibility(View.GONE);
                break;
            //学员添加总结
            case ADD_STUDENT_SUMMARY:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.practice_summary_add_title);
                tv_right.setVisibility(View.GONE);
                break;
            case LESSON_DETAIL:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.home_lesson_detail_title);
                // INVISIBLE, unlike GONE in the other cases, keeps the right view's space in the
                // layout, so the title stays where it sits when the right view is shown.
                tv_right.setVisibility(View.INVISIBLE);
                break;
            case LESSON_DETAIL_COMMENT:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.home_lesson_detail_btn_comment);
                tv_right.setVisibility(View.GONE);
                break;
            case HOME_SUMMARY_TEACHER:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.practice_summary_teacher_title);
                tv_right.setVisibility(View.VISIBLE);
                // Uses the activity to resolve the string, which gives the same text as passing
                // the resource id to setText.
                tv_right.setText(containerActivity.getString(R.string.practice_summary_btn_right));
                tv_right.setOnClickListener(this);
                break;
            //所有学员总结
            case HOME_SUMMARY_ALL_TEACHER:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.practice_summary_btn_right);
                tv_right.setVisibility(View.GONE);
                break;
            case DIRECT_DETAIL_FINISH:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.inspect_detail_title);
                tv_right.setVisibility(View.GONE);
                break;
            case DIRECT_DETAIL_UNFINISH:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.inspect_detail_title);
                tv_right.setVisibility(View.VISIBLE);
                // Shows the same label as DIRECT_ADD, but no listener is registered here, so the
                // label is display only.
                tv_right.setText(containerActivity.getText(R.string.inspect_detail_unfinish_title_right));
                break;
            case DIRECT_ADD:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.inspect_detail_title);
                tv_right.setVisibility(View.VISIBLE);
                // Same label as DIRECT_DETAIL_UNFINISH, with this fragment also registered as the
                // click listener.
                tv_right.setText(containerActivity.getText(R.string.inspect_detail_unfinish_title_right));
                tv_right.setOnClickListener(this);
                break;
            case HOME_SUMAMRY_TEACHER_CHECK:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.comment_summary_title);
                tv_right.setVisibility(View.GONE);
                break;
            //老师查看 选定学员的信息
            case SIGN_HISTORY_FOR_TEACHER:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_right.setVisibility(View.GONE);
                tv_function_name.setVisibility(View.VISIBLE);
                // Reuses the same title string as HOME_SIGN and SIGN_TEACHER, so these screens
                // share a title.
                tv_function_name.setText(R.string.home_option2);
                break;
            //个人资料修改
            case ME_INFO_BASE_INFO:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_right.setVisibility(View.GONE);
                tv_function_name.setText(R.string.my_info_base_info);

                break;
            case ME_INFO_MY_SCORE:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_right.setVisibility(View.VISIBLE);
                // The plus icon here is display only, since no listener is set on tv_right in this
                // case.
                tv_right.setBackgroundResource(R.mipmap.ico_plus);
                tv_function_name.setText(R.string.my_score);
                break;
            case ADD_SCORE_PHOTO:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_right.setVisibility(View.VISIBLE);
                // Text label with no listener in this case, the same as ADD_CERTIFICATION_PHOTO,
                // ADD_GROUP and ADD_GROUP_MEMBER below.
                tv_right.setText(R.string.practice_summary_add_btn);
                tv_function_name.setText(R.string.add_score);
                break;
            case ME_INFO_MY_CERTIFICATE:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setBackgroundResource(R.mipmap.ico_plus);
                tv_function_name.setText(R.string.my_certification);
                break;

            case ADD_CERTIFICATION_PHOTO:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText(R.string.practice_summary_add_btn);
                tv_function_name.setText(R.string.add_certification);
                break;

            case ADD_GROUP:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText(R.string.practice_summary_add_btn);
                tv_function_name.setText(R.string.new_group);
                break;
            case ADD_GROUP_MEMBER:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText(R.string.practice_summary_add_btn);
                tv_function_name.setText(R.string.add_group_member);
                break;
            case EDIT_GROUP:
                // Only the back button is configured; the title text and the right view keep their
                // layout values.
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                break;
            case GROUP_LIST:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.group_list);
                // A case-sensitive exact match, unlike the equalsIgnoreCase checks above. Only
                // user type "12" gets the clickable plus icon, and any other value removes the
                // right view. A null user type throws NullPointerException, which is caught in
                // onActivityCreated.
                if (MainActivity.userInfo.getUser_type().equals("12")) {
                    tv_right.setVisibility(View.VISIBLE);
                    tv_right.setBackgroundResource(R.mipmap.ico_plus);
                    tv_right.setOnClickListener(this);
                } else {
                    tv_right.setVisibility(View.GONE);
                }
                break;
            case GROUP_MEMBER_LIST:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                // Uses the same title string as ADD_GROUP_MEMBER, with a clickable save label on
                // the right instead of the add label.
                tv_function_name.setText(R.string.add_group_member);
                tv_right.setOnClickListener(this);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText(R.string.group_members_save);
                break;
            case ME_INFO_MY_SCHOOL:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.school_fragment_title);
                tv_right.setOnClickListener(this);
                tv_right.setVisibility(View.VISIBLE);
                // ME_INFO_MY_SCHOOL and ME_MY_COMPANY both show the same edit label with this
                // fragment as listener, and differ only in the title.
                tv_right.setText(R.string.group_members_edit);
                break;
            case ME_MY_PRACTICE:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.me_my_practice);
                tv_right.setVisibility(View.GONE);
                break;
            case ME_MY_FAMILY:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.family_title);
                tv_right.setVisibility(View.GONE);
                break;
            case ME_MY_COMPANY:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.me_my_company);
                tv_right.setOnClickListener(this);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText(R.string.group_members_edit);
                break;

            case ME_CHANGE_PASSWORD:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.me_my_password_title);
                tv_right.setVisibility(View.GONE);
                break;

            case HOME_SUMMARY_FOR_HR:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                // Same title as HOME_SUMMARY_TEACHER, but with the right view removed, so this
                // screen has no second action.
                tv_function_name.setText(R.string.practice_summary_teacher_title);
                tv_right.setVisibility(View.GONE);
                break;
            case HOME_MY_PRACTICE_STUDENT:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.home_option10);
                tv_right.setVisibility(View.GONE);
                break;

            case ME_INFO_BASE_INFO_TEACHER:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                // Gives the same title and hidden right view as ME_INFO_BASE_INFO, only in a
                // different order of calls.
                tv_function_name.setText(R.string.my_info_base_info);
                tv_right.setVisibility(View.GONE);
                break;
            case HOME_TASK_ADD_STUDENT_SEARCH:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.home_option9);
                tv_right.setOnClickListener(this);
                tv_right.setVisibility(View.VISIBLE);
                // The confirm label is clickable and routes to onClick like the other registered
                // right views.
                tv_right.setText(R.string.btn_ensure);
                break;
            case SIGN_TEACHER:
                // The right view is not touched here, so its visibility comes from the layout.
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_function_name.setText(R.string.home_option2);
                break;
            case SUMMARY_DETAIL_STUDENT:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_right.setVisibility(View.GONE);
                tv_function_name.setText(R.string.practice_summary_detail);
                break;
            case ME_ABOUT_PRACTICE:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_right.setVisibility(View.GONE);
                tv_function_name.setText(R.string.setting_about_pratice);
                break;
            case HOME_SUMMARY_TEACHER_DO_COMMENT:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_right.setVisibility(View.GONE);
                tv_function_name.setText(R.string.practice_comment);
                break;
            case MY_DOWNLOADER:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                tv_right.setVisibility(View.GONE);
                tv_function_name.setText(R.string.home_lesson_title_download);
                break;
            case ME_CHANGE_USER_CONFIG:
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_back.setOnClickListener(this);
                // The title text is never set in this case, so the layout's default title text
                // stays.
                tv_right.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Any id without a case, including tv_right, falls
        // through with no effect.
        switch (v.getId()) {
            case R.id.ibtn_back:
                // Hands the click to the activity's standard back handling, which pops a fragment
                // back-stack entry if there is one and otherwise finishes the activity.
                getActivity().onBackPressed();
                break;
        }
    }
}
