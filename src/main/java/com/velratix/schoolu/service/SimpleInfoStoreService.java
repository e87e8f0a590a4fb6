/*
 * Keeps small key-value items in an in-memory cache backed by one AES-encrypted JSON file named
 * simple_info. Reads check the cache first and fall back to decrypting and parsing the whole file.
 * Writes update the cache, then rewrite the whole file with its old contents merged under the
 * cache.
 */
package com.velratix.schoolu.service;

import com.google.gson.JsonSyntaxException;
import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.FileUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 用于存储简单信息的服务类
 */

public class SimpleInfoStoreService {
    protected static final String TAG = SimpleInfoStoreService.class.getSimpleName();

    private static class SingletonHolder{
        private static final SimpleInfoStoreService INSTANCE = new SimpleInfoStoreService();
    }

    /**
     * Shared by getInfo and putInfo; holds typed values after a read and the given objects after a
     * put.
     */
    private Map<String, Object> cache = new HashMap<>();

    public static SimpleInfoStoreService getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取存储的信息,若信息不在文件中,则返回null
     */
    public <T> T getInfo(String key,Class<T> tClass) throws JsonSyntaxException, InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, IllegalArgumentException, IOException {
        Object value = this.cache.get(key);
        if(value==null){
            String encryptData = FileUtils.readFile(XYContext.getInstance().getAppContext(), "simple_info");
            Map storeMap =  CommonUtils.gson.fromJson(AESUtils.decrypt(encryptData), Map.class);
            String itemValue = CommonUtils.gson.toJson(storeMap.get(key));
            // The round trip through JSON turns gson's untyped map entry into tClass. A key absent
            // from the file gives null, which is cached, but since the check above treats null as
            // a miss the next call reads the file again.
            value = CommonUtils.gson.fromJson(itemValue,tClass);
            this.cache.put(key,value);
        }
        // A cached value is returned as is, whatever class is asked for, so the cast is unchecked.
        return (T) value;
    }

    /**
     * 获取数据的Json字符串表达
     */
    public String getInfoString(String key)throws JsonSyntaxException, InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, IllegalArgumentException, IOException{
        // Never consults the cache; every call reads and decrypts the whole file.
        String encryptData = FileUtils.readFile(XYContext.getInstance().getAppContext(), "simple_info");
        Map storeMap =  CommonUtils.gson.fromJson(AESUtils.decrypt(encryptData), Map.class);
        return CommonUtils.gson.toJson(storeMap.get(key));
    }

    /**
     * 保存一条信息
     */
    public void putInfo(String key, Object value) throws JsonSyntaxException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException, IllegalArgumentException, IOException {
        // The cache is updated first, so getInfo sees the new value even if the write below
        // throws.
        this.cache.put(key,value);
        Map<String, Object> storeMap = new HashMap<>();
        try {
            String encryptData = FileUtils.readFile(XYContext.getInstance().getAppContext(), "simple_info");
            Map stored = CommonUtils.gson.fromJson(AESUtils.decrypt(encryptData), Map.class);
            if (stored != null) {
                storeMap.putAll(stored);
            }
        } catch (Exception e) {
            // 文件尚不存在或无法读取、解密时,仅保存缓存中的信息
        }
        // Cache entries overwrite file entries with the same key. For example a file holding
        // {a:1,b:2} and a put of b=3 writes {a:1,b:3}; if the read failed, only the cache's
        // entries are written.
        storeMap.putAll(cache);
        FileUtils.writeFile(XYContext.getInstance().getAppContext(),"simple_info",AESUtils.encrypt(CommonUtils.gson.toJson(storeMap)));
    }



}
