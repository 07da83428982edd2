/*
 * Sets up analytics and records events through the Umeng library. InitSDK must run first. It
 * stores the activity in the static mActivity, which onResume, onPause and the TjEvent methods
 * pass to MobclickAgent. It reads the app key from the supplierconfig.json asset and picks a
 * channel label from the current process name's suffix, or from the same asset when no suffix
 * matches.
 */
package com.midelio.gmcore;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GMTjManager {
    static Activity mActivity=null;
    static void InitSDK(Activity activity) {
        mActivity = activity;

        // mActivity must be assigned before this call, because getAppKey reads mActivity rather
        // than its argument.
        String strUMengAppKey = getAppKey(activity);
        String strUMengChannelName = getChannel(activity);
        Log.d("gmlog", "UMeng Channel Name = " + strUMengChannelName);
        //渠道问题，在supplierconfig.json中tj配置 umengAppkey channel值
        UMConfigure.init(activity.getApplication(), strUMengAppKey, strUMengChannelName, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    static void onResume() {
            MobclickAgent.onResume(mActivity);
    }

    static void onPause() {
            MobclickAgent.onPause(mActivity);
    }

    private static String getAppKey(Activity activity) {
        StringBuilder stringBuilder = new StringBuilder();
        // A missing asset is printed and leaves the builder empty, so the key becomes an empty
        // string.
        try (InputStream inputStream = mActivity.getAssets().open("supplierconfig.json")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            while ((line = reader.readLine()) != null){
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        String strContent = stringBuilder.toString();
        if (strContent.length()==0) return "";

        String strJson="";
        String strAppKey="";

        try {
            JSONObject jsonObject = new JSONObject(strContent);
            //获取supplier的value值
            strJson = jsonObject.getString("supplier");

            jsonObject = new JSONObject(strJson);
            strJson = jsonObject.getString("tj");

            jsonObject = new JSONObject(strJson);
            strAppKey = jsonObject.getString("umengAppkey");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return strAppKey;
    }

    private static String getChannel(Activity activity) {
        String strChannelName="";
        // Finds this process's name by matching its pid against the running processes. For the
        // app's default process that name equals the package name, so the suffix tests below
        // mirror those in GMChannel. With no match the name stays empty and every suffix test
        // fails.
        int pID = android.os.Process.myPid();
        String processName = "";
        ActivityManager activityManager =
                (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess :
                activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pID) {
                processName = appProcess.processName;
            }
        }

        // The first matching suffix returns a label. The labels are those that GMAdManager logs as
        // supported channels, for example "m4399" gives "GM4399".
        if (processName.endsWith("nearme.gamecenter")) {
            return "GMOPPO";
        }
        if (processName.endsWith("vivo")) {
            return "GMVIVO";
        }
        if (processName.endsWith("mi")) {
            return "GMXIAOMI";
        }
        if (processName.endsWith("uc")) {
            return "GMJGAME";
        }
        if (processName.endsWith("aligames")) {
            return "GMJGAME";
        }

        if (processName.endsWith("m233")) {
            return "GM233";
        }
        if (processName.endsWith("m4399")) {
            return "GM4399";
        }
        if (processName.endsWith("mz")) {
            return "GMMEIZU";
        }
        if (processName.endsWith("qihoo")) {
            return "GM360";
        }
        if (processName.endsWith("aha")) {
            return "GMTRANSSION";
        }
        //从json supplierconfig.json获取渠道名称
        StringBuilder stringBuilder=new StringBuilder();
        try (InputStream inputStream = mActivity.getAssets().open("supplierconfig.json")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            while ((line = reader.readLine()) != null){
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        String strContent = stringBuilder.toString();
        // An empty or missing asset gives an empty channel label to UMConfigure.init.
        if (strContent.length()==0) return "";

        String strJson="";

        try {
            JSONObject jsonObject = new JSONObject(strContent);
            //获取supplier的value值
            strJson = jsonObject.getString("supplier");

            jsonObject = new JSONObject(strJson);
            strJson = jsonObject.getString("tj");

            jsonObject = new JSONObject(strJson);
            // A missing key or bad JSON leaves the label empty.
            strChannelName = jsonObject.getString("channel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strChannelName;
    }

    /**
     * The three overloads send an event id alone, an id with a label, or an id with a parameter
     * map, all with the activity stored by InitSDK.
     */
    public static void TjEvent(String strEventId) {
        MobclickAgent.onEvent(mActivity, strEventId);
    }

    public static void TjEvent(String strEventId, String strLabel) {
        MobclickAgent.onEvent(mActivity, strEventId, strLabel);
    }

    public static void TjEvent(String strEventId, Map<String, String> userParam) {
        MobclickAgent.onEvent(mActivity, strEventId, userParam);
    }

}
