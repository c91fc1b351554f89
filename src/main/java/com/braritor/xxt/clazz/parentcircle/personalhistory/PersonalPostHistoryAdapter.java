/*
 * Builds the rows of the post-history list from a mapper that supplies the user's name, avatar,
 * teacher flag and list of posts. Adapter position 0 is a header with the user's details, and each
 * position p from 1 onward shows the post at list index p - 1. A post with no image URLs uses a
 * text-only layout, and any other post uses an album layout. onCreateVH inflates a layout per view
 * type and onBindVH dispatches on the same type, so each bind method gets the holder class made
 * for it. A post's date labels are hidden when it falls on the same day as the post above, and
 * taps on a post's content go to the registered OnContentClickListener.
 */
package com.braritor.xxt.clazz.parentcircle.personalhistory;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.clazz.parentcircle.common.data.source.mapper.PersonalPostHistoryMapper;
import com.braritor.xxt.clazz.parentcircle.common.view.ImageViewContainer;
import com.braritor.xxt.clazz.parentcircle.common.view.PCommonViewHolder;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PersonalPostHistoryAdapter extends ClickableRecyclerAdapter<PCommonViewHolder> {

    private static final String TAG = PersonalPostHistoryActivity.class.getSimpleName();

    /**
     * The header type belongs to position 0 only. The two item types are told apart only by
     * whether the post's URL list is empty.
     */
    private static final int TYPE_ITEM_WITHOUT_IMG = 2;
    private static final int TYPE_ITEM_WITH_IMG = 1;
    private static final int TYPE_HEADER = 0;

    private Context mContext;
    private PersonalPostHistoryMapper mMapper;
    private LayoutInflater mLayoutInflater;

    private OnContentClickListener mOnContentClickListener;

    public PersonalPostHistoryAdapter(PersonalPostHistoryMapper mapper, Context context) {
        this.mMapper = mapper;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        mOnContentClickListener = listener;
    }

    @Override
    public void onBindVH(PCommonViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            initHeaderView(holder);
        } else if (type == TYPE_ITEM_WITHOUT_IMG) {
            initViewHolderWithoutImg(holder, position);
        } else {
            initViewHolderWithImg(holder, position);
        }
    }

    /**
     * This is an unchecked cast to whatever holder type the caller assigns the result to. A holder
     * of the wrong class fails with ClassCastException at that assignment, so callers rely on
     * onBindVH choosing the method by view type.
     */
    private <V> V getViewHolder(PCommonViewHolder viewHolder) {
        return (V) viewHolder;
    }

    private void initHeaderView(PCommonViewHolder holder) {
        HeaderViewHolder headerViewHolder = getViewHolder(holder);
        headerViewHolder.mTvUserName.setText(mMapper.getUserName());
        // The avatar value is always prefixed with the host URL, unlike album images, which are
        // used as given when they already start with http.
        CommonImageLoader.displayImage(AppConstant.HOST_URL + mMapper.getUserAvatar(),
                headerViewHolder.mCivAvatar,
                CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        // Both branches set the visibility because a reused holder keeps whatever visibility it
        // last had.
        if (mMapper.isTeacher()) {
            headerViewHolder.setViewVisible(headerViewHolder.mIvTeacherIndicator);
        } else {
            headerViewHolder.setViewGone(headerViewHolder.mIvTeacherIndicator);
        }
    }



    /**
     * Compares the day, month and year strings one by one. All three must be equal for two posts
     * to count as the same date.
     */
    private boolean isTheSameDate(ParentCircleListBean lastBean, ParentCircleListBean currentBean) {
        return lastBean.getDay().equals(currentBean.getDay())
                && lastBean.getMonth().equals(currentBean.getMonth())
                && lastBean.getYear().equals(currentBean.getYear());
    }

    /**
     * Fills the month, day and text of either item layout, replacing the day number with the fixed
     * today text when the post's date equals the current date from getDate. convertViewHolder is
     * asked for the holder type chosen by the flag, so the flag must match the holder actually
     * passed.
     */
    private void initDateAndContent(ParentCircleListBean bean, PCommonViewHolder viewHolder, boolean isViewHolderWithImg) {
        if (isViewHolderWithImg) {
            WithImageViewHolder withCircleViewHolder = viewHolder.convertViewHolder();
            withCircleViewHolder.mTvMonth.setText(bean.getMonth());
            if (isSameDate(bean)) {
                withCircleViewHolder.mTvDay.setText("今天");
            } else {
                withCircleViewHolder.mTvDay.setText(bean.getDay());
            }
            withCircleViewHolder.mTvContent.setText(bean.getSentText());
        } else {
            WithoutImageViewHolder withoutImageViewHolder = viewHolder.convertViewHolder();
            if (isSameDate(bean)) {
                withoutImageViewHolder.mTvDay.setText("今天");
            } else {
                withoutImageViewHolder.mTvDay.setText(bean.getDay());
            }
            withoutImageViewHolder.mTvMonth.setText(bean.getMonth());
            withoutImageViewHolder.mTvContent.setText(bean.getSentText());
        }
    }

    private void initViewHolderWithoutImg(final PCommonViewHolder viewHolder, final int pos) {
        final WithoutImageViewHolder withoutImageViewHolder = getViewHolder(viewHolder);
        // Position 1 is the first post and has nothing above it, so its date is always shown. For
        // later positions the post above sits at list index pos - 2. For example, at pos 3 the
        // posts at indices 1 and 2 are compared, and if they share a date the day and month labels
        // become INVISIBLE, so the row keeps its alignment.
        if (pos == 1) {
            ParentCircleListBean bean = mMapper.getPersonalPostHistoryList().get(pos - 1);

            withoutImageViewHolder.setViewVisible(withoutImageViewHolder.mTvDay);
            withoutImageViewHolder.setViewVisible(withoutImageViewHolder.mTvMonth);
            initDateAndContent(bean, viewHolder, false);
        } else {
            ParentCircleListBean lastBean = mMapper.getPersonalPostHistoryList().get(pos - 2);
            ParentCircleListBean currentBean = mMapper.getPersonalPostHistoryList().get(pos - 1);
            if (isTheSameDate(lastBean, currentBean)) {
                withoutImageViewHolder.mTvDay.setVisibility(View.INVISIBLE);
                withoutImageViewHolder.mTvMonth.setVisibility(View.INVISIBLE);
            } else {
                withoutImageViewHolder.setViewVisible(withoutImageViewHolder.mTvDay);
                withoutImageViewHolder.setViewVisible(withoutImageViewHolder.mTvMonth);
            }
            initDateAndContent(currentBean, viewHolder, false);
        }
        // pos is captured at bind time, and the listener receives the adapter position rather than
        // the list index.
        withoutImageViewHolder.mLlContentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnContentClickListener != null) {
                    mOnContentClickListener.onContentClick(mMapper.getPersonalPostHistoryList().get(pos - 1), pos);
                }
            }
        });
    }

    private void initViewHolderWithImg(final PCommonViewHolder viewHolder, final int pos) {
        final WithImageViewHolder withCircleViewHolder = getViewHolder(viewHolder);
        ParentCircleListBean currentBean = mMapper.getPersonalPostHistoryList().get(pos - 1);
        // Applies the same date-grouping rule as the text-only rows: the first post always shows
        // its date, and later posts hide it when the previous post has the same day, month and
        // year.
        if (pos != 1) {
            ParentCircleListBean lastBean = mMapper.getPersonalPostHistoryList().get(pos - 2);
            if (isTheSameDate(lastBean, currentBean)) {
                withCircleViewHolder.mTvDay.setVisibility(View.INVISIBLE);
                withCircleViewHolder.mTvMonth.setVisibility(View.INVISIBLE);
            } else {
                withCircleViewHolder.setViewVisible(withCircleViewHolder.mTvDay);
                withCircleViewHolder.setViewVisible(withCircleViewHolder.mTvMonth);
            }
        } else {
            withCircleViewHolder.setViewVisible(withCircleViewHolder.mTvDay);
            withCircleViewHolder.setViewVisible(withCircleViewHolder.mTvMonth);
        }
        initDateAndContent(currentBean, viewHolder, true);
        initAlbum(withCircleViewHolder, currentBean);
        withCircleViewHolder.mLlContentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnContentClickListener != null) {
                    mOnContentClickListener.onContentClick(mMapper.getPersonalPostHistoryList().get(pos - 1), pos);
                }
            }
        });
    }

    private void initAlbum(WithImageViewHolder withCircleViewHolder, ParentCircleListBean bean) {
        List<String> album = new ArrayList<>();
        for (int i = 0; i < bean.getUrls().size(); i++) {
            // The condition i <= 3 keeps indices 0 through 3, so at most four thumbnails are
            // built, while the loop still walks every URL. With seven URLs the album holds four
            // images and the count label reports seven.
            if (i <= 3) {
                album.add(bean.getUrls().get(i).getImage());
            }
        }
        // Only posts with at least one URL get the with-image type, so album always has at least
        // one entry when this method runs.
        if (album.size() != 0) {
            withCircleViewHolder.mIvcAlbum.setImageViewContainerAdapter(new AlbumAdapter(album, mContext));
        }
        // The count text uses the full URL list size, not the number of thumbnails.
        withCircleViewHolder.mTvAlbumCounts.setText("共" + bean.getUrls().size() + "张");
    }

    private boolean isSameDate(ParentCircleListBean bean) {
        String[] date = getDate();
        Log.d(TAG, "isSameDate: context :" + bean.getSentText() + ", year : " + bean.getYear() + ", month : " + bean.getMonth() + ", day : " + bean.getDay());
        // These are string comparisons, so a match needs the bean's fields to be written exactly
        // as getDate formats them, as plain decimal numbers.
        return bean.getYear().equals(date[0])
                && bean.getMonth().equals(date[1])
                && bean.getDay().equals(date[2]);
    }

    /**
     * @return [0]=year [1]=month [2]=day
     */
    private String[] getDate() {
        Calendar calendar = Calendar.getInstance();
        String[] date = new String[3];
        date[0] = calendar.get(Calendar.YEAR) + "";
        // Calendar.MONTH counts from zero, so one is added to get months 1 to 12. For example, a
        // Calendar.MONTH of 0 becomes "1".
        date[1] = calendar.get(Calendar.MONTH) + 1 + "";
        date[2] = calendar.get(Calendar.DATE) + "";
        return date;
    }

    @Override
    public PCommonViewHolder onCreateVH(ViewGroup parent, int viewType) {
        PCommonViewHolder viewHolder = null;
        // Only the three type constants are handled, and any other viewType would leave the holder
        // null. getItemViewType returns only these three.
        switch (viewType) {
            case TYPE_HEADER:
                View headerView = mLayoutInflater.inflate(R.layout.item_rv_personal_post_history_header, parent, false);
                viewHolder = new HeaderViewHolder(headerView);
                break;
            case TYPE_ITEM_WITH_IMG:
                View itemViewWithImg = mLayoutInflater.inflate(R.layout.item_rv_personal_post_history_with_img, parent, false);
                viewHolder = new WithImageViewHolder(itemViewWithImg);
                break;
            case TYPE_ITEM_WITHOUT_IMG:
                View itemViewWithoutImg = mLayoutInflater.inflate(R.layout.item_rv_personal_post_history_without_img, parent, false);
                viewHolder = new WithoutImageViewHolder(itemViewWithoutImg);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // An empty post list gives no rows at all, so the header appears only when there is at
        // least one post. Otherwise the count is the number of posts plus one, so five posts give
        // six rows.
        return mMapper.getPersonalPostHistoryList().size() == 0 ? 0 : mMapper.getPersonalPostHistoryList().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header. Any other position checks the post at position - 1 and picks
        // the text-only type when that post has no URLs.
        return position == 0 ? TYPE_HEADER : mMapper.getPersonalPostHistoryList().get(position - 1).getUrls().size() == 0 ? TYPE_ITEM_WITHOUT_IMG : TYPE_ITEM_WITH_IMG;
    }

    /**
     * Holds the header row's avatar, name and teacher-indicator views, found once when the holder
     * is created.
     */
    private static class HeaderViewHolder extends PCommonViewHolder {
        private CircleImageView mCivAvatar;
        private TextView mTvUserName;
        private ImageView mIvTeacherIndicator;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mCivAvatar = (CircleImageView) getImageView(R.id.personal_post_history_civ_avatar);
            mTvUserName = getTextView(R.id.personal_post_history_tv_user_name);
            mIvTeacherIndicator = getImageView(R.id.personal_post_history_iv_teacher_indicator);
        }
    }

    private static class AlbumAdapter extends ImageViewContainer.ImageViewContainerAdapter<String> {
        public AlbumAdapter(List<String> mImageList, Context context) {
            super(mImageList, context);
        }

        @Override
        public void loadImage(String model, ImageView imageView) {
            // A model starting with "http" is loaded as given. Anything else is treated as a path
            // and prefixed with the host URL.
            if (model.startsWith("http")) {
                CommonImageLoader.displayImage(model, imageView, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            } else {
                CommonImageLoader.displayImage(AppConstant.HOST_URL + model, imageView, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            }
        }
    }

    /**
     * Holds the views of a post row with images. The month and day views are toggled for date
     * grouping, and the content container receives the click.
     */
    private static class WithImageViewHolder extends PCommonViewHolder {

        private TextView mTvMonth;
        private TextView mTvDay;

        private ImageViewContainer mIvcAlbum;
        private TextView mTvAlbumCounts;
        private TextView mTvContent;

        private LinearLayout mLlContentContainer;

        public WithImageViewHolder(View itemView) {
            super(itemView);
            mTvMonth = getTextView(R.id.item_post_history_tv_month);
            mTvDay = getTextView(R.id.item_post_history_tv_day);
            mIvcAlbum = (ImageViewContainer) getView(R.id.item_post_history_ivc_album);
            mTvAlbumCounts = getTextView(R.id.item_post_history_tv_album_counts);
            mTvContent = getTextView(R.id.item_post_history_tv_content);
            mLlContentContainer = getLinearLayout(R.id.item_post_history_ll_content_container);


        }
    }

    /**
     * Holds the views of a text-only post row, with the same date and click views as the image row
     * but no album.
     */
    private static class WithoutImageViewHolder extends PCommonViewHolder {
        private TextView mTvMonth;
        private TextView mTvDay;
        private TextView mTvContent;

        private LinearLayout mLlContentContainer;

        public WithoutImageViewHolder(View itemView) {
            super(itemView);
            mTvDay = getTextView(R.id.item_post_history_tv_day);
            mTvMonth = getTextView(R.id.item_post_history_tv_month);
            mTvContent = getTextView(R.id.item_post_history_tv_content);

            mLlContentContainer = getLinearLayout(R.id.item_post_history_ll_content_container);
        }
    }

    /**
     * Receives the tapped post and its adapter position, which counts the header row as 0.
     */
    public interface OnContentClickListener {
        void onContentClick(ParentCircleListBean bean, int position);
    }
}
