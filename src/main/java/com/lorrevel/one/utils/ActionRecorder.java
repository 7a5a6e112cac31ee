/*
 * Sends user-navigation and purchase events to the backend's click-event endpoint, one static
 * method per kind of user action. Each method reads the stored userid from the private "user"
 * SharedPreferences file, builds a form body, and posts it through HttpUtils.postAsync to
 * ApiPaths.apiBaseUrl() plus ApiPaths.clickEventPath(). Every body carries userId, tmstmp, curpg,
 * curid, topg and toid, read as a jump from a current page and id to a target page and id, with
 * "-1" standing for no id. Some methods add cnt, prc, pn or sch. No state is kept between calls
 * and no call order is required, since every callback only logs the outcome.
 */
package com.lorrevel.one.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lorrevel.one.api.ApiPaths;

import okhttp3.FormBody;

/**
 * Has no fields and no instance use; each static call is independent and shares only the
 * preferences file it reads, so reports may be sent from anywhere a Context is available.
 */
public class ActionRecorder {
    ////////////////////////////////////////////////////提交到后台
    public static void reportCollect(Context context,String curpage,int curid){
        // The preferences are read on every call rather than cached, so a userid stored after
        // login shows up in the next report; when none is stored the empty default is sent as
        // userId.
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // Reads the clock separately from the tmstmp field below, so the logged time and the sent
        // time can differ by a few milliseconds.
        Log.i("myTest",userid+"\n"+System.currentTimeMillis()+"\n"+curpage+"\n"+curid+"\n");
        // FormBody form-encodes each name and value; ints are turned into text by string
        // concatenation, so curid 42 is sent as "42".
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg",curpage)
                .add("curid",""+curid)
                .add("topg","collect")
                .add("toid","-1")
                .add("dvc","1")
                .build();
        // The URL is rebuilt from ApiPaths on each call, and the outcome reaches only the log, so
        // a failed post is not retried and the caller never learns of it.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getUserAppClick_collect","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getUserAppClick_collect","success+\n"+result);

            }

