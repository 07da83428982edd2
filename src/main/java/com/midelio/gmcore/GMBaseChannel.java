package com.midelio.gmcore;

import android.app.Activity;

//初始化sdk，可能包含一些登录、支付之类的接口
public abstract class GMBaseChannel {

    //初始化
    public abstract void initSDK(Activity activity);
    //退出游戏
    public abstract void gameExit(Activity activity);
    //退出onDestory
    public abstract void onDestory(Activity activity);

}
