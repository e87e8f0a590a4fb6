/*
 * Builds a filtered person search form: sex, age range and college are chosen from single-choice
 * dialogs, and the hometown comes from two linked wheels whose city list is rebuilt whenever the
 * province wheel moves. initView binds the views and listeners, then initData fills the option
 * arrays from EnumManageService and ProvinceInfoService and loads the wheels. Each option array
 * gets an extra "不限" entry at position 0, so a chosen index above 0 maps to the service list at
 * index minus one. Pressing search turns the stored indexes into a SearchPersonParam, caches it
 * under "search_person_param" and opens SearchPersonResultActivity.
 */
package com.velratix.schoolu.activity.im;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog.Builder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.CacheUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.model.bo.EnumBO;
import com.velratix.schoolu.model.bo.Province;
import com.velratix.schoolu.model.dto.request.SearchPersonParam;
import com.velratix.schoolu.service.EnumManageService;
import com.velratix.schoolu.service.ProvinceInfoService;
import com.velratix.schoolu.widget.wheel.OnWheelChangedListener;
import com.velratix.schoolu.widget.wheel.WheelView;
import com.velratix.schoolu.widget.wheel.adapter.ArrayWheelAdapter;

import java.util.List;

public class SearchSortedPersonActivity extends BaseActivity {
    private RelativeLayout sexLy;
    private RelativeLayout ageLy;
    private RelativeLayout collegeLy;
    private RelativeLayout hometownLy;
    private Button searchBtn, confirmBtn;
    EditText searchNameEt;
    LinearLayout wheelsLy;

    Animation animFromBottom, animToBottom;
    /**
     * wheelViews[0] is the province wheel and wheelViews[1] the city wheel; both stay null until
     * initView looks them up.
     */
    WheelView[] wheelViews = new WheelView[2];

    /**
     * Option labels for the dialogs and wheels. SEX_STRING, COLLEGE_NAME_STRING and
     * PROVINCE_STRING are filled by their builders in initData; CITY_STRING is replaced each time
     * the province wheel lands on a position above 0.
     */
    String[] SEX_STRING, AGE_RANGES_STRING = new String[]{"不限", "18岁以下", "18-20岁", "21-23岁", "24-26岁", "27-30岁", "30岁以上"},
            COLLEGE_NAME_STRING = null, PROVINCE_STRING = null, CITY_STRING = null;

    /**
     * Age bounds, matched to AGE_RANGES_STRING by index. One-value entries are read by position in
     * the search handler: index 1's value becomes the upper bound and the last entry's value the
     * lower bound. The {-1} at index 0 is never read, because index 0 adds no age filter.
     */
    int[][] AGE_RANGES = new int[][]{{-1}, {18}, {18, 20}, {21, 23}, {24, 26}, {27, 30}, {30}};
    TextView sexTv, ageTv, collegeTv, hometownTv;
    // index 0 of every selection means "no restriction"
    int sexIndex = 0,
            ageRangeIndex = 0,
            collegeIndex = 0,
            provinceIndex = 0,
            cityIndex = 0;

    @Override
    protected void initData() {
        getCollegeStringArray();
        getSexStringArray();
        getPronvinceStringArray();
        getCityFromProvince(0);

        wheelViews[0].setViewAdapter(new ArrayWheelAdapter<>(this, getPronvinceStringArray()));
        wheelViews[0].setCurrentItem(0);

        wheelViews[1].setViewAdapter(new ArrayWheelAdapter<>(this, getCityFromProvince(0)));
        wheelViews[1].setCurrentItem(0);
    }

    /**
     * Builds the city labels for a province wheel position. Position 0 is "不限", so it returns a
     * one-item blank array and leaves CITY_STRING unchanged. That is enough, because the confirm
     * handler reads CITY_STRING only when the province index is above 0. Example: position 3 reads
     * getProvinces().get(2), and for a province with 5 cities it returns 6 labels.
     */
    final String[] getCityFromProvince(int provincePosition) {
        String[] cities = null;
        if (provincePosition == 0) {
            cities = new String[]{""};
            return cities;
        } else {
            List<Province> proList = ProvinceInfoService.getInstance().getProvinces();
            Province province = proList.get(provincePosition - 1);
            // Like the other option arrays, the city array starts with "不限", so a city wheel index
            // above 0 maps to getCityList() index minus 1.
            cities = new String[province.getCityList().size() + 1];
            cities[0] = "不限";
            for (int i = 1; i < cities.length; i++) {
                cities[i] = province.getCityList().get(i - 1).getCityName();
            }
        }
        CITY_STRING = cities;
        return cities;
    }