            // Nothing needs to run after the request ends; onFinish is left empty in every report
            // here.
            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Records adding count units of item id at unit price; curpg is fixed to "item" and the item
     * id goes into curid, with toid left as "-1".
     */
    public static void reportAddToCart(Context context, int id,int count, double price){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // price is turned into text by Double.toString through concatenation, so 9.9 is sent as
        // "9.9", 10.0 as "10.0" and 12000000.0 as "1.2E7"; unlike reportPay the caller has no
        // control over the format.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","item")
                .add("curid",""+id)
                .add("topg","cart/add")
                .add("cnt",""+count)
                .add("prc",""+price)
                .add("toid","-1")
                .add("dvc","1")
                .build();
        // Same endpoint as every other report; only the form fields tell the backend which action
        // this is.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getUserAppClick_AddShop","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getUserAppClick_AddShop","success"+"\n"+result);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * The payWay code is remapped before sending and placed in toid. count is sent as cnt, and
     * price is sent as the caller's string without formatting. Example: payWay 2, count 1, price
     * "9.90" sends toid "1", cnt "1", prc "9.90".
     */
    public static void reportPay(Context context,String curpage,int curid,int payWay,int count,String price){
        // Starts from "2" so that any payWay other than 1, 2 or 3 is sent the same as payWay 1;
        // for example payWay 0 or 4 gives toid "2", while payWay 3 keeps "3".
        String payway="2";
        if(payWay==1)
            payway="2";
        else if(payWay==2)
            payway = "1";
        else if(payWay==3)
            payway = "3";


        // userid is read after the remap; the order does not matter since neither step depends on
        // the other.
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // cnt is the caller's int as text, while prc is passed through untouched, so whatever
        // string the caller formats is exactly what the backend sees.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg",curpage)
                .add("curid",""+curid)
                .add("toid",""+payway)
                .add("topg","buy")
                .add("dvc","1")
                .add("cnt",""+count)
                .add("prc",price)
                .build();
        // The callback logs under its own tag, so pay reports can be filtered apart from the other
        // click events in the log.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getAllAppPay","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getAllAppPay","success"+"\n"+result);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * curid is the product id and pageChoice is sent as curpg. This report sends no dvc field,
     * unlike the others.
     */
    public static void reportProductToStore(Context context,String pageChoice,int curid,int storeid){
        // Same userid lookup as the other reports; an absent userid still produces a request with
        // an empty userId.
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // The target store id goes into toid with topg "store", so the body describes a jump from
        // the product page to that store.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg",pageChoice)
                .add("curid",""+curid)
                .add("topg","store")
                .add("toid",""+storeid)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getProToStore","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getProToStore","success"+"\n"+result);

            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Records watching a store: the store page id popage goes into curid with curpg "store", and
     * toid is "-1" because the watch action itself has no id.
     */
    public static void reportFocusStore(Context context,int popage){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // topg "watch" is shared with reportEventFocus and reportSponsorHomeView; curpg is what
        // tells the three apart.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","store")
                .add("curid",""+popage)
                .add("topg","watch")
                .add("toid","-1")
                .add("dvc","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getFocusStore","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getFocusStore","success"+"\n"+result);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Records opening a product from a store page: storeid is sent as curid and productid as toid,
     * so the body reads from store storeid to item productid.
     */
    public static void reportStoreProductClick(Context context,int storeid,int productid){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // Field order follows the parameter order here, store first and product second.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","store")
                .add("curid",""+storeid)
                .add("topg","item")
                .add("toid",""+productid)
                .add("dvc","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreProClick","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getStoreProClick","success"+"\n"+result);

            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Records opening a store's product list; popage is sent as both curid and toid because the
     * jump stays within the same store.
     */
    public static void reportStoreProductList(Context context,int popage){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // pn is fixed to "1", so this report always describes the first page of the list no matter
        // which page was shown.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","store")
                .add("curid",""+popage)
                .add("topg","store/itemlist")
                .add("toid",""+popage)
                .add("dvc","1")
                .add("pn","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreProListClick","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getStoreProListClick","success"+"\n"+result);

            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Same shape as reportStoreProductList, differing only in topg "store/comments"; popage is
     * again both the source and the target id.
     */
    public static void reportStoreComments(Context context,int popage){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // pn "1" marks the first page of comments; later pages are not reported by this method.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","store")
                .add("curid",""+popage)
                .add("topg","store/comments")
                .add("toid",""+popage)
                .add("dvc","1")
                .add("pn","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreComment","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getStoreComment","success"+"\n"+result);

            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Records a jump from activity page popage to the sponsor with id actvterid, using curpg
     * "acti" and topg "actvter".
     */
    public static void reportSponsorHome(Context context,int popage,int actvterid){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // Both ids come from the caller unchanged, so a caller without a sponsor id must choose
        // its own placeholder.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","acti")
                .add("curid",""+popage)
                .add("topg","actvter")
                .add("toid",""+actvterid)
                .add("dvc","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getSponsorHome","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getSponsorHome","success"+"\n"+result);

            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * The event id is the first id parameter and goes into curid, while popage goes into toid;
     * callers must pass them in that order.
     */
    public static void reportEventFocus(Context context,int eventid,int popage){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // curpg "acti" with topg "watch" marks following an activity, as opposed to
        // reportEventFocus-like watches on stores or sponsors.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","acti")
                .add("curid",""+eventid)
                .add("topg","watch")
                .add("toid",""+popage)
                .add("dvc","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getEventFocus","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getEventFocus","success"+"\n"+result);

            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Records watching a sponsor from the sponsor's own page, so the single pupage value fills
     * both curid and toid.
     */
    public static void reportSponsorHomeView(Context context,int pupage){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","actvter")
                .add("curid",""+pupage)
                .add("topg","watch")
                .add("toid",""+pupage)
                .add("dvc","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getSponsorHome","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getSponsorHome","success"+"\n"+result);

            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * The parameter order is popage then eventid, but eventid is sent as curid and popage as toid,
     * so the field order is the reverse of the argument order.
     */
    public static void reportSponsorEventClick(Context context,int popage,int eventid){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // curpg "actvter" and topg "acti" describe a jump from a sponsor page to one of its
        // activities.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","actvter")
                .add("curid",""+eventid)
                .add("topg","acti")
                .add("toid",""+popage)
                .add("dvc","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getSponsorEventClick","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getSponsorEventClick","success"+"\n"+result);

            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Records a jump from rent page pupage to the renter renterid, using curpg "rent" and topg
     * "renter".
     */
    public static void reportZuZuHome(Context context,int pupage,int renterid){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","rent")
                .add("curid",""+pupage)
                .add("topg","renter")
                .add("toid",""+renterid)
                .add("dvc","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getZuZuHome","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getZuZuHome","success"+"\n"+result);

            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * The parameters are renterid then rentid, but rentid goes into curid and renterid into toid,
     * so the field order is the reverse of the argument order.
     */
    public static void reportZuZuHomeClick(Context context,int renterid,int rentid){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // curpg "renter" and topg "rent" form the reverse direction of reportZuZuHome, from the
        // renter page back to a rent item.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","renter")
                .add("curid",""+rentid)
                .add("topg","rent")
                .add("toid",""+renterid)
                .add("dvc","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getZuZuHomeClick","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getZuZuHomeClick","success"+"\n"+result);

            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Unlike most reports the current page name comes from the caller as text, so the same method
     * can record shares from any page type.
     */
    public static void reportZuZuShare(Context context,String pupage,int popage,int sharenum){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // sharenum is sent as toid with topg "share"; popage becomes curid.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg",pupage)
                .add("curid",""+popage)
                .add("topg","share")
                .add("toid",""+sharenum)
                .add("dvc","1")
                .build();
        // Logs under the same tag as reportZuZuHomeClick, so the two reports cannot be told apart
        // by tag in the log.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getZuZuHomeClick","failure");

            }

            @Override
            public void onSuccess(String result) {
                Log.i("getZuZuHomeClick","success"+"\n"+result);

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Records the market home loading its goods list; no ids are involved, so curid and toid are
     * both "-1" and pn is "1".
     */
    public static void reportHomeZero(Context context){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // Every value here is fixed except userId and tmstmp, so two calls differ only in their
        // time.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","market")
                .add("curid","-1")
                .add("topg","findListByGoods")
                .add("toid","-1")
                .add("dvc","1")
                .add("pn","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getHomeZero","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getHomeZero","success"+"\n"+result);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Records choosing a category from the market page; the category id twojid goes into toid, and
     * curid is "-1" because the market page has no id.
     */
    public static void reportCateClick(Context context,int twojid){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","market")
                .add("curid","-1")
                .add("topg","item/cate/list")
                .add("toid",""+twojid)
                .add("dvc","1")
                .add("pn","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCateClick","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getCateClick","success"+"\n"+result);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * curpg and topg are both "item/cate/list", so this describes moving from category curid to
     * category toid inside the category list.
     */
    public static void reportCateTurnClick(Context context,int curid,int toid){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // pn stays "1", so a switch is always reported as landing on the first page of the new
        // category.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","item/cate/list")
                .add("curid",""+curid)
                .add("topg","item/cate/list")
                .add("toid",""+toid)
                .add("dvc","1")
                .add("pn","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCateTurnClick","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getCateTurnClick","success"+"\n"+result);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Unlike the list reports that fix pn at "1", the caller's page number is sent as pn, so
     * paging through recommendations is reported page by page.
     */
    public static void reportRecommendList(Context context,String curpage,int page){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // curpage is passed in as text, so the same recommend/list report can be tagged with any
        // source page.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg",curpage)
                .add("curid","-1")
                .add("topg","recommend/list")
                .add("toid","-1")
                .add("dvc","1")
                .add("pn",""+page)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCateTurnClick","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getCateTurnClick","success"+"\n"+result);

            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Records opening the full category list from the market page; toid is fixed to "1" rather
     * than "-1".
     */
    public static void reportAllCateClick(Context context){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // topg "item/category/list" is a different target from the "item/cate/list" used by
        // reportCateClick and reportCateTurnClick.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","market")
                .add("curid","-1")
                .add("topg","item/category/list")
                .add("toid","1")
                .add("dvc","1")
                .add("pn","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getAllCateClick","failure");

            }

            @Override
            public void onSuccess(String result) {
                Log.i("getAllCateClick","success"+"\n"+result);

            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * curid is fixed to "1", matching the toid that reportAllCateClick sends, so the two reports
     * chain: opening the list, then choosing toid within it.
     */
    public static void reportAllCateClickByPage(Context context,int toid){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // Source and target pages are both "item/category/list", so only toid changes between
        // calls.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","item/category/list")
                .add("curid","1")
                .add("topg","item/category/list")
                .add("toid",""+toid)
                .add("dvc","1")
                .add("pn","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getAllCateClick","failure");

            }

            @Override
            public void onSuccess(String result) {
                Log.i("getAllCateClick","success"+"\n"+result);

            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Records a search from the market page; key is sent as sch, and pn "1" marks the first page
     * of results.
     */
    public static void reportHomeSearch(Context context,String key){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");


        // key is passed as given, so an empty search string is sent as an empty sch value.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","market")
                .add("curid","-1")
                .add("topg","search")
                .add("toid","-1")
                .add("dvc","1")
                .add("pn","1")
                .add("sch",key)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getHomeSearch","failure");

            }

            @Override
            public void onSuccess(String result) {
                Log.i("getHomeSearch","success"+"\n"+result);

            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * position picks the source page name from tab; it must be 0 to 5, with 0 giving "None" and 4
     * giving "cart", and any other value throws ArrayIndexOutOfBoundsException at the log line
     * before anything is sent.
     */
    public static void reportActivityFirst(Context context,String pageChoice,int position){
        String[] tab = new String[]{"None",//0
                "market",//1
                "activity",//2
                "rental",//3
                "cart",//4
                "mine"//5
        };

        // Indexes tab before the body is built, so a bad position fails here rather than inside
        // the request.
        Log.i("mychoose","我来自"+tab[position]);

        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // The tab name becomes curpg and pageChoice becomes topg; for example position 3 with
        // pageChoice "rent" reads as a jump from "rental" to "rent".
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg",tab[position])
                .add("curid","-1")
                .add("topg",pageChoice)
                .add("toid","-1")
                .add("dvc","1")
                .add("pn","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getActivityFirst","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getActivityFirst","success"+"\n"+result);

            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Records opening a user's activity list from the activity tab; popage is sent as toid, curid
     * is "-1" and pn is "1".
     */
    public static void reportActivityByUser(Context context,int popage){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","activity")
                .add("curid","-1")
                .add("topg","activity/selectByUser")
                .add("toid",""+popage)
                .add("dvc","1")
                .add("pn","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getActivityFirst","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getActivityFirst","success"+"\n"+result);


            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Same shape as reportActivityByUser but for the rental tab and its personal rent list; popage
     * is again the toid.
     */
    public static void reportRentalList(Context context,int popage){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","rental")
                .add("curid","-1")
                .add("topg","rent/getPersonalRentList")
                .add("toid",""+popage)
                .add("dvc","1")
                .add("pn","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getActivityFirst","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getActivityFirst","success"+"\n"+result);

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Maps currentPage to a page name: 1 gives "market", 0 gives "item", -1 gives "cart", and any
     * other value, for example 5, gives "recommend/list".
     */
    public static void reportHomeToProMore(Context context,int currentPage,int proid){
        // 0:商品，1：首页
        String pagename="";
        if(currentPage==1)
            pagename = "market";
        else if(currentPage==0)
            pagename = "item";
        else if(currentPage==-1)
            pagename = "cart";
        else
            pagename = "recommend/list";

        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // The product id is the target, with topg "item"; curid is "-1" because only the source
        // page name is known, not its id.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg",""+pagename)
                .add("curid","-1")
                .add("topg","item")
                .add("toid",""+proid)
                .add("dvc","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getHomeToProMore","failure");

            }

            @Override
            public void onSuccess(String result) {
                Log.i("getHomeToProMore","success"+"\n"+result);


            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Records opening an item from the market page with topg "oitem", a different target from the
     * "item" used by reportHomeToProMore.
     */
    public static void reportOItem(Context context,int proid){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");



        // Only the product id varies between calls; curpg, curid and topg are fixed.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","market")
                .add("curid","-1")
                .add("topg","oitem")
                .add("toid",""+proid)
                .add("dvc","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getActivityFirst","failure");

            }

            @Override
            public void onSuccess(String result) {
                Log.i("getActivityFirst","success"+"\n"+result);


            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * pageid 1 selects "activity" as the source page; every other value, for example 0 or 2,
     * selects "activity/selectByUser".
     */
    public static void reportActivityList(Context context,int pageid,int popage){
        String pagename="";
        if(pageid==1)
            pagename = "activity";
        else
            pagename = "activity/selectByUser";

        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // The chosen activity popage becomes toid with topg "acti", so the report reads as a jump
        // from the list page into one activity.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg",""+pagename)
                .add("curid","-1")
                .add("topg","acti")
                .add("toid",""+popage)
                .add("dvc","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getActivityFirst","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getActivityFirst","success"+"\n"+result);


            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * pageid 1 selects "rental" as the source page; every other value selects
     * "rent/getPersonalRentList", mirroring reportActivityList.
     */
    public static void reportRentList(Context context,int pageid,int popage){
        String pagename="";
        if(pageid==1)
            pagename = "rental";
        else
            pagename = "rent/getPersonalRentList";

        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // The chosen rent item popage becomes toid with topg "rent".
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg",""+pagename)
                .add("curid","-1")
                .add("topg","rent")
                .add("toid",""+popage)
                .add("dvc","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getActivityFirst","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getActivityFirst","success"+"\n"+result);


            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Records moving on from a search result list: page is sent as pn and key as sch, so the
     * report carries the query and page the user was on when choosing toid.
     */
    public static void reportSearchListToMore(Context context,int page,int toid,String key){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // topg stays "search" here as in reportHomeSearch; toid and pn are what set this report
        // apart from the initial search.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","market")
                .add("curid","-1")
                .add("topg","search")
                .add("toid",""+toid)
                .add("dvc","1")
                .add("pn",""+page)
                .add("sch",key)
                .build();
        // Failure only writes a log line; the search and page values are not kept for a later
        // retry.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getSearchListToMore","failure");

            }

            @Override
            public void onSuccess(String result) {
                Log.i("getSearchListToMore","success"+"\n"+result);

            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Records opening item toid from category fromid, so the category list page is the source with
     * fromid as curid and "item" as the target page.
     */
    public static void reportCateProListToMore(Context context,int fromid,int toid){
        final SharedPreferences accountSP = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String userid = accountSP.getString("userid","");

        // No pn is sent, so the report does not say which page of the category list the item was
        // picked from.
        FormBody requestBody = new FormBody.Builder()
                .add("userId",""+userid)
                .add("tmstmp",""+System.currentTimeMillis())
                .add("curpg","item/cate/list")
                .add("curid",""+fromid)
                .add("topg","item")
                .add("toid",""+toid)
                .add("dvc","1")
                .build();
        // Posts to the same click-event endpoint as every other report, relying on curpg
        // "item/cate/list" and topg "item" to identify it.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.clickEventPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCateProListToMore","failure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getCateProListToMore","success"+"\n"+result);

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
