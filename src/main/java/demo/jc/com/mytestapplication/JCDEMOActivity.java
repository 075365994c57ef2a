/*
 * Demo activity that drives JCSDKProxy. onCreate requests permissions, initialises the proxy with
 * a listener that logs every channel event, forwards onCreate and then wires six buttons.
 * Interstitial and video loading is split in two: the request buttons only start a load, and the
 * result arrives through the listener. The request-success callbacks there show the ad at once if
 * it reports ready, while the show buttons run the same ready check on demand. A separate button
 * loads a class from a jar in app storage and calls it by reflection.
 */
package demo.jc.com.mytestapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.jc.plugin.JCSDKProxy;
import com.jc.plugin.listeners.ProxyChannelSDKListener;
import com.sd.CounterTerrorist.R;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;

public class JCDEMOActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "JCDEMOActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView below, or Android throws. Together
        // with the fullscreen flag, it removes the title and status bars.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_jcdemo);

        Log.d(TAG, "run JCSDKProxy requestPermission.");

        // Runs before init. The grant results come back through onRequestPermissionsResult at the
        // end of this class.
        JCSDKProxy.requestPermission(this);

        Log.d(TAG, "run JCSDKProxy init.");

        // Every callback here only logs, except the two request-success callbacks, which also show
        // the ad that has just loaded when the proxy reports it ready.
        JCSDKProxy.init(this, new ProxyChannelSDKListener() {

            @Override
            public void onChannelSDKInitSuccess() {
                Log.d(TAG, "channel init sdk success.");

            }

            @Override
            public void onChannelSDKInitFailure(String error_code, String error_message) {
                Log.e(TAG, "channel init sdk failure.");
            }

            @Override
            public void onChannelShowBannerSuccess() {
                Log.d(TAG, "channel show banner success.");
            }

            @Override
            public void onChannelShowBannerFailure(String error_code, String error_message) {
                Log.e(TAG, "channel show banner failure");
            }


            @Override
            public void onChannelShowInterSuccess() {
                Log.d(TAG, "channel show inter success.");
            }

            @Override
            public void onChannelShowInterFailure(String error_code, String error_message) {
                Log.e(TAG, "channel show inter failure.");
            }

            @Override
            public void onChannelRequestInterSuccess() {
                Log.d(TAG, "channel request inter success.");

                if (JCSDKProxy.isInterAdReady()) {         // ad ready and show ad.
                    JCSDKProxy.showInterAd();
                }
            }

            @Override
            public void onChannelRequestInterFailure(String error_code, String error_message) {
                Log.e(TAG, "channel request inter failure.");
            }

            @Override
            public void onChannelInterClosed() {
                Log.d(TAG, "channel inter closed.");
            }


            @Override
            public void onChannelShowVideoSuccess() {
                Log.d(TAG, "channel show video success.");
            }

            @Override
            public void onChannelShowVideoFailure(String error_code, String error_message) {
                Log.e(TAG, "channel show video failure.");
            }

            @Override
            public void onChannelRequestVideoSuccess() {
                Log.d(TAG, "channel request video success.");
                if (JCSDKProxy.isRewardVideoReady()) {  // ad ready and show ad.
                    JCSDKProxy.showRewardVideo();
                }
            }

            @Override
            public void onChannelRequestVideoFailure(String error_code, String error_message) {
                Log.e(TAG, "channel request video failure.");
            }

            @Override
            public void onChannelRewarded(boolean isVerify) {
                Log.d(TAG, "channel rewarded---" + isVerify);
            }

            @Override
            public void onChannelVideoClosed() {
                Log.d(TAG, "channel video closed");
            }

        });

        Log.d(TAG, "run JCSDKProxy oncreate.");

        // Forwards the saved state only after init has registered the listener.
        JCSDKProxy.onCreate(savedInstanceState);

        // The buttons are wired last, so no click can reach JCSDKProxy before init and onCreate
        // have been forwarded.
        initView();
    }

    /**
     * All six buttons share this activity as their click listener, and onClick tells them apart by
     * id. Each id must exist in activity_jcdemo, or findViewById returns null and the following
     * setOnClickListener throws.
     */
    private void initView() {
        Button btnShowBanner = findViewById(R.id.btn_show_banner);
        btnShowBanner.setOnClickListener(this);
        Button btnRequestInter = findViewById(R.id.btn_request_inter);
        btnRequestInter.setOnClickListener(this);
        Button btnRequestVideo = findViewById(R.id.btn_request_video);
        btnRequestVideo.setOnClickListener(this);
        Button btnShowInter = findViewById(R.id.btn_show_inter);
        btnShowInter.setOnClickListener(this);
        Button btnShowVideo = findViewById(R.id.btn_show_video);
        btnShowVideo.setOnClickListener(this);
        Button btnLoadJar = findViewById(R.id.btn_load_jar);
        btnLoadJar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The banner is shown with no readiness check. The inter and video show buttons act only
        // when an ad is ready and otherwise do nothing.
        switch (v.getId()) {
            case R.id.btn_show_banner:
                JCSDKProxy.showBanner();
                break;
            case R.id.btn_show_inter:
                if (JCSDKProxy.isInterAdReady())
                    JCSDKProxy.showInterAd();
                break;
            case R.id.btn_request_video:
                JCSDKProxy.requestVideo();
                break;
            case R.id.btn_request_inter:
                JCSDKProxy.requestInterAd();
                break;
            case R.id.btn_show_video:
                if (JCSDKProxy.isRewardVideoReady())
                    JCSDKProxy.showRewardVideo();
                break;
            case R.id.btn_load_jar:
                loadJar();
                break;
            default:
                break;
        }
    }

    /**
     * Loads target.jar from the app's private files directory through a DexClassLoader whose
     * parent is this app's loader, with optimised output in the private "dex" directory. It logs
     * every declared method of com.jc.classloader.JCClassLoader, calls the no-argument sayHi on a
     * new instance and toasts the returned string. A missing jar, class or method, or a result
     * that is not a String, lands in the catch and only prints a stack trace.
     */
    private void loadJar() {

        File jarFile = new File(getFilesDir(), "target.jar");
        File odexFile = getDir("dex", Context.MODE_PRIVATE);
        // The library search path is null, so the loaded code gets no native library directory of
        // its own.
        DexClassLoader jCLoader = new DexClassLoader(jarFile.getAbsolutePath(), odexFile.getAbsolutePath(), null, getClassLoader());
        try {
            Class<?> loadClass = jCLoader.loadClass("com.jc.classloader.JCClassLoader");
            final Method[] declaredMethods = loadClass.getDeclaredMethods();
            for (int i = 0; i < declaredMethods.length; i++) {
                Log.e("反射方法:", declaredMethods[i].toString());
            }
            Method sayHi = loadClass.getDeclaredMethod("sayHi");
            // getDeclaredMethod also returns non-public methods, so setAccessible lets sayHi be
            // called even when it is private.
            sayHi.setAccessible(true);
            // newInstance needs an accessible no-argument constructor, and invoke receives no
            // arguments because sayHi takes none.
            String result = (String) sayHi.invoke(loadClass.newInstance());
            Toast.makeText(JCDEMOActivity.this, result, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Every lifecycle override calls super first and then JCSDKProxy, so the proxy always sees
        // each event after the framework has handled it.
        super.onResume();

        JCSDKProxy.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        JCSDKProxy.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        JCSDKProxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        JCSDKProxy.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        JCSDKProxy.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        JCSDKProxy.onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();

        JCSDKProxy.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        JCSDKProxy.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        JCSDKProxy.onRestart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        JCSDKProxy.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so Back never finishes the activity directly; closing is
        // left to JCSDKProxy.exitGame. Every other key keeps its default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JCSDKProxy.exitGame();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        JCSDKProxy.onConfigurationChanged(newConfig);
    }

    /**
     * @param requestCode  权限请求码
     * @param permissions  权限组
     * @param grantResults 允许结果组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Completes the requestPermission call made in onCreate by passing the results back to the
        // proxy.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        JCSDKProxy.onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
