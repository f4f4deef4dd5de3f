/*
 * Lets the user edit one profile field, chosen by the "param" argument, and saves it to the server
 * with an HTTP PATCH. init fills the screen from MainActivity.userInfo. Choice fields (sex,
 * nation, birthday, withchildrs) show a read-only text that changes through a list dialog or a
 * date picker when the row is tapped. Text fields (phone, email, password) show an edit box
 * instead. On submit, filterContent checks that the shown widget is not blank, then
 * changeUserConfig sends the value. Its callbacks post internal codes to handler, which refreshes
 * and goes back on success, or clears the tokens and logs out when the server answers 401.
 */
package com.alviren.app.education.practice.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class ChangeUserConfigFragment extends ContainerBaseFragment {
    private View view;
    /**
     * Field key from the fragment arguments; it selects the layout, the dialog, the request value
     * and the URL path segment. init and onClick compare it ignoring case, but changeUserConfig
     * uses equals, so only exact lowercase keys put a "value" into the request.
     */
    private String param = "";
    private TextView tv_title, tv_edit;
    private EditText et_edit;
    private Button btn_submit;
    private LinearLayout layout_edit;
    private String value = "";
    private android.app.AlertDialog calendarDialog;
    private NormalListDialog dialog;
    /**
     * Gender code that is sent for "sex": the selected list position plus 2, so the first option
     * gives "2" and the second gives "3", matching the labels init shows for those codes.
     */
    private String sexValue = "2";
    private String nationValue = "";

    /**
     * Order matters: the index of each option becomes sexValue through the position + 2 rule in
     * signDialogList.
     */
    private String[] option_sex = {"男", "女"};
    private String[] option_nation = {"汉族", "蒙古族", "回族", "藏族", "维吾尔族", "苗族", "彝族", "壮族", "布依族", "朝鲜族", "满族", "侗族", "瑶族", "白族", "土家族",
            "哈尼族", "哈萨克族", "傣族", "黎族", "僳僳族", "佤族", "畲族", "高山族", "拉祜族", "水族", "东乡族", "纳西族", "景颇族", "柯尔克孜族", "土族", "达斡尔族", "仫佬族", "羌族",
            "布朗族", "撒拉族", "毛南族", "仡佬族", "锡伯族", "阿昌族", "普米族", "塔吉克族", "怒族", "乌孜别克族", "俄罗斯族", "鄂温克族", "德昂族", "保安族", "裕固族", "京族", "塔塔尔族",
            "独龙族", "鄂伦春族", "赫哲族", "门巴族", "珞巴族", "基诺族"};
    private String[] option_relation = {"父母", "直属亲属", "其他关系"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The current tag is set here and again in onResume, so it is restored when the fragment
        // comes back to the front.
        containerActivity = (ContainerActivity) getActivity();
        containerActivity.currentFragmentTag = FragmentTag.ME_CHANGE_USER_CONFIG;
        view = inflater.inflate(R.layout.fragment_change_user_config, null);
        // If the arguments are missing or "param" is absent, param becomes null and init throws;
        // the exception is caught and the view is returned without listeners or prefilled values.
        try {
            param = getArguments().getString("param");
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        containerActivity.currentFragmentTag = FragmentTag.ME_CHANGE_USER_CONFIG;
        super.onResume();
    }

    private void init() {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_edit = (TextView) view.findViewById(R.id.tv_edit);
        et_edit = (EditText) view.findViewById(R.id.et_edit);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        layout_edit = (LinearLayout) view.findViewById(R.id.layout_edit);

        layout_edit.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // Each branch shows exactly one of tv_edit and et_edit; onClick and handler later read
        // whichever widget the field type uses.
        if (param.equalsIgnoreCase("sex")) {
            tv_edit.setVisibility(View.VISIBLE);
            et_edit.setVisibility(View.GONE);
            tv_title.setText("性别");
            // Seeding sexValue from the stored gender means a submit without picking resends the
            // current code, not the default "2".
            sexValue = MainActivity.userInfo.getGender();
            if (MainActivity.userInfo.getGender().equalsIgnoreCase("2")) {
                tv_edit.setText("男");
            } else if (MainActivity.userInfo.getGender().equalsIgnoreCase("3")) {
                tv_edit.setText("女");
            } else {
                tv_edit.setText("其他");
            }
        } else if (param.equalsIgnoreCase("nation")) {
            tv_edit.setVisibility(View.VISIBLE);
            et_edit.setVisibility(View.GONE);
            tv_title.setText("民族");
            tv_edit.setText(MainActivity.userInfo.getUser_nation());
        } else if (param.equalsIgnoreCase("birthday")) {
            tv_edit.setVisibility(View.VISIBLE);
            et_edit.setVisibility(View.GONE);
            tv_title.setText("生日");
            // Removes the midnight time part of the stored timestamp, which can leave a trailing
            // space after the date.
            tv_edit.setText(MainActivity.userInfo.getBirthday().replace("00:00:00", ""));
        } else if (param.equalsIgnoreCase("phone")) {
            tv_edit.setVisibility(View.GONE);
            et_edit.setVisibility(View.VISIBLE);
            tv_title.setText("电话");
            et_edit.setText(MainActivity.userInfo.getPhone());
            et_edit.setFocusable(true);
        } else if (param.equalsIgnoreCase("email")) {
            tv_edit.setVisibility(View.GONE);
            et_edit.setVisibility(View.VISIBLE);
            tv_title.setText("邮箱");
            et_edit.setText(MainActivity.userInfo.getUser_email());
            et_edit.setFocusable(true);
        } else if (param.equalsIgnoreCase("password")) {
            tv_edit.setVisibility(View.GONE);
            et_edit.setVisibility(View.VISIBLE);
            tv_title.setText("密码");
            // The password box is not prefilled, so filterContent rejects a submit until a new
            // value is typed.
            et_edit.setFocusable(true);
        } else if (param.equalsIgnoreCase("withchildrs")) {
            tv_edit.setVisibility(View.VISIBLE);
            et_edit.setVisibility(View.GONE);
            tv_title.setText("与实习生关系");
            tv_edit.setText(MainActivity.userInfo.getChild_relationship());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:// 提交更新
                // Choice fields validate the read-only text and typed fields validate the edit
                // box, the same split that init used.
                if (param.equalsIgnoreCase("sex") || param.equalsIgnoreCase("nation") || param.equalsIgnoreCase("birthday") || param.equalsIgnoreCase("withchildrs")) {
                    if (filterContent(tv_edit, null)) {
                        changeUserConfig();
                    }
                } else {
                    if (filterContent(null, et_edit)) {
                        changeUserConfig();
                    }
                }
                break;
            case R.id.layout_edit:
                // Only choice fields open a picker; for phone, email and password a tap on the row
                // does nothing.
                if (param.equalsIgnoreCase("sex")) {
                    signDialogList(tv_edit, option_sex);
                } else if (param.equalsIgnoreCase("nation")) {
                    signDialogList(tv_edit, option_nation);
                } else if (param.equalsIgnoreCase("birthday")) {
                    initCalender();
                } else if (param.equalsIgnoreCase("withchildrs")) {
                    signDialogList(tv_edit, option_relation);
                }
                break;

            case R.id.ibtn_back:
                containerActivity.onBackPressed();
                break;
        }
    }

    private void changeUserConfig() {
        // The loading dialog shown here is dismissed by handler for each message code it receives.
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        if (param.equals("sex")) {
            params.put("value", sexValue);
        } else if (param.equals("nation")) {
            params.put("value", tv_edit.getText().toString());
        } else if (param.equals("birthday")) {
            params.put("value", tv_edit.getText().toString());
        } else if (param.equals("phone")) {
            params.put("value", et_edit.getText().toString());
        } else if (param.equals("email")) {
            params.put("value", et_edit.getText().toString());
        } else if (param.equals("password")) {
            params.put("value", et_edit.getText().toString());
        } else if (param.equals("withchildrs")) {
            params.put("value", tv_edit.getText().toString());
        }
        Log.d("", "changeUserConfig..url=http://api.practice.example/api/users/" + MainActivity.userInfo.getUser_id() + "/" + param + "\nvalue=" + param);
        // The token is read from shared preferences and set on the shared client before the
        // request; an empty string is sent if none is stored.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        // The target path is the base URL, the user id, and the field key, e.g.
        // ".../<user_id>/email".
        MyAsyncHttpClient.patch(Urls.URL_CHANGE_USER_CONFIG + MainActivity.userInfo.getUser_id() + "/" + param, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    BaseResultVo result = LoganSquare.parse(new String(responseBody), BaseResultVo.class);
                    // Success needs both code "200" and message "ok" (any case) in the parsed
                    // body; any other body sends 400, which only closes the loading dialog.
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        handler.sendEmptyMessage(200);
                    } else {
                        handler.sendEmptyMessage(400);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("", "changeUserConfig..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "changeUserConfig..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                // HTTP 401 is turned into internal code 404, which handler treats as an expired
                // login; every other failure becomes 400.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }

    /**
     * Receives the internal codes 200, 404 and 400 from the HTTP callbacks and does all UI work
     * for the result.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, "修改成功", Toast.LENGTH_SHORT).show();
                    // Other screens listening for "refresh_user_info" receive the field key and
                    // its new value, so they can update without a reload.
                    Intent intent = new Intent("refresh_user_info");
                    Bundle bundle = new Bundle();
                    bundle.putString("key", param);
                    if (param.equalsIgnoreCase("sex") || param.equalsIgnoreCase("nation") || param.equalsIgnoreCase("birthday") || param.equalsIgnoreCase("withchildrs")) {
                        // For sex the broadcast carries the numeric code, not the shown label, the
                        // same value the server received.
                        if (param.equalsIgnoreCase("sex")) {
                            bundle.putString("value", sexValue);
                        } else {
                            bundle.putString("value", tv_edit.getText().toString());
                        }
                    } else {
                        bundle.putString("value", et_edit.getText().toString());
                    }
                    intent.putExtras(bundle);
                    containerActivity.sendBroadcast(intent);
                    // Leaves this screen only after the broadcast has been sent.
                    containerActivity.onBackPressed();
                    break;
                case 404:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    // Both stored tokens are cleared before the logout broadcast, so no later
                    // request reuses the rejected token.
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    break;
            }
        }
    };

    /**
     * Checks the text view if one is given, otherwise the edit box. Only plain spaces are removed
     * before the length test, so "   " fails but a tab counts as content. Returns false with no
     * toast when both are null.
     */
    private boolean filterContent(TextView textView, EditText editText) {
        if (textView != null) {
            if (textView.getText() != null && textView.getText().toString().replace(" ", "").length() > 0) {
                return true;
            } else {
                Toast.makeText(containerActivity, "内容不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (editText != null) {
            if (editText.getText() != null && editText.getText().toString().replace(" ", "").length() > 0) {
                return true;
            } else {
                Toast.makeText(containerActivity, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Shows a list of opts and writes the chosen label into tv. The branch is picked by comparing
     * array references, so only the three option fields of this class are handled; any other array
     * only closes the dialog.
     */
    private void signDialogList(final TextView tv, final String[] opts) {
        dialog = new NormalListDialog(containerActivity, opts);
        dialog.title("请选择").isTitleShow(true).titleBgColor(Color.parseColor("#409ED7")).itemPressColor(Color.parseColor("#85D3EF")).itemTextColor(Color.parseColor("#303030")).itemTextSize(15).cornerRadius(2).widthScale(0.75f).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (opts == option_sex) {
                    tv.setText(option_sex[position]);
                    // Position 0 gives "2" and position 1 gives "3".
                    sexValue = position + 2 + "";
                } else if (opts == option_nation) {
                    tv.setText(option_nation[position]);
                    // Only the label is stored for nation, and changeUserConfig sends the text of
                    // tv_edit, which holds the same string.
                    nationValue = option_nation[position];
                } else if (opts == option_relation) {
                    tv.setText(option_relation[position]);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens a single-date picker in a dialog; the picked date string replaces tv_edit and closes
     * the dialog.
     */
    public void initCalender() {
        View view = LayoutInflater.from(containerActivity).inflate(R.layout.calendar_layout, null);
        DatePicker picker = (DatePicker) view.findViewById(R.id.calendar);
        picker.setDate(2015, 7);
        picker.setMode(DPMode.SINGLE);
        picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                tv_edit.setText(date);
                calendarDialog.dismiss();
            }
        });
        // calendarDialog is assigned before it is shown, so it is set by the time the pick
        // listener dismisses it.
        calendarDialog = new android.app.AlertDialog.Builder(containerActivity).setView(view).create();
        calendarDialog.show();
    }
}
