/*
 * Shows the signed-in user's profile, as a student/parent view or a teacher view. init shows the
 * container for the current role and then posts a form request for the user info. solveData parses
 * the reply into the shared UserManager, and setData fills the labels from it. Results pass
 * between these steps as the strings "SUCCESS" and "ERROR". EventBus events from the editing
 * screens later repaint the text or the photo from UserManager without a new request, and the
 * subscription lasts from init to onDestroy.
 */
package com.braritor.xxt.clazz.personlData;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.component.BaseActivity;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.event.ChangePersonalDataEvent;
import com.braritor.xxt.common.event.ChangePersonalPhotoEvent;
import com.braritor.xxt.common.dao.UserManager;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDataActivity extends BaseActivity {
    private static final String TAG = PersonalDataActivity.class.getSimpleName();
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBackButton;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_tv_send)
    TextView mTvChangeDataTv;
    @Bind(R.id.personal_data_bg)
    RelativeLayout mPersonlDataRl;
    @Bind(R.id.birthday)
    TextView mTvBirthday;
    @Bind(R.id.classroom_number)
    TextView mTvClassNumber;
    @Bind(R.id.parent_name)
    TextView mTvParentName;
    @Bind(R.id.parent_phonenumber)
    TextView mTvParentPhotoNumber;
    @Bind(R.id.family_address)
    TextView mTvAddress;
    @Bind(R.id.house_phonenumber)
    TextView mTvHousePhoneNumber;
    @Bind(R.id.urgent_phonenumber)
    TextView mTvUrgentNumber;
    @Bind(R.id.card_number)
    TextView mTvStudnetCardNumber;
    @Bind(R.id.teacher_class)
    TextView mTvTeacherClassNumber;
    @Bind(R.id.teacher_number)
    TextView mTvTeacherNumber;
    @Bind(R.id.name_sex_age)
    TextView mTvNameSexAge;
    @Bind(R.id.teacher_phonenumber)
    TextView mTvTeacherPhoneNumber;
    @Bind(R.id.web_address)
    TextView mTvWebAddress;
    @Bind(R.id.office_position)
    TextView mTvOfficPosition;
    @Bind(R.id.office_lesscon)
    TextView mTvOfficLesscon;
    @Bind(R.id.personal_data_photo)
    CircleImageView mIgPhoto;
    @Bind(R.id.student_info)
    LinearLayout mLlStudentInfo;
    @Bind(R.id.teacher_info)
    LinearLayout mLLTeacherInfo;
    /**
     * This is the shared store that solveData writes and that setData and the photo handler read.
     * It must be set in init before initData or getData run.
     */
    private UserManager mUserManager;
    /**
     * Holds the progress dialog from getData, which both network callbacks dismiss.
     */
    private DialogFragment mLoadDialogFragment;

    /**
     * The intent carries no extras, because the activity loads everything from the server itself.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PersonalDataActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This page-start call pairs with the onPageEnd call in onPause under the same page name,
        // so time is counted per visible session.
        MobclickAgent.onPageStart("用户信息");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("用户信息");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The isRegistered check skips a second registration if init runs again on an instance
        // that is already subscribed.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        mUserManager = UserManager.getInstance(this);
        // The order matters here: the title bar and the role container are set up at once, and
        // getData fills the labels later through its callback.
        initTitleBar();
        initData();
        getData();
    }

    private void initTitleBar() {
        mBackButton.setVisibility(View.VISIBLE);
        mTvTitle.setText("我的资料");
        mTvChangeDataTv.setText("修改资料");
        mTvChangeDataTv.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.titlebar_tv_send)
    public void onChangeData() {
        ChangePersonalDataActivity.startActivity(this);
    }

    /**
     * The container is chosen from the role UserManager already holds, before any network reply
     * arrives. solveData also branches on that same role.
     */
    private void initData() {
        if (mUserManager.isTeacher()) {
            mLlStudentInfo.setVisibility(View.GONE);
            mLLTeacherInfo.setVisibility(View.VISIBLE);
        } else {
            mLlStudentInfo.setVisibility(View.VISIBLE);
            mLLTeacherInfo.setVisibility(View.GONE);
        }
    }

    private void getData() {
        // The dialog stays up until onError or onResponse dismisses it.
        mLoadDialogFragment = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "正在加载中...");
        String url = AppConstant.HOST_SEC_URL + "/school/user/getUserInfo.action";
        Map<String, String> params = new HashMap<>();
        // The parameter map is empty, so the form carries no fields of its own.
        RequestCall requestCall = new PostFormBuilder().params(params).url(url).build();
        requestCall.doScene(new UISceneCallback<String>() {
            @Override
            public String parseNetworkResponse(Response response) throws IOException {
                String responseString = null;
                // The body is read into a string once, and solveData works only on that string.
                responseString = response.body().string();
                // Any exception from solveData is caught and reported as "ERROR", so onResponse
                // only shows UserManager's data when the reply was parsed in full.
                try {
                    return solveData(responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "ERROR";
            }

            @Override
            public void onError(Call call, Exception e) {
                // A transport failure shows a toast and closes the screen, so the user never sees
                // half-empty labels.
                mLoadDialogFragment.dismiss();
                Toast.makeText(PersonalDataActivity.this, "网络连接故障", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onResponse(String response) {
                mLoadDialogFragment.dismiss();
                // Only the exact string "SUCCESS" counts as success. "ERROR" from solveData, or
                // from the catch in parseNetworkResponse, closes the activity.
                if (!"SUCCESS".equals(response)) {
                    Toast.makeText(PersonalDataActivity.this, "网络连接故障", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                setData();
            }
        });


    }


    /**
     * Labels are filled only from UserManager, so this method can be called again after an edit
     * event without any network access. The photo loads with NO_CACHE_OPTIONS here.
     */
    private void setData() {
        mTvNameSexAge.setText(mUserManager.getUserName() + "\n性别:" + mUserManager.getSex());
        CommonImageLoader.displayImage(mUserManager.getUserImage(), mIgPhoto, CommonImageLoader.NO_CACHE_OPTIONS);
        if (mUserManager.isTeacher()) {
            mTvTeacherPhoneNumber.setText(mUserManager.getPhone());
            mTvWebAddress.setText(mUserManager.getEmail());
            String temp = new String();
            // The class names are joined with a trailing space each. For example, classes "A" and
            // "B" give "A B ", which is trimmed below to "A B".
            for (int i = 0; i < mUserManager.getTeacheClazz().size(); i++) {
                temp = temp + ((Clazz) mUserManager.getTeacheClazz().get(i)).getName() + " ";
            }
            // drop the trailing separator
            if (!temp.equals("") && temp.length() > 1) {
                temp = temp.substring(0, temp.length() - 1);
            }
            mTvTeacherClassNumber.setText(temp);
            mTvTeacherNumber.setText(mUserManager.getIdCard());
            mTvOfficLesscon.setText(mUserManager.getTeachSubject());
            mTvOfficPosition.setText(mUserManager.getPosition());

        } else {
            // Only the student container's labels are set in this branch. The teacher labels keep
            // whatever text they had.
            mTvBirthday.setText(mUserManager.getBirthday());
            mTvStudnetCardNumber.setText(mUserManager.getIdCard());
            mTvParentName.setText(mUserManager.getParentName());
            mTvHousePhoneNumber.setText(mUserManager.getHousePhone());
            mTvAddress.setText(mUserManager.getAddress());
            mTvParentPhotoNumber.setText(mUserManager.getPhone());
            mTvUrgentNumber.setText(mUserManager.getUrgentPhone());
            mTvClassNumber.setText(mUserManager.getClazzName());
        }
    }

    /**
     * The reply is parsed into UserManager setters, and the method returns "SUCCESS" or, on a
     * JSONException, "ERROR". Setters that ran before a missing key keep their new values even
     * when the result is "ERROR". Exceptions other than JSONException propagate to the catch in
     * parseNetworkResponse.
     */
    private String solveData(String data) {

        String status = null;
        try {
            Log.d(TAG, "solveData: " + data);
            JSONObject rootJsonObject = new JSONObject(data);
            if (mUserManager.isTeacher()) {
                // The position entries are appended with no separator. For example, ["A","B"]
                // stores "AB". An empty array leaves position as "".
                JSONArray jsonArray = rootJsonObject.getJSONArray("positions");
                mUserManager.setPosition(new String(""));
                for (int i = 0; i < jsonArray.length(); i++) {
                    mUserManager.setPosition(mUserManager.getPosition() + jsonArray.getString(i));
                }
                mUserManager.setTeachSubject(rootJsonObject.getString("subectName"));
                // From here on, the keys are read from the nested teacherInfo object, not from the
                // top-level reply.
                rootJsonObject = rootJsonObject.getJSONObject("teacherInfo");

                mUserManager.setEmail(rootJsonObject.getString("email"));
                mUserManager.setUserId(rootJsonObject.getString("id"));

                mUserManager.setUserName(rootJsonObject.getString("name"));

                mUserManager.setPhone(rootJsonObject.getString("phone"));

                // The reply's relative picture path is prefixed with HOST_URL to form the stored
                // image address.
                mUserManager.setUserImage(AppConstant.HOST_URL
                        + rootJsonObject.getString("picUrl"));

                mUserManager.setIdCard(rootJsonObject.getString("idcard"));

                mUserManager.setSex(rootJsonObject.getString("sex"));
            } else {
                JSONObject studentInfo;
                JSONObject parentInfo;
                studentInfo = rootJsonObject.getJSONObject("studentInfo");
                parentInfo = rootJsonObject.getJSONObject("parentInfo");

                mUserManager.setUserName(studentInfo.getString("name"));

                mUserManager.setUserImage(AppConstant.HOST_URL + studentInfo.getString("picurl"));

                mUserManager.setSex(studentInfo.getString("sex"));

                // In the student branch, the stored user id comes from parentInfo, while the kid
                // id below comes from studentInfo's id.
                mUserManager.setUserId(parentInfo.getString("id"));

                mUserManager.setBirthday(studentInfo.getString("birthday"));

                mUserManager.setClazzName(rootJsonObject.getString("clazzName"));

                mUserManager.setIdCard(studentInfo.getString("idcard"));

                mUserManager.setParentName(parentInfo.getString("name"));

                mUserManager.setPhone(parentInfo.getString("mobile"));

                mUserManager.setAddress(studentInfo.getString("address"));

                Log.e("Personal Data Actvitivy ", "gogoggogoggggggggggggggggg kidid : " + studentInfo.getString("id"));
                mUserManager.setKidId(studentInfo.getString("id"));

                mUserManager.setUrgentPhone(studentInfo.getString("emergencyPhone"));
                mUserManager.setHousePhone(studentInfo.getString("phone"));
            }
            status = "SUCCESS";
        } catch (JSONException e) {
            e.printStackTrace();
            status = "ERROR";
        }
        return status;
    }

    /**
     * Runs on the main thread and repaints the labels from UserManager when the editing screen
     * reports success. A failed edit leaves the screen unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDataChange(ChangePersonalDataEvent event) {
        if (event.getIsSuccess()) {
            setData();
        }
    }

    @Subscribe
    public void onReceivePhotoChange(ChangePersonalPhotoEvent event) {
        Log.d("TAG", "收到改变头像");
        if (event.getIsSuccess()) {
            // Repaints only the photo, this time with DOUBLE_CACHE_OPTIONS, using the image
            // address already updated in UserManager.
            CommonImageLoader.displayImage(mUserManager.getUserImage(), mIgPhoto, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so no event handler runs on the destroyed activity.
        EventBus.getInstance().unregister(this);
    }
}
