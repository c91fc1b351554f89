/*
 * Builds a small popup with a like/cancel entry and a comment entry, sizes it once in the
 * constructor from its measured content, and shows it to the left of an anchor view. Callers
 * attach click listeners through the two setters, call showAtLeft each time the menu should
 * appear, and close it with dismiss. The same PopupWindow and views are reused across shows.
 */
package com.braritor.xxt.clazz.parentCircle.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.common.dao.SchoolInfoManager;

public class ParentCirclePopMenu {
    private PopupWindow popupWindow;
    private LinearLayout mPariseLayout;
    private TextView mPariseText;
    private LinearLayout mCommentLayout;
    private View mDivider;

    private int viewWidth;
    private int viewHeight;
    private Context context;

    public ParentCirclePopMenu(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.activity_parent_circle_popmenu, null);
        mPariseLayout = (LinearLayout) view.findViewById(R.id.parise_layout);
        //赞view的布局
        mPariseText = (TextView) view.findViewById(R.id.parise_text);
        //赞
        mCommentLayout = (LinearLayout) view.findViewById(R.id.comment_layout);
        //评论layout
        mDivider = view.findViewById(R.id.divider);


        // When the stored school id equals this fixed id, the comment entry and its divider are
        // hidden; this must happen before the measure below so the popup width leaves them out.
        if (SchoolInfoManager.getInstance(context).getSchoolId().equals("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4")) {
            mDivider.setVisibility(View.GONE);
            mCommentLayout.setVisibility(View.GONE);
        }
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs let the content report its natural size, which then becomes the fixed
        // popup size.
        view.measure(w, h);
        viewWidth =view.getMeasuredWidth();
        viewHeight =view.getMeasuredHeight();

        popupWindow = new PopupWindow(view, viewWidth,
                viewHeight);
        // PopupWindow needs a non-null background to react to outside touches and the back key on
        // older platform releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setPariseOnClickListener(View.OnClickListener listener) {
        mPariseLayout.setOnClickListener(listener);
    }

    public void setCommentOnClickListener(View.OnClickListener listener) {
        mCommentLayout.setOnClickListener(listener);
    }

    /**
     * isZan picks the first label: true shows the cancel text, false shows the like text.
     */
    public void showAtLeft(View v, boolean isZan) {
        if (isZan) {
            mPariseText.setText("取消");
        } else {
            mPariseText.setText("赞");
        }

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // x puts the popup's right edge at the anchor's left edge, and y lifts it by a fifth of
        // its height; an anchor at (600, 1000) with a 300x100 popup gives (300, 980).
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - popupWindow.getWidth(), location[1]-viewHeight/5);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // Focus and outside-touch settings are changed after showing, so update() is what applies
        // them to the window already on screen.
        popupWindow.update();
    }

    public void dismiss(){
        popupWindow.dismiss();
    }
}
