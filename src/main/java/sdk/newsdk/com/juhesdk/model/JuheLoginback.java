/*
 * Holds the three account values handed over after login, uid, token and uname, each a string
 * stored and returned unchanged by its setter and getter.
 */
package sdk.newsdk.com.juhesdk.model;

/**
 * 登录成功后交给游戏的账号。
 */
public class JuheLoginback {

    private String uid;
    private String token;
    private String uname;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
