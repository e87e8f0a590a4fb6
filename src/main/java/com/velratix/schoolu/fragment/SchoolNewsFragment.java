/*
 * Shows the articles of one news category as a paged list with pull-to-refresh and load-more.
 * onCreate reads the category id, and onCreateView wires the refresh listener and starts a first
 * refresh. Every request goes through requestData, whose server callback lands in requestSuccess
 * or requestFail. Those two switch between the list and a failure view and re-register listeners
 * through setListen. Fetched pages are kept in articles, one element per page, and the inner
 * adapter maps each flat list position back to a page and a row using pageSize.
 */
package com.velratix.schoolu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.schoolnews.SchoolNewsDetailActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.SchoolNewsHttpUtils;
import com.velratix.schoolu.model.dto.response.GetNewsArticleList;
import com.velratix.schoolu.widget.view.SwipeRefreshAndLoadLayout;
import com.velratix.schoolu.widget.view.listener.OnLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 *
 * 选择了信息分类 的学校新闻列表
 */

public class SchoolNewsFragment extends BaseFragment {
    //定义key用于传参
    public static final String KEY = "newsfragment.key";
    /**
     * Host activity captured in onCreate; used for the adapter, toasts and intents.
     */
    private Context context;
    //根布局
    private View root;
    //定义控件
    private ListView mListView;
    //上拉加载更新布局
    SwipeRefreshAndLoadLayout mSrl;
    //加载失败的view
    private RelativeLayout loadFailView;
    //接收传过来的分类获取ID
    private long columnsId;
    //每种类别的文章集合，每个元素是一页
    List<GetNewsArticleList> articles;
    //列表
    private MyListViewAdapter mAdapter;
    //参数类型声明：
    private final int LOAD_MORE = 1, PULL_DOWN_REFRESH = 0;
    //定义page条数大小,默认为15
    private final int pageSize = 15;
       //请求成功的标记
    private boolean isHasRequestSuccess = false;

