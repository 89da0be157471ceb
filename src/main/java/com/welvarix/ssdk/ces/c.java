/*
 * Builds and holds one process-wide object that sends device and app details through meta calls
 * and also answers single lookups by numeric id. a(Context, ...) builds it under a lock: it finds
 * a context, passes cfgFlag to F.a and calls K.a with "nms", and only when that returns null does
 * it create the instance, send the static attributes, send an iid and set state to 0. Afterwards
 * a(appKey, userId, sessionId, extraId) stores and sends the ids and schedules the first task,
 * while b, c and d each update one id. The static customFields map, set through a(Map), feeds both
 * the id 133 lookup and the class check in b().
 */
package com.welvarix.ssdk.ces;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welvarix.ssdk.A;
import com.welvarix.ssdk.B;
import com.welvarix.ssdk.C;
import com.welvarix.ssdk.D;
import com.welvarix.ssdk.F;
import com.welvarix.ssdk.H;
import com.welvarix.ssdk.K;
import com.welvarix.ssdk.L;
import com.welvarix.ssdk.M;
import com.welvarix.ssdk.S;
import com.welvarix.ssdk.q;
import com.welvarix.ssdk.v;
import com.welvarix.ssdk.x;
import com.welvarix.ssdk.y;
import com.welvarix.ssdk.z;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Process-wide singleton. The static field state holds the init state that f() reports.
 */
public class c {
    // 实例对象
    private static volatile c instance = null;
    /**
     * Fixed at creation; the four-argument a sends its own appKey argument but passes this field
     * to S.a.
     */
    private String appKey;
    /**
     * All three start null; the four-argument a overwrites them unconditionally, while b, c and d
     * only accept a non-empty value that differs from the stored one.
     */
    private String userId = null, sessionId = null, extraId = null;
    // 上下文
    public Context a;
    private int channelId;
    private int flavor;
    // 标志属性
    private static int state = 1;// 状态：【0】正常【1】未初始化（默认）【4】关键属性缺失，其余取自配置
    /**
     * Static and shared across calls; a(Map) replaces it by reference and ignores null, so it
     * stays set until another non-null map arrives.
     */
    private static Map<String, Object> customFields;

    private c(Context context, String appKey) {
        this.a = context;
        this.appKey = appKey;
    }

    /**
     * 获取设备采集单例
     *
     * @param context 应用的上下文
     * @param appKey 应用appkey
     */
    public static c a(Context context, String appKey, int cfgFlag, int channelId, int flavor) {
        // Double-checked locking on the volatile instance field, so only one thread builds it.
        if (instance == null) {
            synchronized (c.class) {
                if (instance == null) {
                    // 尝试获取应用上下文
                    if (context == null) {
                        // The current Application is fetched by reflection from
                        // android.app.ActivityThread; any failure, including a null Application,
                        // leaves context null.
                        try {
                            Class<?> activityThread = Class.forName("android.app.ActivityThread");
                            Application app = (Application) activityThread.getMethod("currentApplication").invoke(null, (Object[]) null);
                            context = app.getApplicationContext();
                        } catch (Throwable th) {
                            context = null;
                        }
                    }
                    if (context == null) {
                        // Code 4 marks a missing context; instance stays null, so the next call
                        // tries again.
                        state = 4;
                        return null;
                    }
                    // Runs on every attempt that has a context, before K.a is called.
                    F.a = cfgFlag;
                    // 读取配置
                    K.a nmc = K.a(context, "nms");
                    // When K.a returns a config, no instance is made. Its state field is copied to
                    // state and the config is kept for h(). Callers then get null, and a later call
                    // tries again.
                    if (nmc != null) {
                        state = nmc.a;
                        config = nmc;
                        return null;
                    } else {
                        // Published only once channel, flavor and the first upload are done, so
                        // the unlocked check above never returns a half-built instance.
                        c newInstance = new c(context, appKey);
                        // Both must be set before a(context), because the attribute upload sends
                        // channelId.
                        newInstance.channelId = channelId;
                        newInstance.flavor = flavor;
                        // 初始化时上传
                        newInstance.a(context);
                        instance = newInstance;
                        // 上传iid
                        String iid = L.a(context, "iid", "");
                        if (TextUtils.isEmpty(iid)) {
                            iid = UUID.randomUUID().toString();
                            L.b(context, "iid", iid);
                        }
                        if (!TextUtils.isEmpty(iid)) com.welvarix.ssdk.ces.a.meta(104, null, iid);
                        v.b(context);

                        // state is only set to 0 after the instance is fully set up, so f() == 0 means
                        // g() is usable.
                        state = 0;
                        com.welvarix.ssdk.c.a(new Runnable() {
                            @Override
                            public void run() {
                                v.a(v.b());
                            }
                        });
                    }
                }
            }
        }

        return instance;
    }

