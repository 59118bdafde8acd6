/*
 * Declares the app's backend HTTP endpoints as a Retrofit interface, from which a Retrofit
 * instance generates a client that builds each request from the annotations and arguments. Every
 * method returns an RxJava Observable of an HttpResult wrapping a typed payload, and callers
 * subscribe to send the request and read that envelope themselves. Every endpoint except
 * getPrivacyInfo carries the header "Domain-Name: mimi", while getPrivacyInfo takes its full URL
 * at call time. Flows such as registration, Google Pay orders and drama rewards span several
 * methods, and nothing in the interface enforces the order in which they are called.
 */
package api;

import io.reactivex.Observable;
import io.reactivex.annotations.Nullable;

import java.util.Map;

import jp.tortetor.app.mvp.model.entity.BalanceInfo;
import jp.tortetor.app.mvp.model.entity.BuyDramaTransaction;
import jp.tortetor.app.mvp.model.entity.CommentDetail;
import jp.tortetor.app.mvp.model.entity.CommentMessage;
import jp.tortetor.app.mvp.model.entity.ConsumptionHistoryModel;
import jp.tortetor.app.mvp.model.entity.DramaInfo;
import jp.tortetor.app.mvp.model.entity.EpisodesDetail;
import jp.tortetor.app.mvp.model.entity.FeedNum;
import jp.tortetor.app.mvp.model.entity.HomeFlowInfo;
import jp.tortetor.app.mvp.model.entity.HomeTabInfo;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LaunchInfo;
import jp.tortetor.app.mvp.model.entity.LikeStatus;
import jp.tortetor.app.mvp.model.entity.ListDataWithPagination;
import jp.tortetor.app.mvp.model.entity.LoginInfo;
import jp.tortetor.app.mvp.model.entity.MemberInfo;
import jp.tortetor.app.mvp.model.entity.Outline;
import jp.tortetor.app.mvp.model.entity.PrivacyInfo;
import jp.tortetor.app.mvp.model.entity.RechargeHistoryModel;
import jp.tortetor.app.mvp.model.entity.RewardInfo;
import jp.tortetor.app.mvp.model.entity.RewardPriceModel;
import jp.tortetor.app.mvp.model.entity.RewardResult;
import jp.tortetor.app.mvp.model.entity.SoundComment;
import jp.tortetor.app.mvp.model.entity.SubscribeModel;
import jp.tortetor.app.mvp.model.entity.SystemMessage;
import jp.tortetor.app.mvp.model.entity.UnreadNoticeInfo;
import jp.tortetor.app.mvp.model.entity.UserInfo;
import jp.tortetor.app.mvp.model.entity.UserRewardRank;
import jp.tortetor.app.mvp.model.entity.WalletItem;
import jp.tortetor.app.mvp.model.entity.WalletModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit maps each argument to a query parameter, form field or part by the key in its
 * annotation, not by the Java parameter name, so reordering parameters of the same type still
 * compiles but sends values under the wrong keys. Paths that begin with a slash resolve against
 * the host root, while those without one resolve relative to the base URL's path, so the two forms
 * reach the same place only when the base URL has no path.
 */
public interface ApiService {

    /**
     * With the RxJava2 call adapter that an Observable return type requires, nothing is sent until
     * subscription, and each new subscription sends its own request.
     */
    @GET("/site/launch")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<LaunchInfo>> getLaunchInfo();

    @GET("/site/homepage-tabs")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<HomeTabInfo>> getHomeTabs();

    /**
     * lastSoundID is boxed so it can be null, and Retrofit then leaves last_sound_id out of the
     * URL entirely rather than sending it empty.
     */
    @GET("/site/homepage-flow")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<ListDataWithPagination<HomeFlowInfo>>> getHomeFlow(@Query("last_sound_id") Integer lastSoundID);

    /**
     * Each map entry becomes a form-data part named by its key, and Retrofit skips a null avatar
     * part, so registration can go ahead without a picture.
     */
    @POST("/member/regist")
    @Headers("Domain-Name: mimi")
    @Multipart
    Observable<HttpResult<String>> register(@Nullable @PartMap Map<String, RequestBody> params, @Nullable @Part MultipartBody.Part avatar);

    /**
     * Takes no arguments, yet as a POST Retrofit still sends an empty request body.
     */
    @POST("/member/info")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<MemberInfo>> getMemberInfo();

