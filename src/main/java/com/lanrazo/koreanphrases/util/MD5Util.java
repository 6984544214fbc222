/*
 * Computes the MD5 digest of a string as a 32-character lowercase hex string, encoding the input
 * with the platform default charset. main prints the digest of a sample input.
 */
package com.lanrazo.koreanphrases.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static void main(String[] args) {
        String mdpass=md5("123456");
        System.out.println(mdpass);
    }
    /**
     * MD5 加密
     */
    public static String md5(String pass){//MD5加密
        //1,指定加密算法类型
        MessageDigest digest;
        byte[] digest2;
        try {
            digest = MessageDigest.getInstance("MD5");
            //2,将需要加密的内容传递给digest对象
            digest.update(pass.getBytes());
            //3,获取到加密后的数据
            digest2 = digest.digest();
        } catch (NoSuchAlgorithmException e) {//没有md5这个算法！！！！！！
            // The checked exception is rethrown unchecked, so callers need no try block.
            throw new RuntimeException("没有md5这个算法！");
        }
        //4,转成十六进制字符串，1表示正数
        String string = new BigInteger(1, digest2).toString(16);
        String mdpass = string;
        // BigInteger drops leading zeros, so a digest whose first byte is 0x0f yields 31 digits
        // and gets one zero here. The bound reads string, which does not change during the loop.
        for (int i = 0; i < 32-string.length(); i++) {//前面补0，凑足32位
            mdpass = "0" + mdpass;
        }
        return mdpass;
    }
}
