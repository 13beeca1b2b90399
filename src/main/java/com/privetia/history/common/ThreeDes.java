package com.privetia.history.common;

/**
 * 3DES（DESede）解密：本构建不解密应用的加密内容（CommonUtil.jiemi 无调用者），这里只有调用所需的签名。
 */
public class ThreeDes {

	/**
	 * @param keybyte 24字节密钥
	 * @param src 密文
	 */
	public static byte[] decryptMode(byte[] keybyte, byte[] src) {
		throw new UnsupportedOperationException("encrypted content is not decoded in this build");
	}
}
