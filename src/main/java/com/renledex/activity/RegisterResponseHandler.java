/*
 * Async HTTP callback for a registration request on RegisterActivity. On success it parses a
 * JsonResult and branches on its result code: 1 stores the login and finishes the activity with
 * the credentials in a result intent, while -1 through -6 each show their own message. A failed
 * parse and a network failure both show the network-error toast.
 */
package com.renledex.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.renledex.R;
import com.renledex.bean.JsonResult;
import com.renledex.util.CodecUtils;
import com.renledex.util.GsonUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class RegisterResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final RegisterActivity activity;

    RegisterResponseHandler(RegisterActivity registeractivity) {
        activity = registeractivity;
    }

    /**
     * Network failure shows a toast and hides the spinner.
     */
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        ToastUtils.showToastRes(activity, R.string.network_error);
        activity.progressView.setVisibility(View.GONE);
    }

    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        // The body is decoded with the platform default charset; a null parse is reported like a
        // network error.
        JsonResult jsonresult = (JsonResult) GsonUtils.fromJson(new String(abyte0), GsonUtils.jsonResultType);
        if (jsonresult == null) {
            activity.app.showToast(R.string.network_error);
        } else {
            // Codes outside 1 and -1 through -6, such as 0 or 2, show nothing and keep the
            // activity open; only the spinner is hidden.
            switch (jsonresult.getResult()) {
                default:
                    break;
                case 1:
                    activity.app.showToast(R.string.register_0);
                    // A successful registration also logs the user in: isLogin, username, an MD5
                    // of the password and the email are committed before the result is set.
                    SharedPreferences.Editor editor = activity.preferences.edit();
                    editor.putBoolean("isLogin", true);
                    editor.putString("username", activity.username);
                    editor.putString("passwordMD5", CodecUtils.md5(activity.password));
                    editor.putString("email", activity.mail);
                    editor.commit();
                    Intent intent = new Intent();
                    // Both branches of fromMain put the same extras and set RESULT_OK, so the flag
                    // does not change the outcome.
                    if (activity.fromMain) {
                        intent.putExtra("username", activity.username);
                        intent.putExtra("password", activity.password);
                        // The caller gets the username and the plain password in the result
                        // intent.
                        activity.setResult(Activity.RESULT_OK, intent);
                    } else {
                        intent.putExtra("username", activity.username);
                        intent.putExtra("password", activity.password);
                        activity.setResult(Activity.RESULT_OK, intent);
                    }
                    // setResult is called before finish so the caller receives RESULT_OK with the
                    // intent.
                    activity.finish();
                    break;

                case -6:
                    activity.app.showToast(R.string.register_6);
                    break;

                case -5:
                    activity.app.showToast(R.string.register_5);
                    break;

                case -4:
                    activity.app.showToast(R.string.register_4);
                    break;

                case -3:
                    activity.app.showToast(R.string.register_3);
                    break;

                case -2:
                    activity.app.showToast(R.string.register_2);
                    break;

                case -1:
                    activity.app.showToast(R.string.register_1);
                    break;
            }
        }
        // On every path through onSuccess, the spinner is hidden after the result
        // is handled.
        activity.progressView.setVisibility(View.GONE);
    }
}
