/*
 * Login screen that validates the phone number and password and signs in through the server on a
 * background thread. The password is hashed before sending and is accepted only if the server's
 * check value, passed through CommonUtil.getVerifyValue, equals that hash. On success the account
 * data is saved to preferences and to a file, and the screen returns RESULT_OK. Results reach the
 * UI through myHandler: 0 for success, 1 for failure with a message, and any other code shows a
 * timeout. The screen also toggles password visibility, opens registration (passing on the
 * from_download flag), shows a forgot-password dialog and starts a background fetch in test().
 */
package com.privetia.history.more;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetia.history.BaseActivity;
import com.privetia.history.HomeGroupActivity;
import com.privetia.history.R;
import com.privetia.history.bean.UserBean;
import com.privetia.history.common.BuilderDialog;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.net.HttpXmlClient;
import com.privetia.history.net.LoadDataManager;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText usernameEt;
    private EditText passwordEt;
    private TextView loginTv;
    private TextView findpwdTv;
    private CheckBox loginRegisterBox;
    private TextView registerTv;
    private LoadDataManager loadManager;
    /**
     * False means the password is masked. Each tap on controlIv flips it.
     */
    private boolean mbDisplayFlg;
    private ImageView controlIv;
    /**
     * Stays false when the intent carries no extras; it is forwarded only when registration is
     * opened.
     */
    boolean isFromDownload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        usernameEt = (EditText) findViewById(R.id.login_edit_username);
        passwordEt = (EditText) findViewById(R.id.login_edit_password);
        loginTv = (TextView) findViewById(R.id.login_tv_commit);
        registerTv = (TextView) findViewById(R.id.login_tv_register);
        registerTv.setOnClickListener(this);
        findpwdTv = (TextView) findViewById(R.id.login_tv_findpwd);
        findpwdTv.setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isFromDownload = extras.getBoolean("from_download");
        }

        setTopbarTitle(getStringFromRes(R.string.title_login));
        controlIv = (ImageView) findViewById(R.id.login_iv_control_pwd);
        loadManager = LoadDataManager.getInstance(this);

        loginTv.setOnClickListener(this);
        controlIv.setOnClickListener(this);
        // 设置完成事件监听
        passwordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The IME "go" action starts the same login as the button. Returning false leaves
                // the event to the default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    doLogin(usernameEt.getText().toString(), passwordEt.getText().toString());
                }
                return false;
            }
        });
        loginRegisterBox = (CheckBox) findViewById(R.id.login_register_checkbox);
        CommonUtil.controlXieyiTv(this);
        CommonUtil.controlYinsiTv(this);
        CommonUtil.controlYinsiTv_ertong(this);
        test();
    }

    /**
     * Checks run in a fixed order, and only the first failure is shown: empty phone, length not
     * 11, account in the shared destoryList, empty password, unchecked agreement. For example,
     * "1380013800" (10 characters) gives "请输入正确的手机号！". The length check counts characters, not
     * digits.
     */
    private void doLogin(final String username, String password) {

        if (TextUtils.isEmpty(username)) {
            showWarnDialog("手机号未填写！");
            return;
        }
        if (username.length() != 11) {
            showWarnDialog("请输入正确的手机号！");
            return;
        }

        if (CommonUtil.isUserDesotry(HomeGroupActivity.destoryList, username)) {
            showWarnDialog("该用户已被注销。");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showWarnDialog("密码未填写！");
            return;
        }
        if (!loginRegisterBox.isChecked()) {
            showWarnDialog("请勾选同意《隐私政策》和《用户协议》");
            // The checkbox text turns red and is not reset later in this class.
            loginRegisterBox.setTextColor(getResources().getColor(R.color.common_red_color));
            return;
        }
        // The hash is computed on the main thread, and only the hash is captured by the worker
        // thread.
        final String passwordMd5 = CommonUtil.getMD5Pwd(password);
        showProgressDialog("登录中，请稍候...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null bean posts message 2, which the handler shows as "连接超时".
                UserBean userBean = loadManager.getLoginBean(username, passwordMd5);
                if (userBean == null) {
                    myHandler.obtainMessage(2).sendToTarget();
                    return;
                }
                // Code 0 alone is not enough: the decoded check value must also equal the local
                // hash, otherwise message 1 reports "未知错误".
                if (userBean.getCode() == 0) {
                    String password = CommonUtil.getVerifyValue(userBean.getPasswordCheckStr());
                    if (passwordMd5.equals(password)) {
                        // Preferences and the file are written before message 0 is sent, so they
                        // are already saved when the screen finishes.
                        PrefUtil.saveUsername(LoginActivity.this, username);
                        PrefUtil.savePoints(LoginActivity.this, userBean.getPoints());
                        PrefUtil.savePhone(LoginActivity.this, userBean.getPhone());
                        PrefUtil.savePassword(mContext, passwordMd5);
                        // The file stores the username returned by the server, while preferences
                        // store the number that was typed.
                        CommonUtil.saveUserInfoToFile(userBean.getUsername(), passwordMd5);
                        myHandler.sendEmptyMessage(0);
                    } else {
                        myHandler.obtainMessage(1, "未知错误").sendToTarget();
                    }
                } else {
                    myHandler.obtainMessage(1, userBean.getMsg()).sendToTarget();
                }
            }

        }).start();

    }

    Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // 页面已销毁后才到达的结果不再处理
            if (isDestroyed()) {
                return;
            }
            // The dialog is stopped for every message code before the result is shown.
            stopProgressDialog();
            switch (msg.what) {
            case 0: // 成功
                showToast("登录成功");
                setResult(RESULT_OK);
                finish();
                break;
            case 1: // 失败
                if (msg.obj != null) {
                    // The server message is shown with "！" appended; a null message shows nothing.
                    showWarnDialog(msg.obj.toString() + "！");
                }
                break;

            // Covers every code other than 0 and 1, including the 2 sent when no response bean
            // arrives.
            default: // 超时
                showWarnDialog("连接超时");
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.login_iv_control_pwd:
            // The first tap, while the flag is false, reveals the text and switches the icon to
            // ic_hide_pwd. The next tap masks it again.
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
            break;

        case R.id.login_tv_commit: // 登录
            doLogin(usernameEt.getText().toString(), passwordEt.getText().toString());
            break;

        case R.id.login_tv_register: // 注册
            // The from_download flag is passed on only when it is true; otherwise no bundle is
            // sent.
            if (isFromDownload) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_download", isFromDownload);
                gotoActivityNoAnim(bundle, RegisterActivity.class, true);
            } else {
                gotoActivityNoAnim(null, RegisterActivity.class, true);
            }
            break;
        case R.id.login_tv_findpwd: // 忘记密码
            // The positive action is empty, so confirming this dialog runs no code of its own.
            new BuilderDialog(mContext) {
                @Override
                public void positiveDo(Dialog dialog) {
                }
            }.showForgetDialog(getResources().getString(R.string.forget_dialog_tip01),
                    getResources().getString(R.string.forget_dialog_tip02));
            break;
        default:
            break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child started with request code 10 returns RESULT_OK, this screen also reports
        // RESULT_OK and closes, passing the success to its own caller.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Shows a warning with a single "我知道了" button, which cancels the dialog.
     */
    private void showWarnDialog(String warn) {
        new BuilderDialog(mContext) {
            @Override
            public void positiveDo(Dialog dialog) {
                dialog.cancel();
            }
        }.showWarnDialog(warn, "我知道了");
    }

    /**
     * Fetches a text value in the background. If it contains "test" and an underscore, everything
     * after the first underscore is saved with save_TEST_TEMP; for example, "test_abc" saves
     * "abc". The surrounding try covers only creating and starting the thread, not the work inside
     * run.
     */
    private void test() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String testValue = HttpXmlClient.get("http://app-config.example/yinsi/value.txt");
                    if (testValue != null && testValue.contains("test")) {
                        String flag = "_";
                        // The underscore may come before "test". For example, "a_test" saves
                        // "test".
                        int index = testValue.indexOf(flag);
                        if (index != -1) {
                            testValue = testValue.substring(index + 1);
                            PrefUtil.save_TEST_TEMP(mContext, testValue);
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
        }

    }

    @Override
    public void finish() {
        super.finish();
    }
}