    /**
     * confirmType is boxed, and when it is null Retrofit drops the confirm_type field from the
     * form instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("/member/send-vcode")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<String>> sendVerifyCode(
            @Field("post_type") int postType,
            @Field("account") String account,
            @Field("confirm_type") Integer confirmType);

    @FormUrlEncoded
    @POST("/member/login")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<LoginInfo>> login(@Field("account") String account,
                                            @Field("password") String password);

    @FormUrlEncoded
    @Headers("Domain-Name: mimi")
    @POST("/member/confirm-account")
    Observable<HttpResult<String>> confirmAccount(
            @Field("account_type") int accountType,
            @Field("code") String code);

    /**
     * newPassword is sent under the key "password", the same key login uses for the current
     * password.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: mimi")
    @POST("/member/forget-password")
    Observable<HttpResult<String>> forgetPassword(
            @Field("code") String code,
            @Field("account") String account,
            @Field("password") String newPassword);

    @FormUrlEncoded
    @Headers("Domain-Name: mimi")
    @POST("/member/check-account")
    Observable<HttpResult<String>> checkAccount(
            @Field("code") String code,
            @Field("account") String account);

    @FormUrlEncoded
    @Headers("Domain-Name: mimi")
    @POST("/member/bind-account")
    Observable<HttpResult<String>> bindAccount(
            @Field("account") String account,
            @Field("account_type") int accountType,
            @Field("code") String code);

    /**
     * This method and updateUserAvatar share the same relative path, one as a form and one as
     * multipart, and a null username makes Retrofit omit the field.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: mimi")
    @POST("member/update-info")
    Observable<HttpResult<UserInfo>> updateUsername(
            @Field("username") @Nullable String username);

    @Multipart
    @Headers("Domain-Name: mimi")
    @POST("member/update-info")
    Observable<HttpResult<UserInfo>> updateUserAvatar(@Nullable @Part MultipartBody.Part avatar);

    /**
     * The old password goes under "password" and the new one under "new_password", so swapping the
     * two String arguments still compiles but sends each password under the other's key.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: mimi")
    @POST("/member/change-password")
    Observable<HttpResult<String>> changePassword(
            @Field("account_type") int accountType,
            @Field("new_password") String newPassword,
            @Field("password") String oldPassword);

    @GET("/drama/get-outline")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<Outline>> getOutline(@Query("drama_id") int dramaId);

    @GET("/drama/get-drama-by-sound")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<EpisodesDetail>> getDramaBySound(@Query("sound_id") int soundID);

    @GET("/drama/episodes-detail")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<EpisodesDetail>> getEpisodesDetail(@Query("drama_id") long dramaID);

    @GET("/person/get-subscribed-drama")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<ListDataWithPagination<DramaInfo>>> getSubscribedDramas(
            @Query("page") int page,
            @Query("page_size") int pageSize,
            @Query("user_id") int userID);

    @GET("/person/drama-bought")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<ListDataWithPagination<DramaInfo>>> getBoughtDramas(
            @Query("page") int page,
            @Query("page_size") int pageSize);

    /**
     * The drama id is a long here, as it is for subscribeDrama, reward, sendRewardMessage and
     * getRewardInfo.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: mimi")
    @POST("drama/buy-drama")
    Observable<HttpResult<BuyDramaTransaction>> buyDrama(@Field("drama_id") long dramaID);

    @FormUrlEncoded
    @Headers("Domain-Name: mimi")
    @POST("/drama/subscribe")
    Observable<HttpResult<SubscribeModel>> subscribeDrama(
            @Field("drama_id") long dramaID,
            @Field("type") int type);

    @GET("/person/get-user-info")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<UserInfo>> getUserInfo(@Query("user_id") int userID);

    @GET("/drama/get-feed-num")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<FeedNum>> getFeedNum();

    @FormUrlEncoded
    @Headers("Domain-Name: mimi")
    @POST("/person/report")
    Observable<HttpResult<String>> reportUser(
            @Field("id") int id,
            @Field("reason") int reason,
            @Field("type") int type,
            @Field("content") String content);

    /**
     * The payload comes back as a plain String, while verifyGooglePayOrder takes an order id along
     * with the purchase id and token.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: mimi")
    @POST("/financial/create-google-pay-order")
    Observable<HttpResult<String>> createGooglePayOrder(@Field("cid") int cid);

    /**
     * The payload type is left as Object, so the converter binds it to no entity class.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: mimi")
    @POST("/financial/verify-google-pay-order")
    Observable<HttpResult<Object>> verifyGooglePayOrder(
            @Field("order_id") String orderId,
            @Field("purchase_id") String purchaseId,
            @Field("purchase_token") String purchaseToken);

    /**
     * The Java parameter is named mode, but it is sent as the query key "type".
     */
    @GET("financial/balance")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<BalanceInfo>> getBalance(@Query("type") int mode);

    /**
     * tid is a String and userID a long here, while getSubscribedDramas and getUserInfo take the
     * user id as an int.
     */
    @GET("/financial/purchase-detail")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<ConsumptionHistoryModel>> getPurchaseDetail(
            @Query("tid") String tid,
            @Query("user_id") long userID);

    @GET("financial/purchase-history")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<ListDataWithPagination<ConsumptionHistoryModel>>> getPurchaseHistory(@Query("page") int page);

    @GET("financial/get-topup-history")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<ListDataWithPagination<RechargeHistoryModel>>> getTopupHistory(@Query("page") int page);

    @GET("/message/unread-notice")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<UnreadNoticeInfo>> getUnreadNotice();

