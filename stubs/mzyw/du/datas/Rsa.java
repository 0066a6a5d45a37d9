// Stand-in for the channel's role-report helper: the hex MD5 of a text.
package mzyw.du.datas;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Rsa {
    public static String getMD5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
