/*
 * Binds school article rows into a RecyclerView. onCreateViewHolder inflates the layout id given
 * at construction, and onBindVH fills each row's title, time, thumbnail and pinned marker from the
 * bean at the same position. The adapter keeps the caller's list reference rather than a copy, so
 * getItemCount and binding reflect later changes to that list once the adapter is notified.
 */
package com.braritor.xxt.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.bean.SchoolDataBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;

import java.util.List;

public class CommonSchoolListAdapter extends ClickableAdapter<CommonSchoolListViewHolder> {

	private Context mContext;
	private List<SchoolDataBean> mDatas;
	private int mItemLayoutId;

	public CommonSchoolListAdapter(Context context, List<SchoolDataBean> datas,
			int itemLayoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.mItemLayoutId = itemLayoutId;
	}


	@Override
	public void onBindVH(CommonSchoolListViewHolder holder, int position) {
		// Reset before the pinned check below because holders are reused; without it, a recycled
		// row could keep the marker from an earlier pinned item.
		holder.getItemTopIv().setVisibility(View.GONE);
		// A read state of exactly 1 greys the title. Any other value leaves it black.
		if (mDatas.get(position).getReadState() == 1) {
			holder.getItemTvTitle().setTextColor(Color.parseColor("#969696"));
		} else {
			holder.getItemTvTitle().setTextColor(Color.BLACK);
		}
		holder.getItemTvTitle().setText(mDatas.get(position).getTitle());
		holder.getItemTvTime().setText(mDatas.get(position).getCreatetime());
		// Any type other than "study" loads HOST_URL joined to the item's path, so a path "/a.jpg"
		// is fetched from HOST_URL + "/a.jpg".
		if (mDatas.get(position).getType().equals("study")) {
			//复习资料使用固定图片(无缩略图)
			holder.getItemIv().setImageResource(R.drawable.school_list_reviewdata);
		}else{
			CommonImageLoader.displayImage(AppConstant.HOST_URL + mDatas.get(position).getPath(), holder.getItemIv(), CommonImageLoader.DOUBLE_CACHE_OPTIONS);
		}
		if (mDatas.get(position).getIsTop()) {
			holder.getItemTopIv().setVisibility(View.VISIBLE);
		}


	}

	@Override
	public CommonSchoolListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		CommonSchoolListViewHolder holder = new CommonSchoolListViewHolder(
				LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false));

		return holder;
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

}
