/*
 * Feeds an animated expandable list in which each group is an academy-level sign-in summary and
 * each child is a class-level summary nested inside it. Groups come straight from list, and
 * children come from the group's getDorClassSum().getSignDorClassSum(). A group without a class
 * summary reports zero children, so getRealChildView is never asked for its rows. Group and child
 * rows reuse convertView, keeping a holder in the view tag. addMoreDatas and both setItem methods
 * change list and then call notifyDataSetChanged.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.model.dto.response.SignDorAcademySum;
import com.velratix.schoolu.model.dto.response.SignDorClassSum;
import com.velratix.schoolu.ui.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class DormSigninHisListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter
{
	private Context context;
	private List<SignDorAcademySum.SignDorAcademySumBean> list;

	public DormSigninHisListAdapter(Context context, List<SignDorAcademySum.SignDorAcademySumBean> list)
	{
		this.context = context;
		// A null or empty argument is replaced by a new ArrayList so later appends have a list to
		// add to. A non-empty list is kept as given, not copied, so the caller and this adapter
		// share it.
		if (null != list && list.size() > 0)
		{
			this.list = list;
		}
		else
		{
			this.list = new ArrayList<SignDorAcademySum.SignDorAcademySumBean>();
		}
	}

	public void addMoreDatas(List<SignDorAcademySum.SignDorAcademySumBean> list)
	{
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		SignDorClassSum.SignDorClassSumBean sumBean = null;
		// Returns null when the group has no class summary; otherwise returns the class summary at
		// childPosition.
		if (null == list.get(groupPosition).getDorClassSum())
		{
			sumBean = null;
		}
		else
		{
			sumBean = list.get(groupPosition).getDorClassSum().getSignDorClassSum().get(childPosition);
		}
		return sumBean;
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return list.size();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		GroupHolder holder = null;
		// The first use of a row inflates the layout and caches its views in a GroupHolder tag;
		// reused rows only fetch that holder.
		if ((convertView == null))
		{
			convertView = View.inflate(context, R.layout.layout_dormsigninhis_groupitem, null);
			holder = new GroupHolder();
			holder.item_parent = (TextView) convertView.findViewById(R.id.tvGroupItem);
			holder.tvShouldSigninCount = (TextView) convertView.findViewById(R.id.tvShouldSigninCount);
			holder.tvUnSigninCount = (TextView) convertView.findViewById(R.id.tvUnSigninCount);
			holder.ivGroupStatus = (ImageView) convertView.findViewById(R.id.ivGroupStatus);
			convertView.setTag(holder);
		}
		else
		{
			holder = (GroupHolder) convertView.getTag();
		}
		SignDorAcademySum.SignDorAcademySumBean sumBean = list.get(groupPosition);
		holder.item_parent.setText(sumBean.getOrgName());
		holder.tvShouldSigninCount.setText("应签到：" + sumBean.getShouldSignCnt() + "人");
		holder.tvUnSigninCount.setText(sumBean.getUnSignCnt() + "");
		// The open or closed arrow icon follows the group's expanded state on every bind.
		if (isExpanded)
		{
			holder.ivGroupStatus.setImageResource(R.drawable.icon_signinhis_group_open);
		}
		else
		{
			holder.ivGroupStatus.setImageResource(R.drawable.icon_signinhis_group_close);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		ChildHolder holder;
		if (convertView == null)
		{
			holder = new ChildHolder();
			convertView = View.inflate(context, R.layout.layout_dormsigninhis_childitem, null);
			holder.item_child = (TextView) convertView.findViewById(R.id.tvChildItem);
			holder.tvShouldSigninCount = (TextView) convertView.findViewById(R.id.tvShouldSigninCount);
			holder.tvUnSigninCount = (TextView) convertView.findViewById(R.id.tvUnSigninCount);
			holder.tvDormSigninPer = (TextView) convertView.findViewById(R.id.tvDormSigninPer);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ChildHolder) convertView.getTag();
		}
		// There is no null check on getDorClassSum here because getRealChildrenCount returns 0 for
		// such groups, so no child row is requested for them.
		SignDorClassSum.SignDorClassSumBean dorClassSumBean = list.get(groupPosition).getDorClassSum().getSignDorClassSum().get(childPosition);
		holder.item_child.setText(dorClassSumBean.getClassName());
		holder.tvShouldSigninCount.setText("应签到：" + dorClassSumBean.getShouldSignCnt() + "人");
		holder.tvUnSigninCount.setText(dorClassSumBean.getUnSignCnt() + "");
		// The rate counts leave as present and truncates. For example, leave 2 plus signed 15 out
		// of 20 expected gives 17/20 = 0.85, shown as 85%. With 0 expected, the float division
		// gives NaN, cast to 0, when nothing was counted, or infinity, cast to Integer.MAX_VALUE,
		// otherwise.
		int per = (int) (((float) (dorClassSumBean.getLeaveCnt() + dorClassSumBean.getSignCnt()) / (float) dorClassSumBean.getShouldSignCnt()) * 100);
		holder.tvDormSigninPer.setText(per + "%");
		return convertView;
	}

	@Override
	public int getRealChildrenCount(int groupPosition)
	{
		int count = 0;
		// Zero children for a group without a class summary is what keeps getRealChildView from
		// touching the missing summary.
		if (null == list.get(groupPosition).getDorClassSum())
		{
			count = 0;
		}
		else
		{
			count = list.get(groupPosition).getDorClassSum().getSignDorClassSum().size();
		}
		return count;
	}

	private static class ChildHolder
	{
		TextView tvShouldSigninCount;
		TextView tvUnSigninCount;
		TextView tvDormSigninPer;
		TextView item_child;
	}

	private static class GroupHolder
	{
		TextView item_parent;
		TextView tvShouldSigninCount;
		TextView tvUnSigninCount;
		ImageView ivGroupStatus;
	}

	@Override
	public boolean hasStableIds()
	{
		// The ids are the positions themselves, as returned by getGroupId and getChildId.
		return true;
	}

	public void setItem(int location, SignDorAcademySum.SignDorAcademySumBean item)
	{
		this.list.set(location, item);
		notifyDataSetChanged();
	}

	public void setItem(SignDorAcademySum.SignDorAcademySumBean oldItem, SignDorAcademySum.SignDorAcademySumBean newItem)
	{
		// indexOf matches by equals; an item not in the list gives -1, and List.set then throws
		// IndexOutOfBoundsException.
		int index = this.list.indexOf(oldItem);
		setItem(index, newItem);
	}
}
