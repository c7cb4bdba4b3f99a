/*
 * Declares the Retrofit endpoints. Retrofit turns each method into a POST with the json string as
 * its body, to a relative path such as "api/login" resolved against the client's base URL. Calls
 * return rx.Observable, so a request goes out only when subscribed, and each new subscription
 * sends it again. The declared type decides how the reply is converted: a fastjson JSONObject for
 * most calls, raw String for a few, or a DTO class for others.
 */
package com.sylenix.upaythelife.api;

import com.alibaba.fastjson.JSONObject;
import com.sylenix.upaythelife.dtos.CardDetailInfo;
import com.sylenix.upaythelife.dtos.CommonDto;
import com.sylenix.upaythelife.dtos.RealNameDto;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Server calls of the app. Every call posts the one JSON text it is given (or "") to
 * api/<method name>; the type argument is what RequestCallBackStr hands to success().
 * Method names are spelled as the callers spell them (cardDelette, verifyVardno ...).
 */
public interface AuthInfoApi {
    /**
     * The path has no leading slash, so it is appended to the base URL's path instead of replacing
     * it; Retrofit requires that base URL to end in "/".
     */
    @POST("api/addAddress")
    Observable<JSONObject> addAddress(@Body String json);

    @POST("api/addBalanceSub")
    Observable<JSONObject> addBalanceSub(@Body String json);

    /**
     * The reply is converted into CommonDto, so callers read typed fields instead of looking up
     * JSONObject keys by name.
     */
    @POST("api/addCard")
    Observable<CommonDto> addCard(@Body String json);

    @POST("api/appSubProduct")
    Observable<JSONObject> appSubProduct(@Body String json);

    /**
     * A JSONObject return type needs a converter on the Retrofit client that can produce fastjson
     * objects; callers then read values by key.
     */
    @POST("api/billRecord")
    Observable<JSONObject> billRecord(@Body String json);

    /**
     * The URL comes from the annotation string, not from the method name. Renaming the Java method
     * leaves the request unchanged, while editing the string changes which endpoint is called.
     */
    @POST("api/cardDelette")
    Observable<JSONObject> cardDelette(@Body String json);

    @POST("api/chargeRecord")
    Observable<JSONObject> chargeRecord(@Body String json);

    @POST("api/checkLoginPwd")
    Observable<CommonDto> checkLoginPwd(@Body String json);

    @POST("api/checkMobile")
    Observable<CommonDto> checkMobile(@Body String json);

    /**
     * checkTradePwd yields a JSONObject while checkLoginPwd yields CommonDto, so the two replies
     * are read in different ways.
     */
    @POST("api/checkTradePwd")
    Observable<JSONObject> checkTradePwd(@Body String json);

    @POST("api/deleteAddress")
    Observable<JSONObject> deleteAddress(@Body String json);

    @POST("api/drawLest")
    Observable<JSONObject> drawLest(@Body String json);

    @POST("api/exchangeSub")
    Observable<JSONObject> exchangeSub(@Body String json);

    @POST("api/getAddress")
    Observable<JSONObject> getAddress(@Body String json);

    @POST("api/getAdvertContent")
    Observable<JSONObject> getAdvertContent(@Body String json);

    @POST("api/getAgentFrient")
    Observable<JSONObject> getAgentFrient(@Body String json);

    @POST("api/getArea")
    Observable<JSONObject> getArea(@Body String json);

    @POST("api/getBalance")
    Observable<JSONObject> getBalance(@Body String json);

    @POST("api/getBillDetail")
    Observable<JSONObject> getBillDetail(@Body String json);

    @POST("api/getBillRecord")
    Observable<JSONObject> getBillRecord(@Body String json);

    @POST("api/getBillRecordDate")
    Observable<JSONObject> getBillRecordDate(@Body String json);

    @POST("api/getCardDetail")
    Observable<JSONObject> getCardDetail(@Body String json);

    @POST("api/getChargeDetail")
    Observable<JSONObject> getChargeDetail(@Body String json);

    @POST("api/getChargeRecords")
    Observable<JSONObject> getChargeRecords(@Body String json);

    @POST("api/getDefault")
    Observable<JSONObject> getDefault(@Body String json);

    @POST("api/getDirectGroup")
    Observable<JSONObject> getDirectGroup(@Body String json);

    @POST("api/getInDirectGroup")
    Observable<JSONObject> getInDirectGroup(@Body String json);

    @POST("api/getMemberCenter")
    Observable<JSONObject> getMemberCenter(@Body String json);

    @POST("api/getMessageCenter")
    Observable<JSONObject> getMessageCenter(@Body String json);

    @POST("api/getMessageList")
    Observable<JSONObject> getMessageList(@Body String json);

    @POST("api/getMoneyIndex")
    Observable<JSONObject> getMoneyIndex(@Body String json);

    @POST("api/getMyCards")
    Observable<JSONObject> getMyCards(@Body String json);

    @POST("api/getMyTeam")
    Observable<JSONObject> getMyTeam(@Body String json);

    @POST("api/getMyTeamAnalysis")
    Observable<JSONObject> getMyTeamAnalysis(@Body String json);

    @POST("api/getOemInfo")
    Observable<JSONObject> getOemInfo(@Body String json);

    @POST("api/getOrderCount")
    Observable<JSONObject> getOrderCount(@Body String json);

    @POST("api/getPayRecord")
    Observable<JSONObject> getPayRecord(@Body String json);

