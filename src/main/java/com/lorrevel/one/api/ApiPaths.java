/*
 * Collects the HTTP endpoint strings of a client: a few base URLs, each ending in "/", and many
 * relative route strings with no leading slash, so a request URL is formed by concatenating a base
 * with a route. Only the base-URL methods go through served, which can rewrite them at call time
 * from a system property so that every base points at one server. The route strings and the few
 * complete URLs in the class are returned unchanged either way. Every member is static and nothing
 * is mutable, and the class itself does not tie any route to a particular base.
 */
package com.lorrevel.one.api;

/**
 * Holds no fields and declares no constructor, so it is used only through its static methods. Each
 * method returns a string literal or, for the base URLs, a string built from the property as it
 * stands at the moment of the call.
 */
public class ApiPaths {
    /**
     * The system property "lorrevel.server" (a base URL ending in "/") points every base URL at one
     * server: scheme://host/rest becomes server + host + "/rest". Unset, the given literal stands.
     */
    private static String served(String url) {
        // Read on every call rather than once, so setting or clearing the property at run time
        // changes the next base URL returned; nothing is cached. Only null counts as unset.
        String server = System.getProperty("lorrevel.server");
        return server == null ? url : server + url.replaceFirst("^[a-z]+://", "").replaceFirst(":\\d+/", "/");
    }

    /**
     * Ends in "/" because every route below lacks a leading slash. Without it, concatenation would
     * glue the host directly onto the first route segment.
     */
    public static String apiBaseUrl() { return served("https://api.shop.example/"); }
    /**
     * The only base with plain http and an explicit port. When the property is set, served strips
     * both, so the rewritten URL uses whatever scheme and port the property value carries.
     */
    public static String ipBaseUrl() { return served("http://203.0.113.10:80/"); }
    /**
     * Same host as apiBaseUrl plus an "activity/" segment. With the property set, the result is
     * property + host + "/activity/", so the two bases still differ only by that segment.
     */
    public static String activityBaseUrl() { return served("https://api.shop.example/activity/"); }

