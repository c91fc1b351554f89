/*
 * Shows a list of media folders in a popup that slides up over a dimmed mask above an anchor view,
 * and reports which folder the user picks. The base class holds the folder list and RecyclerView.
 * init wraps the given content view in a root layout with a mask. showAboveLocation adds a spacer
 * the height of the anchor, grows the window by that height and waits for one layout pass, which
 * caps the list height and starts the enter animation. dismiss plays the exit animation first and
 * closes the window only when it ends, removing the spacer so the next show can add it again.
 */
package com.seldaro.imagepicker.gallery;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsatro.mothership.view.popup.MSPopupWindowForRecyclerView;
import com.seldaro.imagepicker.R;
import com.seldaro.imagepicker.loader.ImageLoader;
import com.seldaro.imagepicker.loader.ImageLoaderHolder;

import java.util.List;

import static com.seldaro.imagepicker.strategy.base.StrategyConstants.DATA_TYPE_VIDEO;

class GalleryPopupWindow extends MSPopupWindowForRecyclerView<ImageFolderBean, GalleryPopupWindow.ImageFolderViewHolder> implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {

    //  当前选择item下标
    private int mPosition = -1;
    /**
     * Requested window height from the constructor; showAboveLocation adds the anchor height to
     * it, and resetListHeight caps the list at 85% of it.
     */
    private int height;
    private LinearLayout root;
    private FrameLayout frame;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Anchor height plus the caller's vertical offset, used as the spacer height below the list so
     * the list ends above the anchor.
     */
    private int offsetY;
    /**
     * Invisible spacer appended to root while shown and removed after the exit animation.
     */
    private View marginView;
    /**
     * Translucent background filling the frame behind the list; its alpha is animated in and out,
     * and taps that no child handles reach root, whose click dismisses.
     */
    private View mask;

    /**
     * Keeps its own copy of height because showAboveLocation changes the window height, and the
     * original is needed again on each show and for the list cap.
     */
    public GalleryPopupWindow(@NonNull View contentView, int recyclerViewId, int width, int height, boolean focusable, @NonNull List<ImageFolderBean> spiltDatas) {
        super(contentView, recyclerViewId, width, height, focusable, spiltDatas);
        this.height = height;
    }

    /**
     * root, frame and mask are created here; showAboveLocation and both animations use them, so
     * they fail if this has not run.
     */
    @Override
    public void init() {
        initSetting();
        wrapConentView();
    }

    @Override
    protected void beforeInitWeNeedSomeParams(Object... params) {

    }

    @Override
    protected void onBindVH(ImageFolderViewHolder holder, ImageFolderBean obj, int position) {

        // Sets the placeholder first so a recycled row does not keep the previous folder's cover
        // while the new one loads.
        holder.ivCover.setImageResource(R.drawable.imagepicker_base_img_null);
        if (obj.isLocalVideoFile() || obj.getFirstImagePath().endsWith(".mp4") ||
                obj.getFirstImagePath().endsWith(".3gp") || obj.getFirstImagePath().endsWith(".avi") ||
                obj.getFirstImagePath().endsWith(".flv")) {
            ImageLoaderHolder.get().displayImage(obj.getFirstImagePath(), holder.ivCover, ImageLoader.MEMORY_CACHE_OPTIONS);
            holder.tvCount.setText(obj.getCount() + "个");
        } else {
            String source = obj.getFirstImagePath();
            if(!source.startsWith("content://")){
                source = "file://" + obj.getFirstImagePath();
            }
            ImageLoaderHolder.get().displayImage(source, holder.ivCover, ImageLoader.MEMORY_CACHE_OPTIONS);
            holder.tvCount.setText(obj.getCount() + "张");
        }
        holder.tvName.setText(obj.getName());

        if (obj.getFirstDataType() == DATA_TYPE_VIDEO) {

        }

        // 设置标记按钮是否显示
        if (position == mPosition)
            holder.ivSelect.setVisibility(View.VISIBLE);
        else holder.ivSelect.setVisibility(View.INVISIBLE);

        // The play icon uses GONE so it takes no space, while the selection mark above uses
        // INVISIBLE and keeps its slot.
        if (obj.getFirstDataType() == DATA_TYPE_VIDEO)
            // 设置播放按钮是否显示
            holder.ivPlay.setVisibility(View.VISIBLE);
        else holder.ivPlay.setVisibility(View.GONE);
    }

