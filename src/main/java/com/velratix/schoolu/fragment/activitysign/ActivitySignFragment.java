/*
 * Base screen for a paged list of sign-in activities: it asks the subclass's requestData for one
 * page at a time, keeps every non-empty page in data, and shows all their rows through an adapter
 * that maps a flat list position to a page and a row. Pull-to-refresh reloads page 1 and drops the
 * stored pages, and load-more asks for the page after the last stored one. If a request fails
 * before any request has succeeded, the list is replaced by a retry view whose button starts the
 * refresh again. Subclasses choose which request to send and where a row click leads.
 */
package com.velratix.schoolu.fragment.activitysign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.fragment.BaseFragment;
import com.velratix.schoolu.model.bo.activitysign.ActivityListDetailBO;
import com.velratix.schoolu.model.dto.response.activitysign.ActivityPageDTO;
import com.velratix.schoolu.widget.view.SwipeRefreshAndLoadLayout;
import com.velratix.schoolu.widget.view.listener.OnLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 活动签到页面封装
 */
abstract public class ActivitySignFragment extends BaseFragment {
  /**
   * Extra key under which the subclasses put the activity id when they open a detail screen.
   */
  public static final String ACTIVITY_ID_KEY = "activityId";
  /**
   * Also drives the position-to-page arithmetic in the adapter and in the click handlers, so it
   * must match the number of rows the server returns per page.
   */
  protected final int pageSize = 15;//一页加载数据数目
  /**
   * Set on the first success and never reset, so later failures keep the list already shown and
   * only stop the spinners.
   */
  protected boolean isHasRequestSuccess = false;//保证请求挂了以后，空白页不会显示
  protected ListView listView;//listView
  protected SwipeRefreshAndLoadLayout mSrl;
  protected View root;
  protected List<ActivityPageDTO> data = new ArrayList<>();//刷新，加载得到的全部数据
  protected ViewStub loadFailView;//请求失败的视图
  /**
   * loading and refresh are the two codes passed to handleRequestData; getNextPage and
   * requestSuccess compare against refresh.
   */
  protected final int loading = 0;
  protected final int refresh = 1;
  /**
   * Read from the fragment arguments in onCreate, defaulting to 0.
   */
  protected int activityRange;//活动范围，0为全部，1为本人参加的
  protected mBaseAdapter mAdapter = null;
  /**
   * Total row count reported by the latest response, compared with the stored row count to decide
   * whether load-more stays enabled.
   */
  protected int total = 0;
  /**
   * Set by the subclasses' requestData when activityRange is not 0, then passed to the detail
   * screen.
   */
  protected boolean selfAct = false;
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    root = inflater.inflate(R.layout.costom_refresh_load_list, null);
    listView = (ListView) root.findViewById(R.id.mLv);
    mSrl = (SwipeRefreshAndLoadLayout) root.findViewById(R.id.srl);
    // Must run after mSrl is looked up, because autoRefresh registers its listener on it.
    autoRefresh();
    return root;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fragment must be created with an arguments bundle; getArguments() would return null
    // otherwise.
    activityRange = getArguments().getInt("activityRange", 0);
  }

  /**
   * 进入页面自动刷新数据
   */
  protected void autoRefresh() {
    // The listener is kept in a local so the posted Runnable can call it directly, since setting
    // the refreshing state from code does not notify the listener.
    final SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        handleRequestData(refresh);
      }

    };
    //设置刷新样式和监听
    mSrl.setOnRefreshListener(listener);

    //更新执行自动刷新
    mSrl.post(new Runnable() {
      @Override
      public void run() {
        mSrl.setRefreshing(true);
        listener.onRefresh();
      }
    });
  }

  /**
   * 通用的请求页面数据流程，每个页面只需要实现requestData，setListViewItemClickListener，从网络api修改为实际使用的网络api
   *
   * @param page 页码 从1开始
   */
  protected abstract Observable<ActivityPageDTO> requestData(int page);

  /**
   * Runs after each successful reply: the first call creates the adapter, and later calls go
   * through the adapter's notifyDataSetChanged, which recounts the rows.
   */
  protected void refreshLayout() {
    if (loadFailView != null)
      loadFailView.setVisibility(View.GONE);
    listView.setVisibility(View.VISIBLE);

    if (mAdapter == null) {
      mAdapter = new mBaseAdapter();
      listView.setAdapter(mAdapter);
    } else
      mAdapter.notifyDataSetChanged();

    // Listeners are registered again on every successful load, which replaces the ones set before.
    setListener();
  }

  /**
   * doOnNext runs requestSuccess before the subscriber's onNext, so data and total are already
   * updated when refreshLayout recounts the adapter. Every error ends in requestFail, and an
   * HttpRejectException also shows its error description as a toast.
   */
  protected void handleRequestData(final int position) {
    final int nextPage = getNextPage(position);

    requestData(nextPage).doOnNext(new Action1<ActivityPageDTO>() {
      @Override
      public void call(ActivityPageDTO activityPageDTO) {
        requestSuccess(activityPageDTO, position);
      }
    }).subscribe(new Subscriber<ActivityPageDTO>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        if (e instanceof HttpRejectException)
          ToastUtils.toast(getContext(), ((HttpRejectException) e).getErrorDescription());
        requestFail();
      }

      @Override
      public void onNext(ActivityPageDTO activityPageDTO) {
        if (activityPageDTO != null) {
          refreshLayout();
        }
      }
    });
  }

  //所有请求的item的个数总和
  protected int getRequestDataCount() {
    // This local shadows the total field; it sums the rows of every stored page.
    int total = 0;
    for (ActivityPageDTO activityPageDTO : data) {
      total += activityPageDTO.getStdActivityPage().getRows().size();
    }
    return total;
  }

  protected int getNextPage(int position) {
    // Refresh always asks for page 1; load-more with two stored pages asks for page 3. Empty
    // replies are never stored, so they do not move the page number forward.
    return position == refresh ? 1 : data.size() + 1;
  }

  protected void requestFail() {
    if (!isHasRequestSuccess) {
      // The ViewStub can be inflated only once, so the retry view and its click listener are set
      // up on the first failure and reused afterwards.
      if (loadFailView == null) {
        loadFailView = (ViewStub) root.findViewById(R.id.load_fail_view);
        loadFailView.inflate();
        RelativeLayout loadFailButton_rl = (RelativeLayout) root.findViewById(R.id.load_fail_rl);
        loadFailButton_rl.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            autoRefresh();
          }
        });
      }
      loadFailView.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
    }
    // Both spinners are stopped on every failure, including failures after an earlier success.
    mSrl.setRefreshing(false);
    mSrl.setLoading(false);
  }

  protected void requestSuccess(ActivityPageDTO result, int position) {
    mSrl.setRefreshing(false);
    mSrl.setLoading(false);

    if (position == refresh)
      data.clear();
    total = result.getStdActivityPage().getTotal();
    // An empty page is not stored, which keeps every stored page non-empty for the index
    // arithmetic.
    if (result.getStdActivityPage().getRows().size() > 0) {
      data.add(result);
    }

    // With total 40 and 30 stored rows, load-more stays on; after a third page of 10 rows, 40 >=
    // 40 turns it off.
    if (getRequestDataCount() >= total) {
      mSrl.setCanLoad(false);
    } else {
      mSrl.setCanLoad(true);
    }
    isHasRequestSuccess = true;
  }

  protected void setListener() {
    setListViewItemClickListener();

    mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

      @Override
      public void onRefresh() {
        handleRequestData(refresh);
      }
    });
    mSrl.setLoadingListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        handleRequestData(loading);
      }
    });
  }

  protected abstract void setListViewItemClickListener();

  /**
   * The row count is cached in count and is recomputed only in this adapter's
   * notifyDataSetChanged. Rows are found by splitting the list position by pageSize.
   */
  protected class mBaseAdapter extends BaseAdapter {
    //年 月 日 时 分
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    //时 分
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    private int pageIndex = 0;
    private int rowIndex = 0;
    private int count = getRequestDataCount();

    public mBaseAdapter() {
    }

    @Override
    public int getCount() {
      return count;
    }

    @Override
    public Object getItem(int position) {
      // Position 32 with pageSize 15 maps to page 2, row 2; this holds only while every stored
      // page except the last has exactly pageSize rows.
      return data.get(position / pageSize).getStdActivityPage().getRows().get(position % pageSize);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // These fields are overwritten on every call and only hold the indexes for the current row.
      pageIndex = position / pageSize;//table
      rowIndex = position % pageSize;//row

      ActivityListDetailBO activityListDetailBO = data.get(pageIndex).getStdActivityPage().getRows().get(rowIndex);

      ViewHolder holder;
      // A recycled row keeps its ViewHolder in its tag, so findViewById runs only when a new row
      // is inflated.
      if (convertView == null) {
        convertView = LayoutInflater.from(getContext()).inflate(
            R.layout.item_activity_sign, null);
        holder = new ViewHolder();
        holder.title = (TextView) convertView.findViewById(R.id.activity_title);
        holder.time = (TextView) convertView.findViewById(R.id.activity_time);
        holder.place = (TextView) convertView.findViewById(R.id.activity_place);
        holder.status = (TextView) convertView.findViewById(R.id.activity_status);

        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      holder.title.setText(activityListDetailBO.getActivityName());
      // Shows the begin date with hour and minute, a dash, then only the end hour and minute.
      holder.time.setText(dateTimeFormat.format(activityListDetailBO.getBeginTime()) + "-" + timeFormat.format(activityListDetailBO.getEndTime()));
      holder.place.setText(activityListDetailBO.getAddressName());
      holder.status.setText(activityListDetailBO.getActStatusName());
      return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
      // The count is refreshed before the base notification so that getCount matches data when the
      // list redraws.
      count = getRequestDataCount();
      super.notifyDataSetChanged();
    }

    private class ViewHolder {
      TextView title;
      TextView time;
      TextView place;
      TextView status;
    }
  }

}
