/*
 * Binds each dormitory sign-in record to a list row and routes the row's button presses to
 * listeners. fillData first fills the fixed fields. It then sets the status text, colour and
 * button enabled states, taken either from the viewer's signStatus (history mode, set through
 * setHisShow) or from the record's dorStatus. Last, it shows or hides controls depending on
 * whether the viewer is a student. isHis and isStudent are read at bind time, so changing isHis
 * only affects rows when they are bound again. Edit, repeal and sign-in presses go to one
 * OnSigninCallBackListener, and taps on the whole row go to OnItemClickCallBack; each is skipped
 * while its listener is unset.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.velratix.schoolu.R;
import com.velratix.schoolu.adapter.base.BaseListAdapter;
import com.velratix.schoolu.adapter.base.ViewHolderHelper;
import com.velratix.schoolu.model.dto.sign.DormiSignRowsBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class DormSigninAdapter extends BaseListAdapter<DormiSignRowsBean>
{
	/**
	 * True gives the student layout (sign-in button and posting department); false gives the staff
	 * layout (edit and repeal buttons plus the count block).
	 */
	private boolean isStudent = true;
	OnSigninCallBackListener callBackListener;
	OnItemClickCallBack onItemClickCallBack;
	/**
	 * In history mode the status comes from signStatus and the layoutHis section is hidden.
	 */
	private boolean isHis = false;

	public DormSigninAdapter(Context context, List<DormiSignRowsBean> datas, boolean isStudent)
	{
		super(context, R.layout.layout_dormsignin_item, datas);
		this.isStudent = isStudent;
	}

	@Override
	protected void fillData(ViewHolderHelper holder, int position, final DormiSignRowsBean bean)
	{
		// A new formatter is made on each bind, and all three times shown use minute precision.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		holder.setText(R.id.tvDormSignID, "编号ID：" + bean.getRptSignDorId());
		holder.setText(R.id.tvDormSignPublicTime, "发布时间：" + format.format(bean.getCrtTime()));
		holder.setText(R.id.tvDormSignInitiator, "发起人：" + bean.getStaffName());
		if (isHis)
		{
			// signStatus 0 is unsigned (red), 1 is signed (green) and 2 is on leave (grey); any
			// other value leaves the status view unchanged.
			if (bean.getSignStatus() == 0)
			{
				holder.setText(R.id.tvDormSignStatus, "未签到");
				holder.setTextColor(R.id.tvDormSignStatus, Color.parseColor("#fe3333"));
			}
			else if (bean.getSignStatus() == 1)
			{
				holder.setText(R.id.tvDormSignStatus, "已签到");
				holder.setTextColorRes(R.id.tvDormSignStatus, R.color.green);
			}
			else if (bean.getSignStatus() == 2)
			{
				holder.setText(R.id.tvDormSignStatus, "请假");
				holder.setTextColor(R.id.tvDormSignStatus, Color.parseColor("#9B9B9B"));
			}
		}
		else
		{
			// dorStatus 0 (not started) allows only edit and repeal; 1 (in progress) disables
			// both, and for students enables sign-in only while signStatus is 0; 2 (ended)
			// disables all three buttons.
			if (bean.getDorStatus() == 0)
			{
				holder.setText(R.id.tvDormSignStatus, "未开始");
				holder.setTextColor(R.id.tvDormSignStatus, Color.parseColor("#9B9B9B"));
				holder.getView(R.id.btnRepeal).setEnabled(true);
				holder.getView(R.id.btnEdit).setEnabled(true);
				holder.getView(R.id.btnSignin).setEnabled(false);
			}
			else if (bean.getDorStatus() == 1)
			{
				holder.setText(R.id.tvDormSignStatus, "签到中");
				holder.setTextColorRes(R.id.tvDormSignStatus, R.color.green);
				holder.getView(R.id.btnRepeal).setEnabled(false);
				holder.getView(R.id.btnEdit).setEnabled(false);
				if (isStudent)
				{
					holder.getView(R.id.layoutDormSigninCount).setVisibility(View.GONE);
					if (bean.getSignStatus() == 0)
					{
						holder.getView(R.id.btnSignin).setEnabled(true);
						holder.setText(R.id.btnSignin, "签到");
					}
					else if (bean.getSignStatus() == 1)
					{
						holder.getView(R.id.btnSignin).setEnabled(false);
						holder.setText(R.id.btnSignin, "已签到");
					}
					else if (bean.getSignStatus() == 2)
					{
						holder.getView(R.id.btnSignin).setEnabled(false);
						holder.setText(R.id.btnSignin, "请假");
					}
				}
			}
			else if (bean.getDorStatus() == 2)
			{
				holder.setText(R.id.tvDormSignStatus, "已结束");
				holder.setTextColor(R.id.tvDormSignStatus, Color.parseColor("#fe3333"));
				holder.getView(R.id.btnRepeal).setEnabled(false);
				holder.getView(R.id.btnEdit).setEnabled(false);
				holder.getView(R.id.btnSignin).setEnabled(false);
			}
		}

		holder.setText(R.id.tvDormSignShouldBe, "应签到：" + bean.getShouldSignCnt());
		holder.setText(R.id.tvDormSignSchon, "" + bean.getSignCnt());
		holder.setText(R.id.tvDormSignNot, "" + bean.getUnSignCnt());
		holder.setText(R.id.tvDormSignLeave, "请假：" + bean.getLeaveCnt());
		holder.setText(R.id.tvDormSignBeginTime, "签到开始时间：" + format.format(bean.getBeginTime()));
		holder.setText(R.id.tvDormSignEndTime, "签到结束时间：" + format.format(bean.getEndTime()));
		// An empty or null range name still writes the bare label, so the field is overwritten on
		// every bind.
		if (!TextUtils.isEmpty(bean.getClassRangeName()))
		{
			holder.setText(R.id.tvDormSignScope, "签到范围：" + bean.getClassRangeName());
		}
		else
		{
			holder.setText(R.id.tvDormSignScope, "签到范围：");
		}
		// Visibility is set after the status block, so these settings take precedence over any
		// visibility changed above, such as the count block hidden for students.
		if (isStudent)
		{
			holder.getView(R.id.btnSignin).setVisibility(View.VISIBLE);
			holder.getView(R.id.btnEdit).setVisibility(View.GONE);
			holder.getView(R.id.btnRepeal).setVisibility(View.GONE);
			holder.getView(R.id.layoutDormSigninCount).setVisibility(View.GONE);
			holder.getView(R.id.tvPublishSection).setVisibility(View.VISIBLE);
			String orgName = bean.getOrgName();
			if (!TextUtils.isEmpty(orgName))
			{
				holder.setText(R.id.tvPublishSection, "发起部门：" + orgName);
			}
			else
			{
				holder.setText(R.id.tvPublishSection, "发起部门：");
			}
		}
		else
		{
			holder.getView(R.id.layoutDormSigninCount).setVisibility(View.VISIBLE);
			holder.getView(R.id.btnSignin).setVisibility(View.GONE);
			holder.getView(R.id.btnEdit).setVisibility(View.VISIBLE);
			holder.getView(R.id.btnRepeal).setVisibility(View.VISIBLE);
			holder.getView(R.id.tvPublishSection).setVisibility(View.GONE);
		}
		// The layoutHis section is shown only outside history mode.
		if (isHis)
		{
			holder.getView(R.id.layoutHis).setVisibility(View.GONE);
		}
		else
		{
			holder.getView(R.id.layoutHis).setVisibility(View.VISIBLE);
		}
		// Listeners are attached again on each bind, so each one captures this row's bean and not
		// a bean from an earlier bind.
		holder.getView(R.id.btnEdit).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (null != callBackListener)
				{
					callBackListener.onEdit(bean);
				}
			}
		});
		holder.getView(R.id.btnRepeal).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (null != callBackListener)
				{
					callBackListener.onRepeal(bean);
				}
			}
		});
		holder.getView(R.id.btnSignin).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (null != callBackListener)
				{
					callBackListener.onSignin(bean);
				}
			}
		});
		holder.getView(R.id.layoutDormSignin).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (null != onItemClickCallBack)
				{
					onItemClickCallBack.onItemClick(bean);
				}
			}
		});
	}

	public void setCallBackListener(OnSigninCallBackListener listener)
	{
		this.callBackListener = listener;
	}

	public void setHisShow(boolean isHis)
	{
		this.isHis = isHis;
	}

	/**
	 * Implemented by the host screen; each method receives the bean of the row whose button was
	 * pressed.
	 */
	public interface OnSigninCallBackListener
	{
		void onEdit(DormiSignRowsBean bean);

		void onRepeal(DormiSignRowsBean bean);

		void onSignin(DormiSignRowsBean bean);
	}

	public void setOnItemClickCallBack(OnItemClickCallBack onItemClickCallBack)
	{
		this.onItemClickCallBack = onItemClickCallBack;
	}

	/**
	 * Receives the bean of the row whose body was tapped.
	 */
	public interface OnItemClickCallBack
	{
		void onItemClick(DormiSignRowsBean bean);
	}
}
