/*
 * Converts text to pinyin by looking up each CJK character in a table read once from a bundled
 * asset file. getInstance lazily builds one helper, whose constructor fills the static table.
 * toPinyin then indexes that table by the character's offset from 0x4E00, keeps other characters
 * as they are, and puts the separator next to each Chinese character.
 */
package com.velratix.schoolu.libs.pinyin;

import io.rong.imkit.RongContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DePinyinHelper {

    private static DePinyinHelper instance;
    /**
     * One line per character from 0x4E00 to 0x9FA5, so 0x4E00 maps to index 0 and 0x9FA5 maps to
     * index 20901, the last of 20902 slots.
     */
    private static  String[] pinyinTable;

    public DePinyinHelper(){
        InputStream is = null;
        try {
            is = RongContext.getInstance().getResources().getAssets().open("unicode_to_hanyu_pinyin.dat");
        } catch (IOException e) {
            // A missing asset is fatal here, while a read error below only stops filling the table
            // early.
            throw new RuntimeException("no find pinyin assets file");
        }

        BufferedReader buffer = null;
        buffer = new BufferedReader(new InputStreamReader(is));
        try {

            pinyinTable = new String[20902];

            int i = 0;
            String line;
            // Stops at end of file or when all slots are filled, so extra lines are ignored.
            while (((line = buffer.readLine()) != null) && i < pinyinTable.length) {
                pinyinTable[i] = line;
                i++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static DePinyinHelper getInstance(){
        synchronized (DePinyinHelper.class){
            if (instance == null){
                instance = new DePinyinHelper();
            }
        }
        return instance;
    }

    public static boolean isChinese(char c) {
        return c >= 0x4E00 &&  c <= 0x9FA5;// 根据Unicode编码范围判断
    }

    public  String toPinyin(String text, String seperate) {

        if ((pinyinTable == null) || (text == null)) {
            return null;
        }


        char[] input_char = text.toCharArray();
        StringBuffer sb = new StringBuffer(input_char.length);

        String tmp_pinyin;

        for (int i = 0, len = input_char.length; i < len; i++) {
            if (isChinese(input_char[i])) {
                tmp_pinyin = pinyinTable[input_char[i] - 19968];
                // A table entry of "none" falls back to the character itself.
                if ("none".equals(tmp_pinyin) ) {
                    tmp_pinyin = String.valueOf(input_char[i]);
                }
            } else {
                tmp_pinyin = String.valueOf(input_char[i]);
            }
            sb.append(tmp_pinyin);

            // For "a中b" with "-" the result is "a-", then the pinyin of 中, then "-b"; "ab" gets no
            // separator.
            if (i < len - 1) {
                //当前或后一个字符是汉字时加分隔符
                if (isChinese(input_char[i]) || isChinese(input_char[i + 1])) {
                    sb.append(seperate);
                }
            }
        }

        String result = sb.toString();
        sb.setLength(0);
        return result;
    }
}