    /**
     * d() and e() return null until an instance exists, so they can be called before init.
     */
    public static String d() {
        if (instance != null) {
            return instance.appKey;
        } else {
            return null;
        }
    }

    public static String e() {
        if (instance != null) {
            return instance.userId;
        } else {
            return null;
        }
    }

    /**
     * Returns 1 before any attempt, 4 after an attempt without a context, the config's value when
     * K.a returned one, and 0 after a full build.
     */
    public static int f() {
        return state;
    }

    public static c g() {
        return instance;
    }

    /**
     * Static, so the attribute upload in a(Context) runs at most once per process.
     */
    private static boolean attributesSent = false;

    /**
     * 上传一次设备静态属性
     *
     * @param ctx
     */
    private void a(Context ctx) {
        try {
            if (ctx != null && !attributesSent) {
                com.welvarix.ssdk.ces.a.meta(101, null, "1");
                com.welvarix.ssdk.ces.a.meta(102, null, appKey);
                com.welvarix.ssdk.ces.a.meta(114, null, channelId);
                // Concatenating with "" turns whatever x.c returns into a string, and a null
                // becomes "null".
                com.welvarix.ssdk.ces.a.meta(105, null, x.c(ctx) + "");
                // Each value is read in its own try, so one failure only blanks that field: a null
                // result is sent as an empty string and every other value is trimmed.
                String packageName = null;
                try {
                    packageName = ctx.getPackageName();
                } catch (Throwable th) {
                }
                com.welvarix.ssdk.ces.a.meta(106, null, packageName == null ? "" : packageName.trim());
                String filesDir = null;
                try {
                    filesDir = ctx.getFilesDir().getAbsolutePath();
                } catch (Throwable th) {
                }
                com.welvarix.ssdk.ces.a.meta(107, null, filesDir == null ? "" : filesDir.trim());
                String sourceDir = null;
                try {
                    sourceDir = ctx.getApplicationInfo().sourceDir;
                } catch (Throwable th) {
                }
                com.welvarix.ssdk.ces.a.meta(108, null, sourceDir == null ? "" : sourceDir.trim());
                String externalDir = null;
                try {
                    externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                } catch (Throwable th) {
                }
                com.welvarix.ssdk.ces.a.meta(109, null, externalDir == null ? "" : externalDir.trim());
                String dataDir = null;
                try {
                    dataDir = Environment.getDataDirectory().getPath();
                } catch (Throwable th) {
                }
                com.welvarix.ssdk.ces.a.meta(110, null, dataDir == null ? "" : dataDir.trim());

                // Set only after all nine sends finish; if a send throws, the outer catch leaves
                // the flag false and a later call can try again.
                attributesSent = true;
            }
        } catch (Throwable th) {
        }
    }

    /**
     * 上报初始信息并安排首次上报
     */
    public void a(String appKey, String userId, String _sessionId, String extraId) {
        // Unlike b, c and d, these values are stored and sent even when null, empty or unchanged.
        this.userId = userId;
        this.sessionId = _sessionId;
        this.extraId = extraId;
        com.welvarix.ssdk.ces.a.meta(113, null, appKey);
        com.welvarix.ssdk.ces.a.meta(112, null, _sessionId);
        com.welvarix.ssdk.ces.a.meta(103, null, userId);
        com.welvarix.ssdk.ces.a.meta(111, null, extraId);
        // A throw from H.b, S.a or the scheduling is swallowed, after the ids have already been
        // stored and sent.
        try {
            H.b();
            S.a(a, this.appKey);
            a("CZL-L1st");
        } catch (Throwable th) {
        }
    }

    /**
     * 安排延迟任务
     *
     * @param taskFlag
     */
    public void a(final String taskFlag) {
        try {
            // Only the flag "CZL-L1st" waits 10000 ms; any other flag, null included, is posted
            // with no delay.
            long delay = 0l;
            if ("CZL-L1st".equals(taskFlag)) {
                delay = 10000l;
            }
            // When M.a().c() yields no Handler, the delayed d task is skipped, but c$b and v.a()
            // still run.
            Handler handler = M.a().c();
            if (handler != null) {
                handler.postDelayed(new d(a, taskFlag), delay);
            }
            com.welvarix.ssdk.c.a(new c$b(this));
            v.a();
        } catch (Throwable th) {
        }
    }

    /**
     * 设置userid
     *
     * @param userId
     */
    public synchronized void b(String userId) {
        // Empty or unchanged values are ignored, so repeating the same id sends nothing; the
        // method is synchronized, so the check and the store cannot interleave with another
        // setter.
        if (!TextUtils.isEmpty(userId) && !userId.equals(this.userId)) {
            //上传userid
            com.welvarix.ssdk.ces.a.meta(103, null, userId);
            S.c();
            this.userId = userId;
        }
    }

