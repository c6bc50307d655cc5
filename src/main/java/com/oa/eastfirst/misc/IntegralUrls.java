/*
 * Endpoints of the points pages, mostly built by appending paths to AppConstants.webHomeUrl when
 * this class is first loaded, so later changes to webHomeUrl do not reach them.
 */
package com.oa.eastfirst.misc;

public class IntegralUrls {
    public static String testUrl = AppConstants.webHomeUrl + "test.html";
    public static String pointUrl = AppConstants.webHomeUrl + "point?k=";
    public static String loginUrl = "http://points.input-method.example/autoLogin/login";//积分登录接口
    public static String integralRuleUrl = AppConstants.webHomeUrl + "integralrule";
    public static String mallSuccessUrl = AppConstants.webHomeUrl + "mall/success"; // 商品兑换成功h5页面链接
    public static String mallFailureUrl = AppConstants.webHomeUrl + "mall/failure"; // 商品兑换失败h5页面链接
    public static String historyUrl = AppConstants.webHomeUrl + "history?accid="; // 积分历史
    public static String historyDetailTwoUrl = AppConstants.webHomeUrl + "history/detail/id/2"; // 积分详情
    public static String historyDetailOneUrl = AppConstants.webHomeUrl + "history/detail/id/1"; // 积分详情
    public static String firstShareUrl = AppConstants.webHomeUrl + "/taskfinish/firstshare?k=";
    public static String shareUrl = AppConstants.webHomeUrl + "/taskfinish/share?k=";
    public static String newUserUrl = AppConstants.webHomeUrl + "reglog/newuser?k=";

}
