/*
 * Stand-in for the HunLuo channel SDK (com.hl.sdklibrary), which is not available here: only the
 * members that SdkImplHunLuo calls.
 */
package com.hl.sdklibrary.mvp.model;

public class MVPPlayerBean {

    public String name;
    public String server;
    public String id;
    public String dengji;

    public void setName(String name) {
        this.name = name;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDengji(String dengji) {
        this.dengji = dengji;
    }
}
