/*
 * Shows an article page in a WebView and adds a read count, sharing and optional file downloads.
 * initVariables reads the article extras, registers this activity on the event bus and asks the
 * server for the count, which is drawn into the read-count text once it arrives. Links that leave
 * the app's host open in the generic web activity and close this one, and after each page load a
 * script routes image taps to the JavaScript bridge. Downloads, when an intent flag enables them,
 * need storage permission, run in a download service tagged with this instance's hash code, and
 * are recorded in the shared-file table when the matching completion event comes back.
 */
package com.braritor.xxt.common.web.article;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.evsatro.mothership.permission.MSPermissionCallback;
import com.evsatro.mothership.permission.MSPermissions;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.HandlerUtil;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.download.DownloadService;
import com.braritor.xxt.base.download.event.DownloadCompletedEvent;
import com.braritor.xxt.bean.ShareFileBean;
import com.braritor.xxt.bean.generated.ShareFileBeanDao;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.common.utils.ShareSDKHelper;
import com.braritor.xxt.common.web.CommonWebViewProgressActivity;
import com.braritor.xxt.common.web.javascript.JavaScriptBridge;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个文章活动, 要解决统计文章展示次数的问题
 */
public class H5ArticleActivity extends CommonWebViewProgressActivity implements DownloadListener {
    private final static String TAG = H5ArticleActivity.class.getSimpleName();
    /**
     * These extra keys are written by startActivity and read back in initVariables and
     * initWebViewSetting.
     */
    private static final String KEY_ARITICLE_IMAGE = "article_image";

    private static final String KEY_ARTICLE_TITLE = "article_title";


    private static final String KEY_ARTICLE_ID = "article_id";

    /**
     * Storage write permission is requested before both sharing and downloading.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    protected static final String KEY_OPEN_DOWNLOAD = "open_download";

    private String mArticleId;
    private String mArticleTitle;

    @Bind(R.id.titlebar_imgbtn_right)
    ImageButton mIbRightButton;

    @Bind(R.id.web_tv_read_count)
    TextView mTvReadCount;

    private String mArticleImageUrl;

    private Toastor mToastor;


    /**
     * Starts the article with downloads turned off.
     */
    public static void startActivity(Context context, String articleId, String articleTitle, String articleImageUrl, String title, String url) {
        startActivity(context, articleId, articleTitle, articleImageUrl, title, url, false);
    }

    /**
     * isOpenDownload decides whether WebView download links are handled here; when false, no
     * download listener is set on the WebView.
     */
    public static void startActivity(Context context, String articleId, String articleTitle, String articleImageUrl, String title, String url, boolean isOpenDownload) {
        Intent intent = new Intent(context, H5ArticleActivity.class);
        intent.putExtra(KEY_ARTICLE_ID, articleId);
        intent.putExtra(KEY_ARTICLE_TITLE, articleTitle);
        intent.putExtra(KEY_ARITICLE_IMAGE, articleImageUrl);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra(KEY_OPEN_DOWNLOAD, isOpenDownload);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_h5article_web_with_count;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mToastor = new Toastor(this);
        // The check keeps a repeated call from registering twice, which greenrobot EventBus
        // rejects with an exception.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        mArticleTitle = getIntent().getStringExtra(KEY_ARTICLE_TITLE);
        mArticleImageUrl = getIntent().getStringExtra(KEY_ARITICLE_IMAGE);
        mArticleId = getIntent().getStringExtra(KEY_ARTICLE_ID);

        // This runs after mArticleId is read, because the id is sent as the request parameter. The
        // request is asynchronous and its result is drawn later.
        getReadNumber();
    }


