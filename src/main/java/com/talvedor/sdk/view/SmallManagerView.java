/*
 * Callbacks for managing alt accounts. Create, update, delete and set-default report only success
 * data or a message, the list arrives as beans, and entering the game with an alt account gives a
 * game-info bean.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import java.util.List;

/**
 * 小号管理页的回调
 */
public interface SmallManagerView extends BaseView {

    void createSmallSuccess(Object data);

    void createSmallFail(String msg);

    void updateSmallSuccess(Object data);

    void updateSmallFail(String msg);

    void deleteSmallSuccess(Object data);

    void deleteSmallFail(String msg);

    void getSmallListSuccess(List<XXYSmallListBean> data);

    void getSmallListFail(String msg);

    void smallToGameSuccess(XXYSmallToGameInfoBean data);

    void smallToGameFail(String msg);

    void setDefaultSmallSuccess(Object data);

    void setDefaultSmallFail(String msg);
}
