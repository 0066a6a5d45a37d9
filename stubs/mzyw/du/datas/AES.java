// Stand-in for the channel's role-report helper: AES/CBC with PKCS5 padding, key and IV padded to 16 bytes.
package mzyw.du.datas;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    private final byte[] key;
    private final byte[] iv;

    private AES(String key, String iv) {
        this.key = Arrays.copyOf(key.getBytes(), 16);
        this.iv = Arrays.copyOf(iv.getBytes(), 16);
    }

    public static AES getInstance(String key, String iv) {
        return new AES(key, iv);
    }

    public String encrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }
}
