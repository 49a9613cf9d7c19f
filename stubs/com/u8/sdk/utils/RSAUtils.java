/*
 * Stand-in for the channel SDK's RSA helper: signs with SHA1withRSA through java.security.
 */
package com.u8.sdk.utils;

import android.util.Log;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public class RSAUtils {

	/** The Base64 signature of the content's bytes in the charset, with a Base64 PKCS#8 key; null when it fails. */
	public static String sign(String content, String privateKey, String charset) {
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
			signature.update(content.getBytes(charset));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (Exception e) {
			Log.e("RSAUtils", "sign failed", e);
			return null;
		}
	}
}