    /**
     * 设置externid
     *
     * @param extraId
     */
    public synchronized void c(String extraId) {
        // Follows the same rule as b: only a non-empty extraId that differs from the stored one is
        // sent and kept.
        if (!TextUtils.isEmpty(extraId) && !extraId.equals(this.extraId)) {
            com.welvarix.ssdk.ces.a.meta(111, null, extraId);
            this.extraId = extraId;
            S.c();
        }
    }

    /**
     * 设置sessionid
     *
     * @param sessionId
     */
    public synchronized void d(String sessionId) {
        // Follows the same rule as b and c, applied to the session id.
        if (!TextUtils.isEmpty(sessionId) && !sessionId.equals(this.sessionId)) {
            com.welvarix.ssdk.ces.a.meta(112, null, sessionId);
            this.sessionId = sessionId;
            S.c();
        }
    }

    /**
     * 做信息收集使用
     */
    public void c() {
        // Hands x.b, bound to this instance's context, to com.welvarix.ssdk.c.a as a Runnable.
        com.welvarix.ssdk.c.a(new Runnable() {
            @Override
            public void run() {
                x.b(a);
            }
        });
    }

    // 按id返回对应的设备信息
    public Object a(int id, Object param) {
        // Unknown ids, id 132, and branches whose try fails all fall through to the final return
        // null.
        if (id == 123) {
            return B.a(a);
        } else if (id == 121) {
            // Takes the language of the first default locale, for example "en" for en-US.
            return LocaleList.getDefault().get(0).getLanguage();
        } else if (id == 122) {
            String val = null;
            try {
                // Gives the short, non-daylight name of the default time zone; a failure yields
                // "".
                val = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
            } catch (Throwable th) {
            }
            return val == null ? "" : val.trim();
        } else if (id == 126) {
            return z.a(a);
        } else if (id == 128) {
            return "";
        } else if (id == 120) {
            return y.b();
        } else if (id == 124) {
            return "[]";
        } else if (id == 130) {
            return null;
        } else if (id == 145) {
            Context ctx = a;
            boolean wlStatus = false, simStatus = false;
            WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService("wifi");
            if (wifiManager != null) {
                wlStatus = wifiManager.isWifiEnabled();
            }
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                simStatus = tm.getSimState() == TelephonyManager.SIM_STATE_READY;
            }
            // Returns two characters, Wi-Fi enabled and then SIM ready, so Wi-Fi on with no ready
            // SIM gives "10".
            return (wlStatus ? "1" : "0") + (simStatus ? "1" : "0");
        } else if (id == 125) {
            return "";
        } else if (id == 129) {
            return A.b(a);
        } else if (id == 141) {
            int val = -1;
            Context ctx = a;
            try {
                if (ctx != null) {
                    // The -1 default comes back as "-1" when the setting is missing, the context
                    // is null or the read throws.
                    val = Settings.System.getInt(ctx.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, val);
                }
            } catch (Throwable th) {
            }
            return String.valueOf(val);
        } else if (id == 131) {
            return S.a();
        } else if (id == 132) {
            // param must be a String or null because of the cast; the branch schedules a task with
            // that flag and then returns null.
            a((String) param);
        } else if (id == 134) {
            return D.a(a).b();
        } else if (id == 140) {
            return C.a(a).c();
        } else if (id == 144) {
            return C.a(a).b();
        } else if (id == 133) {
            String content = null;
            // Null values are written as "" so every key appears; a missing or empty map, or a
            // JSON failure, yields "{}".
            if (customFields != null) {
                try {
                    JSONObject obj = new JSONObject();
                    // 存储自定义字段
                    for (Map.Entry<String, Object> entry : customFields.entrySet()) {
                        if (entry.getValue() == null) {
                            obj.put(entry.getKey(), "");
                        } else {
                            obj.put(entry.getKey(), entry.getValue());
                        }
                    }
                    content = obj.toString();
                } catch (Throwable th) {
                }
            }
            return content == null ? "{}" : content.trim();
        } else if (id == 135) {
            try {
                PackageInfo info = a.getPackageManager().getPackageInfo(a.getPackageName(), PackageManager.GET_SIGNATURES);
                // Only the first signing certificate is hashed.
                byte[] bytes = info.signatures[0].toByteArray();
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                if (digest != null) {
                    byte[] digests = digest.digest(bytes);
                    StringBuilder hexStr = new StringBuilder();
                    for (int i = 0; i < digests.length; i++) {
                        // OR-ing with 0x100 forces three hex digits, so substring(1, 3) keeps a
                        // zero-padded pair: byte 0x0A gives "10a" and then "0A".
                        hexStr.append(Integer.toHexString(digests[i] & 0xFF | 0x100).substring(1, 3).toUpperCase()).append(":");
                    }
                    // Dropping the last character removes the trailing colon, so a 20-byte SHA-1
                    // gives 59 characters such as "AB:0C:...".
                    return hexStr.substring(0, hexStr.length() - 1);
                }
            } catch (Throwable th) {
            }
        } else if (id == 136) {
            try {
                PackageInfo info = a.getPackageManager().getPackageInfo(a.getPackageName(), PackageManager.GET_SIGNATURES);
                byte[] bytes = info.signatures[0].toByteArray();
                return bytes;
            } catch (Throwable th) {

            }
            return null;
        } else if (id == 201) {
            Context ctx = a;
            String val = null;
            try {
                val = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
            } catch (Throwable th) {
            }
            if (val != null) {
                return val.trim();
            } else {
                return "";
            }
        } else if (id == 202) {
            return "";
        } else if (id == 236) {
            String val = null;
            try {
                String param_str = (String) param;
                // Reads the system property named by param through android.os.SystemProperties.get
                // by reflection; any failure returns null.
                Class<?> cls = Class.forName("android.os.SystemProperties");
                Method method = cls.getDeclaredMethod("get", String.class);
                val = ((String) method.invoke(null, param_str));
            } catch (Throwable th) {
            }
            return val;
        } else if (id == 142) {
            Context ctx = a;
            String result_str = null;
            try {
                result_str = ctx.getPackageResourcePath();
            } catch (Throwable th) {
            }
            if (result_str != null) {
                return result_str.trim();
            } else {
                return "";
            }
        } else if (id == 143) {
            return B.b(a);
        } else if (id == 146) {
            try {
                return q.b();
            } catch (Throwable th) {
            }
        } else if (id == 147) {
            Context ctx = a;
            boolean hasShortcut = false;
            try {
                PackageManager pkgMgr = ctx.getPackageManager();
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                mainIntent.setPackage(ctx.getPackageName());
                // Looks up this package's launcher activities, and only the first match decides
                // the result.
                List<ResolveInfo> resolveInfoList = pkgMgr.queryIntentActivities(mainIntent, 0); // 获取入口组件
                if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
                    ResolveInfo resolveInfo = resolveInfoList.get(0);
                    if (resolveInfo != null) {
                        ComponentName componentName = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                        int _state = pkgMgr.getComponentEnabledSetting(componentName);
                        // True only for the default or explicitly enabled states; a disabled
                        // activity or no launcher activity gives false, while any exception counts
                        // as true.
                        hasShortcut = _state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                                || _state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
                    }
                }
            } catch (Throwable th) {
                hasShortcut = true;
            }

