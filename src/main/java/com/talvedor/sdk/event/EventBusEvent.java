/*
 * Carries an EventBus message as an int code plus optional typed data; the one-argument
 * constructor leaves data null, so subscribers check code before reading data.
 */
package com.talvedor.sdk.event;

/**
 * EventBus 事件：code 3 用户信息已刷新，code 32 公网 IP（data 为 IP 文本）
 */
public class EventBusEvent<T> {

    private int code;
    private T data;

    public EventBusEvent(int code) {
        this.code = code;
    }

    public EventBusEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
