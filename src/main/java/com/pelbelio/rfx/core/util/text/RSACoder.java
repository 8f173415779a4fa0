/*
 * Generates RSA key pairs, turns keys into Base64 text and back, signs data and encrypts data with
 * a public key. initKey returns a map filled under two private constants, and getPublicKey and
 * getPrivateKey read that map, so only maps from initKey fit them. sign and encryptByPublicKey
 * decode the key text to bytes, rebuild the key through KeyFactory and run Signature or Cipher
 * with it.
 */
package com.pelbelio.rfx.core.util.text;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA keys, signatures and encryption. Keys travel as single-line Base64 of their standard
 * encodings: X.509 for public keys, PKCS#8 for private keys.
 */
public class RSACoder {

	private static final String KEY_ALGORITHM = "RSA";
	private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";
	/** Named in full: a bare "RSA" means no padding on Android. */
	private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
	/**
	 * Bits of each generated modulus; with PKCS#1 padding a 1024-bit key encrypts at most 117
	 * bytes per call.
	 */
	private static final int KEY_SIZE = 1024;

	/**
	 * Map keys shared by initKey and the two getters; a map without them makes the getters throw
	 * NullPointerException, as getEncoded is called on null.
	 */
	private static final String PUBLIC_KEY = "RSAPublicKey";
	private static final String PRIVATE_KEY = "RSAPrivateKey";

	/**
	 * A new key pair, read back with getPublicKey and getPrivateKey.
	 */
	public static Map<String, Object> initKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
		generator.initialize(KEY_SIZE);
		KeyPair keyPair = generator.generateKeyPair();
		Map<String, Object> keyMap = new HashMap<String, Object>();
		keyMap.put(PUBLIC_KEY, keyPair.getPublic());
		keyMap.put(PRIVATE_KEY, keyPair.getPrivate());
		return keyMap;
	}

	public static String getPublicKey(Map<String, Object> keyMap) {
		return encryptBase64(((Key) keyMap.get(PUBLIC_KEY)).getEncoded());
	}

	public static String getPrivateKey(Map<String, Object> keyMap) {
		return encryptBase64(((Key) keyMap.get(PRIVATE_KEY)).getEncoded());
	}

	/**
	 * @return the signature of data, in Base64
	 */
	public static String sign(byte[] data, String privateKey) throws Exception {
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decryptBase64(privateKey));
		Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
		// The private key text must be Base64 of a PKCS#8 encoding, which is what getPrivateKey
		// returns.
		signature.initSign(KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(keySpec));
		signature.update(data);
		return encryptBase64(signature.sign());
	}

	public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decryptBase64(publicKey));
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		// The public key text must be Base64 of an X.509 encoding, as getPublicKey returns; data
		// longer than the padding allows makes doFinal throw.
		cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(keySpec));
		return cipher.doFinal(data);
	}

	/**
	 * NO_WRAP keeps keys and signatures on one line, so each fits in a single text value.
	 */
	public static String encryptBase64(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * DEFAULT reads standard Base64, not the URL-safe alphabet.
	 */
	private static byte[] decryptBase64(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
