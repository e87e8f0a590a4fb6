/*
 * Builds a home screen with an auto-rotating banner pager filled from a server call and a
 * fixed-column menu grid filled from SysMenuResService. onCreateView wires the views, fills the
 * grid from the menu list the service already holds and starts the banner request. The banner
 * success callback builds one RecommondFragment per banner, installs a new pager adapter and
 * starts the rotation loop on the shared handler. Each message 1 posts a ten-second step, while
 * isAutoChangeNews is true, that advances the page and sends message 1 again. onPause clears that
 * flag, and onResume sets it, restarts the loop and may refetch the menu.
 */
package com.velratix.schoolu.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velratix.schoolu.R;
import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.ACache;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.CommonHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.bo.MenuItem;
import com.velratix.schoolu.model.bo.RecommendPageBO;
import com.velratix.schoolu.model.dto.RecommendPageDTO;
import com.velratix.schoolu.service.SysMenuResService;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.circleindicator.CircleIndicator;
import com.velratix.schoolu.widget.view.GridViewForScollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class HomeFragment extends BaseFragment implements Constants {

    protected static final String TAG = HomeFragment.class.getSimpleName();
    ViewPager recommendationViewPager = null;
    private TextView recommendationTv = null;
    CircleIndicator mIndicator = null;
    private LayoutInflater mInflater = null;
    /**
     * Read in handleMessage before each step is posted. A step already posted still runs once
     * after the flag turns false, then its message posts nothing and the loop stops.
     */
    boolean isAutoChangeNews = true;
    RecommendationViewPagerAdapter mAdapter = null;
    private ScrollView root;
    private RelativeLayout rootLy = null;
    private GridViewForScollView mGridView;
    private MyGridViewAdapter myGridViewAdapter;
    private ACache mACache;
    private DisplayMetrics dm = new DisplayMetrics();


    /**
     * The pager adapter stores this same list reference, so clearing and refilling it in the
     * banner callback also changes the adapter's count.
     */
    List<RecommondFragment> recommondFragmentList = new ArrayList<>();
    /**
     * Used both as the grid's column count and as the row size that pads the grid's cell count.
     */
    private final int MENU_COUNT_PER_ROW = 3;

    // Rounds the item count up to a full row so the grid is padded with empty cells
    private int calculateMenuCount(int source, int rows) {
        int value = source;
        // Example: 7 items in rows of 3 give 7 % 3 = 1, so 3 - 1 = 2 is added for 9 cells. Counts
        // of 6 and 0 come back unchanged.
        if (value % rows != 0) {
            value += rows - value % rows;
        }

        return value;
    }

    /**
     * Shared loader used by the grid adapter to fill each menu icon from its URL.
     */
    protected ImageLoader mImgLoader = ImageLoader.getInstance();

    /**
     * Only a successful response touches the pager. An error just toasts its message, leaving the
     * pager without an adapter, so onResume will not start rotation.
     */
    private void initRecycleImage() {
        CommonHttpUtils.getBannerList(new OKHttpUtils.CallSeverAPIListener<RecommendPageDTO>() {
            @Override
            public void onSuccess(Response response, RecommendPageDTO body) {
                // recommondFragmentList is cleared first, so each successful call replaces any
                // banners already there.
                recommondFragmentList.clear();
                for (RecommendPageBO bo : body.getSysBannerList()) {
                    RecommondFragment recommondFragment = new RecommondFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("image_url", bo.getImgUrl());
                    bundle.putString("web_url", bo.getBannerUrl());
                    recommondFragment.setArguments(bundle);
                    recommondFragmentList.add(recommondFragment);
                }

                // Pages are managed by the child fragment manager, so the banner fragments are
                // nested in this fragment's lifecycle.
                mAdapter = new RecommendationViewPagerAdapter(getChildFragmentManager(),
                        recommondFragmentList);
                recommendationViewPager.setAdapter(mAdapter);
                mIndicator.setViewPager(recommendationViewPager);
                // Dropping every pending callback and message first keeps a single rotation loop.
                // Otherwise a repeated success would start a parallel loop and pages would advance
                // twice per interval.
                handler.removeCallbacksAndMessages(null);
                handler.obtainMessage(1).sendToTarget();
            }

            @Override
            public void onError(int err_code, String err_msg) {
                ToastUtils.show(getContext(), err_msg);
            }
        });
    }

    /**
     * handleMessage ignores msg.what, so any message schedules a step. Only message 1 is ever
     * sent, from the banner callback, onResume and each step itself.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isAutoChangeNews) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Wraps around at the end: with 3 banners the pages go 0, 1, 2, then back
                        // to 0. With 0 banners the test 0 < -1 fails and item 0 is set.
                        int count = recommendationViewPager.getAdapter().getCount();
                        int currentItem = recommendationViewPager.getCurrentItem();
                        if (currentItem < count - 1) {
                            recommendationViewPager.setCurrentItem(++currentItem);
                        } else {
                            recommendationViewPager.setCurrentItem(0);
                        }
                        // Re-arming here is what makes the loop repeat, one page change per ten
                        // seconds.
                        handler.obtainMessage(1).sendToTarget();
                    }
                }, 10000);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated ScrollView is kept in a field and returned as the fragment's view.
        root = (ScrollView) inflater.inflate(R.layout.home_fragment, null);
        mACache = ACache.get(getActivity());

        mGridView = (GridViewForScollView) root.findViewById(R.id.main_menu_rv);
        recommendationViewPager = (ViewPager) root.findViewById(R.id.home_fragment_recommendation_viewpager);
        mIndicator = (CircleIndicator) root.findViewById(R.id.home_fragment_recommendation_viewpager_indicator);


        // Whatever the service holds now is shown at once. An empty or null list gives an empty
        // grid until updateMenuGrid runs.
        List<MenuItem> menuList = SysMenuResService.getInstance().getMenuList();
        myGridViewAdapter = new MyGridViewAdapter(menuList);
        mGridView.setAdapter(myGridViewAdapter);
        mGridView.setNumColumns(MENU_COUNT_PER_ROW);
        root.smoothScrollTo(0, 0);

        // The banner list is requested again each time the view is created.
        initRecycleImage();

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-advance stops while the fragment is paused. onResume sets the flag again and
        // restarts the loop once the pager has an adapter.
        isAutoChangeNews = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isAutoChangeNews = true;
        // Before the first banner success the pager has no adapter, and a step would read its
        // count from it, so the loop is only restarted once an adapter is set.
        if (recommendationViewPager != null && recommendationViewPager.getAdapter() != null) {
            handler.removeCallbacksAndMessages(null);
            handler.obtainMessage(1).sendToTarget();
        }
        // Runs on every resume, so a missing cache entry triggers a fetch each time the fragment
        // returns.
        checkIsUpdateMenu();
    }

    public void checkIsUpdateMenu() {
        // The cache key is "SYS_MENU_INFO" followed by the current user type. Any non-empty value
        // under it skips the fetch entirely.
        String menuTimestamp = mACache.getAsString("SYS_MENU_INFO" + WholeUserInfoService.getInstance().getSysUserInfo().getUserType());
        if (TextUtils.isEmpty(menuTimestamp)) {
            // The dialog cannot be cancelled, so it stays until the fetch reports success or
            // failure.
            final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setCancelable(false);
            loadingDialog.showMessage("正在更新菜单，请稍后...");
            loadingDialog.show();

            SysMenuResService.getInstance().fetchSysMenu(new SysMenuResService.OnGetSysMenuResListener() {
                @Override
                public void onSuccess() {
                    loadingDialog.dismiss();
                    updateMenuGrid();
                }

                @Override
                public void onFailure(String errMsg) {
                    // On failure the dialog closes and the grid keeps its current items.
                    loadingDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            DebugUtils.log("homeFragment", "setUserVisibleHint");
        }
    }

    /**
     * Re-reads the service list and passes it through setMenuItems, which pads the cell count
     * again before the grid redraws.
     */
    public void updateMenuGrid() {
        List<MenuItem> menuList = SysMenuResService.getInstance().getMenuList();
        myGridViewAdapter.setMenuItems(menuList);
        myGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * Serves the banner fragments straight from the list it was given, with positions matching
     * list indexes.
     */
    class RecommendationViewPagerAdapter extends FragmentPagerAdapter {

        private List<RecommondFragment> fragmentList;

        public RecommendationViewPagerAdapter(FragmentManager fm,
                                              List<RecommondFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }


        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {

            return fragmentList.get(position);
        }

        /**
         * Only swaps the reference. The pager learns of the change only through a later
         * notifyDataSetChanged.
         */
        public void setFragmentList(List<RecommondFragment> fragmentList) {
            this.fragmentList = fragmentList;
        }


        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager rebuild its pages on
            // notifyDataSetChanged instead of keeping ones whose list entries changed.
            return PagerAdapter.POSITION_NONE;
        }

    }

    /**
     * Presents the menu as whole rows: getCount returns the padded count, and cells past the real
     * items are drawn blank.
     */
    class MyGridViewAdapter extends BaseAdapter {

        List<MenuItem> menuItems;
        private int menuCount;

        public MyGridViewAdapter(List<MenuItem> menuItems) {
            setMenuItems(menuItems);
        }

        public void setMenuItems(List<MenuItem> menuItems) {
            // A null or empty list is replaced by a new empty list, so menuItems is never null and
            // the count becomes 0.
            if (menuItems != null && menuItems.size() > 0) {
                this.menuItems = menuItems;
            } else {
                this.menuItems = new ArrayList<>();
            }
            // The padded count is recomputed on every set, so it always matches the list just
            // stored.
            menuCount = calculateMenuCount(this.menuItems.size(), MENU_COUNT_PER_ROW);
        }

        @Override
        public int getCount() {
            return menuCount;
        }

        @Override
        public Object getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyViewHolder holder;
            // A new row view is inflated only when there is none to reuse. Its holder rides on the
            // view tag so later calls skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_main_menu, null);
                holder = new MyViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }

            // Positions below the list size are real items. Higher positions are padding cells,
            // for example positions 7 and 8 when 7 items fill 9 cells.
            if (position < menuItems.size()) {
                holder.iconImage.setVisibility(View.VISIBLE);
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(menuItems.get(position).getMenuName());
                mImgLoader.displayImage(menuItems.get(position).getMenuIcon(),
                        holder.iconImage);

                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menu sign string is parsed to a long, and the service maps it to an
                        // action that runs with this fragment's context.
                        long menuSign = Long.valueOf(menuItems.get(position).getMenuSign());
                        SysMenuResService.getInstance().getAction(menuSign).execute(getContext());
                    }
                });
            } else {
                // Padding cells hide both icon and title and are marked not clickable so they show
                // as empty space.
                holder.rootView.setClickable(false);
                holder.iconImage.setVisibility(View.GONE);
                holder.titleText.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Used here only as a holder for the row's root, title and icon views, looked up once per
         * inflated row.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            public View rootView;
            public TextView titleText;
            public ImageView iconImage;


            public MyViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                titleText = (TextView) itemView.findViewById(R.id.menu_text_title);
                iconImage = (ImageView) itemView.findViewById(R.id.menu_image_icon);
            }
        }
    }
}