    @GET("/message/get-at-notice")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<ListDataWithPagination<CommentMessage>>> getAtNotices(
            @Query("page") int page,
            @Query("page_size") int pageSize,
            @Query("type") int type);

    @GET("/message/get-likes")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<ListDataWithPagination<CommentMessage>>> getLikes(
            @Query("page") int page,
            @Query("page_size") int pageSize,
            @Query("type") int type);

    @GET("/message/get-comment-notice")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<ListDataWithPagination<CommentMessage>>> getCommentNotices(
            @Query("page") int page,
            @Query("page_size") int pageSize,
            @Query("type") int type);

    @GET("/message/get-sys-msg")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<ListDataWithPagination<SystemMessage>>> getSystemMessages(
            @Query("page") int page,
            @Query("page_size") int pageSize,
            @Query("type") int type);

    /**
     * Pages by a cursor rather than a page number: lastCommentID may be null, and last_comment_id
     * is then left out of the URL. The element id is sent as "e_id", whereas addComment sends it
     * as "element_id".
     */
    @GET("/message/get-comments")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<SoundComment>> getComments(
            @Query("e_id") int elementID,
            @Query("page_size") int pageSize,
            @Query("last_comment_id") Integer lastCommentID,
            @Query("order") int order,
            @Query("type") int type,
            @Query("recommend") int recommend);

    @FormUrlEncoded
    @Headers("Domain-Name: mimi")
    @POST("/message/add")
    Observable<HttpResult<String>> addComment(
            @Field("comment_content") String commentContent,
            @Field("element_id") int elementID,
            @Field("c_type") int cType);

    @FormUrlEncoded
    @Headers("Domain-Name: mimi")
    @POST("/message/add-sub")
    Observable<HttpResult<String>> addSubComment(
            @Field("comment_content") String commentContent,
            @Field("comment_id") int commentID);

    @GET("/message/get-sub-comment")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<CommentDetail>> getSubComments(
            @Query("page") int page,
            @Query("page_size") int pageSize,
            @Query("comment_id") int commentID,
            @Query("sub") int sub,
            @Query("get") int get);

    @Headers({
            "CONNECT_TIMEOUT:200",
            "READ_TIMEOUT:200",
            "WRITE_TIMEOUT:200"
    })
    @GET
    Observable<HttpResult<PrivacyInfo>> getPrivacyInfo(@Url String url);

    /**
     * The danmaku data comes back as a raw String payload rather than a parsed entity.
     */
    @GET("/sound/get-dm")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<String>> getDanmaku(@Query("sound_id") int soundID);

    /**
     * size, color and mode are three adjacent ints, so swapping their arguments compiles but sends
     * the values under the wrong keys. stime and date are the only longs.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: mimi")
    @POST("/message/add-dm")
    Observable<HttpResult<String>> addDanmaku(
            @Field("sound_id") int soundID,
            @Field("stime") long stime,
            @Field("text") String text,
            @Field("size") int size,
            @Field("color") int color,
            @Field("mode") int mode,
            @Field("date") long date,
            @Field("pool") int pool);

    /**
     * The drama id is an int here, while the other drama calls take a long.
     */
    @GET("/drama/user-reward-rank")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<UserRewardRank>> getUserRewardRank(
            @Query("drama_id") int dramaId,
            @Query("period") int period);

    @GET("financial/topup-menu")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<WalletModel<WalletItem>>> getTopupMenu();

    @FormUrlEncoded
    @Headers("Domain-Name: mimi")
    @POST("drama/reward")
    Observable<HttpResult<RewardResult>> reward(
            @Field("drama_id") long dramaID,
            @Field("reward_id") int rewardID,
            @Field("price") int price);

    @FormUrlEncoded
    @Headers("Domain-Name: mimi")
    @POST("drama/reward-message")
    Observable<HttpResult<String>> sendRewardMessage(
            @Field("drama_id") long dramaID,
            @Field("transaction_id") long transactionID,
            @Field("message") String message);

    /**
     * Only reads data, yet is a form POST, so drama_id travels in the body, not the URL.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: mimi")
    @POST("drama/reward-info")
    Observable<HttpResult<RewardInfo>> getRewardInfo(@Field("drama_id") long dramaID);

    @Headers("Domain-Name: mimi")
    @POST("/message/del")
    Observable<HttpResult<String>> deleteComment(
            @Query("comment_id") int commentID,
            @Query("sub") int sub);

    /**
     * Follows the same query-only POST pattern as deleteComment, but takes the comment id as a
     * long, while deleteComment and the other comment calls take an int.
     */
    @Headers("Domain-Name: mimi")
    @POST("message/like")
    Observable<HttpResult<LikeStatus>> likeComment(@Query("comment_id") long commentID,
                                                   @Query("sub") int sub);

    /**
     * Unlike getRewardInfo, this reward call uses GET and takes no drama id.
     */
    @GET("drama/reward-menu")
    @Headers("Domain-Name: mimi")
    Observable<HttpResult<RewardPriceModel>> getRewardMenu();
}
