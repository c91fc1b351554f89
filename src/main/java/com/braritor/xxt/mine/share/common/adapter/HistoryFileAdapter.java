/*
 * Recycler adapter for the file-sharing history list. Rows use the same item_rv_file layout as the
 * main file list. Each row shows the file name, upload time, uploader and a type icon that
 * FileListUtil picks from the name, loaded as a drawable URI through the memory-cached image
 * loader. Unlike the main list, it does not touch the downloaded marker, and its holder finds
 * views with findViewById instead of ButterKnife.
 */
package com.braritor.xxt.mine.share.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.bean.ShareFileBean;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.mine.share.common.source.FileListUtil;

import java.util.List;

/**
 * 文件分享历史记录的适配器
 *
 */
public class HistoryFileAdapter extends ClickableRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored without copying, so changes to it appear only after a notify
     * call.
     */
    private List<ShareFileBean> mShareFileList;

    public HistoryFileAdapter(List<ShareFileBean> shareFileList) {
        mShareFileList = shareFileList;
    }

    @Override
    public void onBindVH(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateVH always returns this holder type.
        FileViewHolder fileViewHolder = ((FileViewHolder) holder);

        ShareFileBean shareFile = mShareFileList.get(position);

        String fileName = shareFile.getName();
        fileViewHolder.tvFileName.setText(shareFile.getName());
        fileViewHolder.tvTime.setText(shareFile.getUploadTime());
        fileViewHolder.tvSenderName.setText(shareFile.getUploader());

        // The file name alone decides the icon; the int is used as a drawable resource id.
        int résouce = FileListUtil.getFileType(fileName);

        CommonImageLoader.displayImage(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(résouce)),
                fileViewHolder.ivType, CommonImageLoader.MEMORY_CACHE_OPTIONS);

    }

    @Override
    public RecyclerView.ViewHolder onCreateVH(ViewGroup parent, int itemViewType) {

        return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_file, parent, false));
    }

    @Override
    public int getItemCount() {
        return mShareFileList.size();
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {

        ImageView ivType;
        TextView tvFileName;
        TextView tvSenderName;
        TextView tvTime;
        ImageView ivStatus;

        public FileViewHolder(View itemView) {
            super(itemView);

            // The ids must exist in item_rv_file, since findViewById returns null otherwise and
            // binding would then fail with an exception.
            ivType = (ImageView) itemView.findViewById(R.id.file_iv_type);
            tvFileName = (TextView) itemView.findViewById(R.id.file_tv_file_name);
            tvSenderName = (TextView) itemView.findViewById(R.id.file_tv_sender_name);
            tvTime = (TextView) itemView.findViewById(R.id.file_tv_time);

        }

    }

}
