/*
 * Callback contract for reporting which BackHandledFragment is currently selected.
 */
package com.selbetor.jl.jlyf.view.xiaoyu.utils;

public interface BackHandledInterface {

	public abstract void setSelectedFragment (BackHandledFragment selectedFragment);

}
