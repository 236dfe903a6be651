/*
 * Callbacks for picking an alt account to enter the game: loading the list, creating a new
 * account, and entering, whose success gives the game-info bean.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import java.util.List;

/**
 * 选择小号进入游戏页的回调
 */
public interface SmallToGameView extends BaseView {

    void getSmallListSuccess(List<XXYSmallListBean> data);

    void getSmallListFail(String msg);

    void createSmallSuccess(Object data);

    void createSmallFail(String msg);

    void smallToGameSuccess(XXYSmallToGameInfoBean data);

    void smallToGameFail(String msg);
}
