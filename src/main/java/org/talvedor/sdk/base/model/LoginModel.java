package org.talvedor.sdk.base.model;

/**
 * 登录参数，ChannelManager 目前总是传 null。
 */
public class LoginModel {
}
