/*
 * Four read-only fields. type is a plain int, so values other than 0 and 1 pass through unchecked.
 */
package com.talvedor.sdk.bean;
/**
 * 聊天消息：type 0 收到，1 发出
 */
public class XXYChatMessageBean {
    private int type;
    private String sendImg;
    private String sendName;
    private String message;

    public int getType() {
        return type;
    }

    public String getSendImg() {
        return sendImg;
    }

    public String getSendName() {
        return sendName;
    }

    public String getMessage() {
        return message;
    }
}