    /**
     * Puts "不限" first, then each school's enum value in service order. The search handler relies
     * on this order when it maps collegeIndex back to getSchools() with minus one.
     */
    private String[] getCollegeStringArray() {
        List<EnumBO> colleges = EnumManageService.getInstance().getSchools();
        String[] collegeStringArray = new String[colleges.size() + 1];
        collegeStringArray[0] = "不限";
        for (int i = 1; i < collegeStringArray.length; i++) {
            collegeStringArray[i] = colleges.get(i - 1).getEnumValue();
        }
        COLLEGE_NAME_STRING = collegeStringArray;
        return collegeStringArray;
    }

    /**
     * Province labels follow getProvinces() order, which the city builder and the search handler
     * both index into with provinceIndex - 1.
     */
    private String[] getPronvinceStringArray() {
        List<Province> provinceInfo = ProvinceInfoService.getInstance().getProvinces();
        String[] proArray = new String[provinceInfo.size() + 1];
        proArray[0] = "不限";
        for (int i = 1; i < proArray.length; i++) {
            proArray[i] = provinceInfo.get(i - 1).getProvName();
        }
        PROVINCE_STRING = proArray;
        return proArray;
    }

    /**
     * Sex labels follow getSexes() order, so sexIndex - 1 finds the matching enum key at search
     * time.
     */
    private String[] getSexStringArray() {
        List<EnumBO> sexes = EnumManageService.getInstance().getSexes();
        String[] sexesString = new String[sexes.size() + 1];
        sexesString[0] = "不限";
        for (int i = 1; i < sexesString.length; i++) {
            sexesString[i] = sexes.get(i - 1).getEnumValue();
        }
        SEX_STRING = sexesString;
        return sexesString;
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.search_sorted_person_activity;
    }

