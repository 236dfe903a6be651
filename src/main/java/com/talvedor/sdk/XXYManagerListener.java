/*
 * Holds one listener per game event in a lazily created singleton. Each slot starts with a
 * do-nothing implementation that a setter replaces. SDK code fetches a slot through its getter and
 * calls it directly.
 */
package com.talvedor.sdk;

/**
 * 通知游戏的回调。游戏用 set...Listener 设置；未设置时用不做事的监听，调用处无需判空。
 */
public class XXYManagerListener {

    /**
     * Created on the first getInstance call and then kept in this static field.
     */
    private static XXYManagerListener instance;

    /**
     * synchronized makes concurrent first calls still create a single instance.
     */
    public static synchronized XXYManagerListener getInstance() {
        if (instance == null) {
            instance = new XXYManagerListener();
        }
        return instance;
    }

    /**
     * Each interface below pairs one success method with one failure method that takes a message.
     */
    public interface InitSdkListener {
        void initSdkSuccess(String gid, String sid);
        void initSdkFail(String msg);
    }

    public interface LoginListener {
        void loginSuccess(String uid, String account);
        void loginFail(String msg);
    }

    public interface ExitLoginListener {
        void exitLoginSuccess();
        void exitLoginFail(String msg);
    }

    public interface UpdateRoleListener {
        void updateRoleSuccess();
        void updateRoleFail(String msg);
    }

    public interface ChangeGameServiceListener {
        void ChangeGameServiceSuccess(String gid, String sid);
        void ChangeGameServiceFail(String msg);
    }

    public interface SmallToGameListener {
        void smallToGameSuccess(String uid, String mUid);
        void smallToGameFail(String msg);
    }

    /**
     * Default slot: both methods do nothing, so events reported before the game sets its own
     * listener are dropped.
     */
    private InitSdkListener mInitSdkListener = new InitSdkListener() {
        @Override
        public void initSdkSuccess(String gid, String sid) {
        }

        @Override
        public void initSdkFail(String msg) {
        }
    };

    /**
     * Same no-op default; a login reported before setLoginListener is called is lost.
     */
    private LoginListener mLoginListener = new LoginListener() {
        @Override
        public void loginSuccess(String uid, String account) {
        }

        @Override
        public void loginFail(String msg) {
        }
    };

    private ExitLoginListener mExitLoginListener = new ExitLoginListener() {
        @Override
        public void exitLoginSuccess() {
        }

        @Override
        public void exitLoginFail(String msg) {
        }
    };

    private UpdateRoleListener mUpdateRoleListener = new UpdateRoleListener() {
        @Override
        public void updateRoleSuccess() {
        }

        @Override
        public void updateRoleFail(String msg) {
        }
    };

    private ChangeGameServiceListener mChangeGameServiceListener = new ChangeGameServiceListener() {
        @Override
        public void ChangeGameServiceSuccess(String gid, String sid) {
        }

        @Override
        public void ChangeGameServiceFail(String msg) {
        }
    };

    private SmallToGameListener mSmallToGameListener = new SmallToGameListener() {
        @Override
        public void smallToGameSuccess(String uid, String mUid) {
        }

        @Override
        public void smallToGameFail(String msg) {
        }
    };

    /**
     * Returns the game's listener if one was set, otherwise the no-op default.
     */
    public InitSdkListener getInitSdkListener() {
        return mInitSdkListener;
    }

    /**
     * Replaces whatever is in the slot, default or earlier listener; only the latest one set
     * receives events.
     */
    public void setInitSdkListener(InitSdkListener listener) {
        mInitSdkListener = listener;
    }

    public LoginListener getLoginListener() {
        return mLoginListener;
    }

    /**
     * Setting a listener again overrides the earlier one rather than adding a second.
     */
    public void setLoginListener(LoginListener listener) {
        mLoginListener = listener;
    }

    public ExitLoginListener getExitLoginListener() {
        return mExitLoginListener;
    }

    public void setExitLoginListener(ExitLoginListener listener) {
        mExitLoginListener = listener;
    }

    public UpdateRoleListener getUpdateRoleListener() {
        return mUpdateRoleListener;
    }

    public void setUpdateRoleListener(UpdateRoleListener listener) {
        mUpdateRoleListener = listener;
    }

    public ChangeGameServiceListener getChangeGameServiceListener() {
        return mChangeGameServiceListener;
    }

    public void setChangeGameServiceListener(ChangeGameServiceListener listener) {
        mChangeGameServiceListener = listener;
    }

    public SmallToGameListener getSmallToGameListener() {
        return mSmallToGameListener;
    }

    public void setSmallToGameListener(SmallToGameListener listener) {
        mSmallToGameListener = listener;
    }
}
