/*
 * Shows one school article, or the school introduction, in the WebView set up by the base
 * activity. startActivity packs the page type into the Intent, plus the article id, title and
 * image path for every type except the introduction. doInitVariables reads these back during
 * initVariables, before the base class finds views, sets listeners and settings, and calls
 * loadData. The type then picks the title text, hides the share button for the introduction, and
 * chooses which URL loads. For announcements only, a download started in the page is saved to
 * external storage under the last path segment of its URL, with toasts on progress, success and
 * failure.
 */
package com.braritor.xxt.school.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.evsatro.mothership.network.manager.DownloadManager;
import com.evsatro.mothership.utils.HandlerUtil;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.school.common.CommonDetailActivity;
import com.braritor.xxt.school.schoolconstant.SchoolConstant;
import com.braritor.xxt.school.util.ShareSDKUtil;

import de.greenrobot.daoexample.DownLoadTask;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

/**
 * 描述:只是展示的界面,有网络的返回，就开始请求，兴许也要缓存（网页内部实现）
 */
@Deprecated
public class SchoolCommonDetailActivity extends CommonDetailActivity{
    /**
     * Page kind from the Intent. It is 0 when the extra is missing, and 0 only matches a case
     * below if a SchoolConstant value is also 0.
     */
    private int type;
    /**
     * These three stay null for the introduction. The share button is hidden for that type, so
     * share does not read them there.
     */
    private String mArticleId;
    private String mTitle;
    private String mImagePath;

    public static void startActivity(Context context, int type, String articleId, String title,
                                     String imagePath) {
        Intent intent = new Intent(context, SchoolCommonDetailActivity.class);
        intent.putExtra("type", type);
        // The introduction is loaded by school id at load time, so no article extras are sent. The
        // receiving side then leaves its article fields null.
        if (type == SchoolConstant.SCHOOL_INTRODUCTION) {
          //简介不下发articleId
        }else {
            intent.putExtra("articleId", articleId);
            intent.putExtra("title", title);
            intent.putExtra("imagePath", imagePath);
        }

        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        doInitVariables();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This runs after super.initViews has found mTvTitle and mImgBtnShare, so both can be used
        // here. A type matching no case leaves the title text untouched.
        switch (type) {
            case SchoolConstant.SCHOOL_NEWS:
                mTvTitle.setText("校园新闻");
                break;
            case SchoolConstant.SCHOOL_ANNOUNCEMENT:
                mTvTitle.setText("校园公告");
                break;
            case SchoolConstant.SCHOOL_HONOR:
                mTvTitle.setText("荣誉之窗");
                break;
            case SchoolConstant.SCHOOL_EDUCATION:
                mTvTitle.setText("教育热讯");
                break;
            case SchoolConstant.SCHOOL_INTRODUCTION:
                mTvTitle.setText("校园简介");
                mImgBtnShare.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Only announcements get a download listener; other types set none.
        if (type == SchoolConstant.SCHOOL_ANNOUNCEMENT) {
            mWebview.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Files go to external storage, so when the card is not mounted a toast is
                    // shown and no download starts.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(SchoolCommonDetailActivity.this, "需要SD卡。", Toast.LENGTH_LONG).show();
                        return;
                    }
                    startDownLoad(url);
                }
            });
        }
    }

    @Override
    protected void initWebviewSetting() {
        super.initWebviewSetting();


        // These settings are applied after the base settings. LOAD_CACHE_ELSE_NETWORK serves a
        // cached copy whenever one exists, even a stale one, and goes to the network only when
        // there is none.
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    private void doInitVariables() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        if (type == SchoolConstant.SCHOOL_INTRODUCTION) {
            //简介没有
        }else {
            mArticleId = intent.getStringExtra("articleId");
            mTitle = intent.getStringExtra("title");
            mImagePath = intent.getStringExtra("imagePath");
        }

    }

    @Override
    protected void loadData() {
        // The introduction URL carries the current school id from SchoolInfoManager. Every other
        // type loads by the article id read in doInitVariables.
        if (type == SchoolConstant.SCHOOL_INTRODUCTION) {
            mWebview.loadUrl(AppConstant.HOST_SEC_URL + "/school/article/getIntroduction.action" + "?schoolId=" + getSchoolId());
        }else {
            mWebview.loadUrl(AppConstant.HOST_SEC_URL + "/school/article/getArticle.action" + "?articleId=" + mArticleId);
        }
    }

    private String getSchoolId() {
        return SchoolInfoManager.getInstance(this).getSchoolId();
    }

    /**
     * Compares canonical paths, which resolve '..' and symbolic links. A trailing separator is
     * added so that a sibling such as /sdcard2 does not pass as inside /sdcard; an IOException
     * counts as outside. Example: dir /sdcard and file /sdcard/a.pdf give the prefix /sdcard/ and
     * return true.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void share() {
        // The share title is the short school name and the title bar text joined by a hyphen. The
        // link points at the same article URL that loadData uses.
        String shareTitle = SchoolInfoManager.getInstance(this).getSimpleSchoolName() + "-" + mTvTitle.getText().toString();
        String shareUrl = AppConstant.HOST_SEC_URL + "/school/article/getArticle.action" + "?articleId=" + mArticleId;

        ShareSDKUtil.shareForSDK(getApplicationContext(),shareTitle,shareUrl,mImagePath,mTitle);
    }

    private void startDownLoad(String url) {
        // Takes the text after the last slash, so a URL ending in a slash gives an empty name and
        // any query string stays in the name. Example: .../files/report%20v1.pdf gives
        // report%20v1.pdf, which decodes to "report v1.pdf".
        String fileName = url.substring(url.lastIndexOf("/") + 1);

        fileName = URLDecoder.decode(fileName);
        // getName drops any directory part that decoding may have produced. For example,
        // ..%2Fx.pdf decodes to ../x.pdf and becomes x.pdf.
        fileName = new File(fileName).getName();
        File path = Environment.getExternalStorageDirectory();
        final File file = new File(path, fileName);
        // A second check on the resolved path: if the file would land outside the storage root,
        // nothing is downloaded.
        if (!isInsideDirectory(path, file)) {
            Toast.makeText(SchoolCommonDetailActivity.this, "下载失败。", Toast.LENGTH_LONG).show();
            return;
        }

        // Each toast below is posted through HandlerUtil.runOnUiThread because the listener
        // callbacks are not assumed to arrive on the main thread.
        DownloadManager.INSTANCE(this).downLoad(new DownLoadTask(url, file.getAbsolutePath(), fileName, new com.evsatro.mothership.network.manager.DownloadListener() {
            @Override
            public void onPrepare(long contentLength, long downloadedLength) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onDownloading(long contentLength, long downloadedLength) {
                // A toast is posted on every progress callback, so a long download can show
                // repeated toasts.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SchoolCommonDetailActivity.this, "正在下载...", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onCompleted() {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SchoolCommonDetailActivity.this, "下载成功，保存路径为：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SchoolCommonDetailActivity.this, "下载失败，请检查网络。", Toast.LENGTH_LONG).show();
                    }
                });

            }
        }));
    }
}
