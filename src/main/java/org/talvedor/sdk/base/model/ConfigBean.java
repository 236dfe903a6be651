package org.talvedor.sdk.base.model;

/**
 * One distribution entry: url, pid and gid from the config asset, and the account that the
 * distribution login on this entry returned (uid, uname, sid, gsid).
 */
public class ConfigBean {

    /**
     * Requests go to url + "/" + action, e.g. "{url}/login".
     */
    private String url;
    private String pid;
    private String gid;
    /**
     * Empty until a distribution login succeeds on this entry. httpLogin then fills uid, uname,
     * sid and gsid from the answer, using "" for any missing key.
     */
    public String uid;
    private String uname;
    private String sid;
    private String gsid;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getGsid() {
        return gsid;
    }

    public void setGsid(String gsid) {
        this.gsid = gsid;
    }
}
