/*
 * Keeps the province and city list in memory and turns numeric region codes into display names.
 * loadProvinceInfo reads the list from a local file on the shared executor, or fetches it from the
 * server when the file is missing or unreadable. fetchProvinceInfo saves each downloaded list to
 * that file before publishing it. The lookup methods read the provinces field, so one of these
 * loads must have finished before they are called.
 */
package com.velratix.schoolu.service;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.FileUtils;
import com.velratix.schoolu.http.CommonHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.bo.City;
import com.velratix.schoolu.model.bo.Province;
import com.velratix.schoolu.model.dto.response.GetProvinceInfoResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class ProvinceInfoService {
    protected static final String TAG = ProvinceInfoService.class.getSimpleName();
    private static ProvinceInfoService instance = null;
    /**
     * Null until a load succeeds. It is written on the executor thread and read by the lookup
     * methods.
     */
    List<Province> provinces;

    public static ProvinceInfoService getInstance() {
        if (instance == null) {
            instance = new ProvinceInfoService();
        }

        return instance;
    }

    public String getRegionName(long originRegionCode) {
        String regionName = "";
        // Zero means no region and gives an empty name.
        if (originRegionCode == 0L) {
            return regionName;
        }

        // The first two digits select the province and the first four select the city. For
        // example, 110105 gives "11" and "1101", and a result in the form "Province-City". The
        // code must have at least four digits.
        String provinceName = getProvinceName((originRegionCode + "").substring(0, 2)) ;
        String cityName = getCityName((originRegionCode + "").substring(0, 2), (originRegionCode + "").substring(0, 4));
        // A missing province becomes empty and a missing city drops the dash, so only the parts
        // that were found appear.
        regionName = (provinceName == null ? "" : provinceName) + (TextUtils.isEmpty(cityName) ? "" : "-" + cityName);

        return regionName;
    }

    public String getProvinceName(String provinceCode) {
        String provinceName = null;
        // Linear scan that returns the first match, or null when no province has that code.
        for (Province province: provinces) {
            if (province.getProvCode().equals(provinceCode)) {
                provinceName = province.getProvName();
                break;
            }
        }
        return provinceName;
    }

    public String getCityName(String provinceCode, String cityCode) {
        // Cities are searched only inside provinces whose code matches, and null is returned when
        // none is found.
        for (Province province: provinces) {
            if (province.getProvCode().equals(provinceCode)) {
                for (City city: province.getCityList()) {
                    if (city.getCityCode().equals(cityCode)) {
                        return city.getCityName();
                    }
                }
            }
        }
        return null;
    }

    public void fetchProvinceInfo(final OnGetProvinceInfoListener listener) {
        CommonHttpUtils.getProvinceInfo(new OKHttpUtils.CallSeverAPIListener<GetProvinceInfoResult>() {
            @Override
            public void onError(int statusCode, String message) {
                listener.onError(message);
            }

            @Override
            public void onSuccess(Response response, final GetProvinceInfoResult t) {
                // The file is written off the calling thread, so listener callbacks come from the
                // executor thread.
                XYContext.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FileUtils.writeFile(
                                    XYContext.getInstance().getAppContext(),
                                    "provinces",
                                    CommonUtils.gson.toJson(t.getDistList()));
                            // The field is set only after the file write succeeds, so a failed
                            // write leaves the previous list in place.
                            provinces = t.getDistList();
                            listener.onSuccess();
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError("保存省市信息失败");
                        }
                    }
                });
            }
        });
    }

    public List<Province> getProvinces() {
        return provinces;
    }

    public interface OnGetProvinceInfoListener {
        void onSuccess();
        void onError(String msg);
    }

    public void loadProvinceInfo(final OnGetProvinceInfoListener listener) {
        // A missing cache file goes straight to the server.
        if (!FileUtils.exists("provinces")) {
            fetchProvinceInfo(listener);
        } else {
            XYContext.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        provinces = CommonUtils.gson.fromJson(FileUtils.readFile(
                                XYContext.getInstance().getAppContext(),
                                "provinces"),
                                new TypeToken<ArrayList<Province>>(){}.getType());
                        listener.onSuccess();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // An unreadable cache falls back to a server fetch, which writes the file
                        // again on success.
                        fetchProvinceInfo(listener);
                    }
                }
            });
        }
    }
}
