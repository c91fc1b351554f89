// Stand-in for the outside JMessage IM SDK, which cannot be had here: written from the app's calls.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

import java.io.File;
import java.io.FileNotFoundException;

public class VoiceContent extends MediaContent {
    private final int duration;

    /** duration: the length of the recording in seconds. */
    public VoiceContent(File voiceFile, int duration) throws FileNotFoundException {
        super(voiceFile);
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void downloadVoiceFile(Message message, DownloadCompletionCallback callback) {
        download(callback);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.voice;
    }
}
