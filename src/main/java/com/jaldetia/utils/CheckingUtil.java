/*
 * Validates phone numbers, passwords and nicknames. The check methods return Gloable.CHECKPSWOK
 * when the input is valid, otherwise a message for the user.
 */
package com.jaldetia.utils;

import android.content.Context;

import com.jaldetia.Gloable;
import com.jaldetia.xhzyb.R;

/**
 * 输入校验。check方法通过时返回"success"，否则返回提示语
 */
public class CheckingUtil {

	/** 手机号：1开头的11位数字 */
	public static boolean isPhoneNo(String phoneNo) {
		// matches must cover the whole string: a 1, then a digit from 3 to 9, then nine digits, 11
		// digits in all.
		return phoneNo != null && phoneNo.matches("1[3-9]\\d{9}");
	}

	/** 密码：6-16位字母或数字，两次输入一致 */
	public static String checkPsw(Context context, String psw, String confirmPsw) {
		if (psw == null || psw.length() == 0) {
			return context.getString(R.string.emptyPsw);
		}
		// The checks run in the order empty, format, then match, and the first failure is
		// returned.
		if (!psw.matches("[0-9A-Za-z]{6,16}")) {
			return context.getString(R.string.errorPsw);
		}
		if (!psw.equals(confirmPsw)) {
			return context.getString(R.string.PswNotSame);
		}
		return Gloable.CHECKPSWOK;
	}

	/** 昵称：不能为空，最多12个字 */
	public static String checkNickName(String nickName) {
		if (nickName == null || nickName.trim().length() == 0) {
			return "昵称不能为空";
		}
		// Counts the chars of the trimmed name, so leading and trailing spaces do not count.
		if (nickName.trim().length() > 12) {
			return "昵称不能超过12个字";
		}
		return Gloable.CHECKPSWOK;
	}
}