    /**
     * Arguments must carry the category id under KEY; it is read once here and reused for every
     * page request.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        //存截获的Id
        columnsId = getArguments().getLong(KEY);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.school_news_list_fragment, null);
        //声明控件
        mListView = (ListView) root.findViewById(R.id.mLv);
        mSrl = (SwipeRefreshAndLoadLayout) root.findViewById(R.id.srl);
        loadFailView = (RelativeLayout) root.findViewById(R.id.load_fail_view);
        //列表集合声明
        articles = new ArrayList<GetNewsArticleList>();
        //下拉listener声明与使用
        final SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(PULL_DOWN_REFRESH);
            }
        };
        // A pull gesture always asks for page 1 and replaces everything loaded so far.
        mSrl.setOnRefreshListener(refreshListener);
        //立即刷新
        mSrl.post(new Runnable() {
            @Override

            public void run() {
                // Posted so it runs on the UI thread after the view is returned; the spinner is
                // switched on by hand because calling onRefresh directly does not show it.
                mSrl.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });
        return root;
    }

    /**
     * Called after every response, so the retry click is attached only while the failure view is
     * showing and the item click only while the list is showing, following the visibility that
     * refreshLayout has just set; setting a click listener again replaces the earlier one.
     */
    private void setListen() {

        mSrl.setLoadingListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData(LOAD_MORE);
            }
        });

        if (loadFailView.getVisibility() == View.VISIBLE) {
            //加载失败点击重试设置listen
            loadFailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry starts again from page 1, the same as a pull-down.
                    requestData(PULL_DOWN_REFRESH);
                }
            });
        }
        if (mListView.getVisibility() == View.VISIBLE) {
            //ListView设置listen
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows with id -1 are ignored; this adapter reports the position as the id.
                    if (id != -1) {
                        // Maps the flat position to a page and a row, e.g. position 37 with
                        // pageSize 15 gives page 2, row 7; this assumes every stored page except
                        // the last holds exactly pageSize rows.
                        int pageIndex = position / pageSize;
                        int rowIndex = position % pageSize;
                        jumpToNextActivity(SchoolNewsDetailActivity.class, articles.get(pageIndex).newsArticlePage.rows.get(rowIndex).articleId);
                    }

                }
            });
        }

    }
    /*跳转到指定页面的activity，传入articleId*/
    final <T extends BaseActivity> void jumpToNextActivity(Class<T> clazz, long articleId) {
        // The article id travels as the extra "articleId".
        Intent intent = new Intent(context, clazz);
        intent.putExtra("articleId", articleId);
        startActivity(intent);
    }

    /**
     * Ends both the pull and the load-more spinners, then shows either the list or the failure
     * view, never both.
     */
    private void refreshLayout(boolean isSuccess) {
        mSrl.setRefreshing(false);
        mSrl.setLoading(false);
        if (isSuccess) {
            mListView.setVisibility(View.VISIBLE);
            loadFailView.setVisibility(View.GONE);
        }else {
            mListView.setVisibility(View.GONE);
            loadFailView.setVisibility(View.VISIBLE);
        }
    }
    //请求数据统一入口
    final  void requestData(final int requestMode) {
        //pageIndex
        int pageIndex = requestMode == PULL_DOWN_REFRESH ? 1 : (articles.size() + 1);
        //请求分页列表数据
        SchoolNewsHttpUtils.getNewsArticlePage(columnsId, pageIndex, pageSize, new OKHttpUtils.CallSeverAPIListener<GetNewsArticleList>() {
            // Server pages are 1-based: a pull-down always asks for page 1, and a load-more asks
            // for the page after those already held, e.g. with 2 pages stored it asks for page 3;
            // requestMode is carried into the callback to choose between replacing and appending.
            @Override
            public void onError(int code, String reason) {
                requestFail(reason);
            }

            @Override
            public void onSuccess(Response response, GetNewsArticleList basedModel) {
                requestSuccess(basedModel,requestMode);
            }
        });
    }
     //请求失败
    final void requestFail(String reason) {
        //提示失败原因
        ToastUtils.showToast(context, reason);
        // Once any request has succeeded, a failure shows the toast, stops the spinners and the
        // current list stays on screen.
        if (!isHasRequestSuccess) {
            // Before the first success, a failure swaps the list for the failure view, and
            // setListen then attaches tap-to-retry to it.
            refreshLayout(false);
            //listener需要设置
            setListen();
        } else {
            mSrl.setRefreshing(false);
            mSrl.setLoading(false);
        }
    }
      //请求成功
    final void requestSuccess(GetNewsArticleList basedModel,int requestMode) {
        // Shows the list again, which also hides a failure view left by an earlier attempt.
        refreshLayout(true);
        // From here on, failures keep the current list on screen, as requestFail shows.
        isHasRequestSuccess = true;

        if (requestMode == PULL_DOWN_REFRESH) {
            //下拉刷新
            articles.clear();
            // A refresh replaces all pages with the one just fetched and builds a fresh adapter,
            // whose constructor recounts the items from articles.
            articles.add(basedModel);
            mAdapter = new MyListViewAdapter(context);
            mListView.setAdapter(mAdapter);
        } else {
            //上拉加载
            if (null != mAdapter) {
                // A load-more result is dropped while no adapter exists, that is, before any
                // refresh has succeeded; otherwise the page is appended and notifyDataSetChanged
                // recounts.
                if (requestMode == LOAD_MORE) {
                    articles.add(basedModel);
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
        //listen需要设置
        setListen();
    }
    //自定义适配器
    private class MyListViewAdapter extends BaseAdapter {
        /**
         * Used only to inflate row views.
         */
        private Context context;
        //时间格式
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        //文章计数器
        private int itemCount;
        /**
         * Both are recomputed at the start of each getView call and used only within it.
         */
        private int pageIndex;
        private int rowIndex;
        /**
         * Build only after articles holds its pages: itemCount is counted here once, and later
         * changes are seen only through notifyDataSetChanged.
         */
        public MyListViewAdapter(Context context) {
            this.context = context;
            //重新计算文章条目总计数
            this.itemCount = 0;
            for (GetNewsArticleList article : articles) {
                itemCount += article.newsArticlePage.rows.size();
            }
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public Object getItem(int position) {
            // No item object is returned; rows are read straight from articles by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The id equals the position, so it is never -1 for a shown row.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            //计算pageIndex/rowIndex,pageIndex从0开始
            pageIndex = position / pageSize;
            rowIndex = position % pageSize;

            // Rows are recycled: a new row inflates the layout and caches its two TextViews in a
            // ViewHolder tag, while a reused row just takes its holder back.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.school_news_list_item, null);
                holder = new ViewHolder();
                holder.titleTv = (TextView) convertView.findViewById(R.id.school_news_list_item_title_tv);
                holder.dateTv = (TextView) convertView.findViewById(R.id.school_news_list_item_date_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //当前文章的title和date
            holder.titleTv.setText(articles.get(pageIndex).newsArticlePage.rows.get(rowIndex).articleTitle);
            holder.dateTv.setText(dateFormat.format(articles.get(pageIndex).newsArticlePage.rows.get(rowIndex).crtTime));

            return convertView;
        }
       //重新计算
        @Override
        public void notifyDataSetChanged() {
            // Recounts before the super call so the ListView sees the new total, e.g. pages of 15,
            // 15 and 4 rows give 34.
            itemCount = 0;
            for (GetNewsArticleList article : articles) {
                itemCount += article.newsArticlePage.rows.size();
            }
            super.notifyDataSetChanged();
        }

        class ViewHolder {
            TextView titleTv;
            TextView dateTv;
        }
    }
}