    @POST("api/getPaytype")
    Observable<JSONObject> getPaytype(@Body String json);

    @POST("api/getPreFrient")
    Observable<JSONObject> getPreFrient(@Body String json);

    @POST("api/getSingleTypeCard")
    Observable<JSONObject> getSingleTypeCard(@Body String json);

    @POST("api/getUcoin")
    Observable<JSONObject> getUcoin(@Body String json);

    @POST("api/getUdiamond")
    Observable<JSONObject> getUdiamond(@Body String json);

    @POST("api/getUserInfo")
    Observable<JSONObject> getUserInfo(@Body String json);

    @POST("api/login")
    Observable<JSONObject> login(@Body String json);

    @POST("api/openPaypwd")
    Observable<JSONObject> openPaypwd(@Body String json);

    /**
     * orderCreate, orderFirst, orderQuery and orderSub are independent declarations, and nothing
     * here enforces an order between them.
     */
    @POST("api/orderCreate")
    Observable<JSONObject> orderCreate(@Body String json);

    @POST("api/orderFirst")
    Observable<JSONObject> orderFirst(@Body String json);

    @POST("api/orderQuery")
    Observable<JSONObject> orderQuery(@Body String json);

    @POST("api/orderSub")
    Observable<JSONObject> orderSub(@Body String json);

    @POST("api/planCurrent")
    Observable<JSONObject> planCurrent(@Body String json);

    @POST("api/planHistory")
    Observable<JSONObject> planHistory(@Body String json);

    @POST("api/planQueryPreview")
    Observable<JSONObject> planQueryPreview(@Body String json);

    @POST("api/planSection")
    Observable<JSONObject> planSection(@Body String json);

    @POST("api/planStart")
    Observable<JSONObject> planStart(@Body String json);

    @POST("api/preViewPlan")
    Observable<JSONObject> preViewPlan(@Body String json);

    @POST("api/pushInfo")
    Observable<JSONObject> pushInfo(@Body String json);

    @POST("api/qrcodeCreate")
    Observable<JSONObject> qrcodeCreate(@Body String json);

    /**
     * The reply is converted into CommonDto; the image check verifyImage uses RealNameDto instead.
     */
    @POST("api/realnameAuth")
    Observable<CommonDto> realnameAuth(@Body String json);

    /**
     * A String return type hands over the reply text without DTO conversion, so any JSON in it has
     * to be parsed by the caller.
     */
    @POST("api/register")
    Observable<String> register(@Body String json);

    @POST("api/scanCheck")
    Observable<JSONObject> scanCheck(@Body String json);

    @POST("api/scanPaySub")
    Observable<JSONObject> scanPaySub(@Body String json);

    @POST("api/scanSub")
    Observable<JSONObject> scanSub(@Body String json);

    @POST("api/scanUcoin")
    Observable<JSONObject> scanUcoin(@Body String json);

    @POST("api/scanUcoinSub")
    Observable<JSONObject> scanUcoinSub(@Body String json);

    /**
     * Raw String reply, as with register.
     */
    @POST("api/sendMes")
    Observable<String> sendMes(@Body String json);

    @POST("api/smsConfirmBindCard")
    Observable<JSONObject> smsConfirmBindCard(@Body String json);

    @POST("api/smsConfirmReceive")
    Observable<JSONObject> smsConfirmReceive(@Body String json);

    @POST("api/tradepwdSub")
    Observable<JSONObject> tradepwdSub(@Body String json);

    @POST("api/uCenterCarlist")
    Observable<JSONObject> uCenterCarlist(@Body String json);

    @POST("api/uamount")
    Observable<JSONObject> uamount(@Body String json);

    @POST("api/uamountDraw")
    Observable<JSONObject> uamountDraw(@Body String json);

    @POST("api/upMemberByMoney")
    Observable<JSONObject> upMemberByMoney(@Body String json);

    @POST("api/upMemberByMoneySub")
    Observable<JSONObject> upMemberByMoneySub(@Body String json);

    @POST("api/updateDay")
    Observable<JSONObject> updateDay(@Body String json);

    @POST("api/updateDefault")
    Observable<JSONObject> updateDefault(@Body String json);

    /**
     * Raw String reply, as with register and sendMes.
     */
    @POST("api/updateLoginPwd")
    Observable<String> updateLoginPwd(@Body String json);

    /**
     * updateMobile, updateTradePwd and uploadPhoto all convert their reply into CommonDto.
     */
    @POST("api/updateMobile")
    Observable<CommonDto> updateMobile(@Body String json);

    @POST("api/updateRemark")
    Observable<JSONObject> updateRemark(@Body String json);

    @POST("api/updateRepaywarn")
    Observable<JSONObject> updateRepaywarn(@Body String json);

    @POST("api/updateTradePwd")
    Observable<CommonDto> updateTradePwd(@Body String json);

    /**
     * The photo also travels inside the JSON text, since the body is a plain String and no
     * multipart part is declared.
     */
    @POST("api/uploadPhoto")
    Observable<CommonDto> uploadPhoto(@Body String json);

    @POST("api/utobalance")
    Observable<JSONObject> utobalance(@Body String json);

    /**
     * The reply is converted into RealNameDto.
     */
    @POST("api/verifyImage")
    Observable<RealNameDto> verifyImage(@Body String json);

    /**
     * The reply is converted into CardDetailInfo.
     */
    @POST("api/verifyVardno")
    Observable<CardDetailInfo> verifyVardno(@Body String json);
}
