/*
 * Keeps an in-memory map of a school's building locations keyed by address id, filled either from
 * an encrypted cache entry or from the server. loadLocations tries the cache first and falls back
 * to fetchLocations, which posts the AES-encrypted school id, writes the returned list back to the
 * cache and merges it into the map. Both paths report through OnGetLocationsListener, and
 * getLocations hands out the same map they fill.
 */
package com.velratix.schoolu.service;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.common.utils.ACache;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.bo.Location;
import com.velratix.schoolu.model.dto.response.sign.GetAddressResult;

import okhttp3.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildingLocationService {
    protected static final String INSTANCE_TAG = BuildingLocationService.class.getSimpleName();

    /**
     * Entries are only added or overwritten by address id and never removed, so a location missing
     * from a newer list stays in the map.
     */
    Map<Long, Location> locations = new HashMap<>();

    ACache cache;

    /**
     * Holder idiom: the instance is created on the first getInstance call, using the application
     * context from XYContext.
     */
    private static class SingletonHolder{
        private static final BuildingLocationService INSTANCE = new BuildingLocationService(
                XYContext.getInstance().getAppContext());
    }

    public static BuildingLocationService getInstance(){
        return SingletonHolder.INSTANCE;
    }



    public BuildingLocationService(Context context) {
        this.cache = ACache.get(context);
    }


    /**
     * Builds the JSON body {"schoolId": id}, encrypts it with AESUtils and passes it to
     * OKHttpUtils; any exception while building or sending is reported to the listener as code -1
     * instead of being thrown.
     */
    private void fetchAddressList(long schoolId, OKHttpUtils.CallSeverAPIListener<GetAddressResult> listener){

        try {
            String apiUrl = "http://api.campus.example/webapp/app/service/resAddressService/getAddressList";
            Map<String,Object> args = new HashMap<>();
            args.put("schoolId", schoolId);
            String data = CommonUtils.gson.toJson(args);
            data = AESUtils.encrypt(data);

            OKHttpUtils.getInstance().callSeverApiUnchecked(apiUrl, data, listener, GetAddressResult.class, true);

        } catch (Exception e) {
            e.printStackTrace();

            if (null != listener) {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    public void fetchLocations(long schoolId, final OnGetLocationsListener listener){
        OKHttpUtils.CallSeverAPIListener<GetAddressResult> fetchAddressListener =
                new OKHttpUtils.CallSeverAPIListener<GetAddressResult>() {
                    @Override
                    public void onSuccess(Response response, GetAddressResult result) {
                        if(result.getAddressList() != null){
                            try {
                                // The list is saved encrypted under "location_info" with a
                                // lifetime of 24 * 60 * 60 = 86400, one day in seconds; if
                                // encryption or the cache write throws, the map is not updated and
                                // an error is reported.
                                cache.put("location_info", AESUtils.encrypt(CommonUtils.gson.toJson(result.getAddressList())), 24 * 60 * 60);
                                //更新缓存信息
                                for (Location location : result.getAddressList()) {
                                    locations.put(location.getAddressId(), location);
                                }
                                listener.onLocationsLoaded();
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onLocationsError("学校建筑位置信息保存失败");
                            }
                        }else {
                            DebugUtils.log(INSTANCE_TAG, "学校位置信息列表为空");
                            listener.onLocationsLoaded();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        listener.onLocationsError(message);
                    }
                };

        fetchAddressList(schoolId, fetchAddressListener);
    }
    public Map<Long, Location> getLocations() {
        return locations;
    }

    public void loadLocations(long schoolId, final OnGetLocationsListener listener) {
        try {
            // A missing, undecryptable or malformed cache entry either yields null or throws, and
            // both cases fall through to a network fetch.
            List<Location> locations = (List<Location>) CommonUtils.gson.fromJson(AESUtils.decrypt(cache.getAsString("location_info")),
                    new TypeToken<List<Location>>() {
                    }.getType());
            if(locations != null){
                for (Location next:locations){
                    this.locations.put(next.getAddressId(), next);
                }
                listener.onLocationsLoaded();
            }else {
                fetchLocations(schoolId, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fetchLocations(schoolId, listener);
        }
    }

    public interface OnGetLocationsListener{
        void onLocationsLoaded();
        void onLocationsError(String error);
    }
}
