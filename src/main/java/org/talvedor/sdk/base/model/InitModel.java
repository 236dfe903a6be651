/*
 * initMaps has the shape of the map ApiRequest.initLoad builds.
 */
package org.talvedor.sdk.base.model;

import java.util.Map;

/**
 * 初始化参数：分发的 pid/gid，以及分发初始化接口返回的键值参数。
 */
public class InitModel {

    public String xy_pid;
    public String xy_gid;
    public Map<String, String> initMaps;
}
