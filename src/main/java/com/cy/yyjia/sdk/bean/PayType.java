package com.cy.yyjia.sdk.bean;

/**
 * 服务器配置（ConfigInfo）里的一项
 */
public class PayType {
}
