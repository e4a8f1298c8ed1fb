/*
 * Hosts the game's GL view on Android and connects it to HMS services: sign-in, player session
 * events, in-app purchases, update checks, banner and rewarded ads, and photo capture and upload.
 * Static entry points such as Pay, VideoShow or UploadPhoto reach the single live instance through
 * the static app field. They move to the UI thread for Android and SDK calls, and report back by
 * building JavaScript snippets that evalString runs on the GL thread. Sign-in leads to
 * getCurrentPlayer, which sets playerId, opens a session through gameBegin and starts a periodic
 * heartbeat. Payment and sign-in results return through onActivityResult, routed by request code,
 * and SDKWrapper receives every lifecycle callback alongside the base activity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.youyou.star.huawei.R;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.okhttp3.Call;
import org.cocos2dx.okhttp3.Callback;
import org.cocos2dx.okhttp3.MediaType;
import org.cocos2dx.okhttp3.MultipartBody;
import org.cocos2dx.okhttp3.OkHttpClient;
import org.cocos2dx.okhttp3.Request;
import org.cocos2dx.okhttp3.RequestBody;
import org.cocos2dx.okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Log tag set to the fully qualified class name, shared by the static helpers and the nested
     * UpdateCallback.
     */
    private static final String TAG = AppActivity.class.getName();
    /**
     * Application context captured in onCreate and used only for the HiAd user-info and logging
     * switches.
     */
    Context context = null;

    /**
     * Request code for the interactive sign-in activity; onActivityResult compares against it to
     * send the returned intent to the ID result parser.
     */
    private static final int SIGN_IN_INTENT = 3000;
    /**
     * Request code passed to startResolutionForResult in Pay, so the payment UI's result reaches
     * the purchase branch of onActivityResult.
     */
    private static final int REQ_CODE_PURCHASE = 8708;

    /**
     * Created lazily by getTakePhoto; UploadPhoto uses the field directly, so it depends on
     * onCreate having already called getTakePhoto.
     */
    private TakePhoto takePhoto;
    /**
     * Kept when a permission check returns WAIT, so onRequestPermissionsResult can resume the
     * pending TakePhoto call once the user answers.
     */
    private InvokeParam invokeParam;

    /**
     * Single live instance, set in onCreate; every static method dereferences it, so none of them
     * may run before onCreate.
     */
    private static AppActivity app;
    /**
     * External cache directory with a trailing slash; portrait files are named after an account or
     * openid with a .png suffix inside it.
     */
    private String PortraitPath = "";
    /**
     * Last computed portrait path, overwritten by both getPortraitPath and UploadPhoto;
     * getPortraitPath sets it to an empty string when no file is found.
     */
    private String PortraitFullPath = "";

    /**
     * Written by Pay, from its itemId argument, and by SupplementPay, together with userName.
     */
    public int userId = 0;
    public String userName = "";

    /**
     * Floating game button client, created in init_sdk, shown in onResume and hidden in onPause.
     */
    BuoyClient buoyClient;

    /**
     * Lifecycle entry: TakePhoto, the static instance and the portrait directory are prepared
     * first, then the HMS, update and ad setup runs only for the task-root instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super so the TakePhoto instance exists and receives any saved state before
        // the base class builds its views; this call is what creates it.
        getTakePhoto().onCreate(savedInstanceState); // 传递Activity生命周期到TakePhoto

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Published before the early return below, so static helpers find an instance whenever
        // onCreate has run, root or not.
        app=this;
        context = this.getApplicationContext();

        //截图保存路径
        PortraitPath=app.getExternalCacheDir().getPath()+"/";

        // These HiAd switches precede the task-root check, so they also run for a non-root
        // instance.
        HiAd.getInstance(this.context).enableUserInfo(true);
        HiAd.getInstance(this.context).initLog(/* 是否打开日志开关 */true,
                /* 日志级别 */ Log.INFO);

        // A second instance that is not the task root skips SDKWrapper init, HMS init, the update
        // check and ad setup; onDestroy applies the same check before tearing down SDKWrapper.
        if (!isTaskRoot()) {
            return;
        }

        SDKWrapper.getInstance().init(this);
        init_sdk();

        //检测更新
        checkUpdate();

        //激励视频
        createRewardAd();

        //创建展示器容器
        createBannerContainer();
        // The banner view is created once with a fixed 360x57 size and added to the container;
        // BannerShow later gives it an ID, a listener and a refresh interval, then loads it.
        bannerView = new BannerView(this);
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        mBannerContainerLayout.addView(bannerView);

    }

    /**
     * Builds the GL surface with a 5-6-5 RGB colour buffer, no alpha, a 16-bit depth buffer and an
     * 8-bit stencil buffer, and registers it with SDKWrapper before returning it to the base
     * class.
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        // 储存到 SDKWrapper 方便使用
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    /**
     * The floating button follows the activity's visibility: it is shown here and hidden again in
     * onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();

        buoyClient.showFloatWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();

        buoyClient.hideFloatWindow();
    }

    /**
     * The heartbeat timer is cancelled before the task-root check, so it stops for any instance;
     * SDKWrapper teardown mirrors the root-only init in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();
    }

    /////////////////////////////////////////////////////////////

    private static final class UpdateCallback implements CheckUpdateCallBack {

        /**
         * Activity used both to obtain the update client and to host the update dialog.
         */
        private AppActivity activity;

        private UpdateCallback(AppActivity activity) {
            this.activity = activity;
        }

        /**
         * Only an ApkUpgradeInfo stored under the updatesdk_update_info extra leads to the update
         * dialog; any other value is logged as a failure, and a null intent is ignored without a
         * log line.
         */
        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    Log.i(TAG, "huawei sdk check update success");
                    JosApps.getAppUpdateClient(activity)
                            .showUpdateDialog(activity, (ApkUpgradeInfo) info, false);
                }
                else
                {
                    Log.i(TAG, "huawei sdk check update failed");
                }
            }
        }

        /**
         * The market-install and the two store-error callbacks only log; no retry or dialog
         * follows from any of them.
         */
        @Override
        public void onMarketInstallInfo(Intent intent) {
            Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
            Log.i(TAG, "huawei check update failed");
        }

        @Override
        public void onMarketStoreError(int i) {
            Log.i(TAG, "huawei sdk check update failed");
        }

        @Override
        public void onUpdateStoreError(int i) {
            Log.i(TAG, "huawei sdk check update failed");
        }
    }

    /**
     * Asynchronous; the outcome arrives on UpdateCallback, which keeps this activity so it can
     * show a dialog.
     */
    public void checkUpdate()
    {
        JosApps.getAppUpdateClient(this).checkAppUpdate(this, new UpdateCallback(this));
    }


    /**
     * Container found inside the inflated activity_native_express layout; it holds bannerView.
     */
    private RelativeLayout mBannerContainerLayout;
    public BannerView bannerView;
    /**
     * Banner slot ID, applied in BannerShow only on the first call, while the view still has no ad
     * ID.
     */
    private static final String BANNER_ID = "BANNER_AD_ID_PLACEHOLDER";

    /**
     * Rewarded slot ID, used by createRewardAd and again by VideoLoad whenever rewardAd is null.
     */
    private static final String AD_ID = "REWARD_AD_ID_PLACEHOLDER";
    /**
     * Created in onCreate for the root instance; VideoLoad recreates it when null, and VideoShow
     * reads it without a null check.
     */
    private RewardAd rewardAd;


    /**
     * Adds the inflated layout to the base activity's frame layout before looking up the banner
     * container; findViewById can only find express_container after that addView.
     */
    private void createBannerContainer() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_native_express, null);
        mFrameLayout.addView(rootView);
        mBannerContainerLayout = findViewById(R.id.express_container);
        getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT); // 背景透明化
    }

    /**
     * Only constructs the rewarded ad object; loading happens later in VideoLoad.
     */
    private void createRewardAd() {

        rewardAd = new RewardAd(this, AD_ID);
    }



    ///////登陆////////////////////////////////////////////

    private static final int HEARTBEAT_TIME = 1000 * 60 * 15;

    /**
     * Created in getCurrentPlayer; the timer thread posts an empty Message to it every
     * HEARTBEAT_TIME, 1000*60*15 = 900000 ms (15 minutes), so gamePlayExtra runs on the handler's
     * thread and not on the timer thread.
     */
    private Handler handler;
    /**
     * Replaced on each successful getCurrentPlayer after the old one is cancelled, so repeated
     * sign-ins never stack heartbeats; also cancelled in onDestroy.
     */
    private Timer timer;

    /**
     * Set by getCurrentPlayer; gameBegin, gameEnd and gamePlayExtra return early while it is
     * empty.
     */
    private String playerId;
    /**
     * Transaction ID parsed from the GAMEBEGIN reply; gameEnd requires it, and gamePlayExtra
     * passes it on even while it is still null.
     */
    private String sessionId = null;
    private boolean hasInit = false;

    /**
     * Initialises the JOS apps client and obtains the buoy client that onResume and onPause use;
     * it runs only from onCreate on the root instance.
     */
    private void init_sdk()
    {
        JosApps.getJosAppsClient(this).init();

        buoyClient = com.huawei.hms.jos.games.Games.getBuoyClient(this);

        Log.i(TAG, "huawei sdk init success");
    }

    /*
     静默登录
    */
    public static void loginADChannel(){
        // Sign-in is started on the UI thread because its fallback, signInNewWay, starts an
        // activity.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.i(TAG, "huawei sdk :loginADChannel");
                app.signIn();
            }
        });
    }




    /**
     * 静默方式登录
     */
    public void signIn() {
        // Tries a silent sign-in first. On success the ID goes to SignInCenter and
        // getCurrentPlayer continues the chain. An ApiException falls back to the interactive
        // flow, and any other exception ends the attempt with no retry.
        HuaweiIdAuthService service =
                HuaweiIdAuthManager.getService(AppActivity.this, getHuaweiIdParams());
        service.silentSignIn()
                .addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                    @Override
                    public void onSuccess(AuthHuaweiId huaweiId) {
                        Log.i(TAG,"huawei sdk signIn success");

                        Log.i(TAG,"huawei sdk display:" + huaweiId.getDisplayName());

                        // Obtain the user's basic information through huaweiId.
                        SignInCenter.get().updateAuthHuaweiId(huaweiId);

                        getCurrentPlayer();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;

                            Log.i(TAG,"huawei sdk signIn failed:" + apiException.getStatusCode());

                            Log.i(TAG, "huawei sdk start getSignInIntent");

                            // 引导用户登录授权
                            signInNewWay();
                        }
                    }
                });
    }

    /**
     * 使用getSignInIntent接口引导用户登录授权
     */
    public void signInNewWay() {
        // The interactive result returns to onActivityResult under SIGN_IN_INTENT, which then
        // follows the same path as a silent success.
        HuaweiIdAuthService service =
                HuaweiIdAuthManager.getService(AppActivity.this, getHuaweiIdParams());
        Intent signInIntent = service.getSignInIntent();
        startActivityForResult(signInIntent, SIGN_IN_INTENT);
    }


    /**
     * Both sign-in paths build their service from these same game-default parameters.
     */
    public HuaweiIdAuthParams getHuaweiIdParams() {
        return new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
    }


    /*
     获取用户信息
    */
    public void getCurrentPlayer() {
        // On success it stores the player ID and passes it to the mainLoading component as a
        // quoted JS string. It then starts a session with gameBegin and recreates the heartbeat
        // handler and timer. A failure only logs the status code and leaves playerId as it was.
        com.huawei.hms.jos.games.Games.getPlayersClient(this)
                .getCurrentPlayer()
                .addOnSuccessListener(new OnSuccessListener<Player>() {
                    @Override
                    public void onSuccess(Player player) {
                        String result =
                                "display:" + player.getDisplayName() + '\n' +
                                        "playerId:" + player.getPlayerId() + '\n' +
                                        "openId:" + player.getOpenId() + '\n' +
                                        "playerLevel:" + player.getLevel() + '\n' +
                                        "timestamp:" + player.getSignTs() + '\n' +
                                        "playerSign:" + player.getPlayerSign();
                        Log.i(TAG,"huawei sdk :" + result);

                        playerId = player.getPlayerId();

                        //用户id传给js
                        String js_msg = "cc.find('Canvas').getComponent('mainLoading').AndroidSetUserInfo('"+playerId+"');";
                        // The ID is placed between single quotes inside the script; evalString
                        // then queues the script on the GL thread.
                        app.evalString(js_msg);

                        Log.i(TAG,"huawei sdk :" + js_msg);

                        // 开始游戏 首次调用
                        gameBegin();

                        //定时请求
                        handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);

                                gamePlayExtra();

                            }
                        };

                        // 开启定时任务定时获取用户游戏时长防沉迷信息
                        if (timer != null) {
                            // Cancelling any earlier timer keeps only one heartbeat running, even
                            // if sign-in succeeds more than once.
                            timer.cancel();
                        }
                        timer = new Timer();
                        // The first run comes after one full period and then repeats every period:
                        // with 900000 ms, the first anti-addiction query happens 15 minutes after
                        // sign-in, not immediately.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The timer thread only posts a message; the handler makes the SDK
                                // call.
                                Message message = new Message();
                                handler.sendMessage(message);
                            }
                        }, HEARTBEAT_TIME, HEARTBEAT_TIME);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                            Log.i(TAG,"huawei sdk :" + result);
                        }
                    }
                });
    }


    /*
        游戏开始 在游戏首页点击开始游戏或进入游戏进行界面调用
	*/
    public void gameBegin() {
        if (TextUtils.isEmpty(playerId)) {
            Log.i(TAG,"huawei sdk GetCurrentPlayer first.");
            return;
        }
        // A new random trace ID marks this begin event; the transactionId in the reply, not this
        // trace ID, becomes sessionId.
        String traceId = UUID.randomUUID().toString();

        com.huawei.hms.jos.games.Games.getPlayersClient(this)
                .submitPlayerEvent(playerId, traceId, "GAMEBEGIN")
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String jsonRequest) {
                        // A null reply leaves sessionId unchanged.
                        if (jsonRequest == null) {
                            Log.i(TAG,"huawei sdk jsonRequest is null.");
                            return;
                        }
                        try {
                            // A reply without transactionId throws JSONException and leaves
                            // sessionId unchanged, so gameEnd keeps any earlier value, or stays
                            // blocked if there was none.
                            JSONObject jsonObject = new JSONObject(jsonRequest);
                            sessionId  = jsonObject.getString("transactionId");
                        } catch (JSONException e) {
                            Log.i(TAG,"huawei sdk parse jsonArray meet json exception.");
                            return;
                        }

                        Log.i(TAG,"huawei sdk submitPlayerEvent traceId: " + jsonRequest);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                            Log.i(TAG,"huawei sdk: " + result);
                        }

                    }
                });
    }

    /*
     游戏结束
	*/
    public void gameEnd() {
        // Called from onStop; nothing is sent unless both playerId and a sessionId from gameBegin
        // exist. sessionId is not cleared afterwards, so every later stop submits GAMEEND with the
        // same ID.
        if (TextUtils.isEmpty(playerId)) {
            Log.i(TAG,"huawei sdk GetCurrentPlayer first ");
            return;
        }

        if (TextUtils.isEmpty(sessionId)) {
            Log.i(TAG,"huawei sdk SessionId is empty");
            return;
        }

        com.huawei.hms.jos.games.Games.getPlayersClient(this)
                .submitPlayerEvent(playerId, sessionId, "GAMEEND")
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String jsonRequest) {
                        Log.i(TAG, "huawei sdk submitPlayerEvent traceId: " + jsonRequest);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                            Log.i(TAG,"huawei sdk: " + result);
                        }

                    }
                });
    }

    /**
     * 游戏过程中需要定时查询用户的在线时长，根据防沉迷要求采取相应措施
     */
    public void gamePlayExtra() {
        // Heartbeat target: it queries real-name, adult and play-duration information for the
        // current session and only logs the result; nothing in this code acts on it.
        if (TextUtils.isEmpty(playerId)) {
            Log.i(TAG,"huawei sdk: GetCurrentPlayer first.");
            return;
        }

        com.huawei.hms.jos.games.Games.getPlayersClient(this)
                .getPlayerExtraInfo(sessionId)
                .addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
                    @Override
                    public void onSuccess(PlayerExtraInfo extraInfo) {
                        if (extraInfo != null) {
                            Log.i(TAG,"huawei sdk: IsRealName: " + extraInfo.getIsRealName() + ", IsAdult: " +
                                    extraInfo.getIsAdult() + ", PlayerId: " + extraInfo.getPlayerId() +
                                    ", PlayerDuration: " + extraInfo.getPlayerDuration());
                        } else {
                            Log.i(TAG,"huawei sdk Player extra info is empty.");
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                            Log.i(TAG,"huawei sdk: " + result);
                        }
                    }
                });
    }





    ////////////////////////////////////////////////////


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto, the base class and SDKWrapper see every result first; the sign-in and
        // purchase branches then take their own request codes, and any other code passes through
        // both.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);

        if (requestCode == SIGN_IN_INTENT) {
            // Only a success listener is attached, so a cancelled or failed interactive sign-in
            // triggers nothing and playerId stays empty.
            HuaweiIdAuthManager.parseAuthResultFromIntent(data).addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                @Override
                public void onSuccess(AuthHuaweiId huaweiId) {
                    Log.i(TAG,"huawei sdk signIn success");
                    SignInCenter.get().updateAuthHuaweiId(huaweiId);
                    getCurrentPlayer();
                }
            });
        }

        if (requestCode == REQ_CODE_PURCHASE) {
            // A purchase result without data is logged and dropped, and no JS event is fired.
            if (data == null) {
                Log.e(TAG,"huawei sdk data is null");
                return;
            }

            Log.i(TAG,"huawei sdk requestCode:" + requestCode);

            // 调用Iap提供的方法parsePurchaseResultInfoFromIntent解析支付结果
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
            // A success with a valid signature fires AndroidPaySuccess and consumes the purchase,
            // and a success with a bad signature fires AndroidPayFailed. A failed or already-owned
            // result fires AndroidPayFailed and runs SupplementOrder, a cancel fires
            // AndroidPayCancel, and any other return code is ignored.
            switch (purchaseResultInfo.getReturnCode()) {
                // 支付成功
                case OrderStatusCode.ORDER_STATE_SUCCESS:
                    Log.i(TAG,"huawei sdk getIapClient:ORDER_STATE_SUCCESS");

                    // 校验签名
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    // The purchase JSON is checked against the embedded public key before any
                    // success event is fired.
                    boolean doCheck = doCheck(inAppPurchaseData,purchaseResultInfo.getInAppDataSignature());
                    Log.i(TAG,"huawei sdk doCheck:" + doCheck);
                    if (doCheck) {
                        // 执行cocos的支付成功回调
                        app.evalString("cc.find('Canvas').getComponent('shops').node.dispatchEvent( new cc.Event.EventCustom('AndroidPaySuccess', true) );");

                        // If the purchase JSON cannot be parsed, the token stays as this empty
                        // literal and OwnedPurchase skips it, so the item is neither consumed nor
                        // reported here.
                        String purchaseToken = "";
                        try {
                            InAppPurchaseData purchaseData = new InAppPurchaseData(inAppPurchaseData);
                            purchaseToken = purchaseData.getPurchaseToken();
                        } catch (JSONException e) {
                            Log.i(TAG,"huawei sdk getPurchaseToken:" + e.getMessage());
                        }
                        // The server only hears about the purchase if this consume call succeeds,
                        // because postOrder is reached from its success listener.
                        OwnedPurchase(purchaseToken);
                    } else {
                        // 执行cocos的支付失败回调
                        app.evalString("cc.find('Canvas').getComponent('shops').node.dispatchEvent( new cc.Event.EventCustom('AndroidPayFailed', true) );");
                    }

                    break;
                // 支付失败
                case OrderStatusCode.ORDER_STATE_FAILED:
                // Already-owned is handled like a failure: the player sees AndroidPayFailed while
                // SupplementOrder consumes and reports any consumable still owned.
                case OrderStatusCode.ORDER_PRODUCT_OWNED:
                    // 检查该笔商品是否已拥有（非消耗品），或检查已购的消耗品是否被消耗
                    Log.i(TAG,"huawei sdk getIapClient:ORDER_STATE_FAILED ORDER_PRODUCT_OWNED");

                    // 执行cocos的支付失败回调
                    app.evalString("cc.find('Canvas').getComponent('shops').node.dispatchEvent( new cc.Event.EventCustom('AndroidPayFailed', true) );");

                    SupplementOrder();//验证

                    break;
                // 支付取消
                case OrderStatusCode.ORDER_STATE_CANCEL:
                    // 用户取消支付
                    Log.i(TAG,"huawei sdk getIapClient:ORDER_STATE_CANCEL");

                    // 执行cocos的支付取消回调
                    app.evalString("cc.find('Canvas').getComponent('shops').node.dispatchEvent( new cc.Event.EventCustom('AndroidPayCancel', true) );");

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Encodes str's bytes, in the platform charset, as Base64 without line breaks, XORs that text
     * cyclically with the key bytes and returns the result as a String. key must be non-empty
     * because xorWithKey takes each index modulo its length.
     */
    public static String xorEncode(String str, String key) {
        String base64String = base64Encode(str.getBytes());
        byte[] encryptedBytes = xorWithKey(base64String.getBytes(), key.getBytes());
        return new String(encryptedBytes);
    }

    /**
     * Reverses xorEncode: XOR with the same key restores the Base64 text, because XOR is its own
     * inverse, and that text is then decoded and turned into a String in the platform charset.
     */
    public static String xorDecode(String encryptedStr, String key) {
        byte[] encryptedBytes = encryptedStr.getBytes();
        byte[] keyBytes = key.getBytes();
        byte[] decryptedBytes = xorWithKey(encryptedBytes, keyBytes);
        String base64String = new String(decryptedBytes);
        decryptedBytes = base64Decode(base64String);
        return new String(decryptedBytes);
    }

    /**
     * Uses the same NO_WRAP flag as base64Encode, so encoded and decoded forms match.
     */
    private static byte[] base64Decode(String encodedStr) {
        return android.util.Base64.decode(encodedStr.getBytes(), android.util.Base64.NO_WRAP);
    }

    /**
     * NO_WRAP keeps the output on one line, so no newline bytes take part in the XOR step.
     */
    private static String base64Encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * Cycles through the key, XORing byte i with key[i % key.length]. For bytes {0x41,0x42,0x43}
     * and key {0x01,0x02} the result is {0x40,0x40,0x42}, and XORing that with the same key gives
     * the input back. The output always has the input's length, and an empty key makes the modulo
     * throw ArithmeticException.
     */
    public static byte[] xorWithKey(byte[] bytes, byte[] key) {
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = (byte) (bytes[i] ^ key[i % key.length]);
        }
        return result;
    }

    /**
     * Encodes the consume data with xorEncode and posts it on a background thread; the target is
     * the pay.url system property when set, otherwise a built-in default.
     */
    public void postOrder(String data)
    {
        app.postUrl(System.getProperty("pay.url", "https://www.pay-server.example/api/user/huaweiPay1"),app.xorEncode(data,"XOR_KEY_PLACEHOLDER"));
    }

    /**
     * Consumes a purchase by its token; only a non-null, non-empty token starts the call. On
     * success the returned consume data goes to the server through postOrder. A failure is only
     * logged, so the purchase stays owned until a later SupplementOrder consumes it.
     */
    public void OwnedPurchase(String purchaseToken) // 消耗自己所拥有的商品
    {
        // 商品是已购买过，调用消耗接口，返回成功则可以发货
        if (purchaseToken != "" && purchaseToken != null) {
            ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
            req.setPurchaseToken(purchaseToken);//购买后生成的唯一凭据
            Iap.getIapClient(Cocos2dxHelper.getActivity()).consumeOwnedPurchase(req).addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
                @Override
                public void onSuccess(ConsumeOwnedPurchaseResult result) {
                    // Consume success
                    Log.i(TAG,"huawei sdk ConsumeOwnedPurchaseResult:" + result.getConsumePurchaseData());

                    app.postOrder(result.getConsumePurchaseData());//消耗成功，服务器验证
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        Status status = apiException.getStatus();
                        int returnCode = apiException.getStatusCode();
                        Log.i(TAG,"huawei sdk apiException:" + returnCode);
                    } else {
                        //Other external errors
                        Log.i(TAG,"huawei sdk apiException:Other external errors");
                    }
                }
            });
        }
    }

    /**
     * Lists owned consumables (price type 0), verifies each entry's signature and passes entries
     * in purchase state 0 to OwnedPurchase, which consumes them and reports them to the server. It
     * runs after a failed or already-owned payment and from SupplementPay.
     */
    public void SupplementOrder()
    {
        OwnedPurchasesReq req = new OwnedPurchasesReq();

        // priceType: 0：消耗型商品；1：非消耗型商品；2：订阅型商品
        req.setPriceType(0);
        Iap.getIapClient(Cocos2dxHelper.getActivity()).obtainOwnedPurchases(req).addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the order information.
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    // The data list and the signature list are read by the same index, so entry i
                    // is verified against signature i.
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseDataStr = result.getInAppPurchaseDataList().get(i);
                        // Verify the signature to check whether the signature is valid.
                        String signature = result.getInAppSignature().get(i);
                        boolean doCheck = doCheck(inAppPurchaseDataStr, signature);
                        Log.i(TAG,"huawei sdk SupplementOrder doCheck:" + doCheck);
                        if (doCheck) {
                            String purchaseToken = "";
                            try {
                                InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(inAppPurchaseDataStr);
                                int purchaseState = inAppPurchaseData.getPurchaseState();
                                Log.i(TAG,"huawei sdk purchaseState:" + purchaseState);

                                // Any other state leaves the token empty, so OwnedPurchase skips
                                // that entry.
                                if (purchaseState ==0) {
                                    purchaseToken = inAppPurchaseData.getPurchaseToken();
                                }
                            } catch (JSONException e) {
                                Log.i(TAG,"huawei sdk getPurchaseToken:" + e.getMessage());
                            }


                            OwnedPurchase(purchaseToken);
                        }
                    }
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }


    /**
     * Verifies a SHA256withRSA signature over the UTF-8 bytes of plainText with the embedded X.509
     * public key; both the key and the signature are Base64-decoded. A null signature returns
     * false, and checked failures such as a malformed key or signature are printed and return
     * false. Runtime exceptions, for example from a null plainText, reach the caller.
     */
    public static boolean doCheck(String plainText, String signature) {
        if (signature == null) {
            return false;
        }
        String publicKey = "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEApNf85JYv96394j41j4T+Vj0mEYpdq6cCkIPMDTV0O+AjZXK9v7ZdbdDwMHVau+7Fhpa3HNeUcnR5y0ORymhx5J6JGlS8F33NJu+HeeaV52ZAkDmMIZyUPbsTGGLAiJ724AGGWsbR895pVayotlvi8GkP0YosTadEixv+wsK2QaOCY7eneK7vcQf0IwHCl4tT4r/WKoWq0UD7B92l2h1fQyJ0WYHZz1rbrHHUNJgHrRmKhVPgHzTt1MT36dvncpACQ/gFoyG+DykdSIFvK9QI5aOb8E8FEqE5OpaBVitHIsyII6zASx72t9iXs+UQ1zHtBEleGIm//A5fvBsO/SoScDH9htBVjOFN3eh8n9bGoOcHmbPdb3UfTufo0lTMR6Cw7b5REXOOi0hppssz08ZiI1ldXICDNFo+Oa5e5kNmHddm0+pqABqth56aTEBCSP/8ZXDs1DJJQt/CrkLaCoGvcFx+bBc1lHF9aU7SdPirnvbMZEd17xZXQnXuDVoe3NuPAgMBAAE=";
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = com.huawei.hms.support.log.common.Base64.decode(publicKey);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signatureChecker = Signature.getInstance("SHA256WithRSA");
            signatureChecker.initVerify(pubKey);
            signatureChecker.update(plainText.getBytes(StandardCharsets.UTF_8));
            return signatureChecker.verify(com.huawei.hms.support.log.common.Base64.decode(signature));
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 访问 URL
    public static void postUrl(final String urlString, final String data) {
        // Each call starts its own thread and client for a single blocking POST; the response is
        // not inspected, and an IOException is only printed, with no retry and no JS callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);

                OkHttpClient client = new OkHttpClient();

                Request request = new Request.Builder()
                        .url(urlString)
                        .post(body)
                        .addHeader("Content-Type", "application/json")
                        .build();

                try
                {
                    client.newCall(request).execute();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to TakePhoto's PermissionManager together with the invokeParam saved by
        // invoke, so the deferred capture or pick can continue or be abandoned.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /**
         *   步骤一：获取checkNewPermission 中创建的 PermissoinManager类
         *   步骤二：调用.handlePermissionsResult()方法
         * */
        PermissionManager.TPermissionType permissionType = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, permissionType, invokeParam, this);
    }


    /**
     * Only forwarded to SDKWrapper; getIntent, which requestGift reads, still returns the launch
     * intent because setIntent is not called here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    /**
     * Every stop also ends the player session through gameEnd, which does nothing until gameBegin
     * has produced a sessionId.
     */
    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();

        gameEnd();
    }

    /**
     * super is not called, so Back never finishes the activity by itself; it opens the exit
     * confirmation dialog instead.
     */
    @Override
    public void onBackPressed() {
        AndroidExitGame();
    }

    /**
     * SDKWrapper is notified before the base class here and in onRestoreInstanceState and onStart,
     * whereas onResume, onPause and onStop call super first.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // TakePhoto writes its state first, so outState holds TakePhoto's and SDKWrapper's data
        // before the base class saves.
        getTakePhoto().onSaveInstanceState(outState);  // 将Activity生命周期传递给TakePhoto

        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }


    /**
     * Returns the path formed from PortraitPath, openid and .png only when that file exists,
     * otherwise an empty string; any exception also gives an empty string. For openid abc the
     * candidate is PortraitPath followed by abc.png. The result is stored in PortraitFullPath, the
     * same field UploadPhoto writes.
     */
    public static String getPortraitPath(String openid){
        try{
            app.PortraitFullPath = app.PortraitPath+openid+".png";
            File file = new File(app.PortraitFullPath);
            if(!file.exists()){
                app.PortraitFullPath="";
            }
        }catch(Exception e){
            app.PortraitFullPath="";
        }

        return app.PortraitFullPath;
    }

    //直接退出方法
    private void exitApp() {
        // 简单粗放直接杀进程方法
        this.finish();
        // After finishing, it brings the home screen forward and then kills the process, so later
        // lifecycle callbacks such as onDestroy cannot be relied on.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Every Java-to-JS message passes through here. The script is queued on the GL thread, where
     * the JS bridge runs, so callers may be on the UI thread, in SDK callbacks or on OkHttp
     * threads.
     */
    private void evalString(final String js) {

        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                Cocos2dxJavascriptJavaBridge.evalString(js);

            }
        });
    }

    /**
     * Places msg between single quotes in a call to the HelloWorld component's show_tips.
     */
    private void showTips(String msg)
    {

        String js_msg = "cc.find('Canvas').getComponent('HelloWorld').show_tips('"+msg+"');";

        app.evalString(js_msg);
    }

    /**
     * Shows a confirmation dialog on the UI thread; only the positive button leads to exitApp, and
     * the negative one just dismisses the dialog.
     */
    public static void AndroidExitGame(){
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(app).setTitle("退出游戏")
                        .setMessage("是否退出游戏")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                app.exitApp();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).create().show();
            }
        });
    }

    /**
     * Moves to the UI thread first, although evalString itself then moves the script to the GL
     * thread; msg is placed between single quotes in the script.
     */
    public static void JSExitGame(final String msg){
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //执行cocos的场景退出游戏方法
                String js_msg = "cc.find('Canvas').getComponent('HelloWorld').ask_exit_game('"+msg+"');";
                app.evalString(js_msg);
            }
        });
    }

    /**
     * Above API level P it uses the app-specific Pictures directory, otherwise the shared external
     * storage root, and appends /image/ either way. The result of mkdirs is ignored, so the
     * returned path is not guaranteed to exist.
     */
    public String getImagePath(Context context) {

        String secondDirName = "/image/";
        String path = "";
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P){
            path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + secondDirName;
        }else{
            path = Environment.getExternalStorageDirectory() + secondDirName;
        }

        File imageDir = new File(path);
        imageDir.mkdirs();
        return path;
    }

    /**
     * On the UI thread it replaces the primary clip with msg as plain text, then shows a short
     * toast.
     */
    public static void CopyText(final String msg){
        //得到剪贴板管理器
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboardManager = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
                //创建剪贴数据集包含一个普通文本剪贴数据
                ClipData clipData = ClipData.newPlainText("simple text copy", msg);
                if (clipData != null) {
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(app, "ID已复制", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    //更新头像
    public static void UploadPhoto(final int type,final String account){
        // Sets the target file to PortraitPath plus account plus .png. It configures a 120x120
        // crop and Luban compression capped at 120x120 and 50*1024 = 51200 bytes, keeping the raw
        // image. It opens the camera when type is 0 and the gallery for any other value; the
        // result arrives in takeSuccess, takeFail or takeCancel.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //上传文件存储地址
                app.PortraitFullPath = app.PortraitPath+account+".png";

                Uri imageUri = Uri.fromFile(new File(app.PortraitFullPath));

                //裁剪大小设置
                CropOptions cropOptions = new CropOptions.Builder().setOutputX(120).setOutputY(120).setWithOwnCrop(true).create();
                //压缩大小设置
                LubanOptions options = new LubanOptions.Builder()
                        .setMaxHeight(120)
                        .setMaxWidth(120)
                        .setMaxSize(50*1024) //压缩的大小（50k)
                        .create();
                CompressConfig config = CompressConfig.ofLuban(options);
                config.enableReserveRaw(true);//保留原图
                config.enablePixelCompress(true);
                config.enableQualityCompress(true);
                app.takePhoto.onEnableCompress(config,true);// 设置为需要压缩

                if(type==0) //调用裁剪的相机
                {
                    app.takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                }else { //调用裁剪的选择图片
                    app.takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions );

                }
            }
        });
    }


    /**
     * 图片选择授权添加
     * @return
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is pending, so the param is kept for
        // onRequestPermissionsResult; any other type is returned without storing it.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());

        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }

        return type;
    }

    /**
     * Created once and wrapped by TakePhotoInvocationHandler bound to this activity, whose invoke
     * method checks permissions around the wrapped calls; this activity is also the result
     * listener.
     */
    public TakePhoto getTakePhoto(){
        if (takePhoto==null){
            takePhoto= (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this,this));
        }

        return takePhoto;
    }


    /**
     * Uploads the image at path as the multipart field file plus a fixed uid field, to the
     * photo.url system property or a built-in default. A derived client with a 5000 ms read
     * timeout runs the call asynchronously. A network failure sends AndroidPhotoFailure to the
     * main component, and any response, whatever its status code, sends AndroidPhotoSuccess.
     */
    private  void OkHttpUpload(String path)
    {
        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //创建文件对象
        File uploadFile = new File(path);
        //获取文件类型
        RequestBody body=RequestBody.create(MediaType.parse("image/png"),uploadFile);

        //将参数添加到请求体
        requestBody.addFormDataPart("file",//表单键
                uploadFile.getName(),//文件名字
                body)//文件对象
                .addFormDataPart("uid","10001");//其他参数

        //创建请求
        Request request = new Request.Builder().url(System.getProperty("photo.url", "http://203.0.113.10//uploadPhoto.php")).post(requestBody.build()).build();

        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        builder.readTimeout(5000, TimeUnit.MILLISECONDS);
        OkHttpClient mOkHttpClient = builder.build();
        final Call call = mOkHttpClient.newCall(request);

        //执行异步任务
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG,"onFailure："+e.getMessage());
                String js_msg = "cc.find('Canvas').getComponent('main').node.dispatchEvent( new cc.Event.EventCustom('AndroidPhotoFailure', true) );";
                app.evalString(js_msg);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                // The Message is only built for the log line and is never sent to a handler.
                Message m = new Message();
                m.what = 0x00;
                m.obj = result;
                Log.i(TAG,"onResponse："+m);
                String js_msg = "cc.find('Canvas').getComponent('main').node.dispatchEvent( new cc.Event.EventCustom('AndroidPhotoSuccess', true) );";
                app.evalString(js_msg);

            }
        });
    }

    @Override
    public void takeSuccess(com.jph.takephoto.model.TResult result) {
        // Uploads the compressed image whose path TakePhoto reports, rather than the crop target
        // stored in PortraitFullPath.
        String photoPath = result.getImage().getCompressPath();  //获取压缩后图片地址
        Log.i(TAG,"takeSuccess："+photoPath);
        OkHttpUpload(photoPath);
    }

    /**
     * Failure and cancel send the same AndroidPhotoFailure event, so JS receives no distinction
     * between them.
     */
    @Override
    public void takeFail(com.jph.takephoto.model.TResult result, String msg) {
        Log.i(TAG,"takeFail:"+msg);

        String js_msg = "cc.find('Canvas').getComponent('main').node.dispatchEvent( new cc.Event.EventCustom('AndroidPhotoFailure', true) );";
        app.evalString(js_msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG,"takeCancel");

        String js_msg = "cc.find('Canvas').getComponent('main').node.dispatchEvent( new cc.Event.EventCustom('AndroidPhotoFailure', true) );";
        app.evalString(js_msg);
    }

    /**
     * Stores itemId in userId and account in userName, and builds the product ID as D followed by
     * iosProductId, so 2 gives D2. It attaches orderId as the developer payload and requests a
     * consumable purchase intent. When the status has a resolution, the payment UI starts under
     * REQ_CODE_PURCHASE and its outcome is handled in onActivityResult; otherwise no JS event is
     * fired here.
     */
    public static void Pay(final int itemId,final int iosProductId,final String orderId,final String account,final String money ) //500 2 订单号 游戏id 金额
    {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.userId = itemId;
                app.userName = account;

                String productId = "D"+iosProductId;

                Log.i(TAG,"productId:"+productId);

                PurchaseIntentReq req = new PurchaseIntentReq();
                req.setProductId(productId); //后台创建商品id
                req.setPriceType(0); // 0：消耗型商品
                req.setDeveloperPayload(orderId);//订单号

                Activity activity = Cocos2dxHelper.getActivity();
                Iap.getIapClient(activity).createPurchaseIntent(req).addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                    @Override
                    public void onSuccess(PurchaseIntentResult result) {
                        // Obtain the payment result.
                        Status status = result.getStatus();
                        if (status.hasResolution()) {
                            try {
                                // REQ_CODE_PURCHASE用于在onActivityResult中判断是否走支付返回
                                status.startResolutionForResult(activity, REQ_CODE_PURCHASE);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof IapApiException) {
                            IapApiException apiException = (IapApiException) e;
                            Status status = apiException.getStatus();
                            int returnCode = apiException.getStatusCode();
                        }
                    }
                });
            }
        });
    }


    //分享指定链接
    public void requestGift()
    {
        // Reads the intent that launched the activity; only a URI whose scheme is gift fires the
        // AndroidRequestGift event.
        Uri uri = this.getIntent().getData();
        if (uri != null){
            // scheme部分
            String scheme = uri.getScheme();
            // host部分
            String host = uri.getHost();
            Log.i(TAG,"requestGift:"+scheme+"-"+host);
            if(scheme.equals("gift"))
            {
                app.evalString("cc.find('Canvas').getComponent('main').node.dispatchEvent( new cc.Event.EventCustom('AndroidRequestGift', true) );");
                Log.i(TAG,"requestGift:"+"cc.find('Canvas').getComponent('main').node.dispatchEvent( new cc.Event.EventCustom('AndroidRequestGift', true) );");
            }
        }
    }

    //补单 和获取分享指定链接
    public static void SupplementPay(final int userId,final String userName )
    {
        // Updates the user fields, consumes any pending owned consumables, then checks the launch
        // URI for a gift link.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"SupplementPay:" + userId+"-"+userName);
                app.userId = userId;
                app.userName = userName;
                app.SupplementOrder(); //补单

                app.requestGift(); //链接分享检测
            }
        });
    }


    /**
     * The first call, while the view has no ad ID, sets the listener, the ID and a refresh value
     * of 60; every call loads a new ad and makes the view visible.
     */
    public static void BannerShow()
    {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "BannerShow");
                if(app.bannerView.getAdId() == null) {
                    app.bannerView.setAdListener(app.adListener);

                    app.bannerView.setAdId(BANNER_ID);

                    app.bannerView.setBannerRefresh(60);
                    Log.i(TAG, "setBannerRefresh");
                }

                AdParam adParam = new AdParam.Builder().build();
                app.bannerView.loadAd(adParam);

                app.bannerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only hides the view: it stays in the container with its ID and listener, so a later
     * BannerShow reloads it without repeating the setup.
     */
    public static void BannerDestroy()
    {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "BannerDestroy");

                app.bannerView.setVisibility(View.INVISIBLE);
            }
        });
    }


    /**
     * Recreates rewardAd if it is null, then loads it with a new listener on every call; the
     * result is reported to cc.director.AdvertiseIF as a success or a failure callback.
     */
    public static void VideoLoad()
    {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (app.rewardAd == null) {

                    app.rewardAd = new RewardAd(app, AD_ID);
                }

                RewardAdLoadListener rewardedLoadListener = new RewardAdLoadListener() {
                    @Override
                    public void onRewardedLoaded() {
                        Log.i(TAG, "VideoLoad:激励广告加载成功");
                        String js_msg = "cc.director.AdvertiseIF.AndroidIsVideoADSucessCallback();";
                        app.evalString(js_msg);
                    }

                    @Override
                    public void onRewardAdFailedToLoad(int i) {
                        Log.i(TAG, "VideoLoad:激励广告加载失败"+i);
                        String js_msg = "cc.director.AdvertiseIF.AndroidIsVideoADFailCallback();";
                        app.evalString(js_msg);
                    }
                };

                app.rewardAd.loadAd(new AdParam.Builder().build(), rewardedLoadListener);
            }
        });
    }

    /**
     * Shows the ad only when it is loaded; otherwise nothing is reported to JS. videoRewarded is
     * reset before showing and set in onRewarded, so on close AndroidAdDismissedCallback receives
     * 0 when the reward was earned and 1 otherwise, and a show failure also reports 1.
     */
    public static void VideoShow()
    {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardAdStatusListener rewardAdStatusListener = new RewardAdStatusListener() {
                    @Override
                    public void onRewardAdClosed() {
                        // 激励广告被关闭时调用

                        if(app.videoRewarded)
                        {
                            String js_msg = "cc.director.AdvertiseIF.AndroidAdDismissedCallback(0);";
                            app.evalString(js_msg);
                        }
                        else
                        {
                            String js_msg = "cc.director.AdvertiseIF.AndroidAdDismissedCallback(1);";
                            app.evalString(js_msg);
                        }
                    }

                    @Override
                    public void onRewardAdFailedToShow(int errorCode) {
                        // 激励广告展开失败时调用
                        Log.i(TAG, "onRewardAdFailedToShow errorCode is :" + errorCode);
                        String js_msg = "cc.director.AdvertiseIF.AndroidAdDismissedCallback(1);";
                        app.evalString(js_msg);
                    }

                    @Override
                    public void onRewardAdOpened() {
                        // 激励广告展开时调用
                        Log.i(TAG, "onRewardAdOpened");
                    }

                    @Override
                    public void onRewarded(Reward reward) {
                        // 播放广告完成时给与奖励的回调
                        Log.i(TAG, "onRewarded:" + reward.getName());
                        app.videoRewarded = true;
                    }
                };

                if (app.rewardAd.isLoaded()) {
                    app.videoRewarded=false;
                    app.rewardAd.show(app,rewardAdStatusListener);
                }
            }
        });
    }


    /**
     * Shared between VideoShow's listener callbacks; true only after onRewarded has fired during
     * the current showing.
     */
    public boolean videoRewarded=false;
    //广告回调事件
    private AdListener adListener = new AdListener() {
        // Banner listener: every callback only logs, and none sends an event to JS.
        @Override
        public void onAdLoaded() {
            Log.i(TAG, "onAdLoaded");
        }

        @Override
        public void onAdFailed(int errorCode) {
            Log.i(TAG, "onAdFailed：" + errorCode);
        }

        @Override
        public void onAdOpened() {
            Log.i(TAG, "onAdOpened");
        }

        @Override
        public void onAdClicked() {
            Log.i(TAG, "onAdClicked");
        }

        @Override
        public void onAdLeave() {
            Log.i(TAG, "onAdLeave");
        }

        @Override
        public void onAdClosed() {
            Log.i(TAG, "onAdClosed");
        }
    };

    /**
     * Fixed channel identifiers returned to callers; getADChannel returns an empty string and
     * getChannelCode a constant code string.
     */
    public static String getChannelName(){
        return "huawei";
    }


    public static String getADChannel(){
        return "";
    }

    public static String getChannelCode(){
        return "915";
    }
}