    @Override
    protected void initView() {
        // The slide-in sets the wheel panel VISIBLE only when the animation ends, and the
        // slide-out sets it INVISIBLE when it ends. The visibility checks elsewhere therefore
        // reflect the last finished animation.
        animFromBottom = AnimationUtils.loadAnimation(mContext, R.anim.from_bottom);
        animFromBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                wheelsLy.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animToBottom = AnimationUtils.loadAnimation(mContext, R.anim.to_bottom);
        animToBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                wheelsLy.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        searchNameEt = (EditText) findViewById(R.id.input_et);

        searchBtn = (Button) findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The name text and the four indexes decide whether any filter exists. cityIndex
                // is not checked, since a city is only used together with a province.
                if (searchNameEt.getText().toString().length() == 0 && sexIndex == 0 && ageRangeIndex == 0 && collegeIndex == 0 && provinceIndex == 0) {

                    ToastUtils.show(mContext, "请至少输入一个搜索条件");

                } else {

                    SearchPersonParam param = new SearchPersonParam();
                    if (!TextUtils.isEmpty(searchNameEt.getText().toString())) {
                        param.setUserNickName(searchNameEt.getText().toString());
                    }

                    if (sexIndex > 0) {
                        // The sex key is fetched again from the service list, so it depends on
                        // getSexes() keeping the order used to build SEX_STRING.
                        param.setUserSex(EnumManageService.getInstance().getSexes().get(sexIndex - 1).getEnumKey());
                    }

                    // Age cases traced: index 1 ("18岁以下") sets only ageTo 18. The last index
                    // ("30岁以上") sets only ageFrom 30. Index 3 sets ageFrom 21 and ageTo 23, and
                    // index 0 sets neither.
                    int[] ageRange = AGE_RANGES[ageRangeIndex];
                    if (ageRangeIndex != 0) {
                        if (ageRangeIndex == 1) {
                            param.setAgeTo(ageRange[0]);
                        } else {
                            if (ageRangeIndex == AGE_RANGES.length - 1) {
                                param.setAgeFrom(ageRange[0]);
                            } else {
                                param.setAgeFrom(ageRange[0]);
                                param.setAgeTo(ageRange[1]);
                            }
                        }
                    }

                    if (collegeIndex > 0) {
                        param.setUserSchoolId(EnumManageService.getInstance().getSchools().get(collegeIndex - 1).getEnumKey());
                    }

                    if (provinceIndex > 0) {
                        if (cityIndex > 0) {
                            // The -1 undoes the "不限" entry that getCityFromProvince put in front.
                            // Index 0 sends only the province code.
                            param.setDistCityCd(Integer.parseInt(ProvinceInfoService.getInstance().getProvinces().get(provinceIndex - 1).getCityList().get(cityIndex - 1).getCityCode()));
                        } else {
                            // With no city chosen, the province code string is parsed as an int.
                            // When a city is chosen, only the city code is sent, not the province.
                            param.setDistProvCd(Integer.parseInt(ProvinceInfoService.getInstance().getProvinces().get(provinceIndex - 1).getProvCode()));
                        }
                    }
                    // The parameter object is handed over through CacheUtils under this key rather
                    // than through the Intent extras.
                    CacheUtils.put("search_person_param", param);
                    Intent intent = new Intent(SearchSortedPersonActivity.this, SearchPersonResultActivity.class);
                    startActivity(intent);

                }

            }
        });
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hometown indexes change only here. Turning the wheels without pressing
                // confirm leaves provinceIndex and cityIndex, and so the search, unchanged.
                provinceIndex = wheelViews[0].getCurrentItem();
                cityIndex = wheelViews[1].getCurrentItem();
                String hometown = PROVINCE_STRING[provinceIndex];
                // A city is appended only when both indexes are above 0. City index 0 ("不限")
                // shows the province name alone, matching what the search sends.
                if (provinceIndex > 0 && cityIndex > 0) {
                    hometown += "-" + CITY_STRING[cityIndex];
                }
                wheelsLy.startAnimation(animToBottom);
                hometownTv.setText(hometown);
            }
        });

        wheelsLy = (LinearLayout) findViewById(R.id.hometown_pick_ly);

        sexLy = (RelativeLayout) findViewById(R.id.select_sex_ly);
        sexLy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each dialog opens with item 0 checked. Picking an item stores its position as
                // the index the search handler uses and shows its label; cancelling keeps the
                // previous index.
                new Builder(mContext).setTitle("选择搜索性别").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(SEX_STRING, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sexIndex = which;
                        sexTv.setText(SEX_STRING[sexIndex]);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", null).show();
            }
        });

        ageLy = (RelativeLayout) findViewById(R.id.select_age_range_ly);
        ageLy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new Builder(mContext).setTitle("选择年龄范围").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(AGE_RANGES_STRING, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ageRangeIndex = which;
                        ageTv.setText(AGE_RANGES_STRING[ageRangeIndex]);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", null).show();
            }
        });

        collegeLy = (RelativeLayout) findViewById(R.id.select_college_ly);
        collegeLy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new Builder(mContext).setTitle("选择高校").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(COLLEGE_NAME_STRING, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        collegeIndex = which;
                        collegeTv.setText(COLLEGE_NAME_STRING[collegeIndex]);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", null).show();
            }
        });

        hometownLy = (RelativeLayout) findViewById(R.id.select_hometown_ly);
        hometownLy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the panel: it slides in when not visible and slides out otherwise.
                if (wheelsLy.getVisibility() != View.VISIBLE) {
                    wheelsLy.startAnimation(animFromBottom);
                } else {
                    wheelsLy.startAnimation(animToBottom);
                }
            }
        });

        sexTv = (TextView) findViewById(R.id.select_sex_tv);
        ageTv = (TextView) findViewById(R.id.select_age_range_tv);
        collegeTv = (TextView) findViewById(R.id.select_college_tv);
        hometownTv = (TextView) findViewById(R.id.select_hometown_tv);

        wheelViews[0] = (WheelView) findViewById(R.id.firtst_wheel);
        // Moving the province wheel replaces the city wheel's adapter, which also refreshes
        // CITY_STRING for positions above 0. The city wheel's current item is not reset here.
        wheelViews[0].addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheelViews[1].setViewAdapter(new ArrayWheelAdapter<>(mContext, getCityFromProvince(newValue)));
            }
        });
        wheelViews[1] = (WheelView) findViewById(R.id.second_wheel);

    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch the activity handles while the panel is shown slides the panel out without
        // committing the wheel selection. The event still goes on to the default handling.
        if (wheelsLy.getVisibility() == View.VISIBLE) {
            wheelsLy.startAnimation(animToBottom);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public String getActivityTitle() {
        return "条件搜索";
    }

}
