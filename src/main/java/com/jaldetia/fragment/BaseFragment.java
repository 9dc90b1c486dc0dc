/*
 * Fragment base that forwards share requests to its host activity, which must be a BaseActivity or
 * the cast throws.
 */
package com.jaldetia.fragment;

import android.support.v4.app.Fragment;

import com.jaldetia.activity.BaseActivity;

import java.util.Map;

public class BaseFragment extends Fragment {

	/** 分享，交给所在的BaseActivity */
	public void showOnekeyshare(Map<String, Object> map) {
		((BaseActivity) getActivity()).showOnekeyshare(map);
	}
}
