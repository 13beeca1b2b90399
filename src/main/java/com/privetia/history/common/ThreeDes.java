package com.privetia.history.common;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（DESede）解密
 */
public class ThreeDes {
	private static final String Algorithm = "DESede";

	/**
	 * @param keybyte 24字节密钥
	 * @param src 密文
	 * @return 明文，失败时为null
	 */
	public static byte[] decryptMode(byte[] keybyte, byte[] src) {
		try {
			SecretKey deskey = new SecretKeySpec(keybyte, Algorithm);
			Cipher c1 = Cipher.getInstance(Algorithm);
			c1.init(Cipher.DECRYPT_MODE, deskey);
			return c1.doFinal(src);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
