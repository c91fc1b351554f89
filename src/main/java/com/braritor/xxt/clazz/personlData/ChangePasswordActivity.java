/*
 * Lets the signed-in user set a new password in three stages: local checks on the three input
 * fields, a server check of the old password, then a form post of the new one. Each stage starts
 * the next only on success, and every network reply goes through a UISceneCallback, parsed in
 * parseNetworkResponse and then handled in onResponse or onError. The final reply is reduced to a
 * string map, which solveSubmitResult turns into either a stored password and a return to login,
 * or cleared fields and a message.
 */
package com.braritor.xxt.clazz.personlData;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.braritor.xxt.R;
import com.braritor.xxt.base.component.BaseActivity;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.login.LoginActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码页面
 */
public class ChangePasswordActivity extends BaseActivity {
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;//标题

    @Bind(R.id.titlebar_tv_send)
    TextView mTvFinish;//完成

    @Bind(R.id.titlebar_btn_left)
    ImageButton mBackButton;//返回按钮

    @Bind(R.id.tv_student_name)
    TextView mEtStudnetName;//用户名

    @Bind(R.id.et_old_password)
    EditText mEtOldPassword;//旧密码

    @Bind(R.id.et_new_password)
    EditText mEtNewPassword;//新密码

    @Bind(R.id.et_new_password_again)
    EditText mEtNewPasswordAgain;//重复密码

    private UserManager mUserManager;

