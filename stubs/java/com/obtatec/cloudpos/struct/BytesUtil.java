// Stand-in for the Obtatec CloudPOS SDK (AIDL services of the Obtatec terminal), called members only.
package com.obtatec.cloudpos.struct;

public class BytesUtil {

    public static byte[] add(byte[] bytes, byte b) {
        return mergeBytes(bytes, new byte[]{b});
    }

    public static byte[] mergeBytes(byte[] first, byte[] second) {
        byte[] merged = new byte[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }

    public static String bytes2HexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02X", b & 0xFF));
        return hex.toString();
    }

    public static byte[] hexString2Bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }

    public static byte[] int2Bytes(int value, boolean bigEndian) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) bytes[bigEndian ? 3 - i : i] = (byte) (value >>> (8 * i));
        return bytes;
    }

    public static int bytes2Int(byte[] bytes, boolean bigEndian) {
        int value = 0;
        for (int i = 0; i < 4; i++) value |= (bytes[bigEndian ? 3 - i : i] & 0xFF) << (8 * i);
        return value;
    }
}