    @Override
    protected void initViews() {
        super.initViews();
        mIbRightButton.setVisibility(View.VISIBLE);
    }



    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initWebViewSetting(WebSettings settings) {
        super.initWebViewSetting(settings);
        settings.setJavaScriptEnabled(true);
        boolean isOpenDownload = getIntent().getBooleanExtra(KEY_OPEN_DOWNLOAD, false);
        if (isOpenDownload) {
            getWebView().setDownloadListener(this);
        }
        getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL that does not contain the host string counts as external: it opens in
                // the generic web activity under the article title, this activity finishes, and
                // returning true stops the WebView from loading it. Returning false lets same-host
                // links load here.
                if (!url.contains(AppConstant.HOST_URL)) {//如果是外链就跳转到外链专用页
                    CommonWebViewProgressActivity.startActivity(H5ArticleActivity.this, mArticleTitle, url);
                    Log.d("跳到外链", "跳到外链" + url);
                    finish();
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished");
                // The work is posted to the UI thread and skipped if the WebView is gone by then.
                // The script sets an onclick on every img present at that moment, passing its src
                // to window.JsAndroidBridge.onClickImageUrl; images added later get no handler.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!Check.isNull(getWebView())) {
                            Log.d(TAG, "插入点击图片Js代码");

                            getWebView().loadUrl("javascript:(function(){" +
                                    "var objs = document.getElementsByTagName(\"img\"); " +
                                    "for(var i=0;i<objs.length;i++)  " +
                                    "{" +
                                    "    objs[i].onclick=function()  " +
                                    "    {  " +
                                    "        window.JsAndroidBridge.onClickImageUrl(this.src);  " +
                                    "    }  " +
                                    "}" +
                                    "})()");
                        }
                    }
                });
            }
        });
    }
    /**
     * Returns a new bridge bound to this activity on each call.
     */
    protected JavaScriptBridge getJsBridge() {
        return new JavaScriptBridge(this);
    }


    @Override
    protected void onProgress(WebView view, int progress) {
        super.onProgress(view, progress);
    }




    @Override
    protected void loadData() {
        super.loadData();
    }

    private void getReadNumber() {
        RequestCall call = new PostFormBuilder().url(AppConstant.HOST_SEC_URL + "/school/article/getReadNumber")
                .addParams("articleId", mArticleId)
                .build();
        call.doScene(new UISceneCallback<Integer>() {
            @Override
            public Integer parseNetworkResponse(Response response) throws IOException {
                // The body is read once as text, and the count is taken from praiseNumber only
                // when success is true. A false flag, a missing key or bad JSON all give null.
                String result = response.body().string();
                Log.d(TAG, "getReadNumber" + result);
                JSONObject rootJSONObject;
                try {
                    rootJSONObject = new JSONObject(result);
                    if (rootJSONObject.getBoolean("success")) {
                        return rootJSONObject.getInt("praiseNumber");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Integer readNumber) {
                Log.d(TAG, "getReadNumber" + readNumber);
                // A null count shows as 0. The view is looked up again in case binding has not set
                // it, and if it still can't be found the text is left untouched.
                readNumber = (readNumber == null ? 0 : readNumber);
                if (mTvReadCount == null) {
                    mTvReadCount = (TextView) findViewById(R.id.web_tv_read_count);
                }
                if (mTvReadCount != null) {
                    mTvReadCount.setVisibility(View.VISIBLE);
                    mTvReadCount.setText("阅读量：" + readNumber);
                }
            }
        });
    }



    @OnClick(R.id.titlebar_imgbtn_right)
    public void onShareClick() {
        // Sharing waits for the storage permission; a denial only shows a toast.
        MSPermissions.request(this, PERMISSIONS, new MSPermissionCallback() {
            @Override
            public void onGrantedAll(String[] permissions) {
                shareInternal();
            }

            @Override
            public void onDenied(String[] permissions, boolean[] grantedResult) {
                showToast("权限不足无法分享，请重试并允许权限");
            }
        });
    }

    private void shareInternal() {
        // The share title is the school's short name, a dash and the page title, so name X and
        // title News give X-News. Any exception from the share call becomes a failure toast.
        String shareTitle = SchoolInfoManager.getInstance(this).getSimpleSchoolName() + "-" + mTitle;
        try {
            ShareSDKHelper.share(this, shareTitle, mUrl, mArticleImageUrl, mArticleTitle);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("分享失败");
        }
    }

    private void doFileDownLoad(String psDownLoadURL) {
        String state = Environment.getExternalStorageState();
        // Without mounted external storage, nothing is downloaded.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            showToast("需要SD卡。");
        } else {
            // The file name is the last URL path segment, URL-decoded and then reduced by
            // File.getName to its last component. For example, .../a%2Fb.pdf gives a%2Fb.pdf,
            // which decodes to a/b.pdf and becomes b.pdf. A query string after the last slash
            // stays part of the name.
            String fileName = psDownLoadURL.substring(psDownLoadURL.lastIndexOf("/") + 1);
            fileName = URLDecoder.decode(fileName);
            fileName = new File(fileName).getName();
            showToast("开始下载");
            // hashCode tags the job so that onReceiveDownloadCompletedEvent can pick out the
            // events that belong to this activity instance.
            DownloadService.startService(this, fileName, psDownLoadURL, AppConstant.FILE_SAVE_PATH, hashCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDownloadCompletedEvent(DownloadCompletedEvent event) {
        // Events from other senders are ignored; only a match records the file and shows the long
        // toast.
        if (event.getFromHashCode() == this.hashCode()) {
            refreshDataBase(event.getFileName());
            sToast.showLongToast("下载成功(文件可在文件分享模块右上角打开)");
        }

    }

    public void refreshDataBase(String fileName) {
        // Rows that already hold the same saved path are deleted first, so downloading a file
        // again leaves a single record for it.
        List<ShareFileBean> list = CommonDao.query(this, ShareFileBean.class, ShareFileBeanDao.Properties.FilePath.eq(AppConstant.FILE_SAVE_PATH + File.separator + fileName));
        if (list != null && list.size() != 0) {
            for (ShareFileBean bean : list) {
                CommonDao.delete(this, bean);
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        ShareFileBean bean = new ShareFileBean();
        // The id, the download time and the upload date each come from the clock; the date is
        // formatted as yyyy-MM-dd.
        bean.setId(String.valueOf(System.currentTimeMillis()));
        bean.setName(fileName);
        bean.setFilePath(AppConstant.FILE_SAVE_PATH + File.separator + fileName);
        bean.setDownloadTime(System.currentTimeMillis());
        // 文件名没有扩展名时类型为空
        int dotIndex = fileName.lastIndexOf(".");
        // The type keeps the leading dot, so report.pdf gives .pdf.
        bean.setType(dotIndex >= 0 ? fileName.substring(dotIndex) : "");
        bean.setStatus(1);
        bean.setUploader("校园附件");
        bean.setUploadTime(sdf.format(new Date(System.currentTimeMillis())));
        bean.setUploaderId("admin");
        bean.setSize("未知大小");
        bean.setClassId("admin");
        CommonDao.insert(this, bean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics start and end are keyed by mTitle and paired across onResume and onPause.
        MobclickAgent.onPageStart(mTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mTitle);
    }

    // 销毁一个活动的时候要调用unregister()
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        MSPermissions.request(this, PERMISSIONS, new MSPermissionCallback() {
            @Override
            public void onGrantedAll(String[] permissions) {
                doFileDownLoad(url);
            }

            @Override
            public void onDenied(String[] permissions, boolean[] grantedResult) {
                showToast("权限不足无法下载，请重试并允许权限");
            }
        });
    }
}
