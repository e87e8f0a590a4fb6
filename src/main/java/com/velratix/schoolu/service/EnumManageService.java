/*
 * Keeps lookup lists of server-defined enumerations, one list per attribute name in enumKeys, each
 * sorted by enum order. loadAllEnums reads them from one local file per key when every file
 * exists; if a file is missing, or on a read or parse error, it calls fetchAllEnums, which
 * downloads all enums, regroups and sorts them on the XYContext executor and rewrites the files.
 * The list getters read enumsByKey and return null until one of the two loads has filled it.
 */
package com.velratix.schoolu.service;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.FileUtils;
import com.velratix.schoolu.http.CommonHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.bo.EnumBO;
import com.velratix.schoolu.model.dto.response.GetAllEnumsResult;

import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnumManageService implements Constants {
    protected final static String TAG = EnumManageService.class.getSimpleName();

    /**
     * Only enums whose attribute equals one of these names are kept, and each name is also the
     * file name its list is saved under.
     */
    static final String[] enumKeys = new String[]{"SCHOOL_ID", "SEX_ID", "COUNTRY_ID", "NATION_ID",
            "IM_GROUP_TAG", "IM_GROUP_TYPE", "COURSE_SIGN_STATUS", "COURSE_NUM_ID", "WEEK_NUM_ID",
            "POLITICAL_STATUS"};

    Map<String, List<EnumBO>> enumsByKey = new HashMap<>();
    /**
     * Holds the listener from the latest call to either load method; a later call replaces it, so
     * the result of an earlier fetch still in progress goes to the newer listener.
     */
    OnGetAllEnumsListener listener;

    private static class SingletonHolder{
        private final static EnumManageService INSTANCE = new EnumManageService();
    }

    public static EnumManageService getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private List<EnumBO> loadEnumsFromFile(String enumKey) throws JsonSyntaxException, IOException{
        String enumsJson= FileUtils.readFile(XYContext.getInstance().getAppContext(), enumKey);
        return CommonUtils.gson.fromJson(
                enumsJson,
                new TypeToken<ArrayList<EnumBO>>(){}.getType());
    }

    /**
     * Sorts ascending by getEnumOrder, so orders 3, 1, 2 come out as 1, 2, 3; a null order throws
     * when compareTo is called on it or unboxes it.
     */
    private class EnumBOComparator implements Comparator
    {
        public int compareByOrder(EnumBO e1,EnumBO e2){
            Integer o1= e1.getEnumOrder();
            Integer o2= e2.getEnumOrder();

            return o1.compareTo(o2);
        }

        @Override
        public int compare(Object e1, Object e2) {
            return compareByOrder((EnumBO)e1, (EnumBO)e2);
        }
    }

    private void sortByOrder(List<EnumBO> enums){
        Collections.sort(enums, new EnumBOComparator());
    }

    /**
     * True only when a file exists for every key; a single missing file sends loadAllEnums to the
     * network.
     */
    private boolean isCacheComplete(){
        for(int i = 0; i<enumKeys.length; i++){
            if(!FileUtils.fileExists(enumKeys[i])){
                return false;
            }
        }

        return true;
    }


    public String getSchoolName(int schoolId){
        List<EnumBO> schools = enumsByKey.get("SCHOOL_ID");
        return findEnumValue(schoolId, schools);
    }

    /**
     * Linear search returning the value of the first entry whose numeric key matches, or null if
     * none does: with keys 1 and 2, looking up 5 gives null. The list must not be null, so the
     * enums must be loaded before any name lookup.
     */
    public String findEnumValue(int key, List<EnumBO> enums){
        for(EnumBO enumBO :enums){
            if(enumBO.getEnumKey() == key){
                return  enumBO.getEnumValue();
            }
        }

        return null;
    }

    public void fetchAllEnums(OnGetAllEnumsListener listener){
        this.listener = listener;
        CommonHttpUtils.getAllEnums(new OKHttpUtils.CallSeverAPIListener<GetAllEnumsResult>() {
            @Override
            public void onSuccess(Response response, final GetAllEnumsResult result) {
                // Grouping, sorting and file writes run on the executor, so the listener is called
                // from the executor's thread.
                XYContext.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Every key first gets a fresh empty list, so a key the server leaves out
                        // ends up empty rather than keeping old entries.
                        for(int i = 0; i<enumKeys.length; i++){
                            enumsByKey.put(enumKeys[i], new ArrayList<EnumBO>());
                        }

                        for(EnumBO enumBO : result.getEnums()){
                            for(int i=0; i<enumKeys.length; i++){
                                // An enum whose attribute is not in enumKeys matches nothing and
                                // is dropped.
                                if(enumBO.getEnumAttr().equals(enumKeys[i])){
                                    enumsByKey.get(enumKeys[i]).add(enumBO);
                                }
                            }
                        }

                        try {
                            // If a write fails partway, files written before it hold the new data
                            // and the rest keep the old data; the in-memory lists are already
                            // replaced either way.
                            for(int i = 0; i<enumKeys.length; i++){
                                sortByOrder(enumsByKey.get(enumKeys[i]));
                                FileUtils.saveFile(XYContext.getInstance().getAppContext(), enumKeys[i], CommonUtils.gson.toJson(enumsByKey.get(enumKeys[i])));
                            }
                            EnumManageService.this.listener.onEnumsLoaded();
                        } catch (IOException e) {
                            e.printStackTrace();
                            EnumManageService.this.listener.onEnumsError("枚举信息保存失败");
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                EnumManageService.this.listener.onEnumsError(message);
            }
        });

    }

    /**
     * 获取指定枚举, 如果枚举对应文件不存在或者读取文件的过程中出现异常, 会重新获取所有枚举信息并保存到文件中
     */
    public void loadAllEnums(OnGetAllEnumsListener listener){
        this.listener = listener;
        if(isCacheComplete()){
            try {
                // A new map is built here, whereas fetchAllEnums refills the existing map.
                enumsByKey = new HashMap<String,List<EnumBO>>();
                for(int i =0 ; i< enumKeys.length; i++) {
                    List<EnumBO> enumBOs = loadEnumsFromFile(enumKeys[i]);
                    enumsByKey.put(enumKeys[i], enumBOs);
                }
                this.listener.onEnumsLoaded();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                fetchAllEnums(listener);
            } catch (IOException e) {
                e.printStackTrace();
                fetchAllEnums(listener);
            }
        }else{
            fetchAllEnums(listener);
        }
    }

    public List<EnumBO> getSchools() {
        List<EnumBO> schools = enumsByKey.get("SCHOOL_ID");
        return schools;
    }


    /**
     * 获取性别枚举列表
     */
    public List<EnumBO> getSexes(){
        return enumsByKey.get("SEX_ID");
    }

    public String getSexName(int sexId){
        List<EnumBO> sexes = enumsByKey.get("SEX_ID");
        return findEnumValue(sexId, sexes);
    }

    /**
     * 获取民族枚举列表
     */
    public List<EnumBO> getNations(){
        return enumsByKey.get("NATION_ID");
    }

    public List<EnumBO> getImGroupTypes(){
        return enumsByKey.get("IM_GROUP_TYPE");
    }

    public List<EnumBO> getPoliticalStatuses(){
        return enumsByKey.get("POLITICAL_STATUS");
    }

    public List<EnumBO> getImGroupTags(){
        return enumsByKey.get("IM_GROUP_TAG");
    }

    public String getImGroupTypeName(int imGroupTypeId){
        List<EnumBO> imGroupTypes = enumsByKey.get("IM_GROUP_TYPE");
        return findEnumValue(imGroupTypeId, imGroupTypes);
    }

    public String getImGroupTagName(int imGroupTagId){
        List<EnumBO> imGroupTags = enumsByKey.get("IM_GROUP_TAG");
        return findEnumValue(imGroupTagId, imGroupTags);
    }

    public interface OnGetAllEnumsListener{
        void onEnumsLoaded();
        void onEnumsError(String msg);
    }
}
