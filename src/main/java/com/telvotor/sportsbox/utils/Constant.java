/*
 * Endpoint addresses, preference keys and default avatar resources shared across the app as static
 * constants. Every NETWORK_ address is built by appending a path to BASE_URL, so changing BASE_URL
 * moves all of them together.
 */
package com.telvotor.sportsbox.utils;

import com.telvotor.sportsbox.R;

public class Constant {
    /**
     * 接口-请求成功
     */
    public static final String RESULT_OK = "0";

    //===========================Spf数据==========================================
    public static final String SP_SESSION_ID = "sessionId";
    /**
     * The key names here are used for shared-preference storage, so renaming one makes values
     * saved under the old name unreachable.
     */
    public static final String SP_TOKEN = "token";
    /**
     * This holds a generated drawable resource id, not an image or a path, so it is an int.
     */
    public static final int S_MY_ICON = R.drawable.user_icon; //用户默认头像
    /**
     * This points at the launcher icon in mipmap rather than a drawable.
     */
    public static final int S_ICONURL = R.mipmap.ic_launcher;//机器人默认头像

    //=========================网址============================================
    public static final String BASE_URL = "https://www.fitness-service.example/exercise";
    //协议
    public static final String AGREEMENT = "http://www.fitness-service.example/static/protocol.html";
    //产品介绍
    public static final String PRODUCT_PRESENTATION = "http://www.fitness-service.example/static/product-introduction.html";

    //==========================接口================================================
    //模拟验证码（测试）
    public static final String NETWORK_MOCK_VERIFYCODE = BASE_URL + "/users/mockVerificationCode";
    //验证码（生产）
    public static final String NETWORK_VERIFYCODE = BASE_URL + "/users/verificationCode";
    //注册
    public static final String NETWORK_SIGNUP = BASE_URL + "/users/signUp";
    //登录
    public static final String NETWORK_LOGIN = BASE_URL + "/users/login";
    //登出
    public static final String NETWORK_USER_LOGOUT = BASE_URL + "/users/logout";
    //获取基本信息
    public static final String NETWORK_GET_HEALTH_INFO = BASE_URL + "/users/currentHealthInfo";
    //编辑基本信息
    public static final String NETWORK_EDIT_HEALTH_INFO = BASE_URL + "/users/editCurrentHealthInfo";

    //对话
    public static final String NETWORK_CHAT = BASE_URL + "/dialogue/talk";

    //健康指数
    public static final String NETWORK_HEALTH_INDEX = BASE_URL + "/test/smartHealthTest";
    /**
     * NETWORK_HEALTH_INDEX submits the health test, while this address reads back the current
     * stored result.
     */
    public static final String NETWORK_GET_HEALTH = BASE_URL + "/test/currentSmartHealthTest";
    //运动目标
    public static final String NETWORK_GET_SPORT_PLAN = BASE_URL + "/test/currentTrainingPlanTargetForLoseWeight";
    /**
     * AGREEMENT and PRODUCT_PRESENTATION above are full standalone addresses that do not follow
     * BASE_URL, so a host change must also be applied to them by hand.
     */
    public static final String NETWORK_ADD_PLAN = BASE_URL + "/test/addUserLoseWeightPlan";
    //运动计划列表
    public static final String NETWORK_QUERY_PLAN_LIST = BASE_URL + "/test/pageQueryTrainingPlan";
    //运动计划详情
    public static final String NETWORK_GET_WEEK_PLAN = BASE_URL + "/test/searchTrainingWeekPlan";
    //确认运动计划
    public static final String NETWORK_CONFIRM_SPORTPLAN = BASE_URL + "/test/confirmTrainingPlan";
    //取消运动计划
    public static final String NETWORK_CANCEL_SPORTPLAN = BASE_URL + "/test/cancelTrainingPlan";

}
