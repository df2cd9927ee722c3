/*
 * Describes the app's HTTP API as Retrofit method declarations. Each method annotation gives the
 * verb and a relative path, and each parameter annotation decides whether a value travels as a
 * converter-serialized body map, a query string, form fields, a path segment or a multipart part.
 * Most methods return an RxJava Observable of Data wrapping a typed bean, so the converter does
 * the parsing. The competition calls keep the payload as a Gson JsonElement, and raw ResponseBody
 * results leave parsing and closing to the caller. Several paths are declared twice with different
 * result types, so a caller picks how the reply is parsed by picking the method.
 */
package com.jaldador.netword.modules;

import com.google.gson.JsonElement;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.AppVersionCodeBean;
import com.jaldador.netword.bean.AutonymBean;
import com.jaldador.netword.bean.BannerBean;
import com.jaldador.netword.bean.BaoJiBean;
import com.jaldador.netword.bean.BeiBaoBean;
import com.jaldador.netword.bean.BeiBaoListBean;
import com.jaldador.netword.bean.BoxsGiftBean;
import com.jaldador.netword.bean.BoxsListBean;
import com.jaldador.netword.bean.CheckInviteBean;
import com.jaldador.netword.bean.ChouJiangBean;
import com.jaldador.netword.bean.ChouJiangSuccessBean;
import com.jaldador.netword.bean.ConfigBean;
import com.jaldador.netword.bean.ContinuousRechargeBean;
import com.jaldador.netword.bean.ConverHistoryBean;
import com.jaldador.netword.bean.ConvertConfigBean;
import com.jaldador.netword.bean.CunChuBean;
import com.jaldador.netword.bean.DailyTierCatalogBean;
import com.jaldador.netword.bean.DanMuBean;
import com.jaldador.netword.bean.DataBean;
import com.jaldador.netword.bean.DuiHuanBean;
import com.jaldador.netword.bean.EveryTaskBean;
import com.jaldador.netword.bean.FenXiaoShangBean;
import com.jaldador.netword.bean.GDRecordBean;
import com.jaldador.netword.bean.GamePositionBean;
import com.jaldador.netword.bean.GameRecordBean;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.bean.HomeRecyclerBean;
import com.jaldador.netword.bean.HomeTypeBean;
import com.jaldador.netword.bean.IncentiveInfoBean;
import com.jaldador.netword.bean.IncentivePeopleBean;
import com.jaldador.netword.bean.LastSignBean;
import com.jaldador.netword.bean.LoginBean;
import com.jaldador.netword.bean.MessageBean;
import com.jaldador.netword.bean.MessageCountBean;
import com.jaldador.netword.bean.MessageInfoBean;
import com.jaldador.netword.bean.MyRankInfo;
import com.jaldador.netword.bean.PkCreateItemBean;
import com.jaldador.netword.bean.PkRoomListBean;
import com.jaldador.netword.bean.PlayCurrentBean;
import com.jaldador.netword.bean.PrizeBean;
import com.jaldador.netword.bean.QuanListBean;
import com.jaldador.netword.bean.RankBean;
import com.jaldador.netword.bean.RechargeConfigBean;
import com.jaldador.netword.bean.RechargeContralOrderBean;
import com.jaldador.netword.bean.RechargeListBean;
import com.jaldador.netword.bean.RechargeOrderBean;
import com.jaldador.netword.bean.RechargeRecordBean;
import com.jaldador.netword.bean.RoomLookInfo;
import com.jaldador.netword.bean.RoomPresenceBean;
import com.jaldador.netword.bean.SignListInfoBean;
import com.jaldador.netword.bean.SuperiorUserBean;
import com.jaldador.netword.bean.TbjGameRoomInfo;
import com.jaldador.netword.bean.TbjLockRoomBean;
import com.jaldador.netword.bean.TiaoZhanInfoBean;
import com.jaldador.netword.bean.TiaoZhanListBean;
import com.jaldador.netword.bean.UserInfoBean;
import com.jaldador.netword.bean.UserVipLevelBean;
import com.jaldador.netword.bean.VipTaskBean;
import com.jaldador.netword.bean.WelfareListBean;
import com.jaldador.netword.bean.WelfareTaskTitleBean;
import com.jaldador.netword.bean.XyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    //获取配置
    @GET("site/data/config")
    Observable<Data<ConfigBean>> getConfig();

    //获取在线的版本号
    @GET("site/data/version")
    Observable<Data<AppVersionCodeBean>> getOnLineVersionCode();

    //上报应用版本
    @FormUrlEncoded
    @POST("user/app/version")
    Observable<ResponseBody> reportAppVersion(@Field("platform") int platform, @Field("type") int type, @Field("code") int code, @Field("version") String version);

    //登录
    @POST("user/login/mobile")
    Observable<Data<LoginBean>> login(@Body Map<String, Object> map);

    //微信登录
    @POST("user/wechat/login")
    Observable<Data<LoginBean>> wxLogin(@Body Map<String, Object> map);

    //绑定手机号
    @POST("user/login/bind_mobile")
    Observable<Data<LoginBean>> bindPhone(@Body Map<String, Object> map);

    //绑定手机号
    @POST("user/login/bind_mobile")
    Observable<Data> bindPhone2(@Body Map<String, Object> map);

    //绑定微信
    @POST("user/user/bandwx")
    Observable<Data<LoginBean>> bindWx(@Body Map<String, Object> map);

    //发送短信
    @POST("site/code/sms")
    Observable<Data> sendSMS(@Body Map<String, Object> map);

    //绑定推送ID
    @POST("user/info/client")
    Observable<Data> onBindClientId(@Body Map<String, Object> map);

    //实名认证信息
    @POST("user/auth/info")
    Observable<Data<AutonymBean>> getAutonymInfo(@Body Map<String, Object> map);

    //实名认证状态
    @POST("user/auth/status")
    Observable<Data<AutonymBean>> upAutonymInfo();

    //获取轮播图
    @GET("site/data/banner")
    Observable<Data<List<BannerBean>>> getBannerList();

    //获取首页图片
    @GET("site/data/syimg")
    Observable<Data<List<HomeRecyclerBean>>> getHomeRecycler();

    //获取首页游戏分站
    @GET("game/room/type")
    Observable<Data<HomeTypeBean>> getHomeType();

    //首页游戏列表
    @GET("game/room/index")
    Observable<Data<GameRoomBean>> getGameRoomList(@QueryMap Map<String, Object> map);

    //背包列表
    @GET("energy/mybackpack")
    Observable<Data<BeiBaoListBean>> getBeiBaoList(@QueryMap Map<String, Object> map);

    //背包兑换
    @POST("energy/exchangebbcard")
    Observable<Data> setBeiBaoExchange(@Body Map<String, Object> map);

    //抽奖信息
    @GET("user/user/choujianginfo")
    Observable<Data<ChouJiangBean>> getChouJiangInfo();

    //抽奖
    @POST("user/user/choujiang")
    Observable<Data<ChouJiangSuccessBean>> setChouJiang();

    //判断是否有邀请人
    @GET("user/user/check_invite")
    Observable<Data<CheckInviteBean>> checkInviteCode();

    //绑定邀请码
    @POST("user/user/superior")
    Observable<Data> BindInvitationCode(@Body Map<String, Object> body);

    //获取信息
    @GET("user/user/show")
    Observable<Data<UserInfoBean>> getUserInfo();

    //提交签到
    @POST("user/sign/store")
    Observable<Data<SignListInfoBean>> submitSign();

    //签到信息
    @GET("market/sign/index")
    Observable<Data<List<SignListInfoBean>>> getSginListInfo();

    //上一次签到信息
    @GET("user/sign/last")
    Observable<Data<LastSignBean>> getLastSignInfo();

    //会员信息
    @GET("user/info/level")
    Observable<Data<UserVipLevelBean>> getUserLevelInfo();

    //游戏排行榜
    @GET("user/rank/index")
    Observable<Data<List<RankBean>>> getRandListData(@QueryMap Map<String, Object> map);

    //获取本站分销
    @POST("user/user/finddistributor")
    Observable<Data<FenXiaoShangBean>> findDistributor();

    //会员权益信息
    @GET("game/winner/lists")
    Observable<Data<SuperiorUserBean>> getVipInfoEquitiesInfo(@QueryMap Map<String, Object> map);

    //获取上级用户
    @GET("game/winner/lists")
    Observable<Data<SuperiorUserBean>> getSuperiorUser(@QueryMap Map<String, Object> map);

    //领取游戏排行奖励
    @POST("game/winner/reward")
    Observable<Data> getMyGameRankPrize(@Body Map<String, Object> map);

    //领取奖励
    @POST("game/winner/reward")
    Observable<Data> reward(@Body Map<String, Object> map);

    //领取排行奖励
    @POST("user/rank/receive")
    Observable<Data> getMyRankPrize(@Body Map<String, Object> map);

    //获奖列表
    @GET("game/winner/index")
    Observable<Data<List<PrizeBean.DataDTO>>> getPrizeListInfo(@QueryMap Map<String, Object> map);

    //金币记录
    @GET("user/coins/index")
    Observable<Data<GDRecordBean>> getGDRecord(@QueryMap Map<String, Object> map);

    //我的排行榜
    @GET("user/rank/own")
    Observable<Data<MyRankInfo>> getMyRankInfo(@QueryMap Map<String, Object> map);

    //排行-业绩榜
    @GET("user/rank/rank_income")
    Observable<Data<List<RankBean>>> getRandIncomeData(@QueryMap Map<String, Object> map);

    //排行-存储榜
    @GET("user/rank/cz_cchu")
    Observable<Data<CunChuBean>> cz_cchu();

    //排行-铜钱榜
    @GET("user/rank/tq_cchu")
    Observable<Data> tq_cchu();

    //更新用户信息
    @POST("user/user/update")
    Observable<Data> upUserInfo(@Body Map<String, Object> map);

    //创建充值订单
    @POST("market/charge/order")
    Observable<Data<RechargeOrderBean>> createOrder(@Body Map<String, Object> map);

    //创建每日档位充值订单
    @POST("market/charge/daily-tier/order")
    Observable<Data<RechargeOrderBean>> createDailyTierOrder(@Body Map<String, Object> map);

    //获取每日档位列表
    @GET("market/charge/daily-tiers")
    Observable<Data<DailyTierCatalogBean>> getDailyTiers();

    //申请救济金
    @FormUrlEncoded
    @POST("user/rescue/claim")
    Observable<ResponseBody> rescueClaim(@Field("tier_id") int tierId);

    //查询救济金状态
    @GET("user/rescue/status")
    Observable<ResponseBody> rescueStatus();

    //查询救济金累计次数
    @GET("user/rescue/count")
    Observable<ResponseBody> rescueCount();

    //坚持充值奖励
    @GET("market/charge/continuous")
    Observable<Data<ContinuousRechargeBean>> getContinuousRecharge();

    //保证集字相关接口
    @GET("market/task/long")
    Observable<Data<BaoJiBean>> getBaoJiTaskList(@QueryMap Map<String, Object> map);

    //福利类型相关接口
    @GET("market/task/long_type")
    Observable<Data<List<WelfareTaskTitleBean>>> getWelfareTaskBean();

    //福利任务列表接口
    @GET("market/task/long")
    Observable<Data<List<WelfareListBean>>> getWelfareTaskList(@QueryMap Map<String, Object> map);

    //领取福利任务奖励
    @POST("market/task/receive")
    Observable<Data> getTaskRewards(@Body Map<String, Object> map);

    //彩金任务类型
    @GET("market/task/long_caijin")
    Observable<Data<List<WelfareTaskTitleBean>>> getCaiJinTaskBean();

    //获取充值信息
    @GET("market/charge/config")
    Observable<Data<RechargeConfigBean>> getRechargeConfig();

    //获取金币充值列表
    @GET("market/charge/gold")
    Observable<Data<List<RechargeListBean>>> getGoldList();

    //获取钻石
    @GET("market/charge/diamond")
    Observable<Data<List<RechargeListBean>>> getDiamondList();

    //获取pk卡
    @GET("market/charge/pkcard")
    Observable<Data<List<RechargeListBean>>> getPkCardList();

    //获取每日任务列表
    @GET("market/task/day")
    Observable<Data<List<EveryTaskBean>>> getEveryTaskList();

    //充值信息
    @GET("user/coins/charge")
    Observable<Data<RechargeRecordBean>> getRechargeRecord(@QueryMap Map<String, Object> map);

    //兑换信息
    @GET("user/coins/convert_list")
    Observable<Data<ConverHistoryBean>> getConvertHistory();

    //兑换比例配置
    @GET("user/coins/convert_config")
    Observable<Data<ConvertConfigBean>> getConvertConfig();

    //兑换金币
    @POST("user/coins/convert")
    Observable<Data<ConverHistoryBean>> convert(@Body Map<String, Object> map);

    //领取会员等级奖励
    @POST("market/level/receive")
    Observable<Data> getVipTaskRewards(@Body Map<String, Object> map);

    //会员等级任务
    @GET("market/level/index")
    Observable<Data<List<VipTaskBean>>> getVipTask();

    //上传图片
    @Multipart
    @POST("site/upload/image")
    Call<ResponseBody> uploadImg(@Part MultipartBody.Part file);

    /**
     * Uses the same path as the multipart uploadImg but sends no file. The static header is added
     * to the request, and Retrofit posts an empty body. The reply is a raw ResponseBody, so the
     * caller reads and closes it. A Call runs only once, through execute or enqueue, and must be
     * cloned to run again.
     */
    @Headers("X-Media-Ticket: 1")
    @POST("site/upload/image")
    Call<ResponseBody> uploadImgTicket();
    //头像上传
    @Headers("X-Media-Ticket: 1")
    @POST("site/upload/picture")
    Call<ResponseBody> avatarUploadImgTicket();

    @Multipart
    @POST("site/upload/picture")
    Call<ResponseBody> avatarUploadImg(@Part MultipartBody.Part file);

    /** 直接把文件上传到给定的 URL。 */
    @Multipart
    @POST
    Call<ResponseBody> uploadDirect(
            @retrofit2.http.Url String uploadUrl,
            @Part MultipartBody.Part file
    );

    //游戏记录
    @GET("game/play/index")
    Observable<Data<GameRecordBean>> getGameRecord(@QueryMap Map<String, Object> map);

    //获取名次
    @GET("game/reserve/mymingci")
    Observable<Data<DataBean>> getMyMingCi(@QueryMap Map<String, Object> map);

    //提交修复
    @POST("game/play/fix")
    Observable<Data> getSubmitFix(@Body Map<String, Object> map);

    //获取支持修复的列表
    @POST("game/play/fix_list")
    Observable<Data<List<String>>> getFixList();

    //获取正在组局的房间信息
    @GET("game/lock/index")
    Observable<Data<List<TbjLockRoomBean>>> getTbjLockRoom(@QueryMap HashMap<String, Object> map);

    //获取本金进入的房间
    @GET("game/contract/index")
    Observable<Data<List<TbjLockRoomBean>>> getTbjBJRoom(@QueryMap HashMap<String, Object> map);

    //获取房间信息
    @GET("game/room/show")
    Observable<Data<TbjGameRoomInfo>> getTbjRoomInfo(@QueryMap Map<String, Object> map);

    //锁定预定房间
    @POST("game/lock/bbstore")
    Observable<Data> bbstore(@Body Map<String, Object> map);

    //锁定预定房间
    @POST("game/contract/bborder")
    Observable<Data> bborder(@Body Map<String, Object> map);

    //退出房间
    @POST("game/room/leave")
    Observable<Data> leaveRoom(@Body Map<String, Object> map);

    //观看房间
    @POST("game/room/look")
    Observable<Data> lookTbjRoom(@Body Map<String, Object> map);

    //房主立即开始游戏
    @POST("game/lock/store")
    Observable<Data> startLock(@Body Map<String, Object> map);

    //取消房主锁定房间
    @POST("game/lock/cancel")
    Observable<Data> stopLock(@Body Map<String, Object> map);

    //参加房间
    @GET("game/room/is_enter")
    Observable<Data> is_enter(@QueryMap Map<String, Object> map);

    //强制开始比赛
    @POST("game/play/start")
    Observable<Data> startGame(@Body Map<String, Object> map);

    //结束游戏
    @POST("game/play/stop")
    Observable<Data> stopGame(@Body Map<String, Object> map);

    //游戏已开赛 - 进入房间
    @GET("game/room/is_enter")
    Observable<Data<JsonElement>> competitionEntry(@QueryMap Map<String, Object> map);

    //游戏已开赛 - 强制开始比赛
    @POST("game/play/start")
    Observable<Data<JsonElement>> startCompetition(@Body Map<String, Object> map);

    //预约房间
    @POST("game/reserve/store")
    Observable<Data> storeRoom(@Body Map<String, Object> map);

    //取消预约
    @POST("game/reserve/cancel")
    Observable<Data> cancel(@Body Map<String, Object> map);

    //修改分销商
    @POST("user/user/distributor")
    Observable<Data> distributor(@Body Map<String, Object> map);

    //广播列表
    @GET("game/barrage/index")
    Observable<Data<List<DanMuBean>>> getDanmu();

    //公告列表
    @GET("site/article/index")
    Observable<Data<MessageBean>> getMessage();

    //宝箱列表
    @GET("energy/boxs")
    Observable<Data<BoxsListBean>> getBoxs(@QueryMap Map<String, Object> map);

    //宝箱的奖品
    @GET("energy/boxgoods")
    Observable<Data<ArrayList<BeiBaoBean>>> getBaoXiangList(@QueryMap Map<String, Object> map);

    //抽取宝箱奖品
    @POST("energy/drawprize")
    Observable<Data<BoxsGiftBean>> drawprize(@Body Map<String, Object> map);

    //宝箱计时器
    @GET("game/play/coincd")
    Observable<Data> coincd(@QueryMap Map<String, Object> map);

    //用户已开始游戏
    @GET("game/play/current")
    Observable<Data<PlayCurrentBean>> playCurrent();

    //公告详情
    @GET("site/article/show")
    Observable<Data<MessageInfoBean>> getMessageInfo(@QueryMap Map<String, Object> map);

    //公告数量
    @GET("site/article/nums")
    Observable<Data<MessageCountBean>> getMessageCount();

    //注销账号
    @POST("user/user/destroy")
    Observable<Data> destroy(@Body Map<String, Object> map);

    //下载文件
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    //创建合约订单
    @POST("game/contract/order")
    Observable<Data<RechargeContralOrderBean>> createContractOrder(@Body Map<String, Object> map);

    //支付合约订单
    @POST("game/contract/pay")
    Observable<Data<Object>> payGameOrder(@Body Map<String, Object> map);

    //支付充值订单
    @POST("market/charge/pay")
    Observable<Data<Object>> payOrder(@Body Map<String, Object> map);

    //空闲房间列表
    @GET("game/room/kxroom")
    Observable<Data<GameRoomBean>> getKongXianList();

    //获取邀请人数
    @GET("user/invite/nums")
    Observable<Data<IncentivePeopleBean>> getIncentivePeople();

    //获取收益总数
    @GET("user/invite/reward")
    Observable<Data<IncentivePeopleBean>> getIncentiveMoney();

    //用户的返利信息
    @GET("user/invite/info")
    Observable<Data<IncentiveInfoBean>> getIncentiveInfo();

    //挑战任务详情
    @GET("game/tiaozhan/listtzrwinfo")
    Observable<Data<TiaoZhanInfoBean>> getTzInfo(@QueryMap Map<String, Object> map);

    //挑战任务列表
    @GET("game/tiaozhan/listtzrw")
    Observable<Data<TiaoZhanListBean>> getTzList(@QueryMap Map<String, Object> map);

    //创建PK
    @POST("game/tiaozhan/addtzrw")
    Observable<Data> addtzrw(@Body Map<String, Object> map);

    //取消PK
    @POST("game/tiaozhan/createtzrw")
    Observable<Data> createtzrw(@Body Map<String, Object> map);

    //pk房间
    @GET("game/tiaozhan/getpkroom")
    Observable<Data<PkRoomListBean>> getpkroom(@QueryMap Map<String, Object> params);

    //协议内容
    @GET("site/article/show")
    Observable<Data<XyBean>> getXy(@QueryMap Map<String, Object> map);

    //空闲停止游戏
    @POST("game/play/idle-stop")
    Observable<Data> idleStopGame(@Body Map<String, Object> map);

    //兑换码
    @GET("user/user/redeem_code")
    Observable<Data<DuiHuanBean>> redeem_code(@QueryMap Map<String, Object> params);

    /**
     * Sends a form-encoded body in which the int becomes decimal text, so target 42 goes out as
     * target_uid=42. Because the parameter is a primitive, it is never omitted. The reply is a raw
     * ResponseBody rather than Data, so the caller decodes the result and must close the body.
     */
    @FormUrlEncoded
    @POST("user/content/block")
    Observable<ResponseBody> contentBlock(@Field("target_uid") int targetUid);

    /**
     * Sends three form fields in one body, for example target_uid=7&circle_id=15&reason=..., with
     * the reason text URL-encoded by Retrofit. Both ids are primitives and are always present. A
     * null reason is left out of the body entirely rather than sent empty. As with contentBlock,
     * the raw body comes back unparsed.
     */
    @FormUrlEncoded
    @POST("user/content/report")
    Observable<ResponseBody> contentReport(@Field("target_uid") int targetUid,
                                            @Field("circle_id") int circleId,
                                            @Field("reason") String reason);

    /**
     * Takes no arguments and returns the raw body, so the caller reads whatever shape the reply
     * has. The ResponseBody holds its connection open until it is read to the end or closed, so
     * every caller must do one of the two.
     */
    @GET("user/kefu/entry")
    Observable<ResponseBody> kefuEntry();

    /**
     * Makes its own GET, separate from kefuEntry. The reply is not decoded here, so the caller
     * parses it from the raw body and closes it afterwards.
     */
    @GET("user/kefu/unread")
    Observable<ResponseBody> kefuUnread();

    /**
     * Carries no paging or filter parameters, so every call requests the same resource. The reply
     * stays unparsed. mailShow and mailClaim then address a single entry by its id.
     */
    @GET("user/mail/index")
    Observable<ResponseBody> mailIndex();

    @GET("user/mail/show")
    Observable<ResponseBody> mailShow(@Query("id") int id);

    /**
     * Takes the same kind of id as mailShow but sends it as the POST form field id=12 in the body
     * instead of in the query string. The server's answer comes back raw and is not mapped to
     * Data.
     */
    @FormUrlEncoded
    @POST("user/mail/claim")
    Observable<ResponseBody> mailClaim(@Field("id") int id);

    /**
     * The method name and its path differ: the request goes to user/mail/nums. Like the other mail
     * calls, it returns the raw body for the caller to parse and close.
     */
    @GET("user/mail/nums")
    Observable<ResponseBody> mailUnread();

    /**
     * Posts the map as the request body through the configured converter, so the map's keys become
     * the field names the server receives. The result uses Data without a type argument, so no
     * payload bean is declared and only the wrapper is parsed.
     */
    @POST("user/rank/like")
    Observable<Data> rankDz(@Body Map<String, Object> map);

    /**
     * Turns each map entry into a query parameter, so a map holding page=2 requests
     * user/circle/index?page=2. The map's iteration order decides the parameter order, and a
     * HashMap gives no fixed order. The reply is parsed into QuanListBean inside Data.
     */
    @GET("user/circle/index")
    Observable<Data<QuanListBean>> getQuanListData(@QueryMap Map<String, Object> map);

    /**
     * Liking and undoing a like go to two separate endpoints, this one and cancelQuanDz, each
     * taking a body map. No toggle flag exists, so reversing a like always needs the other method.
     */
    @POST("user/circle/like")
    Observable<Data> quanDz(@Body Map<String, Object> map);

    /**
     * Posts the whole map as the body and sends no multipart parts. Anything the entry should
     * include must already be a value inside the map when this is called.
     */
    @POST("user/circle/send")
    Observable<Data> submitCircle(@Body Map<String, Object> map);

    /**
     * Counterpart of quanDz on its own path. It returns untyped Data, so only the wrapper is
     * parsed from the reply.
     */
    @POST("user/circle/cancel_like")
    Observable<Data> cancelQuanDz(@Body Map<String, Object> map);

    /**
     * Fetches a single entry by id as a query parameter, so id 5 requests user/circle/show?id=5.
     * The result comes back raw instead of through QuanListBean, so the caller parses the fields
     * itself.
     */
    @GET("user/circle/show")
    Observable<ResponseBody> circleShow(@Query("id") int id);

    /**
     * Sends the map as a converter-serialized body. As with the other untyped Data results, the
     * caller gets only the wrapper, with no declared payload type to read fields from.
     */
    @POST("site/data/feedback")
    Observable<Data> submitFeedback(@Body Map<String, Object> map);

    //赛事列表
    @GET("game/competitions/tournaments")
    Observable<Data<JsonElement>> competitions();

    //当前进行中的赛事
    @GET("game/competitions/runs/active")
    Observable<Data<JsonElement>> activeCompetition(@Query("mode") String mode);

    //房间在线状态
    @POST("game/room/presence")
    Observable<Data<RoomPresenceBean>> roomPresence(@Body Map<String, Object> map);

    //观看房间
    @POST("game/room/look")
    Observable<Data<RoomPresenceBean>> lookTrackedRoom(@Body Map<String, Object> map);

    //获取房间人数
    @GET("game/room/roomlook")
    Observable<Data<RoomLookInfo>> roomLookInfo(@QueryMap Map<String, Object> map);

    //赛事房间列表
    @GET("game/competitions/tournaments/{id}/rooms")
    Observable<Data<JsonElement>> competitionRooms(@Path("id") long id);

    //训练场/竞技场排行榜
    @GET("game/competitions/tournaments/{id}/leaderboard")
    Observable<Data<JsonElement>> competitionBoard(@Path("id") long id);

    //赛事详情
    @GET("game/competitions/tournaments/{id}")
    Observable<Data<JsonElement>> competitionDetail(@Path("id") long id);

    //赛事场次列表
    @GET("game/competitions/runs")
    Observable<Data<JsonElement>> competitionRuns(@Query("mode") String mode);

    //房间内当前进行中的赛事
    @GET("game/competitions/runs/active")
    Observable<Data<JsonElement>> activeCompetitionInRoom(@Query("mode") String mode,
                                                          @Query("room_id") int roomId,
                                                          @Query("position") int position);

    //场次详情
    @GET("game/competitions/runs/{id}")
    Observable<Data<JsonElement>> competitionRun(@Path("id") long id);

    //场次投币
    @POST("game/competitions/runs/{id}/coin")
    Observable<Data<JsonElement>> competitionCoin(@Path("id") long id,
                                                  @Body Map<String, Object> map);

    //结束场次
    @POST("game/competitions/runs/{id}/stop")
    Observable<Data<JsonElement>> stopCompetition(@Path("id") long id,
                                                  @Body Map<String, Object> map);

    //塔赛信息
    @GET("game/competitions/tower")
    Observable<Data<JsonElement>> towerCompetition();

    //游戏入口
    @GET("game/competitions/gate")
    Observable<Data<JsonElement>> competitionGate(@Query("mode") String mode, @Query("ref_id") long refId);

    //挑战房间列表
    @GET("game/competitions/rooms")
    Observable<Data<JsonElement>> challengeRooms(@Query("mode") String mode, @Query("ref_id") long refId);

    //个人训练场当前跑
    @GET("game/competitions/personal")
    Observable<Data<JsonElement>> personalCompetition();

    //个人训练场排行榜
    @GET("game/competitions/personal/leaderboard")
    Observable<Data<JsonElement>> personalBoard(@Query("week") String week);

    //房间机位
    @GET("game/room/position")
    Observable<Data<GamePositionBean>> getGamePosition(@QueryMap Map<String, Object> map);

    //月卡消耗
    @GET("user/yueka/consume")
    Observable<Data> yueKaConsume(@QueryMap Map<String, Object> map);

    //pk卡列表
    @GET("game/tiaozhan/userpkcards")
    Observable<Data<ArrayList<PkCreateItemBean>>> userpkcards();
}