    /**
     * Progress dialog shown while the new password is being submitted; the submit callbacks
     * dismiss it when it is set.
     */
    private DialogFragment mLoadDialogFragment;
    /**
     * Read by changePassWord so no progress dialog is shown once this activity is destroyed.
     */
    private boolean isDestroy = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // mUserManager is assigned before initData, which reads the user name from it.
        mUserManager = UserManager.getInstance(this);
        initTitleBar();
        initData();
    }

    //初始化标题栏
    private void initTitleBar() {
        mBackButton.setVisibility(View.VISIBLE);
        mTvTitle.setText("设置密码");
        mTvFinish.setText("完成");
        mTvFinish.setVisibility(View.VISIBLE);

    }

    //初始化数据
    private void initData() {
        mEtStudnetName.setText(mUserManager.getUserName());
    }

    //点击事件
    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.titlebar_tv_send)
    public void finishChange() {
        checkToSubmit();
    }

    //异常情况进行检查
    private void checkToSubmit() {
        // Checks run in order and stop at the first failure. Text is compared as typed, without
        // trimming, so a single space counts as filled. An empty old password wipes all three
        // fields and refocuses it.
        if (mEtOldPassword.getText().toString().equals("")) {
            Toast.makeText(this, "旧密码未填写", Toast.LENGTH_SHORT).show();
            mEtNewPassword.setText(null);
            mEtOldPassword.setText(null);
            mEtNewPasswordAgain.setText(null);
            mEtOldPassword.requestFocus();
        } else if (mEtNewPassword.getText().toString().equals("")) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            mEtNewPassword.setText(null);
            mEtNewPasswordAgain.setText(null);
        } else if (!mEtNewPassword.getText().toString().equals(mEtNewPasswordAgain.getText().toString())) {
            Toast.makeText(this, "新密码不统一", Toast.LENGTH_SHORT).show();
            mEtNewPasswordAgain.setText(null);
            mEtNewPasswordAgain.requestFocus();
        } else {
            // Nothing is sent to the server until all three checks pass.
            judgePassWord();
        }
    }

    //向服务器验证旧密码，正确后再修改密码
    private void judgePassWord() {
        // The old password is sent alone to the verification endpoint; no progress dialog is up
        // yet, so this request's error path has nothing to dismiss.
        String url = AppConstant.HOST_SEC_URL + PersonalConstant.VERTIFICATE_PASSWORD;
        Map<String, String> params = new HashMap<>();
        params.put("password", mEtOldPassword.getText().toString());
        RequestCall  call = new PostFormBuilder().params(params).
                url(url).build();
        call.doScene(new UISceneCallback<String>() {
            @Override
            public String parseNetworkResponse(Response response) throws IOException {
                // Any body containing the substring true, for example {"result":true}, becomes
                // SUCCESS; anything else, including an empty body, becomes ERROR.
                return response.body().string().contains("true") ? "SUCCESS" : "ERROR";
            }

            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(ChangePasswordActivity.this, "网络连接故障", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                // Only a verified old password leads to the change request; otherwise no second
                // request is made.
                if (response.equals("SUCCESS")) {
                    changePassWord();
                }else {
                    Toast.makeText(ChangePasswordActivity.this, "旧密码错误", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    //修改密码（分班主任还是家长修改密码）
    private void changePassWord() {
        // After onDestroy the dialog is skipped and mLoadDialogFragment keeps its earlier value,
        // which is why the callbacks check it for null before dismissing.
        if (!isDestroy) {
            mLoadDialogFragment = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "提交修改中...", true);
        }
        //判断班主任还是家长
        if (mUserManager.isTeacher()) {
            String url = AppConstant.HOST_SEC_URL + PersonalConstant.CHANGE_MYDATA;
            Map<String,String> params = new HashMap<>();
            params.put("id",mUserManager.getUserId() );
            params.put("password",mEtNewPassword.getText().toString() );
            params.put("phone",mUserManager.getUserAcount());
            RequestCall call = new PostFormBuilder().params(params).
                    url(url).build();
            call.doScene(new UISceneCallback<HashMap<String, String>>() {
                @Override
                public HashMap<String, String> parseNetworkResponse(Response response) throws
                        IOException {
                    String json = response.body().string();
                    HashMap<String,String> resultMap = new HashMap<>();

                    try {
                        JSONObject rootJSONObject = new JSONObject(json);
                        // getBoolean throws when success is missing or not a boolean; the catch
                        // then stores only the fallback message, and with no success key
                        // solveSubmitResult treats the reply as a failure.
                        Boolean bool = rootJSONObject.getBoolean("success");
                        if (!bool) {
                            // getString also throws when msg is absent, which ends in the catch
                            // with the fallback message and no success entry;
                            // {"success":false,"msg":"m"} gives {msg=m, success=false}.
                            String msg = rootJSONObject.getString("msg");
                            resultMap.put("msg", msg);
                        }
                        resultMap.put("success",String.valueOf(bool));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultMap.put("msg", "修改失败");
                    }
                    return resultMap;
                }

                @Override
                public void onError(Call call, Exception e) {
                    // The dialog is closed on both outcomes, so it never stays up after the
                    // request ends.
                    if (mLoadDialogFragment != null) {
                        mLoadDialogFragment.dismiss();
                    }
                    Toast.makeText(ChangePasswordActivity.this,
                            "网络连接故障",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(HashMap<String, String> response) {
                    if (mLoadDialogFragment != null) {
                        mLoadDialogFragment.dismiss();
                    }
                    solveSubmitResult(response);
                }
            });
        } else {
            String acount = mUserManager.getUserAcount();
            String url = AppConstant.HOST_SEC_URL + PersonalConstant.CHANGE_MYDATA;
            Map<String,String> params = new HashMap<>();
            // Parsing and callbacks repeat the teacher branch exactly; only the parameter keys
            // differ.
            params.put("parentId",mUserManager.getUserId() );
            params.put("parentPassword",mEtNewPassword.getText().toString() );
            params.put("parentPhone",acount);
            RequestCall call = new PostFormBuilder().params(params).
                    url(url).build();
            call.doScene(new UISceneCallback<HashMap<String, String>>() {
                @Override
                public HashMap<String, String> parseNetworkResponse(Response response) throws
                        IOException {
                    String json = response.body().string();
                    HashMap<String,String> resultMap = new HashMap<>();
                    try {
                        JSONObject rootJSONObject = new JSONObject(json);
                        Boolean bool = rootJSONObject.getBoolean("success");
                        if (!bool) {
                            String msg = rootJSONObject.getString("msg");
                            resultMap.put("msg", msg);
                        }
                        resultMap.put("success",String.valueOf(bool));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultMap.put("msg", "修改失败");
                    }
                    return resultMap;
                }

                @Override
                public void onError(Call call, Exception e) {
                    if (mLoadDialogFragment != null) {
                        mLoadDialogFragment.dismiss();
                    }
                    Toast.makeText(ChangePasswordActivity.this,
                            "网络连接故障",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(HashMap<String, String> response) {
                    if (mLoadDialogFragment != null) {
                        mLoadDialogFragment.dismiss();
                    }
                    solveSubmitResult(response);
                }


            });
        }
    }

    private void solveSubmitResult(HashMap<String,String> resultMap) {
        // A missing success key gives parseBoolean(null), which is false, so every parse failure
        // takes the else branch.
        Boolean isSuccess =
                Boolean.parseBoolean(resultMap.get("success"));
        if (isSuccess) {
            // The new password is read from the field when the reply arrives, stored as both the
            // current password and its backup, and the user is sent to log in again before this
            // screen closes.
            String password = mEtNewPassword.getText().toString();
            mUserManager.setPassword(password);
            mUserManager.setPasswordBackUp(password);
            Toast.makeText(ChangePasswordActivity.this, "修改成功, 请重新登陆",
                    Toast.LENGTH_SHORT).show();
            LoginActivity.loginAfterChangePassword(ChangePasswordActivity.this);
            finish();
        } else {
            // On failure all three fields are cleared and the server's msg is shown, or the
            // fallback message when parsing failed.
            mEtNewPassword.setText(null);
            mEtOldPassword.setText(null);
            mEtNewPasswordAgain.setText(null);
            Toast.makeText(ChangePasswordActivity.this, resultMap.get("msg"),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy; changePassWord reads it before showing the progress dialog.
        isDestroy = true;
    }

    /**
     * Starts this screen with a plain explicit intent and no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

}
