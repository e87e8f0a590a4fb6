/*
 * Binds course-evaluation entries to list rows, each with a single button that either starts a new
 * evaluation or shows an existing one. The button label comes from isEvaluate, and on click the
 * same field picks the callback. A row therefore switches to the viewing action once
 * onEvalutionSuccess marks it evaluated and the list rebinds.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;
import android.view.View;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.courseevaluation.student.listener.OnEvaluateTeachCallBack;
import com.velratix.schoolu.adapter.base.BaseListAdapter;
import com.velratix.schoolu.adapter.base.ViewHolderHelper;
import com.velratix.schoolu.model.dto.response.teaching.EvaluateEntity;

import java.util.List;

public class EvaluatStdAdapter extends BaseListAdapter<EvaluateEntity>
{
	OnEvaluateTeachCallBack teachCallBack;

	public EvaluatStdAdapter(Context mContext, List<EvaluateEntity> mDatas)
	{
		super(mContext, R.layout.item_course_evaluate_list, mDatas);
	}

	@Override
	protected void fillData(ViewHolderHelper holder, int position, final EvaluateEntity entity)
	{
		holder.setText(R.id.tv_course_name, entity.getCourseName());
		holder.setText(R.id.tvCourseTeacherName, entity.getStaffName());
		holder.setText(R.id.tvCourseDateAndTime, entity.getBeginTime());
		// -1 and 1 both show the view label, and 0 shows the evaluate label.
		if (entity.getIsEvaluate() != -1)
		{
			if (entity.getIsEvaluate() == 0)
			{
				holder.setText(R.id.btn_evaluation, "评价");
				holder.getView(R.id.btn_evaluation).setClickable(true);
			}
			else if (entity.getIsEvaluate() == 1)
			{
				holder.setText(R.id.btn_evaluation, "查看评价");
				holder.getView(R.id.btn_evaluation).setClickable(false);
			}
		}
		else
		{
			holder.setText(R.id.btn_evaluation, "查看评价");
		}
		holder.getView(R.id.btn_evaluation).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (null != teachCallBack)
				{
					// Only 0 leads to onEvaluate; -1, 1 or any other value goes to onExamine.
					if (entity.getIsEvaluate() == 0)
					{
						teachCallBack.onEvaluate(entity);
					}
					else
					{
						teachCallBack.onExamine(entity);
					}
				}
			}
		});
	}

	/**
	 * Sets isEvaluate to 1 on each entry whose stdPlanId equals index, refreshing the list once
	 * per match; if nothing matches, nothing changes.
	 */
	public void onEvalutionSuccess(long index)
	{
		List<EvaluateEntity> list = mDatas;
		for (EvaluateEntity entity : list)
		{
			if (entity.getStdPlanId() == index)
			{
				entity.setIsEvaluate(1);
				notifyDataSetChanged();
			}
		}
	}

	public void setTeachCallBack(OnEvaluateTeachCallBack callBack)
	{
		this.teachCallBack = callBack;
	}
}
