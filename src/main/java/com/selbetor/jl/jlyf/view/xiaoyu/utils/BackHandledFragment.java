/*
 * Lets a fragment register itself with its host activity. If the activity implements
 * BackHandledInterface, each onStart passes this fragment to setSelectedFragment. Subclasses
 * report through onBackPressed whether they handled the back key.
 */
package com.selbetor.jl.jlyf.view.xiaoyu.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 能自己处理返回键的Fragment：显示时告诉宿主（BackHandledInterface）自己是当前选中的
 */
public abstract class BackHandledFragment extends Fragment {
	protected BackHandledInterface mBackHandledInterface;

	/** 返回true表示已处理返回键 */
	public abstract boolean onBackPressed();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A host without the interface leaves the field null, and onStart then does nothing.
		if (getActivity() instanceof BackHandledInterface) {
			mBackHandledInterface = (BackHandledInterface) getActivity();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mBackHandledInterface != null) {
			mBackHandledInterface.setSelectedFragment(this);
		}
	}
}