            return hasShortcut;
        }

        return null;
    }

    public void a(Map<String, Object> metaData) {
        // A null map is ignored, so the previous fields are kept.
        if (metaData != null) {
            customFields = metaData;
        }
    }

    public void a() {
        // Queues the same c$b task as a(String), without posting the delayed d task.
        com.welvarix.ssdk.c.a(new c$b(this));
    }

    /**
     * Class存在检测
     */
    public void b() {
        if (customFields != null) {
            Object cc = customFields.get("check_clz");
            if (cc instanceof String) {
                String str = (String) cc;
                String[] clzs = null;
                if (!TextUtils.isEmpty(str)) {
                    // Names are split on "//", so "a.B//c.D" gives the two names a.B and c.D.
                    clzs = str.split("//");// 解析
                }
                List<String> result = new ArrayList<String>();
                if (clzs != null && clzs.length > 0) {
                    int length = clzs.length;
                    for (int index = 0; index < length; index++) {
                        String name = clzs[index];
                        try {
                            // Class.forName also initializes the class; only
                            // ClassNotFoundException is caught, so any other loading error
                            // propagates to the caller.
                            Class.forName(name);
                            result.add(name);
                        } catch (ClassNotFoundException E) {
                        }
                    }
                }
                String existing = null;
                if (!result.isEmpty()) {
                    // Names that loaded are sent as List.toString, for example "[a.B, c.D]"; when
                    // none load, nothing is sent.
                    existing = result.toString();
                }
                if (!TextUtils.isEmpty(existing)) {
                    com.welvarix.ssdk.ces.a.meta(159, null, existing);
                }
            }
        }
    }

    /**
     * Set only when K.a returned a config during a(Context, ...), and it stays null after a full
     * build.
     */
    private static K.a config;

    public static K.a h() {
        return config;
    }

}
