package com.velratix.schoolu.fragment;

import android.support.v4.app.Fragment;

/**
 * 类描述：    所有fragment的基本类
 */
public abstract class BaseFragment extends Fragment {
}
