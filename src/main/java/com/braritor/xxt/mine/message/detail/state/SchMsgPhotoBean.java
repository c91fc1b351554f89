package com.braritor.xxt.mine.message.detail.state;

import com.braritor.xxt.base.net.Gsonable;

/**
 * 校园通知的一张图片。Gson 按字段名读取 getPushPhoto 返回的 photos 数组中的每一项。
 * pictureUrl : 图片的相对地址（显示时前面拼上 HOST_URL）
 * sequence : 图片在通知中的顺序，从小到大显示
 */
public class SchMsgPhotoBean implements Gsonable {
    private String pictureUrl;
    private int sequence;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getSequence() {
        return sequence;
    }

    @Override
    public String toString() {
        return "SchMsgPhotoBean{" + sequence + ", " + pictureUrl + "}";
    }
}