    @Override
    protected ImageFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageFolderViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.imagepicker_item_choose_img_popup_folder, null));
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    /**
     * Rebinds both the old and the new row so the selection mark moves; onBindVH compares each
     * position with mPosition.
     */
    @Override
    protected void onItemClick(View view, int position) {
        int lastPosition = mPosition;
        mPosition = position;
        getRecyclerView().getAdapter().notifyItemChanged(lastPosition);
        getRecyclerView().getAdapter().notifyItemChanged(mPosition);

        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(view, position);
    }

    public void setOnItemClickListener(@NonNull OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * Indexes into the base class's data list, so an out-of-range index throws from List.get.
     */
    public ImageFolderBean findFolder(int postion) {
        return mDatas.get(postion);
    }

    public void showAboveLocation(View anchor) {
        showAboveLocation(anchor, 0, 0);
    }

    /**
     * Example: anchor 120px high, offsetY 0, height 1000 gives a 120px spacer and a 1120px window
     * at the bottom-left, leaving 1000px above the spacer; the parameter offsetY, not the field,
     * goes to showAtLocation.
     */
    public void showAboveLocation(View anchor, int offsetX, int offsetY) {
        this.offsetY = anchor.getHeight() + offsetY;
        addMarginView();
        setHeight(height + anchor.getHeight());
        showAtLocation(anchor, Gravity.LEFT | Gravity.BOTTOM, offsetX, offsetY);
    }

    /**
     * Animation style 0 turns off the window's own animation, so only the animators in enterAnim
     * and exitAnim run.
     */
    private void initSetting() {
        setOutsideTouchable(false);
        setAnimationStyle(0);
    }

    /**
     * Builds root (vertical), then frame (height 0, weight 1, so it fills what the spacer leaves),
     * then the mask filling frame with the content view pinned to frame's bottom, and makes root
     * the window content.
     */
    private void wrapConentView() {
        root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setClickable(true);
        root.setOnClickListener(this);
        LinearLayout.LayoutParams lParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        frame = new FrameLayout(mContext);
        FrameLayout.LayoutParams fParams
                = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mask = new View(mContext);
        mask.setBackground(new ColorDrawable(0xb5000000));
        frame.addView(mask, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        frame.addView(mContentView, fParams);
        root.addView(frame, lParams);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Reuses the same spacer across shows; it must have no parent here because addView throws for
     * a view that already has one, which is why exitAnim removes it.
     */
    private void addMarginView() {
        if (marginView == null) {
            marginView = new View(mContext);
            marginView.setVisibility(View.INVISIBLE);
        }
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, offsetY);
        root.addView(marginView, params);
        // Waits one layout pass so the list has a measured height before it is capped and
        // animated.
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Removed at once so later layout passes do not rerun the cap and restart the enter
        // animation.
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        resetListHeight();
        enterAnim();
    }

    /**
     * Example: height 1000 gives a cap of 850; a list measured at 1200 is set to 850, and one at
     * 600 keeps 600.
     */
    private void resetListHeight() {
        int maxHeight = (int) (height * 0.85);
        int realHeight = getRecyclerView().getHeight();
        ViewGroup.LayoutParams params = getRecyclerView().getLayoutParams();
        params.height = realHeight > maxHeight ? maxHeight : realHeight;
        getRecyclerView().setLayoutParams(params);
    }

    private void enterAnim() {
        // Runs for 400ms: the mask fades in while the list slides up from one list height below
        // its place.
        ObjectAnimator maskAlpha = ObjectAnimator.ofFloat(mask, "alpha", 0, 1);
        ObjectAnimator listTranslateY = ObjectAnimator.ofFloat(getRecyclerView(), "translationY",
                getRecyclerView().getHeight(), 0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(400);
        set.playTogether(maskAlpha, listTranslateY);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
    }

    /**
     * Closing is deferred to the exit animation's end callback, so every dismiss, including root's
     * click, animates first.
     */
    @Override
    public void dismiss() {
        exitAnim();
    }

    private void exitAnim() {
        // Runs the reverse of enterAnim over 300ms; at its end the spacer is removed and the base
        // dismiss closes the window.
        ObjectAnimator maskAlpha = ObjectAnimator.ofFloat(mask, "alpha", 1, 0);
        ObjectAnimator listTranslateY = ObjectAnimator.ofFloat(getRecyclerView(), "translationY",
                0, getRecyclerView().getHeight());
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(maskAlpha, listTranslateY);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(marginView);
                GalleryPopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * Looks up the row views once per inflated item so onBindVH can set them directly.
     */
    public class ImageFolderViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCover;

        TextView tvCount;

        TextView tvName;

        ImageView ivSelect;

        ImageView ivPlay;

        public ImageFolderViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.choose_img_popup_iv_folder);
            tvCount = (TextView) itemView.findViewById(R.id.choose_img_popup_tv_folder_count);
            tvName = (TextView) itemView.findViewById(R.id.choose_img_popup_tv_folder_name);
            ivSelect = (ImageView) itemView.findViewById(R.id.choose_img_iv_select);
            ivPlay = (ImageView) itemView.findViewById(R.id.choose_img_iv_play);
        }
    }

    /**
     * Receives the adapter position of a tapped folder after the selection mark has been updated.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
