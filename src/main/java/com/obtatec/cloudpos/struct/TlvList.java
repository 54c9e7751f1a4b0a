/*
 * Parses a byte stream of BER-style tag-length-value items into a map keyed by upper-case hex tag,
 * and encodes the map back into hex or bytes. fromBytes and fromHex rebuild the map from input,
 * while the addTlv overloads insert single items. In both paths a repeated tag either replaces the
 * stored item or, when isAddIn is set, has its value merged with the stored one through
 * BytesUtil.mergeBytes. Output order follows HashMap iteration, not input order.
 */
package com.obtatec.cloudpos.struct;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class TlvList implements Serializable{
    private static final long serialVersionUID = 1L;
    private Map<String, Tlv> list = null;
    private boolean isAddIn = false;
    
    public TlvList(){
    	list = new HashMap<String, Tlv>();
    }

    public TlvList(boolean isAddIn){
    	this.isAddIn = isAddIn;
    	list = new HashMap<String, Tlv>();
    }

    public void clear(){
        list.clear();
    }

    /**
     * Each pass reads the tag, the length field and the value, then advances i by start, the
     * item's full size. For example, 9F 02 03 AA BB CC gives tag 9F02, length 3 and value AABBCC,
     * and i moves to 6. Truncated input stops parsing and keeps the items read so far. Null or
     * empty input returns before the existing map is replaced.
     */
    public void fromBytes(byte[] data){
        if(data == null || data.length == 0)
        {
            return;
        }

        // This is the size of the first length byte, so i+start-tmrl indexes that byte.
        int tmrl = 1;
        int dl = data.length;
        int start = 0;
        byte[] tag = null;

        byte[] value = null;
        int tlnodel = 0;
        this.list = new HashMap<String, Tlv>();
        Tlv node = null;
        for(int i = 0; i < dl; i+=start)
        {
            node = new Tlv();
            tag = getTag(data,i);
            tlnodel = tag.length;
            node.setTag(tag);
            start = tlnodel + tmrl;

            if (i + start - tmrl >= dl)
                return;

            // A zero length byte stores nothing, so the item is dropped and the loop moves past
            // its tag and length byte.
            if (data[i+start-tmrl] == 0) {
            } else {
                // Short form: a byte from 0x01 to 0x7F is the value length itself.
                if (data[i + start - tmrl] > 0) {
                    int len = (data[i + start - tmrl] & 0xFF);
                    value = new byte[len];

                    if (i + start + len > dl)
                        return;

                    System.arraycopy(data, i + start, value, 0, len);
                    start += len;
                }else{
                    // long form: low bits give the number of following length bytes
                    int len = data[i + start - tmrl] + 128;
                    byte[] lenBuff = new byte[len];
                    int allLen = len + i + start;
                    if(allLen > dl)
                        return;
                    System.arraycopy(data,i+start,lenBuff,0,len);
                    long valueLen = 0;
                    // As a signed byte 0x81 is -127, giving 1 length byte, and 0x82 gives 2. The
                    // length bytes are read big-endian, and any running total above the data size
                    // stops parsing before the int cast.
                    for (byte b : lenBuff) {
                        valueLen = (valueLen << 8) | (b & 0xFF);
                        if (valueLen > dl)
                            return;
                    }
                    len = (int) valueLen;
                    if ((long) allLen + len > dl)
                        return;
                    // start now spans the length bytes and the value, so the value begins len
                    // bytes before i+start.
                    start += lenBuff.length + len;

                    value = new byte[len];

                    System.arraycopy(data, i+start-len, value, 0, len);
                }

                String key=node.getTag();
                if(list.containsKey(key))
                {
                	if(isAddIn){
                		byte[] tmp = BytesUtil.mergeBytes(list.get(key).getValue(), value);
                    	value = tmp;
                	}
                	node.setValue(value);
                	list.remove(key);
                	list.put(key, node);
                }else{
                	node.setValue(value);
                    list.put(key,node);
                }
           }
        }
    }

    /**
     * Returns null rather than an empty array when no items are held.
     */
    public byte[] getBytes(){
        if(list==null||list.size()==0) return null;
        return BytesUtil.hexString2Bytes(this.toHex());
    }

    public void fromHex(String value){
    	if(value==null||value.length()==0) return;
    	fromBytes(BytesUtil.hexString2Bytes(value));
    }
    
    public String toHex(){
        if(list==null||list.size()==0) return null;
        StringBuffer sf = new StringBuffer("");
        for(Map.Entry<String, Tlv> tlv : list.entrySet()){
            sf.append(tlv.getValue().toHex());
        }
        return sf.toString().toUpperCase();
    }

    public String toString(){
    	if(list==null||list.size()==0) return null;
    	StringBuffer sf=new StringBuffer("-----------------------\n");
    	for(Map.Entry<String, Tlv> tlv : list.entrySet()){
    		sf.append(tlv.getValue().toString());
    	}
    	sf.append("-----------------------\n");
    	return sf.toString().toUpperCase();
    }

    public void print()
    {
        System.out.println(this.toString());
    }

    public Map<String, Tlv> getList() {
        return list;
    }

    public void setList(Map<String,Tlv> list) {
        this.list = list;
    }

    public Tlv getTlv(String name){
    	// The name is upper-cased because tags are stored upper-case.
    	return list.get(name.toUpperCase());
    }

    public void addTlv(Tlv tlv){
        if(tlv.getTag()==null || tlv.getTag().length()==0)
            return;
        // The tag is used as stored, already upper-cased by setTag. With isAddIn, the passed
        // object's own value is overwritten with the merged bytes.
        if(list.containsKey(tlv.getTag())){
        	if(isAddIn){
        		byte[] tmp = BytesUtil.mergeBytes(list.get(tlv.getTag()).getValue(), tlv.getValue());
        		tlv.setValue(tmp);
        	}
        	list.remove(tlv.getTag());
        	list.put(tlv.getTag(), tlv);
        }else{
        	list.put(tlv.getTag(), tlv);
        }
    }

    public void addTlv(String tag,String value){
    	addTlv(tag,BytesUtil.hexString2Bytes(value));
    }
    public void addTlv(String tag,byte[] value){
        if(tag==null||tag.length()==0) return;
        tag = tag.toUpperCase();

        if( list.containsKey(tag) ){
        	if(isAddIn){
        		byte[] tmp = BytesUtil.mergeBytes(list.get(tag).getValue(), value);
        		value = tmp;
        	}
        	list.remove(tag);
        	list.put(tag, new Tlv(tag,value));
        }else{
        	list.put(tag, new Tlv(tag,value));
        }
    }

    /**
     * Returns one byte, or a longer tag; for example 9F 02 gives 9F02 and 9F 81 05 gives 9F8105.
     * If the data ends before a byte with the high bit clear, all remaining bytes join the tag.
     */
    private byte[] getTag(byte[] value,int start){
        int len = value.length;
        if (value == null || len < start+1) {
            return new byte[0];
        }
        int i = start, j = i + 1;
        byte[] tag = {value[i]};
        // all five low bits set: tag continues until a byte without the high bit
        if ((value[i] & 0x1F) == 0x1F) {
            for (; j < len; j++) {
                if (value[j] >= 0) {
                    tag = BytesUtil.add(tag, value[j]);
                    break;
                } else {
                    tag = BytesUtil.add(tag, value[j]);
                }
            }
        }
        return tag;
    }
}
