/*
 * Shows one level of a menu tree as a list and opens a new instance of itself for each deeper
 * level. Arguments pass through CacheUtils under keys with a per-call suffix, and the Intent
 * carries only that suffix. When a level holds exactly one item, its action runs at once and the
 * screen closes without showing a list.
 */
package com.velratix.schoolu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.CacheUtils;
import com.velratix.schoolu.model.bo.MenuItem;
import com.velratix.schoolu.service.SysMenuResService;

import java.util.List;

public class SimpleMenuListActivity extends MenuActivity {
    public static final String MENU_LIST = "menu_list";
    public static final String TITLE_INFO = "title";
    private static final String EXTRA_CACHE_KEY = "cache_key";
    private String title;
    private ListView mLv;

    /**
     * Arguments travel through CacheUtils, not the Intent; each call also stores them under keys
     * unique to that screen, whose suffix the Intent carries.
     */
    public static void jumpToActivity(Context context, String title, List<MenuItem> menuList) {
        // The nano-time suffix keeps each screen's cache entries separate, so opening a nested
        // level does not overwrite its parent's list.
        String key = String.valueOf(System.nanoTime());
        CacheUtils.put(MENU_LIST, menuList);
        CacheUtils.put(TITLE_INFO, title);
        CacheUtils.put(MENU_LIST + key, menuList);
        CacheUtils.put(TITLE_INFO + key, title);
        Intent intent = new Intent(context, SimpleMenuListActivity.class);
        intent.putExtra(EXTRA_CACHE_KEY, key);
        context.startActivity(intent);
    }

    @Override
    public String getActivityTitle() {
        return "通用菜单界面";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_menu_list_activity;
    }

    @Override
    protected void initData() {
        String key = getIntent().getStringExtra(EXTRA_CACHE_KEY);
        // Without a suffix, the screen falls back to the unkeyed entries, which hold whatever
        // jumpToActivity stored last.
        if (key == null) {
            key = "";
        }
        title = (String) CacheUtils.get(TITLE_INFO + key);
        setTitle(title);
        List<MenuItem> menuList = (List<MenuItem>) CacheUtils.get(MENU_LIST + key);
        // With no cached list there is nothing to show, so the screen closes.
        if (menuList == null) {
            finish();
            return;
        }
        if (menuList.size() == 1) {
            // Parses the menu sign as a long, then runs the action registered for it at once.
            SysMenuResService.getInstance().getAction(Long.valueOf(menuList.get(0).getMenuSign()).longValue()).execute(mContext);
            finish();
        } else {
            // Relies on initView having already assigned mLv.
            mLv.setAdapter(new CustomAdapter(mContext, menuList));
        }
    }

    @Override
    protected void initView() {
        mLv = (ListView) findViewById(R.id.simple_menu_list_lv);
    }

    class CustomAdapter extends BaseAdapter {
        LayoutInflater inflater;
        List<MenuItem> menuItems;

        public CustomAdapter(Context context, List<MenuItem> menuItems) {
            this.inflater = LayoutInflater.from(context);
            this.menuItems = menuItems;
        }

        public MenuItem getMenuItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return getMenuItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row each time, tags it with the item's menu sign under R.id.menu_id,
         * and then lets initItemView attach its behaviour.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MenuItem item = menuItems.get(position);
            View view = inflater.inflate(R.layout.simple_menu_list_item, null);
            view.setTag(R.id.menu_id, Long.valueOf(item.getMenuSign()));
            ((TextView) view.findViewById(R.id.simple_menu_list_item_tv)).setText(item.getMenuName());
            initItemView(view, item);
            return view;
        }
    }

    @Override
    protected void initItemView(View view, final MenuItem item) {
        super.initItemView(view, item);
        // Any item that is not a leaf (isLeaf not 1) opens its child list in a new screen of this
        // class, going one level deeper per tap.
        if (item.getIsLeaf() != 1) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToActivity(mContext, item.getMenuName(), item.getNextLevelList());
                }
            });
        }

    }
}
