/*
 * Recycler adapter for file lists shared by teachers and parents. Each row, inflated from
 * item_rv_file, shows the file's name, upload time and uploader. It also shows a type icon chosen
 * by FileListUtil from the file name, and a downloaded marker driven by the file's status. There
 * is only one view type, so every holder is a FileViewHolder bound through ButterKnife.
 */
package com.braritor.xxt.mine.share.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.bean.ShareFileBean;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.mine.share.common.source.FileListUtil;

import java.util.List;

/**
 * 老师和家长文件分享列表的适配器
 *
 */
public class CommonFileListAdapter extends ClickableRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, so the caller must call notify methods after
     * changing it.
     */
    private List<ShareFileBean> mShareFileList;

    public CommonFileListAdapter(List<ShareFileBean> shareFileList) {
        mShareFileList = shareFileList;
    }

    @Override
    public void onBindVH(RecyclerView.ViewHolder holder, int position) {

        // This cast is safe only because onCreateVH creates FileViewHolder for every view type.
        FileViewHolder fileViewHolder = ((FileViewHolder) holder);

        ShareFileBean shareFile = mShareFileList.get(position);

        String fileName = shareFile.getName();
        fileViewHolder.tvFileName.setText(shareFile.getName());
        fileViewHolder.tvTime.setText(shareFile.getUploadTime());
        fileViewHolder.tvSenderName.setText(shareFile.getUploader());

        // The returned int is later wrapped as a drawable URI, so it must be a drawable resource
        // id.
        int résouce = FileListUtil.getFileType(fileName);

        // Only status 1 shows the marker. Every other value hides it explicitly, because a
        // recycled row may still show the marker from an earlier file.
        if (shareFile.getStatus() == 1) {
            fileViewHolder.ivDownload.setVisibility(View.VISIBLE);
        } else {
            fileViewHolder.ivDownload.setVisibility(View.GONE);
        }

        // Routes the local drawable through the image loader with memory caching, so rebinding a
        // scrolled row reuses the decoded icon.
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

    @Override
    public int getItemViewType(int position) {
        // A constant type means all rows share one holder pool.
        return 0;
    }

    /**
     * Fields are package-private so the ButterKnife binder can assign them directly.
     */
    static class FileViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.file_iv_type)
        ImageView ivType;
        @Bind(R.id.file_tv_file_name)
        TextView tvFileName;
        @Bind(R.id.file_tv_sender_name)
        TextView tvSenderName;
        @Bind(R.id.file_tv_time)
        TextView tvTime;
        @Bind(R.id.file_iv_isdownload)
        ImageView ivDownload;

        FileViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
