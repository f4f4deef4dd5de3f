/*
 * Signs the user in and fetches their profile before opening MainActivity. With a stored token, it
 * goes straight to the profile request while the form stays on screen. Otherwise the button posts
 * the account and password, stores the returned token and then makes the same request. A
 * successful profile fills MainActivity.userInfo, uploads any pending log text, and replaces this
 * screen with MainActivity. A rejected profile clears the token entry that was sent.
 */
package com.alviren.app.education.practice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.common.Keys;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.responseVo.ResTokenVo;
import com.alviren.app.education.practice.responseVo.ResUserInfoVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.bluelinelabs.logansquare.LoganSquare;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 登录页面。已保存 token 时直接获取用户信息进入主页面。
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText et_account;
	private EditText et_password;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		et_account = (EditText) findViewById(R.id.et_account);
		et_password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
		// 退出登录时 token 被置为 null 或 ""
		String token = SharedPrefsUtil.getValue(this, "token", Keys.KEY_SHAREDPREFERENCE_TOKEN, null);
		if (token != null && !token.equals("")) {
			getUserInfo();
		}
	}

	@Override
	public void onClick(View v) {
		// Both fields are trimmed, so input of only spaces counts as empty.
		String account = et_account.getText().toString().trim();
		String password = et_password.getText().toString().trim();
		if (account.equals("")) {
			Toast.makeText(this, R.string.login_account_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (password.equals("")) {
			Toast.makeText(this, R.string.login_password_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("user_number", account);
		params.put("password", password);
		// The response callbacks run on the thread that made the call, here the main thread, so
		// the Toasts and the follow-up request are made there.
		MyAsyncHttpClient.post(Urls.URL_LOGIN, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					ResTokenVo result = LoganSquare.parse(new String(responseBody), ResTokenVo.class);
					// A code other than "200" is a refusal, and the server's message is shown. A
					// parse error is only logged, and the user sees nothing.
					if (result.getCode().equalsIgnoreCase("200")) {
						SharedPrefsUtil.putValue(LoginActivity.this, "token", Keys.KEY_SHAREDPREFERENCE_TOKEN, result.getData().getToken());
						getUserInfo();
					} else {
						Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Any HTTP error or network failure on login shows the same message as a bad
				// token.
				Toast.makeText(LoginActivity.this, R.string.token_error, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 获取用户信息，成功后上传使用日志并进入主页面。
	 */
	private void getUserInfo() {
		// Sets the Authorization header to the token stored under "token"/"token" before the
		// request; an empty string is sent when none is stored.
		MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(this, "token", "token", ""));
		MyAsyncHttpClient.get(Urls.URL_USER_INFO, null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					ResUserInfoVo result = LoganSquare.parse(new String(responseBody), ResUserInfoVo.class);
					// On success it moves on to the log upload and MainActivity. The return stops
					// the fall-through to onFailure below.
					if (result.getCode().equalsIgnoreCase("200")) {
						MainActivity.userInfo = result.getData();
						sendLog();
						startActivity(new Intent(LoginActivity.this, MainActivity.class));
						finish();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A non-200 code or a parse error is sent to onFailure with a null error.
				// onFailure treats a null error as a refusal and clears the token.
				onFailure(statusCode, headers, responseBody, null);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(LoginActivity.this, R.string.token_error, Toast.LENGTH_SHORT).show();
				// 服务器拒绝（onSuccess 转来）或 HTTP 401 才清除 token，请求失败时保留
				if (error == null || statusCode == 401) {
					SharedPrefsUtil.putValue(LoginActivity.this, "token", "token", null);
				}
			}
		});
	}

	/**
	 * 上传 MainActivity.saveLogInfo 记下的日志，服务器收下后清空。
	 */
	private void sendLog() {
		// When no log text is stored, nothing is uploaded.
		String info = SharedPrefsUtil.getValue(this, Keys.KEY_LOG, "info", null);
		if (info == null) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("info", info);
		MyAsyncHttpClient.post(Urls.URL_LOG, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					if (LoganSquare.parse(new String(responseBody), BaseResultVo.class).getCode().equalsIgnoreCase("200")) {
						// Cleared only after a 200 reply, so failures keep the text for the next
						// sign-in. The application context is used because this activity has
						// already called finish() when the reply arrives.
						SharedPrefsUtil.putValue(getApplicationContext(), Keys.KEY_LOG, "info", null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A network failure is ignored, and the log text stays stored.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
}
