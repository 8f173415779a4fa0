package com.pelbelio.rfx.core.util.text;

/**
 *
 * RSA算法工具类
 *
 *
 */
public class RSAUtils {
    private static RSAUtils mInstance;

    private RSAUtils() {

    }

    /**
     * Creates the shared instance lazily on the first call. The class holds no key state, because
     * keys are passed in on each call.
     */
    public static RSAUtils getInstance() {
        if (mInstance == null) {
            mInstance = new RSAUtils();
        }

        return mInstance;
    }

    /**
     * 用公匙加密
     *
     * @param original  原始内容
     * @param publicKey 公匙
     * @return 加密后的数据
     * @throws Exception
     */
    public String encodeWithPublicKey(String original, String publicKey) throws Exception {
        // getBytes() uses the platform default charset, so the receiving side must decode with the
        // same one.
        byte[] originalByte = original.getBytes();
        byte[] encodeByte = RSACoder.encryptByPublicKey(originalByte, publicKey);
        return RSACoder.encryptBase64(encodeByte);
    }

    /**
     * 签名
     *
     * @param original   原始内容
     * @param privateKey 私匙
     * @return
     * @throws Exception
     */
    public String sign(String original, String privateKey) throws Exception {
        // The signature covers the default-charset bytes, so the verifier must encode the text the
        // same way.
        byte[] originalByte = original.getBytes();
        return RSACoder.sign(originalByte, privateKey);
    }
}
