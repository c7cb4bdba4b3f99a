/*
 * Calls onFistVisible once per created view, at the first point where the view exists and the
 * fragment is flagged visible; setUserVisibleHint and initFragment both check this and clear
 * isPrepared after calling.
 */
package com.telsario.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLazyFragment extends BaseFragment {
	
	private boolean isPrepared = false;


	protected boolean isVisible;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set on every view creation, so a recreated view can trigger onFistVisible again.
		isPrepared = true;
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;
			if (isVisible && isPrepared) {
				onFistVisible();
				isPrepared = false;
			}
		} else {
			isVisible = false;
		}
	}
	
	@Override
	public void initFragment(Bundle savedInstanceState) {
		if (isVisible && isPrepared) {
			onFistVisible();
			isPrepared = false;
		}
		
	}
	
	public abstract void onFistVisible();
	
}