    /**
     * Routes from here on are relative: appended to a base they give the request URL, e.g. base +
     * "store/info". Some are bare names and some carry a module prefix such as "store/" or
     * "user/". The literal is what reaches the URL, so a method can be renamed freely, but editing
     * its string changes the request.
     */
    public static String activityOrganizerInfoPath() { return "getActivityOrganizerInfo"; }
    public static String searchStorePath() { return "search/store"; }
    public static String recommendOnlineListPath() { return "recommend/online/list"; }
    public static String itemCategoryListPath() { return "item/category/list"; }
    public static String allItemCatListPath() { return "getAllItemCatList"; }
    public static String applyStoreCatListPath() { return "getApplyStoreCatList"; }
    public static String itemCateListPath() { return "item/cate/list"; }
    public static String itemCateListForNewPath() { return "item/cate/listForNew"; }
    public static String contentActivityListPath() { return "content/activitylist"; }
    public static String storeInfoPath() { return "store/info"; }
    public static String storeFavoAddPath() { return "store/favo/add"; }
    public static String storeSearchByTypeIdPath() { return "store/getSearchStoreListByStoreTypeId"; }
    public static String storeFavoDeletePath() { return "store/favo/delete"; }
    public static String storeFavoCollectedPath() { return "store/favo/collected"; }
    public static String storeFavoListPath() { return "store/favo/list"; }
    public static String storeCommentsPath() { return "store/comments"; }
    public static String storeItemListPath() { return "store/itemlist"; }
    /**
     * The msgcode routes come as separate literals for the plain, login and forgotten-password
     * flows. Switching a caller from one method to another changes the URL it reaches.
     */
    public static String userMsgCodePath() { return "user/msgcode"; }
    public static String userLoginMsgCodePath() { return "user/login/msgcode"; }
    public static String userAliOauthTokenPath() { return "getUserAliOauthToken"; }
    public static String userForgetMsgCodePath() { return "user/forget/msgcode"; }
    public static String userPasswordForgetPath() { return "user/password/forget"; }
    /**
     * The literal "updateidentitypaypassword" is all lowercase, and userUpdateRePayPasswordPath
     * two lines down returns "updaterempaypassword", which does not match its method name. In each
     * case the literal, not the name, decides the URL, so keep it byte for byte when refactoring.
     */
    public static String userUpdateIdentityPayPasswordPath() { return "user/updateidentitypaypassword"; }
    public static String userPayPasswordPath() { return "user/paypassword"; }
    public static String userUpdateRePayPasswordPath() { return "user/updaterempaypassword"; }
    public static String userRegisterPath() { return "user/register"; }
    public static String userLoginPath() { return "user/login"; }
    public static String userPhoneLoginPath() { return "user/phone/login"; }
    public static String userQuickLoginPath() { return "user/quick/login"; }
    public static String userCompleteAuthPath() { return "user/complete/authforapp"; }
    public static String userLogoutPath() { return "user/logout"; }
    /**
     * A single segment with no slash, so base + searchPath() is base + "search". searchStorePath
     * above adds a second segment under the same word.
     */
    public static String searchPath() { return "search"; }
    public static String userInfoPath() { return "user/info"; }
    public static String userCenterInfoPath() { return "user/getUserCenterInfo"; }
    public static String userHeadUploadPath() { return "user/head/upload"; }
    public static String userUpdatePath() { return "user/update"; }
    public static String userUpdatePasswordPath() { return "user/update/password"; }
    public static String itemFavoAddPath() { return "item/favo/add"; }
    public static String itemFavoDeletePath() { return "item/favo/delete"; }
    public static String itemFavoListPath() { return "item/favo/list"; }
    public static String itemFavoCollectedPath() { return "item/favo/collected"; }
    public static String pointsItemListPath() { return "points/item/list"; }
    /**
     * The cart routes are not adjacent: add and list are here, while delete and update appear
     * further down. Find a resource's routes by prefix, not by position, before changing them.
     */
    public static String cartAddPath() { return "cart/add"; }
    public static String cartListPath() { return "cart/list"; }
    public static String defaultPostFeePath() { return "default/post/fee"; }
    public static String orderListPath() { return "order/list"; }
    public static String orderDetailPath() { return "order/getOrderDetail"; }
    public static String orderCancelPath() { return "order/cancel"; }
    public static String orderDeletePath() { return "order/delete"; }
    public static String orderConfirmPath() { return "order/confirm"; }
    public static String commentListPath() { return "comment/list"; }
    public static String commentItemListPath() { return "comment/getItemCommentlist"; }
    public static String commentCreatePath() { return "comment/create"; }
    public static String itemDescPath() { return "item/desc"; }
    /**
     * Order routes come in two forms per payment channel: one with a "create/" segment
     * (create/pay, create/wxpay, create/userpay) and one without (pay, wxpay, userpay). These are
     * distinct strings, so moving a call from one form to the other changes the URL it hits.
     */
    public static String orderCreatePath() { return "order/create"; }
    public static String orderPayPath() { return "order/pay"; }
    public static String orderCreateUserPayPath() { return "order/create/userpay"; }
    public static String orderCreateBenefitPath() { return "order/createBenefitOrder"; }
    public static String orderCreatePayPath() { return "order/create/pay"; }
    public static String orderCreateWxPayPath() { return "order/create/wxpay"; }
    public static String orderWxPayPath() { return "order/wxpay"; }
    public static String orderUserPayPath() { return "order/userpay"; }
    public static String userShipAddPath() { return "user/ship/add"; }
    public static String userShipListPath() { return "user/ship/list"; }
    public static String userShipDeletePath() { return "user/ship/delete"; }
    public static String userShipUpdatePath() { return "user/ship/update"; }
    public static String versionPath() { return "version"; }
    public static String cartDeletePath() { return "cart/delete"; }
    public static String cartUpdatePath() { return "cart/update"; }
    public static String itemInfoPath() { return "item/info"; }
    public static String userDepositInfoPath() { return "userDeposit/getuserDepositInfo"; }
    /**
     * Returns "userDeposit/getUserAssets", while userAssetsInfoPath further down returns
     * "userDeposit/getuserAssetsInfo". The two differ in letter case as well as suffix, and URLs
     * are compared character for character.
     */
    public static String userAssetsPath() { return "userDeposit/getUserAssets"; }
    public static String userAwardSumPath() { return "user/award/sum"; }
    public static String userDepositListPath() { return "userDeposit/getuserDepositList"; }
    public static String userWithdrawalsPath() { return "userDeposit/withdrawals"; }
    public static String userVerifyPath() { return "user/verify"; }
    /**
     * The literal keeps the spelling "veritifyRentNo", which differs from the method name. The
     * string is what goes into the URL.
     */
    public static String orderRentVerifyPath() { return "orderrent/veritifyRentNo"; }
    public static String commentRentAddPath() { return "commentRent/addCommentRent"; }
    public static String rentListPath() { return "rent/getRentList"; }
    public static String personalRentListPath() { return "rent/getPersonalRentList"; }
    public static String rentPicturesPath() { return "rent/getRentPictureList"; }
    public static String rentStateUpdatePath() { return "rent/updateRentState"; }
    public static String rentReleasePath() { return "rent/release"; }
    public static String rentVisitorListPath() { return "rent/getVisitorList"; }
    public static String rentHistoryListPath() { return "rent/getHistoryList"; }
    public static String rentHistoryDeletePath() { return "rent/deleteHistory"; }
    public static String rentCommentListPath() { return "commentRent/getCommentRentList"; }
    public static String rentFavoAddPath() { return "rent/favo/add"; }
    public static String rentFavoDeletePath() { return "rent/favo/delete"; }
    public static String rentFavoCollectedPath() { return "rent/favo/collected"; }
    public static String rentFavoListPath() { return "rent/favo/list"; }
    public static String rentOrderListPath() { return "orderrent/list"; }
    public static String rentOrderCancelPath() { return "orderrent/cancel"; }
    /**
     * The rent order module has the same alipay / wxpay / userpay trio as the ticketOrder and
     * storePerformOrder routes further down, each under its own prefix. Adding a channel therefore
     * means one new method per prefix.
     */
    public static String rentAliPayPath() { return "orderrent/alipay"; }
    public static String rentWxPayPath() { return "orderrent/wxpay"; }
    public static String rentBalancePayPath() { return "orderrent/userpay"; }
    public static String userSpreadInfoPath() { return "user/spreadInfo"; }
    public static String proxyDomainPath() { return "proxy/domain"; }
    public static String refundOrderPath() { return "refund/order"; }
    public static String bankAllListPath() { return "bank/getAllBankList"; }
    public static String bankCardSavePath() { return "bankcard/saveBankCard"; }
    public static String bankCardAllListPath() { return "bankcard/getAllBankCardList"; }
    public static String bankCardCancelPath() { return "bankcard/cancleBankCard"; }
    /**
     * A base URL declared among the routes. Like the other bases, it ends in "/" and passes
     * through served, so with the property set it becomes property + its host + "/". Its position
     * in the class has no effect.
     */
    public static String orderBaseUrl() { return served("https://order.shop.example/"); }
    public static String alipayAppCashierPath() { return "cashier/alipay/app"; }
    public static String wxPayForAppPath() { return "scanPayment/wxpayforapp"; }
    public static String rechargeSavePath() { return "recharge/saveRecharge"; }
    public static String scanCashierInfoPath() { return "scan/cashier/info"; }
    public static String orderCreateFreePath() { return "order/create/free"; }
    public static String deleteOrderByIdPath() { return "deleteOrderById"; }
    /**
     * These "alipush/" message routes continue further down with updateMessageRemark and its two
     * voice variants. They share the prefix but are not adjacent.
     */
    public static String pushUserMessagePath() { return "alipush/getUserPushMessage"; }
    public static String pushUnreadCountPath() { return "alipush/getUserNotReadMessageCount"; }
    public static String pushUpdateReadStatePath() { return "alipush/updateMessageReadStateById"; }
    public static String promoterCreatePath() { return "promoter/create"; }
    public static String promoterInfoPath() { return "promoter/info"; }
    public static String promotedCreatePath() { return "promoted/create"; }
    /**
     * Despite its name, this route sits under "promoter/" rather than "promoted/", unlike
     * promotedCreatePath above. The literal decides the URL, not the method name.
     */
    public static String promotedInfoPath() { return "promoter/promoted/info"; }
    public static String userQueryInvitedPath() { return "user/query/invited"; }
    public static String userBindAliInfoPath() { return "user/bindAliInfo"; }
    public static String promotedPassInvitePath() { return "promoted/pass/invite"; }
    public static String billDepositPath() { return "bill/deposit"; }
    public static String billWorkersPath() { return "bill/workers"; }
    public static String billWorkerBindPath() { return "bill/worker/bind"; }
    public static String billDayPath() { return "bill/day"; }
    public static String billDayListPath() { return "bill/day/list"; }
    public static String billMonthListPath() { return "bill/month/list"; }
    public static String billUnbindPath() { return "bill/unbind"; }
    public static String billMastersPath() { return "bill/masters"; }
    public static String billMasterDepositPath() { return "bill/master/deposit"; }
    public static String billUpdatePushPath() { return "bill/update/push"; }
    public static String userRechargeWxPayPath() { return "userRecharge/wxpay/app"; }
    public static String userRechargeAliPayPath() { return "userRecharge/alipay/app"; }
    public static String gifPath() { return "gif"; }
    public static String clickEventPath() { return "click/event"; }
    public static String userUpdatePushPath() { return "user/update/push"; }
    public static String pushUpdateMessageRemarkPath() { return "alipush/updateMessageRemark"; }
    public static String pushRemarkVoiceStartPath() { return "alipush/updateMessageRemarkForVoiceStart"; }
    public static String pushRemarkVoiceEndPath() { return "alipush/updateMessageRemarkForVoiceEnd"; }
    public static String activityPublisherInfoPath() { return "storeActivity/getPublisherInfo"; }
    public static String createActivityPath() { return "createActivity"; }
    public static String editActivityPath() { return "editActivity"; }
    public static String activityUpdateShareNumPath() { return "storeActivity/updateShareNum"; }

