/*
 * Password change screen that takes the old and new passwords, hashes both and sends them to the
 * server on a background thread. On success the new hash replaces the stored password in
 * preferences and in the user file, keyed by the username already saved in preferences. Results
 * reach the UI through myHandler: 0 for success (RESULT_OK and finish), 1 to toast the server
 * message, and any other code shows a timeout toast. The visibility toggle acts only on the
 * new-password field.
 */
package com.privetia.history.more;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetia.history.BaseActivity;
import com.privetia.history.R;
import com.privetia.history.bean.JsonResultBean;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.net.LoadDataManager;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseActivity {
    private EditText oldEt;
    private EditText passwordEt;
    private TextView modifyTv;
    private LoadDataManager loadManager;
    /**
     * False means the new password is masked. oldEt is never changed by the toggle.
     */
    private boolean mbDisplayFlg;
    private ImageView controlIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        oldEt = (EditText) findViewById(R.id.modify_edit_pwd_old);
        passwordEt = (EditText) findViewById(R.id.modify_edit_password_new);
        modifyTv = (TextView) findViewById(R.id.modify_tv_commit);
        controlIv = (ImageView) findViewById(R.id.modify_iv_control_pwd);
        loadManager = LoadDataManager.getInstance(this);
        setTopbarTitle("密码修改");

        modifyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits the raw text of both fields to doLogin, which performs the change
                // request.
                doLogin(oldEt.getText().toString(), passwordEt.getText().toString());
            }
        });
        controlIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mbDisplayFlg) {
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    controlIv.setImageResource(R.drawable.ic_hide_pwd);
                } else {
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    controlIv.setImageResource(R.drawable.ic_show_pwd);
                }
                mbDisplayFlg = !mbDisplayFlg;
                passwordEt.postInvalidate();
                // 光标置于最后
                if (passwordEt.getText().toString().length() > 0) {
                    Editable spanText = passwordEt.getText();
                    if (spanText instanceof Spannable) {
                        Spannable span = (Spannable) spanText;
                        Selection.setSelection(span, spanText.length());
                    }
                }
            }
        });
    }

    /**
     * Only emptiness is checked, old password first. For example, if both fields are empty, only
     * "请输入旧密码" is shown. No length or equality check is made between the two values.
     */
    private void doLogin(String oldPassword, String newPassword) {

        if (TextUtils.isEmpty(oldPassword)) {
            showToast("请输入旧密码");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            showToast("请输入新密码");
            return;
        }
        // Both values are hashed on the main thread, so only hashes reach the worker thread and
        // the server call.
        final String oldPwdMd5 = CommonUtil.getMD5Pwd(oldPassword);
        final String passwordMd5 = CommonUtil.getMD5Pwd(newPassword);
        showProgressDialog("修改中，请稍候...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonResultBean loginBean = loadManager.getModifyBean(oldPwdMd5, passwordMd5);
                if (loginBean == null) {
                    // A null bean posts message 2, shown as "连接超时".
                    myHandler.obtainMessage(2).sendToTarget();
                    return;
                }
                if (loginBean.getCode() == 0) {
                    // Stored data changes only on code 0. The user file is keyed by the username
                    // in preferences, so an earlier login must have saved one.
                    PrefUtil.savePassword(mContext, passwordMd5);
                    CommonUtil.saveUserInfoToFile(PrefUtil.getUsername(mContext), passwordMd5);
                    myHandler.sendEmptyMessage(0);
                } else {
                    myHandler.obtainMessage(1, loginBean.getMsg()).sendToTarget();
                }
            }

        }).start();

    }

    Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            stopProgressDialog();
            switch (msg.what) {
            case 0: // 成功
                showToast("修改成功");
                setResult(RESULT_OK);
                finish();
                break;
            // The server message is toasted as is; a null message shows nothing.
            case 1: // 失败
                if (msg.obj != null) {
                    showToast(msg.obj.toString());
                }
                break;

            // Covers every code other than 0 and 1, including the 2 sent when no response bean
            // arrives.
            default: // 超时
                showToast("连接超时");
                break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
