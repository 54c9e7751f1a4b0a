/*
 * Holds one tag-length-value item: the tag as an upper-case hex string and the value as bytes. The
 * length always follows the value because both value setters go through setValue. toHex and
 * getBytes encode the item as tag, length field and value, and toString gives a readable line.
 */
package com.obtatec.cloudpos.struct;

import android.annotation.SuppressLint;

@SuppressLint("DefaultLocale")
public class Tlv {

	private String tag = "";
	private int length = 0;
	private byte[] value = null;

	public Tlv() {
	}
	
	public Tlv(String tag, String value) {
		this.setTag(tag);
		this.setHexValue(value);
	}
	
	public Tlv(String tag, byte[] value) {
		this.setTag(tag);
		this.setValue(value);
	}
	
	public String getTag() {
		return tag;
	}
	
	public void setTag(String tag) {
		// A null tag leaves the previous tag, initially empty, in place.
		if (null != tag)
			this.tag = tag.toUpperCase();
	}
	public void setTag(byte[] tag) {
		String tagStr = BytesUtil.bytes2HexString(tag);
		this.setTag(tagStr);
	}
	
	public int getLength() {
		return length;
	}
	
	public byte[] getValue() {
		return value;
	}
	
	public void setValue(byte[] value) {
		// A null value gives length 0, and toHex then writes the length field 00.
		this.length = (null == value) ? 0 : value.length;
		this.value = value;
	}
	
	public void setHexValue(String hexValue) {
		this.setValue(BytesUtil.hexString2Bytes(hexValue));
	}
	
	public String getHexValue() {
		return BytesUtil.bytes2HexString(value);
	}
	
	public byte[] getBytes() {
		return BytesUtil.hexString2Bytes(this.toHex());
	}
	
	public String toHex() {
		StringBuffer sb = new StringBuffer(tag);
		String len = Integer.toString(length, 16).toUpperCase();
		// The length is padded to whole bytes, so 5 gives 05 and 300 gives 12C, then 012C. Above
		// 127 the long-form prefix is the byte count plus 128: 200 becomes 81C8 and 300 becomes
		// 82012C.
		if (1 == len.length() % 2)
			len = "0" + len;
		// lengths of 128 and more use the long form: 0x80 + number of length bytes
		if (length > 127) {
			len = Integer.toString((len.length() / 2) + 128, 16).toUpperCase() + len;
		}
		sb.append(len);
		sb.append(BytesUtil.bytes2HexString(value));
		return sb.toString();
	}
	
    @Override
    public String toString(){
    	StringBuffer sb = new StringBuffer(tag);
    	sb.append("(").append(Integer.toString(length)).append("){");
    	sb.append(BytesUtil.bytes2HexString(value)).append("}").append("\n");
    	return sb.toString();
	}

}
