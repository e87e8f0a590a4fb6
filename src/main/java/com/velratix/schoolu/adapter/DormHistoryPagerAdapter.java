/*
 * Backs a four-tab ViewPager of sign-in history lists, with one tab for each entry in
 * signinTypeTitles. getItem builds a new DormSigninHisFragment for a page, gives it the shared
 * callback, and passes the tab index, rptSignDorId and clzId as arguments. instantiateItem records
 * the fragment-manager tag for each page it is asked for in tagList. update later looks up a
 * fragment by one of those recorded tags and calls its getData to reload it.
 */
package com.velratix.schoolu.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.velratix.schoolu.activity.dormsign.OnUpdateStdSigninStatusCallBack;
import com.velratix.schoolu.fragment.DormSigninHisFragment;

import java.util.ArrayList;
import java.util.List;

public class DormHistoryPagerAdapter extends FragmentPagerAdapter
{
	/**
	 * The array length sets the page count, and each index doubles as the type argument handed to
	 * that page's fragment.
	 */
	private final String[] signinTypeTitles = {"应签到", "已签到", "未签到", "请假"};
	private List<DormSigninHisFragment> fragments;
	private FragmentManager mFragmentManager;
	private OnUpdateStdSigninStatusCallBack callBack;
	private int rptSignDorId;
	private List<String> tagList;
	private int clzId;

	public DormHistoryPagerAdapter(FragmentManager fragmentManager, int rptSignDorId, int clzId, OnUpdateStdSigninStatusCallBack callBack)
	{
		super(fragmentManager);
		mFragmentManager = fragmentManager;
		this.callBack = callBack;
		this.rptSignDorId = rptSignDorId;
		tagList = new ArrayList<String>();
		this.clzId = clzId;
	}

	@Override
	public int getCount()
	{
		return signinTypeTitles.length;
	}

	@Override
	public android.support.v4.app.Fragment getItem(int position)
	{
		DormSigninHisFragment fragment = new DormSigninHisFragment();
		fragment.setCallBack(callBack);
		Bundle bundle = new Bundle();
		// The tab index, 0 to 3, is the list type the fragment reads back from its arguments.
		bundle.putInt("com.nordano.velratix.main.dormsignin.his.type", position);
		bundle.putInt("rptSignDorId", rptSignDorId);
		bundle.putInt("clzId", clzId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return signinTypeTitles[position];
	}

	//获取Fragment Tag标记
	public static String makeFragmentName(int viewId, long id)
	{
		// Builds the same tag format FragmentPagerAdapter gives the fragments it adds; for
		// example, container id 7 and item id 2 give "android:switcher:7:2".
		return "android:switcher:" + viewId + ":" + id;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		tagList.add(makeFragmentName(container.getId(), getItemId(position)));
		return super.instantiateItem(container, position);
	}


	//提供刷新page的方法
	public void update(int position)
	{
		// Indexes past the recorded tags are ignored, and a tag whose fragment no longer exists
		// yields null, so nothing is refreshed.
		if (position >= tagList.size())
		{
			return;
		}
		Fragment fragment = mFragmentManager.findFragmentByTag(tagList.get(position));
		if (fragment != null)
		{
			((DormSigninHisFragment) fragment).getData();
		}
	}

}
