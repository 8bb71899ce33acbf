/*
 * Application entry point that prepares process-wide state before any screen starts. onCreate
 * publishes the instance through the static field, installs the crash handler, fills in default
 * settings in the "app_data" preferences, applies the stored dark-mode flag to AppCompat, and then
 * asks PlayService to start with the upload foreground action. Order matters: the crash handler
 * goes first so that the later steps already run under it, and preferences are seeded before any
 * of them are read. A failure to start the service is logged and swallowed, so startup carries on.
 */
package com.bm.ronglemini.utils;

import app.playlist.CommonUtils;

import app.playlist2.NotificationUtils;

import app.player.CrashHandler;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.bm.ronglemini.service.PlayService;


import java.lang.ref.WeakReference;


public final class MyApp extends Application {

    /**
     * Assigned in onCreate before any other step, so it is non-null for any code that runs after
     * Application.onCreate has begun.
     */
    public static MyApp instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        initCrashLogCapture();

        // 🎯 安全初始化配置文件
        initializeConfigFile();

        // 在Application的onCreate方法中初始化深色模式
        boolean isDarkMode = getSharedPreferences("app_data", Context.MODE_PRIVATE)
                .getBoolean("dark_mode", false);

        // 设置深色模式（2: 深色, 1: 浅色），并通知已注册的委托
        int nightMode = isDarkMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        AppCompatDelegate.setDefaultNightMode(nightMode);
        Log.d("MyApp", "初始化主题模式: " + (isDarkMode ? "深色" : "浅色"));

        try {
            // 启动前台服务
            Intent serviceIntent = new Intent(this, PlayService.class);
            serviceIntent.setAction("com.bm.ronglemini.action.START_UPLOAD_FOREGROUND");
            // From API 26 on, starting background services is restricted, so the start goes
            // through NotificationUtils there; older versions use a plain startService.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationUtils.startForegroundService(this, serviceIntent);
            } else {
                startService(serviceIntent);
            }
            Log.d("MyApp", "前台服务已启动");
        } catch (Exception e) {
            CommonUtils.logError("启动前台服务失败: ", e.getMessage(), "MyApp", e);
        }
    }

    /**
     * 🎯 安全初始化配置文件
     */
    private void initializeConfigFile() {
        // 1. 获取SharedPreferences实例
        SharedPreferences preferences = getSharedPreferences("app_data", Context.MODE_PRIVATE);

        // 2. 检查是否已经初始化过
        boolean isInitialized = preferences.contains("is_initialized");

        // Only the presence of the "is_initialized" key separates a first launch from a later one;
        // its value is never read.
        if (!isInitialized) {
            // 🎯 首次初始化
            SharedPreferences.Editor editor = preferences.edit();

            // 3. 标记为已初始化
            editor.putBoolean("is_initialized", true);

            // 4. 写入默认值
            editor.putString("play_mode", "repeat");
            editor.putString("music_quality", "128kmp3"); // 默认音质
            editor.putString("music_quality2", "standard"); // 第二条线路默认音质
            editor.putString("route", "CoolMe"); // 默认线路
            editor.putBoolean("cache_while_play", true);
            editor.putBoolean("wifi_only", false);

            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so onCreate does not block on file I/O.
            editor.apply();
        } else {
            // 🎯 已初始化过，检查并补充缺失的字段
            SharedPreferences.Editor editor = preferences.edit();
            // Only music_quality2 and route are backfilled here; any other missing key stays
            // absent. needUpdate avoids an apply() call when nothing was added.
            boolean needUpdate = false;

            // 检查新增字段是否存在，不存在则添加
            if (!preferences.contains("music_quality2")) {
                editor.putString("music_quality2", "standard");
                needUpdate = true;
                Log.d("MyApp", "为现有用户添加线路2音质配置: standard");
            }

            if (!preferences.contains("route")) {
                editor.putString("route", "CoolMe");
                needUpdate = true;
                Log.d("MyApp", "为现有用户添加默认线路配置: CoolMe");
            }

            if (needUpdate) {
                editor.apply();
                Log.d("MyApp", "已更新现有用户的配置文件");
            }
        }
    }

    /**
     * Hands the handler that was the default before this call to CrashHandler, so a second call
     * would end up wrapping the CrashHandler itself.
     */
    private void initCrashLogCapture() {
        // 保存系统默认的异常处理器
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        // 设置自定义的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, defaultHandler));
        Log.d("CrashLogManager", "崩溃日志捕获已初始化");
    }
}