    /**
     * From here, many activity routes exist in two forms: a bare name, and the same name under
     * "storeActivity/" (for example selectActivityById, findTicketList and getApplyInfoList). The
     * two forms give different URLs on the same base, and nothing in this class says which base
     * each form is meant for.
     */
    public static String updateIsOpenPath() { return "updateIsOpen"; }
    public static String uploadImgPath() { return "uploadImg"; }
    public static String uploadDetailImgsPath() { return "uploadDetailImgs"; }
    /**
     * Returns exactly the same string as activityListAliasPath on the next line. They are
     * independent literals, so editing one does not update the other.
     */
    public static String activityListPath() { return "storeActivity/selectActivityList"; }
    /**
     * Same literal as activityListPath, kept as a separate method. Changing the route means
     * editing both methods if they are to stay equal.
     */
    public static String activityListAliasPath() { return "storeActivity/selectActivityList"; }
    public static String selectActivityByIdPath() { return "selectActivityById"; }
    public static String storeActivityByIdPath() { return "storeActivity/selectActivityById"; }
    /**
     * Ends with "?storeActivityId=" instead of a path segment, so the id is concatenated right
     * after it. For example, base + this + 42 ends in "getDetailForWeb?storeActivityId=42".
     */
    public static String activityDetailForWebUrl() { return "storeActivity/getDetailForWeb?storeActivityId="; }
    public static String deleteActivityByIdPath() { return "deleteActivityById"; }
    public static String findTicketListPath() { return "findTicketList"; }
    public static String activityFindTicketListPath() { return "storeActivity/findTicketList"; }
    public static String delTicketPath() { return "delTicket"; }
    public static String updateAndInsertTicketPath() { return "updateAndInsertTicket"; }
    /**
     * The bare alipay, wxpay, balancePay and freePay routes each have a twin under
     * "storeActivityOrder/". The bare ones are single segments, so they resolve directly below
     * whichever base they are appended to.
     */
    public static String alipayPath() { return "alipay"; }
    public static String activityOrderAlipayPath() { return "storeActivityOrder/alipay"; }
    public static String wxPayPath() { return "wxpay"; }
    public static String activityOrderWxPayPath() { return "storeActivityOrder/wxpay"; }
    public static String balancePayPath() { return "balancePay"; }
    public static String userActivityOrdersPath() { return "storeActivityOrder/getUserActivityOrders"; }
    public static String closeActivityOrderPath() { return "storeActivityOrder/closeMyActivityOrder"; }
    public static String freePayPath() { return "freePay"; }
    public static String activityOrderFreePayPath() { return "storeActivityOrder/freePay"; }
    public static String activityOrderDetailsPath() { return "storeActivityOrder/getActivityOrderDetails"; }
    public static String cancelActivityFavoPath() { return "storeActivity/cancleFavo"; }
    public static String saveActivityFavoPath() { return "storeActivity/saveFavo"; }
    public static String userFavoActivityListPath() { return "storeActivity/getUserFavoActivityList"; }
    public static String activityCollectedCheckPath() { return "queryActivityIsCollectById"; }
    public static String checkTicketPath() { return "checkTicket"; }
    public static String activityAddCommentPath() { return "storeActivity/addComment"; }
    public static String queryIsCarePath() { return "queryIsCare"; }
    public static String careUserPath() { return "careUser"; }
    public static String cancelCareUserPath() { return "cancelCareUser"; }
    public static String orderByActivityIdPath() { return "getOrderByActivityId"; }
    public static String findListByGoodsPath() { return "findListByGoods"; }
    public static String zeroGoodsRelationInfoPath() { return "getZeroGoodsRelationInfo"; }
    public static String findZeroBuyGoodsListPath() { return "findZeroBuyGoodsList"; }
    public static String selectZeroBuyByIdPath() { return "selectZerobuyById"; }
    public static String userCareInfoPath() { return "getUserCareInfo"; }
    public static String myCareUserListPath() { return "getMyCareUserList"; }
    public static String applyInfoListPath() { return "getApplyInfoList"; }
    public static String activityApplyInfoListPath() { return "storeActivity/getApplyInfoList"; }
    public static String insertApplyInfoPath() { return "insertApplyinfo"; }
    public static String updateSettingPath() { return "updateSetting"; }
    public static String updateActPath() { return "updateAct"; }
    public static String delApplyInfoPath() { return "delApplyinfo"; }
    /**
     * The zero-buy payment routes are bare names with the channel in the name itself ("ByAliPay",
     * "ByWxPay"). They do not use the "prefix/alipay" pattern of the order modules.
     */
    public static String paymentZeroBuyAliPayPath() { return "paymentZerobuyByAliPay"; }
    public static String paymentZeroBuyWxPayPath() { return "paymentZerobuyByWxPay"; }
    public static String findListByUserIdPath() { return "findListByUserId"; }
    public static String confirmGoodsPath() { return "confirmTheGoods"; }
    public static String closeZeroBuyOrderPath() { return "closeZerobuyOrder"; }
    public static String deleteZeroBuyOrderPath() { return "deleteZerobuyOrder"; }
    public static String zeroBuyByOrderNoPath() { return "getZeroBuyByOrderNo"; }
    public static String storePostTypeNewPath() { return "store/getPostTypeNew"; }
    public static String storePostTypeBuyUserPath() { return "store/getStorePostTypeForBuyUser"; }
    public static String createCommentPath() { return "createComment"; }
    public static String receiveRecordByOrderNoPath() { return "receiveRecordByOrderNo"; }
    public static String receiveMoneyPath() { return "receiveMoney"; }
    public static String findListByCommentPath() { return "findListByComment"; }
    public static String simiItemsPath() { return "simi/items"; }
    public static String itemSaledListPath() { return "item/getItemSaledList"; }
    public static String zeroBuyItemSaledListPath() { return "zeroBuy/getItemSaledList"; }
    public static String orderListByUserPath() { return "getOrderListByUser"; }
    public static String storeActivationOrdersPath() { return "selectStoreActivationOrders"; }
    public static String promoterDepositPath() { return "getPromoterDeposit"; }
    public static String promoterInviteDepositPath() { return "getPromoterInviteDeposit"; }
    public static String withdrawsListPath() { return "selectWithdrawsList"; }
    public static String userMoneyPath() { return "selectUserMoney"; }
    public static String promoterListCountAmountPath() { return "selectPromoterListCountAmount"; }
    public static String applyWithdrawalPath() { return "applyWithdrawal"; }
    public static String partnerSaveWithdrawsPath() { return "cityPartner/savePartnerWithdrawsNew"; }
    public static String partnerWithdrawsListPath() { return "cityPartner/getPartnerWithdrawsListNew"; }
    /**
     * Returns "getPromoterInfo", while promoterInfoPath earlier returns "promoter/info". Despite
     * the similar method names, these are different routes.
     */
    public static String promoterProfilePath() { return "getPromoterInfo"; }
    public static String countAmountPath() { return "selectCountAmount"; }
    public static String firstAndSecondInviteCountPath() { return "selectFirstAndSecondInviteCount"; }
    public static String storeItemListNewPath() { return "getStoreItemListNew"; }
    public static String wxIdPath() { return "getWxId"; }
    public static String rankingListPath() { return "selectRankingList"; }
    public static String isPromoterPath() { return "isPromoter"; }
    public static String promoterBackgroundImagePath() { return "getPromoterBackgroundImage"; }
    /**
     * A complete URL rather than a relative route, and it does not go through served, so the
     * lorrevel.server property never redirects it. The parent id is appended after "parentId=",
     * e.g. this + 7 ends in "?parentId=7".
     */
    public static String promoterShareUrl() { return "https://www.shopweb.example/toPromoterShare?parentId="; }
    /**
     * Same shape as promoterShareUrl: a fixed absolute URL ending in a query key, with the invite
     * code concatenated after "invitecode=". served never rewrites it.
     */
    public static String qiXiShareUrl() { return "https://www.shopweb.example/toQiXi?invitecode="; }
    public static String itemPromoterRewardPath() { return "getItemPromoterReward"; }
    public static String storeIdPath() { return "getStoreId"; }
    public static String homeListPath() { return "sys/home/list"; }
    public static String searchStoreListPath() { return "store/getSearchStoreList"; }
    public static String saveUserPositionPath() { return "user/saveUserPosition"; }
    public static String cityPartnerInfoPath() { return "cityPartner/getCityPartnerInfoNew"; }
    public static String cityPartnerPromotorInfoPath() { return "cityPartner/getCityPartnerPromotorInfoNew"; }
    public static String cityPartnerPromotorListPath() { return "cityPartner/getCityPartnerPromotorListNew"; }
    public static String cityPartnerScanPayInfoPath() { return "cityPartner/getCityPartnerScanPayInfoNew"; }
    public static String cityPartnerScanPayListPath() { return "cityPartner/getCityPartnerScanPayListNew"; }
    public static String cityPartnerOneStoreScanPayPath() { return "cityPartner/getCityPartnerOneStoreScanPayNew"; }
    public static String cityPartnerOneStoreScanPayListPath() { return "cityPartner/getCityPartnerOneStoreScanPayListNew"; }
    public static String cityPartnerStoreOrderInfoPath() { return "cityPartner/getCityPartnerStoreOrderInfo"; }
    public static String cityPartnerStoreActivationInfoPath() { return "cityPartner/getCityPartnerStoreActivationInfoNew"; }
    public static String cityPartnerStoreActivationListPath() { return "cityPartner/getCityPartnerStoreActivationListNew"; }
    public static String cityPartnerStoreOrderListPath() { return "cityPartner/getCityPartnerStoreOrderList"; }
    public static String cityPartnerOneStoreOrderPath() { return "cityPartner/getCityPartnerOneStoreOrder"; }
    public static String cityPartnerOneStoreOrderListPath() { return "cityPartner/getCityPartnerOneStoreOrderList"; }
    public static String userWxBindingInfoPath() { return "user/getUserWxBindingInfo"; }
    public static String userAliBindingInfoPath() { return "user/getUserAliBindingInfo"; }
    public static String cancelUserWxBindingPath() { return "user/cancleUserWxBinding"; }
    public static String cancelUserAliBindingPath() { return "user/cancleUserAliBinding"; }
    /**
     * Withdrawal routes are split by channel and by prefix (withdrawals/ versus
     * promotorWithdrawals/), with userAssetsInfoPath placed between them. Their order in the file
     * carries no meaning.
     */
    public static String withdrawalsWxPayPath() { return "withdrawals/wxpay"; }
    public static String withdrawalsAliPayPath() { return "withdrawals/alipay"; }
    public static String promotorWithdrawalsAliPayPath() { return "promotorWithdrawals/alipay"; }
    public static String userAssetsInfoPath() { return "userDeposit/getuserAssetsInfo"; }
    public static String promotorWithdrawalsWxPayPath() { return "promotorWithdrawals/wxpay"; }
    public static String crowdfundingListPath() { return "crowdfunding/getList"; }
    /**
     * Returns an empty string, so base + emptyPath() is the base itself and the request targets
     * the base URL with nothing appended.
     */
    public static String emptyPath() { return ""; }
    public static String crowdfundingSetmealListPath() { return "crowdfundingSetmeal/getList"; }
    public static String crowdfundingApplyPath() { return "crowdfunding/apply"; }
    public static String crowdfundingAliPayPath() { return "crowdfunding/alipay"; }
    public static String crowdfundingWxPayPath() { return "crowdfunding/wxpay"; }
    public static String crowdfundingOrderListPath() { return "crowdfundingOrder/getList"; }
    public static String crowdfundingOrderDetailPath() { return "crowdfunding/getOrderDetail"; }
    public static String crowdfundingDetailPath() { return "crowdfunding/getDetail"; }
    public static String crowdfundingSetmealDetailPath() { return "crowdfundingSetmeal/getDetail"; }
    public static String crowdfundingDescPath() { return "crowdfunding/desc"; }
    public static String crowdfundingChangeOrderPath() { return "crowdfunding/changeOrder"; }
    public static String crowdfundingCloseOrderPath() { return "crowdfunding/closeOrder"; }
    public static String crowdfundingConfirmOrderPath() { return "crowdfunding/confirmOrder"; }
    public static String crowdfundingAddCommentPath() { return "crowdfundingComment/addComment"; }
    public static String crowdfundingAddCollectionPath() { return "crowdfunding/addCollection"; }
    public static String crowdfundingCloseCollectionPath() { return "crowdfunding/closeCollection"; }
    public static String crowdfundingGetCollectionPath() { return "crowdfunding/getCollection"; }
    public static String expressInfoPath() { return "getExpressInfo"; }
    public static String crowdfundingCommentListPath() { return "crowdfundingComment/getList"; }
    public static String crowdfundingListByCollectionPath() { return "crowdfunding/findListByCollection"; }
    public static String adminCouponAllPath() { return "discountCoupon/showAllAdminCoupon"; }
    public static String shopCouponByItemTypePath() { return "discountCoupon/showShopCouponByItemType"; }
    /**
     * The literal reads "showDiscoutCouponList", which is spelled differently from the method
     * name. The literal is what the URL carries.
     */
    public static String discountCouponListPath() { return "discountCoupon/showDiscoutCouponList"; }
    public static String couponByUserPath() { return "discountCoupon/getCouponByUser"; }
    public static String shopCouponPath() { return "discountCoupon/getShopCoupon"; }
    public static String couponOnPayPath() { return "discountCoupon/showCouponOnPay"; }
    public static String allCouponForUserPath() { return "discountCoupon/getAllCouponForUser"; }
    public static String allStoreCouponForUserPath() { return "discountCoupon/getAllStoreCouponForUser"; }
    public static String allAdminCouponForUserPath() { return "discountCoupon/getAllAdminCouponForUser"; }
    public static String batchDelStoreCouponPath() { return "discountCoupon/batchDelMyStoreCoupon"; }
    public static String batchDelScanCouponPath() { return "discountCoupon/batchDelMyScanCoupon"; }
    public static String adminCouponApplyStorePath() { return "discountCoupon/showAdminCouponApplyStore"; }
    public static String itemCategorySecondListPath() { return "item/category/getSecondlist"; }
    public static String storeTypeListPath() { return "store/getStoreTypeList"; }
    public static String mainPageInfoPath() { return "store/mainPageInfo"; }
    /**
     * Extends mainPageInfoPath by one segment, so base + this is base + "store/mainPageInfo/cid".
     * "cid" is a fixed segment here, not a placeholder that gets substituted.
     */
    public static String mainPageInfoCidPath() { return "store/mainPageInfo/cid"; }
    /**
     * Same literal as adminCouponDiscountByIdPath further down. They are independent methods, so a
     * route change has to be made in both.
     */
    public static String adminCouponByIdPath() { return "discountCoupon/getAdminCouponById"; }
    public static String setShareNumPath() { return "share/setShareNum"; }
    public static String setStoreShareNumPath() { return "store/setStoreShareNum"; }
    public static String applyStorePath() { return "store/applyStore"; }
    public static String moneyListPath() { return "showMoneyList"; }
    public static String remindRealNamePath() { return "remindToRealName"; }
    public static String activityApplyUsersPath() { return "storeActivity/getActivityApplyUsers"; }
    public static String crowdBuyerUserPath() { return "crowdfunding/getCrowdBuyerUser"; }
    public static String itemsCouponForStorePath() { return "discountCoupon/getMyItemsCouponForStore"; }
    public static String msgTemplateMPath() { return "userFans/getMsgTemplateM"; }
    public static String msgTemplateListPath() { return "userFans/getMsgTemplateList"; }
    /**
     * Also returns an empty string, identical to emptyPath. Each is a separate literal.
     */
    public static String emptyAltPath() { return ""; }
    public static String fansGroupListPath() { return "userFans/getFansGroupList"; }
    public static String deleteGroupPath() { return "userFans/deleteGroup"; }
    public static String updateGroupPath() { return "userFans/updateGroup"; }
    public static String fansMoveGroupListPath() { return "userFans/getFansMoveGroupList"; }
    public static String moveFansToGroupPath() { return "userFans/moveFansToOtherGroup"; }
    public static String createGroupPath() { return "userFans/createGroup"; }
    public static String fansBakInfoPath() { return "userFans/getFansBakInfo"; }
    public static String updateFansBakInfoPath() { return "userFans/updateFansBakInfo"; }
    public static String messageQueryPath() { return "message/query"; }
    public static String userZeroOrderReceiveInfoPath() { return "getUserZeroOrderReceiveInfo"; }
    public static String receiveMoneyForDayPath() { return "receiveMoneyForDay"; }
    public static String articleListPath() { return "storeArticle/getStoreArticleList"; }
    public static String articleListForCityPath() { return "storeArticle/getStoreArticleListForCity"; }
    /**
     * A relative route ending in the query key "?articleId=". The base goes before it and the
     * article id is concatenated directly after it, as with activityDetailForWebUrl.
     */
    public static String articleContentUrl() { return "storeArticle/getContent?articleId="; }
    public static String articleDetailPath() { return "storeArticle/getStoreArticleDetail"; }
    public static String articleFocusListPath() { return "storeArticle/getStoreArticleFocusList"; }
    public static String articleCommentListPath() { return "storeArticle/getStoreArticleCommentList"; }
    public static String saveArticleCommentPath() { return "storeArticle/saveStoreArticleComment"; }
    public static String focusArticlePath() { return "storeArticle/focusStoreArticle"; }
    public static String regionInfoPath() { return "cityPartner/getCityPartnerRegionInfo"; }
    /**
     * An absolute URL that does not pass through served. With lorrevel.server set, the API bases
     * move to the configured server, but this one keeps its fixed host.
     */
    public static String userSecretUrl() { return "https://api.shop.example/img/userSecret.html"; }
    public static String drawInfoPath() { return "storeDraw/getStoreDrawInfo"; }
    public static String saveDrawShareNumPath() { return "storeDraw/saveStoreDrawShareNum"; }
    public static String myDrawOrderListPath() { return "storeDraw/getMyStoreDrawOrderList"; }
    public static String drawRankListPath() { return "storeDraw/getStoreDrawRankList"; }
    public static String allDrawApplyUserListPath() { return "storeDraw/getAllApplyUserList"; }
    public static String saveDrawWinnerInfoPath() { return "storeDraw/saveStoreDrawWinnerInfo"; }
    public static String drawOrderInfoPath() { return "storeDraw/getStoreDrawOrderInfo"; }
    public static String applyDrawMoneyPath() { return "storeDraw/getApplyMoney"; }
    public static String userFullStoreTypeListPath() { return "store/getUserFullStoreTypeList"; }
    public static String benefitsPeopleStoreListPath() { return "store/getBenefitsPeopleStoreList"; }
    public static String discountPlatformPromotionPath() { return "order/getUserPromotionListOnDiscountPlatform"; }
    public static String cityCouponByCityIdPath() { return "cityDisCoupon/getCityDisCouponListByCityId"; }
    public static String cityCouponByRegionIdPath() { return "cityDisCoupon/getCityDisCouponListByRegionId"; }
    public static String adminCouponByConditionPath() { return "discountCoupon/getAdminCouponListByCondition"; }
    public static String cityCouponInfoPath() { return "cityDisCoupon/getCityDisCouponInfo"; }
    public static String cityDiscountCouponInfoHelpPath() { return "cityDisCoupon/getCityDiscountCouponInfoAndHelp"; }
    /**
     * Returns the same string as adminCouponByIdPath: two method names, one route.
     */
    public static String adminCouponDiscountByIdPath() { return "discountCoupon/getAdminCouponById"; }
    /**
     * Identical literal to receiveCityCouponByCodeAltPath further down. Both methods yield the
     * same URL on a given base.
     */
    public static String receiveCityCouponByCodePath() { return "cityDisCoupon/receiveCityDiscountCouponByCode"; }
    public static String useFullCityCouponListPath() { return "cityDisCoupon/getMyUseFullCityDisCouponList"; }
    public static String myAdminCouponByConditionPath() { return "discountCoupon/getMyAdminCouponListByCondition"; }
    public static String usedCityCouponListPath() { return "cityDisCoupon/getMyUsedCityDisCouponList"; }
    /**
     * Identical literal to userCityDiscountCouponSecondPath further down. The ForScenic variant
     * next to that one adds a suffix and is a different route.
     */
    public static String userCityDiscountCouponPath() { return "order/getUserCityDiscountCoupon"; }
    public static String storeTeamDetailPath() { return "store/getStoreTeamDetail"; }
    public static String saveStoreTeamPraisePath() { return "store/saveStoreTeamPraise"; }
    public static String delStoreTeamPraisePath() { return "store/delStoreTeamPraise"; }
    public static String saveCommentPraisePath() { return "comment/saveCommentPraise"; }
    public static String cancelCommentPraisePath() { return "comment/cancleCommentPraise"; }
    public static String saveArticleCommentPraisePath() { return "storeArticle/saveStoreArticleCommentPraise"; }
    public static String cancelArticleCommentPraisePath() { return "storeArticle/cancleStoreArticleCommentPraise"; }
    public static String saveArticleCommentChatPath() { return "storeArticle/saveStoreArticleCommentChat"; }
    public static String saveItemCommentChatPath() { return "comment/saveItemCommentChat"; }
    public static String cityCouponValidateCodePath() { return "cityDisCoupon/getMsgValidateCode"; }
    public static String drawListPath() { return "storeDraw/getStoreDrawList"; }
    public static String drawWxPayAppPath() { return "storeDraw/wxpay/app"; }
    public static String drawAliPayAppPath() { return "storeDraw/alipay/app"; }
    public static String saveArticleShareNumPath() { return "storeArticle/saveStoreArticleShareNum"; }
    /**
     * Scenic ticket routes use two prefixes. "scenicTicket/" covers prices, buyers and notices,
     * and "ticketOrder/" covers buying, paying, listing, cancelling and refunding, so a change to
     * the ticket flow may touch both.
     */
    public static String scenicTicketDatePriceListPath() { return "scenicTicket/getScenicTicketDatePriceList"; }
    public static String ticketPriceCalendarListPath() { return "ticketOrder/getTicketPriceCalendarList"; }
    public static String ticketUserPayPath() { return "ticketOrder/userpay"; }
    public static String ticketAliPayPath() { return "ticketOrder/alipay"; }
    public static String buyTicketPath() { return "ticketOrder/buyTicket"; }
    public static String buyTicketForXCPath() { return "ticketOrder/buyTicketForXC"; }
    public static String createTicketOrderByXCPath() { return "ticketOrder/createOrderTicketByXC"; }
    public static String ticketWxPayPath() { return "ticketOrder/wxpay"; }
    /**
     * Same string as userCityDiscountCouponPath; the two methods resolve to one URL.
     */
    public static String userCityDiscountCouponSecondPath() { return "order/getUserCityDiscountCoupon"; }
    public static String userCityDiscountCouponForScenicPath() { return "order/getUserCityDiscountCouponForScenicTicket"; }
    public static String myTicketOrderListPath() { return "ticketOrder/getMyTicketOrderList"; }
    /**
     * Three segments deep ("scenicTicket/ticketBuyer/..."), so on a base ending in "/" it nests
     * two levels below it. Concatenation works the same as for the shorter routes.
     */
    public static String saveScenicTicketBuyerPath() { return "scenicTicket/ticketBuyer/saveScenicTicketBuyer"; }
    public static String updateScenicTicketBuyerPath() { return "scenicTicket/ticketBuyer/updateScenicTicketBuyer"; }
    public static String scenicTicketBuyerListPath() { return "scenicTicket/ticketBuyer/getScenicTicketBuyerList"; }
    public static String myTicketOrderDetailPath() { return "ticketOrder/getMyTicketOrderDetail"; }
    public static String delTicketOrderPath() { return "ticketOrder/delTicketOrder"; }
    /**
     * The route is spelled "cancleTicketOrder" while the method says cancel.
     * storePerformCancelTicketOrderPath uses the same spelling under its own prefix, and each
     * literal must stay as written for its URL.
     */
    public static String cancelTicketOrderPath() { return "ticketOrder/cancleTicketOrder"; }
    public static String scenicNoticeInfoPath() { return "scenicTicket/getScenicNoticeInfo"; }
    public static String myTicketQrcodePath() { return "ticketOrder/getMyTicketQrcodeByCompatible"; }
    public static String refundTicketOrderPath() { return "ticketOrder/refundTicketOrder"; }
    public static String regionByParentIdPath() { return "region/getRegionByParentID"; }
    public static String cityCouponByProvinceIdPath() { return "cityDisCoupon/getCityDisCouponListByProvinceId"; }
    public static String benefitsPeopleStoreList2021Path() { return "store/getBenefitsPeopleStoreList2021"; }
    public static String storePerformTicketPath() { return "storePerform/getStorePerformTicket"; }
    public static String storePerformNumsPath() { return "storePerform/getStorePerformNums"; }
    /**
     * Same literal as receiveCityCouponByCodePath, so both names reach one route.
     */
    public static String receiveCityCouponByCodeAltPath() { return "cityDisCoupon/receiveCityDiscountCouponByCode"; }
    public static String releaseStorePerformListPath() { return "storePerform/getReleaseStorePerformList"; }
    public static String storePerformDetailPath() { return "storePerform/getStorePerformDetail"; }
    /**
     * Each storePerformOrder route mirrors a ticketOrder route with the same action name
     * (buyTicket, alipay, wxpay, userpay, delTicketOrder, cancleTicketOrder) under a different
     * prefix. A change to one family is not picked up by the other.
     */
    public static String storePerformBuyTicketPath() { return "storePerformOrder/buyTicket"; }
    public static String storePerformAlipayPath() { return "storePerformOrder/alipay"; }
    public static String storePerformWxPayPath() { return "storePerformOrder/wxpay"; }
    public static String storePerformUserPayPath() { return "storePerformOrder/userpay"; }
    public static String storePerformMyOrderListPath() { return "storePerformOrder/getMyOrderList"; }
    public static String storePerformDelTicketOrderPath() { return "storePerformOrder/delTicketOrder"; }
    public static String storePerformCancelTicketOrderPath() { return "storePerformOrder/cancleTicketOrder"; }
    public static String storePerformMyOrderInfoPath() { return "storePerformOrder/getMyOrderInfo"; }
    /**
     * Like every route here, it has no trailing slash or query key, so whatever follows it in a
     * request URL comes from the caller's concatenation.
     */
    public static String storePerformMyQrcodePath() { return "storePerformOrder/getMyTicketQrcode"; }
}
