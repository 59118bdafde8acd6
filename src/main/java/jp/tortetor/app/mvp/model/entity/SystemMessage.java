package jp.tortetor.app.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One system message. Content is HTML and time is in seconds.
 */
public class SystemMessage {
    private String title;
    private String content;
    private long time;
    /**
     * 1 when the message has been read.
     */
    @SerializedName("isread")
    private int isRead;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getIsRead() {
        return isRead;
    }
}
