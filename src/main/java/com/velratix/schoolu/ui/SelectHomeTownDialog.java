/*
 * Shows a bottom-anchored picker of two linked wheels, provinces and their cities, both read by
 * index from ProvinceInfoService's province list. setHometownCode or setDefaultSelection fills the
 * wheels and the fields selectedProvince, provinceCode and cityCode. After that the wheel
 * listeners keep those fields in step, and a province change rebuilds the city wheel and points at
 * its first city. Confirm dismisses the dialog and hands cityCode with "00" appended to the
 * listener, while cancel or a touch outside just closes it.
 */
package com.velratix.schoolu.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.velratix.schoolu.R;
import com.velratix.schoolu.model.bo.City;
import com.velratix.schoolu.model.bo.Province;
import com.velratix.schoolu.service.ProvinceInfoService;
import com.velratix.schoolu.widget.wheel.OnWheelChangedListener;
import com.velratix.schoolu.widget.wheel.WheelView;
import com.velratix.schoolu.widget.wheel.adapter.ArrayWheelAdapter;

public class SelectHomeTownDialog extends Dialog {
    protected static final String TAG = SelectHomeTownDialog.class.getSimpleName();

    private Button cancelButton;
    private Button confirmButton;
    private WheelView provinceWheel;
    WheelView cityWheel;
    Context context;
    // 定义选择结果
    Province selectedProvince;
    /**
     * Either the first two digits of the code given to setHometownCode or the selected province's
     * own code; it is read only by the province lookup in setHometownCode.
     */
    String provinceCode;
    /**
     * Code of the selected city, taken from a City or from the first four digits of the given
     * hometown code; confirm appends "00" to it.
     */
    String cityCode;

    OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm(String cityCode);
    }

    public SelectHomeTownDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.selec_hometown_dialog);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        provinceWheel = (WheelView) findViewById(R.id.firtst_wheel);
        cityWheel = (WheelView) findViewById(R.id.second_wheel);

        this.setCanceledOnTouchOutside(true);
        hideTitleDivider();

        setupWindow();
    }


    // 根据省份拿到城市名
    private String[] getCityNames(Province db) {

        // One name per city in the province's list order, so wheel index i maps back to
        // getCityList().get(i) in the city listener.
        String[] result = new String[db.getCityList().size()];

        for (int i = 0; i < result.length; i++) {

            result[i] = db.getCityList().get(i).getCityName();
        }

        return result;
    }

    private void setupWindow() {
        Window dialogWindow = getWindow();
        // Anchored to the bottom and stretched to full width, with a transparent window background
        // so only the layout itself shows.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.SelectDialogStyle); // 添加动画
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the listener runs; a cityCode of "1101" reaches it as
                // "110100".
                dismiss();
                listener.onConfirm(cityCode + "00");
            }
        });

        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // The wheel index maps straight into the service's province list, which is the
                // same order getProvinceNames used to build the wheel's names.
                selectedProvince = ProvinceInfoService.getInstance().getProvinces().get(newValue);
                provinceCode = selectedProvince.getProvCode();

                cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, getCityNames(selectedProvince)));

                // A province change always starts at its first city, so cityCode is reset to match
                // instead of keeping a code from the old province; the city list needs at least
                // one entry here.
                cityWheel.setCurrentItem(0);
                cityCode = selectedProvince.getCityList().get(0).getCityCode();
            }
        });

        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads from selectedProvince, so it relies on the province listener,
                // setHometownCode or setDefaultSelection having set that field first.
                cityCode = selectedProvince.getCityList().get(newValue).getCityCode();
            }
        });


    }

    private String[] getProvinceNames() {
        String[] result = new String[ProvinceInfoService.getInstance().getProvinces().size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ProvinceInfoService.getInstance().getProvinces().get(i).getProvName();
        }
        return result;
    }

    protected void hideTitleDivider() {

        try {
            // Looks up the platform title divider id by name and makes it fully transparent; if
            // the lookup or the view fails, the exception is only printed and construction goes
            // on.
            View divider = findViewById(context.getResources().getIdentifier(
                    "android:id/titleDivider", null, null));
            divider.setBackgroundColor(0x00000000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 根据城市代码选中之前选中的位置
    public void setHometownCode(long hometownCode) {
        // Zero means there is no earlier choice, so the first province and its first city are
        // shown instead.
        if (hometownCode == 0) {
            setDefaultSelection();
        } else {
            // The code is split by digits: 110100 gives provinceCode "11" and cityCode "1101",
            // which then pick the wheel positions.
            String s = hometownCode + "";
            provinceCode = s.substring(0, 2);
            cityCode = s.substring(0, 4);
            provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this.context, getProvinceNames()));
            for (int i = 0; i < ProvinceInfoService.getInstance().getProvinces().size(); i++) {
                Province previousProvince = ProvinceInfoService.getInstance().getProvinces().get(i);
                // Matching is by string code; if no province matches, no province item is set here
                // and the city wheel is left as it was.
                if (previousProvince.getProvCode().equals(provinceCode)) {
                    selectedProvince = previousProvince;
                    provinceWheel.setCurrentItem(i);
                    cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this.context, getCityNames(previousProvince)));
                    // The loop does not stop at a match, so if several cities share the code the
                    // last of them is selected.
                    for (int j = 0; j < previousProvince.getCityList().size(); j++) {
                        City city = previousProvince.getCityList().get(j);
                        if (city.getCityCode().equals(cityCode)) {
                            cityWheel.setCurrentItem(j);
                        }
                    }
                }
            }

        }
    }


    // 设置确定后继续做的事情
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    // 设置默认值
    public void setDefaultSelection() {
        // Builds the province wheel fresh, selects index 0 and sets the fields directly so they
        // hold the first province and its first city.
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, getProvinceNames()));
        provinceWheel.setCurrentItem(0);

        selectedProvince = ProvinceInfoService.getInstance().getProvinces().get(0);
        provinceCode = selectedProvince.getProvCode();
        cityCode = selectedProvince.getCityList().get(0).getCityCode();
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, getCityNames(selectedProvince)));
        cityWheel.setCurrentItem(0);
    }

}
