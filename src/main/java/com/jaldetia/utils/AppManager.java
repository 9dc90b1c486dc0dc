/*
 * Keeps a stack of live activities so the app can finish them all and end its process in one call.
 * addActivity and finishActivity bracket each activity's life. AppExit pops every tracked
 * activity, finishes any that is not already finishing, then kills the process.
 */
package com.jaldetia.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 界面栈管理，单例
 */
public class AppManager {

	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/** 入栈，在onCreate中调用 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 出栈并结束，在onDestroy中调用 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			// Stack.remove drops only the first matching entry, so an activity added twice remains
			// listed once.
			activityStack.remove(activity);
			// The isFinishing guard avoids calling finish again when this is called from
			// onDestroy.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** 退出应用：结束所有界面后结束进程 */
	public void AppExit(Context context) {
		while (!activityStack.isEmpty()) {
			Activity a = activityStack.pop();
			if (!a.isFinishing()) {
				a.finish();
			}
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
