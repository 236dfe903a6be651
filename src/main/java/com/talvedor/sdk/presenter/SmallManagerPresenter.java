/*
 * Runs the sub-account management actions for SmallManagerView: create, rename, delete, list,
 * enter a game with one, and mark one as default. Each method subscribes to the matching
 * XXYSdkModel stream, adds the subscription to mRxManager and forwards the result, or the error
 * message, to a paired Success/Fail view method. The presenter holds no list of its own, and
 * nothing here reloads the list after a create, update, delete or default change. Seeing the new
 * state takes another getSmallList call.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.SmallManagerView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 小号管理presenter
 */
public class SmallManagerPresenter extends BasePresenter<SmallManagerView, XXYSdkModel> {

    /**
     * 创建小号接口
     *
     * @param mName 小号昵称
     * @param source 来源 0PC客户端，1PC游戏中，2H5web写接口，3手游
     * @param isDefault 默认主小号
     */
    public void createSmall(String mName, String source, boolean isDefault){
        // source is a String and isDefault a boolean, and both are forwarded unchanged; the
        // documented source codes are not validated here.
        mRxManager.add(mModel.createSmall(mName,source,isDefault)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.createSmallSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.createSmallFail(e.getMessage());
                    }
                })
        );
    }

    /**
     * 修改小号接口
     *
     * @param mUid 小号uid
     * @param mName 小号昵称
     */
    public void updateSmall(String mUid,String mName){
        // mUid picks the sub-account and mName is the new name. An empty or repeated name is not
        // checked here.
        mRxManager.add(mModel.updateSmall(mUid,mName)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.updateSmallSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.updateSmallFail(e.getMessage());
                    }
                })
        );
    }

    /**
     * 删除小号的接口
     *
     * @param mUid 小号uid
     */
    public void deleteSmall(String mUid){
        // Deletes by mUid alone. The presenter has no confirmation step, so any prompt has to come
        // from whoever calls this method.
        mRxManager.add(mModel.deleteSmall(mUid)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.deleteSmallSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.deleteSmallFail(e.getMessage());
                    }
                })
        );
    }

    /**
     * 获取小号列表数据
     */
    public void getSmallList(String xytoken){

        // getSmallList is the only method in this class that takes a token. The list arrives as
        // List<XXYSmallListBean>, and an empty list goes to getSmallListSuccess like any other.
        mRxManager.add(mModel.getSmallList(xytoken).subscribe(new Consumer<List<XXYSmallListBean>>() {
            @Override
            public void accept(List<XXYSmallListBean> xxySmallListBeans) throws Exception {
                mView.getSmallListSuccess(xxySmallListBeans);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable e) {
                mView.getSmallListFail(e.getMessage());
            }
        })
        );

    }

    /**
     * 检测小号是否存在并且获取游戏需要进入的信息
     *
     * @param mUid 小号MUID
     */
    public void smallToGame(String mUid){
        // Duplicates LoginPresenter.smallToGame but reports to SmallManagerView, so both copies
        // need the same edit if the request changes.
        mRxManager.add(mModel.smallToGame(mUid)
                .subscribe(new Consumer<XXYSmallToGameInfoBean>() {
                    @Override
                    public void accept(XXYSmallToGameInfoBean xxySmallToGameInfoBean) throws Exception {
                        mView.smallToGameSuccess(xxySmallToGameInfoBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.smallToGameFail(e.getMessage());
                    }
                })
        );
    }

    /**
     * 设置默认小号
     *
     * @param mUid 小号MUID
     */
    public void setDefaultSmall(String mUid) {
        // Only the chosen mUid is sent. This presenter tracks no current default, so it does
        // nothing itself about the previous one.
        mRxManager.add(mModel.setDefaultSmall(mUid)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.setDefaultSmallSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.setDefaultSmallFail(e.getMessage());
                    }
                })
        );
    }
}
