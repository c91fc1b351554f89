// Stand-in for the outside JMessage IM SDK, which cannot be had here: written from the app's calls.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageContent extends MediaContent {
    public ImageContent(File imageFile) throws FileNotFoundException {
        super(imageFile);
    }

    /** No smaller copy is made here: the thumbnail is the image file itself. */
    public String getLocalThumbnailPath() {
        return getLocalPath();
    }

    public void downloadOriginImage(Message message, DownloadCompletionCallback callback) {
        download(callback);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }
}
