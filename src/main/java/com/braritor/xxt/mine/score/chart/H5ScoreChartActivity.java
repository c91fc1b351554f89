/*
 * Opens a score chart web page whose URL comes from H5ScoreChartParams. The page runs in the
 * shared progress web view activity, the title and URL travel as intent extras, and JavaScript and
 * overview-width layout are turned on.
 */
package com.braritor.xxt.mine.score.chart;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;

import butterknife.OnClick;

import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.common.web.CommonWebViewProgressActivity;

public class H5ScoreChartActivity extends CommonWebViewProgressActivity {

  public static void startActivity(Context context, H5ScoreChartParams h5ScoreBean) {
    Intent intent = new Intent(context, H5ScoreChartActivity.class);
    intent.putExtra("title", "学习成绩");
    Toastor toastor = new Toastor(context);
    // A null params object only shows a toast, and the activity is not started.
    if (Check.isNull(h5ScoreBean)) {
      toastor.showToast("数据非法");
    } else {
      String url = h5ScoreBean.toUrl();
      intent.putExtra("url", url);
      context.startActivity(intent);
    }
  }


  @Override
  protected void initWebViewSetting(WebSettings settings) {
    super.initWebViewSetting(settings);
    settings.setJavaScriptEnabled(true);
    // A wide viewport together with overview mode fits the page's width to the screen.
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
  }
  @OnClick(R.id.titlebar_btn_left)
    @Override
    public void onClickBack() {
        finish();
    }

}
