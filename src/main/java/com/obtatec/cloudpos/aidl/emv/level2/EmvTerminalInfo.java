/*
 * Holds a terminal parameter set (floor limit, terminal and merchant identifiers, currency codes,
 * action codes, capabilities, default DDOL/TDOL and target percentages) and moves it between two
 * encodings. getBytes packs the fields into a fixed 888-byte buffer at hard-coded offsets, and
 * fromBytes unpacks those same offsets, so a layout change must be made in both methods together.
 * writeToParcel and the Parcel constructor carry the same fields across Binder in one strict
 * order, with an int length written ahead of each variable-length array. Setters refuse null and
 * store arrays by reference, so both encoders can read every field without null checks.
 */
package com.obtatec.cloudpos.aidl.emv.level2;

import android.os.Parcel;
import android.os.Parcelable;

import com.obtatec.cloudpos.struct.BaseStruct;
import com.obtatec.cloudpos.struct.BytesUtil;

/**
 * Neither encoding calls the other: the byte layout (getBytes and fromBytes) and the Parcelable
 * methods each walk the fields on their own.
 */
public class EmvTerminalInfo extends BaseStruct implements Parcelable {

    /**
     * 终端最低限额
     */
    private int unTerminalFloorLimit = 0;
    /**
     * 确认交易阈值
     */
    private int unThresholdValue = 0;
    /**
     * 终端机号，最长8
     */
    private String aucTerminalID = "";
    /**
     * 接口设备（IFD）序列号, 最长8
     */
    private String aucIFDSerialNumber = "";
    /**
     * 终端所在国家代码
     */
    private byte[] aucTerminalCountryCode = new byte[2];
    /**
     * 商户代码, 最长15
     */
    private String aucMerchantID = "";
    /**
     * 商户类型
     */
    private byte[] aucMerchantCategoryCode = new byte[2];
    /**
     * 商户名称与位置，最长255
     */
    private byte[] aucMerchantNameLocation = new byte[0];
    /**
     * 交易货币代码
     */
    private byte[] aucTransCurrencyCode = new byte[2];
    /**
     * 交易货币指数
     */
    private byte ucTransCurrencyExp = 0;
    /**
     * 参考货币代码
     */
    private byte[] aucTransRefCurrencyCode = new byte[2];
    /**
     * 参考货币指数
     */
    private byte ucTransRefCurrencyExp = 0;

    /**
     * 终端数据输入方式
     */
    private byte ucTerminalEntryMode = 0;
    /**
     * 收单机构标识, 最长6
     */
    private String aucTerminalAcquireID = "";
    /**
     * 存放终端应用程序版本号, 2字节
     */
    private byte[] aucAppVersion = new byte[2];
    /**
     * 终端缺省ddol, 最长255
     */
    private byte[] aucDefaultDDOL = new byte[0];

    /**
     * 终端缺省tdol，最长255
     */
    private byte[] aucDefaultTDOL = new byte[0];

    /**
     * 拒绝行为代码, 5个字节
     */
    private byte[] aucTACDenial = new byte[5];

    /**
     * 联机行为代码, 5个字节
     */
    private byte[] aucTACOnline = new byte[5];

    /**
     * 缺省行为代码, 5个字节
     */
    private byte[] aucTACDefault = new byte[5];

    /**
     * 终端类型
     */
    private byte ucTerminalType = 0;

    /**
     * 终端能力, 3个字节
     */
    private byte[] aucTerminalCapabilities = new byte[3];

    /**
     * 附加终端能力, 5个字节
     */
    private byte[] aucAddtionalTerminalCapabilities = new byte[5];

    /**
     * 目标随机选择百分比
     */
    private byte ucTargetPercentage = 0;

    /**
     * 最大目标百分比
     */
    private byte ucMaxTargetPercentage = 0;
    /**
     * 账户类型
     */
    private byte ucAccountType = 0x00;
    /**
     * 发卡行代码表索引
     */
    private byte ucIssuerCodeTableIndex = 0;
    /**
     * 预留字段30个字节，默认0
     */
    private byte[] aucRFU = new byte[30];


    /**
     * Every field keeps its initializer: zero numbers, empty strings, zero-filled fixed arrays of
     * the sizes getBytes copies (2, 3, 5 or 30 bytes) and empty variable-length arrays.
     */
    public EmvTerminalInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A change on one side must be
     * mirrored on the other, or every later field is read from the wrong position.
     */
    protected EmvTerminalInfo(Parcel in) {
        unTerminalFloorLimit = in.readInt();
        unThresholdValue = in.readInt();
        aucTerminalID = in.readString();
        aucIFDSerialNumber = in.readString();
        // readByteArray fills the existing array and throws if the length that writeByteArray
        // recorded differs from its size. The fixed arrays must therefore keep their initializer
        // sizes (2 bytes here) on the writing side for a round trip to succeed.
        if (aucTerminalCountryCode == null) {
            aucTerminalCountryCode = new byte[2];
        }
        in.readByteArray(aucTerminalCountryCode);
        aucMerchantID = in.readString();

        if (aucMerchantCategoryCode == null) {
            aucMerchantCategoryCode = new byte[2];
        }
        in.readByteArray(aucMerchantCategoryCode);

        // A leading int says whether an array follows. Zero means writeToParcel wrote nothing
        // more, so the field keeps its empty initial array. For a length of 10, a new 10-byte
        // array is allocated so that readByteArray's size check matches.
        int nLen = in.readInt();
        if (nLen > 0) {
            aucMerchantNameLocation = new byte[nLen];
            in.readByteArray(aucMerchantNameLocation);
        }
        if (aucTransCurrencyCode == null) {
            aucTransCurrencyCode = new byte[2];
        }
        in.readByteArray(aucTransCurrencyCode);
        ucTransCurrencyExp = in.readByte();
        if (aucTransRefCurrencyCode == null) {
            aucTransRefCurrencyCode = new byte[2];
        }
        in.readByteArray(aucTransRefCurrencyCode);
        ucTransRefCurrencyExp = in.readByte();
        ucTerminalEntryMode = in.readByte();
        aucTerminalAcquireID = in.readString();
        if (aucAppVersion == null) {
            aucAppVersion = new byte[2];
        }
        in.readByteArray(aucAppVersion);


        // The same length-prefixed pattern is used for the default DDOL here and for the TDOL just
        // below.
        nLen = in.readInt();
        if (nLen > 0) {
            aucDefaultDDOL = new byte[nLen];
            in.readByteArray(aucDefaultDDOL);
        }

        nLen = in.readInt();
        if (nLen > 0) {
            aucDefaultTDOL = new byte[nLen];
            in.readByteArray(aucDefaultTDOL);
        }

        if (aucTACDenial == null) {
            aucTACDenial = new byte[5];
        }
        in.readByteArray(aucTACDenial);
        if (aucTACOnline == null) {
            aucTACOnline = new byte[5];
        }
        in.readByteArray(aucTACOnline);
        if (aucTACDefault == null) {
            aucTACDefault = new byte[5];
        }
        in.readByteArray(aucTACDefault);
        ucTerminalType = in.readByte();
        if (aucTerminalCapabilities == null) {
            aucTerminalCapabilities = new byte[3];
        }
        in.readByteArray(aucTerminalCapabilities);
        if (aucAddtionalTerminalCapabilities == null) {
            aucAddtionalTerminalCapabilities = new byte[5];
        }
        in.readByteArray(aucAddtionalTerminalCapabilities);
        ucTargetPercentage = in.readByte();
        ucMaxTargetPercentage = in.readByte();
        ucAccountType = in.readByte();
        ucIssuerCodeTableIndex = in.readByte();
        // The 30-byte reserved area is read last, matching the final write in writeToParcel.
        if (aucRFU == null) {
            aucRFU = new byte[30];
        }
        in.readByteArray(aucRFU);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, so the read order lives in one place.
     */
    public static final Creator<EmvTerminalInfo> CREATOR = new Creator<EmvTerminalInfo>() {
        @Override
        public EmvTerminalInfo createFromParcel(Parcel in) {
            return new EmvTerminalInfo(in);
        }

        @Override
        public EmvTerminalInfo[] newArray(int size) {
            return new EmvTerminalInfo[size];
        }
    };

    /**
     * A null array, or one shorter than 858 bytes, leaves every field at its default because
     * fromBytes returns early.
     */
    public EmvTerminalInfo(byte[] bytes) {
        fromBytes(bytes);
    }


    public int getUnTerminalFloorLimit() {
        return unTerminalFloorLimit;
    }

    public void setUnTerminalFloorLimit(int unTerminalFloorLimit) {
        this.unTerminalFloorLimit = unTerminalFloorLimit;
    }

    public int getUnThresholdValue() {
        return unThresholdValue;
    }

    public void setUnThresholdValue(int unThresholdValue) {
        this.unThresholdValue = unThresholdValue;
    }

    public String getAucTerminalID() {
        return aucTerminalID;
    }

    /**
     * A null argument is ignored and the previous value is kept. The same rule holds for every
     * String and byte[] setter in this class.
     */
    public void setAucTerminalID(String aucTerminalID) {
        if (aucTerminalID != null) {
            this.aucTerminalID = aucTerminalID;
        }
    }

    public String getAucIFDSerialNumber() {
        return aucIFDSerialNumber;
    }

    public void setAucIFDSerialNumber(String aucIFDSerialNumber) {
        if (aucIFDSerialNumber != null) {
            this.aucIFDSerialNumber = aucIFDSerialNumber;
        }
    }

    /**
     * Returns the internal array itself, so changes the caller makes to it show up in later
     * getBytes and writeToParcel output.
     */
    public byte[] getAucTerminalCountryCode() {
        return aucTerminalCountryCode;
    }

    /**
     * Stores the caller's array without copying. getBytes copies exactly 2 bytes from it, so an
     * array shorter than 2 makes that copy throw.
     */
    public void setAucTerminalCountryCode(byte[] aucTerminalCountryCode) {
        if (aucTerminalCountryCode != null) {
            this.aucTerminalCountryCode = aucTerminalCountryCode;
        }
    }

    public String getAucMerchantID() {
        return aucMerchantID;
    }

    public void setAucMerchantID(String aucMerchantID) {
        if (aucMerchantID != null) {
            this.aucMerchantID = aucMerchantID;
        }
    }

    public byte[] getAucMerchantCategoryCode() {
        return aucMerchantCategoryCode;
    }

    public void setAucMerchantCategoryCode(byte[] aucMerchantCategoryCode) {
        if (aucMerchantCategoryCode != null) {
            this.aucMerchantCategoryCode = aucMerchantCategoryCode;
        }
    }

    public byte[] getAucMerchantNameLocation() {
        return aucMerchantNameLocation;
    }

    /**
     * The 888-byte layout stores no length for this field, so after getBytes then fromBytes it
     * comes back as 255 bytes. For example, a 20-byte value returns as those 20 bytes followed by
     * 235 zeros.
     */
    public void setAucMerchantNameLocation(byte[] aucMerchantNameLocation) {
        if (aucMerchantNameLocation != null) {
            this.aucMerchantNameLocation = aucMerchantNameLocation;
        }
    }

    public byte[] getAucTransCurrencyCode() {
        return aucTransCurrencyCode;
    }

    public void setAucTransCurrencyCode(byte[] aucTransCurrencyCode) {
        if (aucTransCurrencyCode != null) {
            this.aucTransCurrencyCode = aucTransCurrencyCode;
        }
    }

    public byte getUcTransCurrencyExp() {
        return ucTransCurrencyExp;
    }

    public void setUcTransCurrencyExp(byte ucTransCurrencyExp) {
        this.ucTransCurrencyExp = ucTransCurrencyExp;
    }

    public byte[] getAucTransRefCurrencyCode() {
        return aucTransRefCurrencyCode;
    }

    public void setAucTransRefCurrencyCode(byte[] aucTransRefCurrencyCode) {
        if (aucTransRefCurrencyCode != null) {
            this.aucTransRefCurrencyCode = aucTransRefCurrencyCode;
        }
    }

    public byte getUcTransRefCurrencyExp() {
        return ucTransRefCurrencyExp;
    }

    public void setUcTransRefCurrencyExp(byte ucTransRefCurrencyExp) {
        this.ucTransRefCurrencyExp = ucTransRefCurrencyExp;
    }

    public byte getUcTerminalEntryMode() {
        return ucTerminalEntryMode;
    }

    public void setUcTerminalEntryMode(byte ucTerminalEntryMode) {
        this.ucTerminalEntryMode = ucTerminalEntryMode;
    }

    public String getAucTerminalAcquireID() {
        return aucTerminalAcquireID;
    }

    public void setAucTerminalAcquireID(String aucTerminalAcquireID) {
        if (aucTerminalAcquireID != null) {
            this.aucTerminalAcquireID = aucTerminalAcquireID;
        }
    }

    public byte[] getAucAppVersion() {
        return aucAppVersion;
    }

    public void setAucAppVersion(byte[] aucAppVersion) {
        if (aucAppVersion != null) {
            this.aucAppVersion = aucAppVersion;
        }
    }

    public byte[] getAucDefaultDDOL() {
        return aucDefaultDDOL;
    }

    /**
     * In the byte layout at most 255 bytes are kept, with the length in one byte at offset 573.
     * The Parcel path keeps the full length.
     */
    public void setAucDefaultDDOL(byte[] aucDefaultDDOL) {
        if (aucDefaultDDOL != null) {
            this.aucDefaultDDOL = aucDefaultDDOL;
        }
    }

    public byte[] getAucDefaultTDOL() {
        return aucDefaultTDOL;
    }

    /**
     * In the byte layout at most 255 bytes are kept, with the length in one byte at offset 829.
     */
    public void setAucDefaultTDOL(byte[] aucDefaultTDOL) {
        if (aucDefaultTDOL != null) {
            this.aucDefaultTDOL = aucDefaultTDOL;
        }
    }

    public byte[] getAucTACDenial() {
        return aucTACDenial;
    }

    public void setAucTACDenial(byte[] aucTACDenial) {
        if (aucTACDenial != null) {
            this.aucTACDenial = aucTACDenial;
        }
    }

    public byte[] getAucTACOnline() {
        return aucTACOnline;
    }

    public void setAucTACOnline(byte[] aucTACOnline) {
        if (aucTACOnline != null) {
            this.aucTACOnline = aucTACOnline;
        }
    }

    public byte[] getAucTACDefault() {
        return aucTACDefault;
    }

    public void setAucTACDefault(byte[] aucTACDefault) {
        if (aucTACDefault != null) {
            this.aucTACDefault = aucTACDefault;
        }
    }

    public byte getUcTerminalType() {
        return ucTerminalType;
    }

    public void setUcTerminalType(byte ucTerminalType) {
        this.ucTerminalType = ucTerminalType;
    }

    public byte[] getAucTerminalCapabilities() {
        return aucTerminalCapabilities;
    }

    public void setAucTerminalCapabilities(byte[] aucTerminalCapabilities) {
        if (aucTerminalCapabilities != null) {
            this.aucTerminalCapabilities = aucTerminalCapabilities;
        }
    }

    public byte[] getAucAddtionalTerminalCapabilities() {
        return aucAddtionalTerminalCapabilities;
    }

    public void setAucAddtionalTerminalCapabilities(byte[] aucAddtionalTerminalCapabilities) {
        if (aucAddtionalTerminalCapabilities != null) {
            this.aucAddtionalTerminalCapabilities = aucAddtionalTerminalCapabilities;
        }
    }

    public byte getUcTargetPercentage() {
        return ucTargetPercentage;
    }

    public void setUcTargetPercentage(byte ucTargetPercentage) {
        this.ucTargetPercentage = ucTargetPercentage;
    }

    public byte getUcMaxTargetPercentage() {
        return ucMaxTargetPercentage;
    }

    public void setUcMaxTargetPercentage(byte ucMaxTargetPercentage) {
        this.ucMaxTargetPercentage = ucMaxTargetPercentage;
    }

    public byte getUcAccountType() {
        return ucAccountType;
    }

    public void setUcAccountType(byte ucAccountType) {
        this.ucAccountType = ucAccountType;
    }

    public byte getUcIssuerCodeTableIndex() {
        return ucIssuerCodeTableIndex;
    }

    public void setUcIssuerCodeTableIndex(byte ucIssuerCodeTableIndex) {
        this.ucIssuerCodeTableIndex = ucIssuerCodeTableIndex;
    }

    public byte[] getAucRFU() {
        return aucRFU;
    }

    /**
     * getBytes copies at most 30 bytes from this array. fromBytes copies into the existing array
     * rather than replacing it.
     */
    public void setAucRFU(byte[] aucRFU) {
        if (aucRFU != null) {
            this.aucRFU = aucRFU;
        }
    }


    /**
     * 按固定888字节布局打包，字符串与变长字段超长部分截断
     */
    public byte[] getBytes() {
        // The buffer is freshly zeroed, so offsets that are never written (16, 25, 43, 301, 315)
        // stay zero. Short strings and arrays are likewise zero-padded up to their slot size.
        byte[] buffer = new byte[888];

        // The two ints occupy offsets 0-3 and 4-7. The false flag of int2Bytes fixes their byte
        // order, and bytes2Int with the same flag in fromBytes reverses it.
        System.arraycopy(BytesUtil.int2Bytes(unTerminalFloorLimit, false), 0, buffer, 0, 4);
        System.arraycopy(BytesUtil.int2Bytes(unThresholdValue, false), 0, buffer, 4, 4);
        // Strings are encoded with the platform default charset and cut by byte count, not
        // character count. A 10-byte ID keeps its first 8 bytes at offsets 8-15; a 4-byte ID fills
        // 8-11 and leaves 12-15 zero.
        byte[] temp = this.aucTerminalID.getBytes();
        System.arraycopy(temp, 0, buffer, 8, temp.length > 8 ? 8 : temp.length);
        temp = this.aucIFDSerialNumber.getBytes();
        System.arraycopy(temp, 0, buffer, 17, temp.length > 8 ? 8 : temp.length);
        // Fixed-width arrays are copied at their nominal size, so each must hold at least that
        // many bytes; extra bytes beyond it are dropped.
        System.arraycopy(this.aucTerminalCountryCode, 0, buffer, 26, 2);
        temp = this.aucMerchantID.getBytes();
        System.arraycopy(temp, 0, buffer, 28, temp.length > 15 ? 15 : temp.length);
        System.arraycopy(this.aucMerchantCategoryCode, 0, buffer, 44, 2);
        // Name and location take offsets 46-300. Unlike DDOL and TDOL, no length byte is written
        // for this field.
        int len = this.aucMerchantNameLocation.length > 255 ? 255 : this.aucMerchantNameLocation.length;
        System.arraycopy(this.aucMerchantNameLocation, 0, buffer, 46, len);
        System.arraycopy(this.aucTransCurrencyCode, 0, buffer, 302, 2);
        buffer[304] = this.ucTransCurrencyExp;
        System.arraycopy(this.aucTransRefCurrencyCode, 0, buffer, 305, 2);
        buffer[307] = this.ucTransRefCurrencyExp;
        buffer[308] = this.ucTerminalEntryMode;
        temp = this.aucTerminalAcquireID.getBytes();
        System.arraycopy(temp, 0, buffer, 309, temp.length > 6 ? 6 : temp.length);
        System.arraycopy(this.aucAppVersion, 0, buffer, 316, 2);
        // DDOL data fills offsets 318-572 and its length goes in the single byte at 573. The cap
        // at 255 keeps that length within one unsigned byte: 300 bytes of DDOL become 255 data
        // bytes and a length byte of 0xFF.
        int nDDOL = this.aucDefaultDDOL.length > 255 ? 255 : this.aucDefaultDDOL.length;
        System.arraycopy(this.aucDefaultDDOL, 0, buffer, 318, nDDOL);
        buffer[573] = (byte) nDDOL;
        // TDOL mirrors the DDOL layout, with data at 574-828 and its length at 829.
        int nTDOL = this.aucDefaultTDOL.length > 255 ? 255 : this.aucDefaultTDOL.length;
        System.arraycopy(this.aucDefaultTDOL, 0, buffer, 574, nTDOL);
        buffer[829] = (byte) nTDOL;
        // The three 5-byte action codes sit back to back at 830, 835 and 840. The single-byte and
        // capability fields follow them through offset 857.
        System.arraycopy(this.aucTACDenial, 0, buffer, 830, 5);
        System.arraycopy(this.aucTACOnline, 0, buffer, 835, 5);
        System.arraycopy(this.aucTACDefault, 0, buffer, 840, 5);
        buffer[845] = this.ucTerminalType;
        System.arraycopy(this.aucTerminalCapabilities, 0, buffer, 846, 3);
        System.arraycopy(this.aucAddtionalTerminalCapabilities, 0, buffer, 849, 5);
        buffer[854] = this.ucTargetPercentage;
        buffer[855] = this.ucMaxTargetPercentage;
        buffer[856] = this.ucAccountType;
        buffer[857] = this.ucIssuerCodeTableIndex;
        // Reserved bytes fill offsets 858-887, the last 30 bytes of the buffer. A shorter aucRFU
        // leaves the tail zero.
        int nRFU = this.aucRFU.length > 30 ? 30 : this.aucRFU.length;
        System.arraycopy(this.aucRFU, 0, buffer, 858, nRFU);
        return buffer;
    }

    public void fromBytes(byte[] bytes) {
        // 858 is where the reserved area starts, so shorter input cannot hold all the fixed
        // fields. Such input is ignored without error, and the object keeps its current values.
        if (bytes == null || bytes.length < 858) {
            return;
        }
        byte[] temp = new byte[4];
        System.arraycopy(bytes, 0, temp, 0, 4);
        this.unTerminalFloorLimit = BytesUtil.bytes2Int(temp, false);
        temp = new byte[4];
        System.arraycopy(bytes, 4, temp, 0, 4);
        this.unThresholdValue = BytesUtil.bytes2Int(temp, false);
        // The full slot is decoded, trailing zero bytes included, so an ID stored as 4 bytes comes
        // back as an 8-character string ending in four NUL characters. Offset 16, which getBytes
        // skips, is not read.
        temp = new byte[8];
        System.arraycopy(bytes, 8, temp, 0, 8);
        this.aucTerminalID = new String(temp);
        temp = new byte[8];
        System.arraycopy(bytes, 17, temp, 0, 8);
        this.aucIFDSerialNumber = new String(temp);
        this.aucTerminalCountryCode = new byte[2];
        System.arraycopy(bytes, 26, this.aucTerminalCountryCode, 0, 2);
        temp = new byte[15];
        System.arraycopy(bytes, 28, temp, 0, 15);
        this.aucMerchantID = new String(temp);
        this.aucMerchantCategoryCode = new byte[2];
        System.arraycopy(bytes, 44, this.aucMerchantCategoryCode, 0, 2);
        // The result is always 255 bytes, because the layout carries no length for this field.
        this.aucMerchantNameLocation = new byte[255];
        System.arraycopy(bytes, 46, this.aucMerchantNameLocation, 0, 255);
        this.aucTransCurrencyCode = new byte[2];
        System.arraycopy(bytes, 302, this.aucTransCurrencyCode, 0, 2);
        this.ucTransCurrencyExp = bytes[304];
        this.aucTransRefCurrencyCode = new byte[2];
        System.arraycopy(bytes, 305, this.aucTransRefCurrencyCode, 0, 2);
        this.ucTransRefCurrencyExp = bytes[307];
        this.ucTerminalEntryMode = bytes[308];
        temp = new byte[6];
        System.arraycopy(bytes, 309, temp, 0, 6);
        this.aucTerminalAcquireID = new String(temp);
        this.aucAppVersion = new byte[2];
        System.arraycopy(bytes, 316, this.aucAppVersion, 0, 2);
        // The length byte is masked with 0xFF so that values 128-255 stay positive. For example,
        // 0xC8 gives 200, and 200 bytes are then copied from offset 318.
        int nDDOL = bytes[573] & 0xFF;
        this.aucDefaultDDOL = new byte[nDDOL];
        System.arraycopy(bytes, 318, this.aucDefaultDDOL, 0, nDDOL);
        // The TDOL length comes from offset 829 with the same masking, and that many bytes are
        // copied from offset 574.
        int nDTOL = bytes[829] & 0xFF;
        this.aucDefaultTDOL = new byte[nDTOL];
        System.arraycopy(bytes, 574, this.aucDefaultTDOL, 0, nDTOL);

        this.aucTACDenial = new byte[5];
        System.arraycopy(bytes, 830, this.aucTACDenial, 0, 5);
        this.aucTACOnline = new byte[5];
        System.arraycopy(bytes, 835, this.aucTACOnline, 0, 5);
        this.aucTACDefault = new byte[5];
        System.arraycopy(bytes, 840, this.aucTACDefault, 0, 5);


        this.ucTerminalType = bytes[845];
        this.aucTerminalCapabilities = new byte[3];
        System.arraycopy(bytes, 846, this.aucTerminalCapabilities, 0, 3);
        this.aucAddtionalTerminalCapabilities = new byte[5];
        System.arraycopy(bytes, 849, this.aucAddtionalTerminalCapabilities, 0, 5);
        this.ucTargetPercentage = bytes[854];
        this.ucMaxTargetPercentage = bytes[855];
        this.ucAccountType = bytes[856];
        this.ucIssuerCodeTableIndex = bytes[857];
        // Input of 858 to 887 bytes copies only what is present; 870 bytes gives 12 reserved
        // bytes. The copy goes into the existing aucRFU, so its remaining bytes keep their
        // previous contents.
        int nRFU = bytes.length >= 888 ? 30 : bytes.length - 858;
        System.arraycopy(bytes, 858, this.aucRFU, 0, nRFU);
    }


    /**
     * Returns 0, so no special content such as file descriptors is flagged for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(unTerminalFloorLimit);
        dest.writeInt(unThresholdValue);
        dest.writeString(aucTerminalID);
        dest.writeString(aucIFDSerialNumber);
        // writeByteArray records the array length itself. The reader's preallocated 2-byte array
        // must match that length.
        dest.writeByteArray(aucTerminalCountryCode);
        dest.writeString(aucMerchantID);
        dest.writeByteArray(aucMerchantCategoryCode);
        // A null or empty array is sent as a single zero int with no array after it, which the
        // constructor treats as keeping its empty default.
        if(aucMerchantNameLocation != null && aucMerchantNameLocation.length != 0){
            dest.writeInt(aucMerchantNameLocation.length);
            dest.writeByteArray(aucMerchantNameLocation);
        }else{
            dest.writeInt(0);
        }
        dest.writeByteArray(aucTransCurrencyCode);
        dest.writeByte(ucTransCurrencyExp);
        dest.writeByteArray(aucTransRefCurrencyCode);
        dest.writeByte(ucTransRefCurrencyExp);
        dest.writeByte(ucTerminalEntryMode);

        dest.writeString(aucTerminalAcquireID);
        dest.writeByteArray(aucAppVersion);
        if(aucDefaultDDOL != null && aucDefaultDDOL.length != 0){
            dest.writeInt(aucDefaultDDOL.length);
            dest.writeByteArray(aucDefaultDDOL);
        }else{
            dest.writeInt(0);
        }

        if(aucDefaultTDOL != null && aucDefaultTDOL.length != 0){
            dest.writeInt(aucDefaultTDOL.length);
            dest.writeByteArray(aucDefaultTDOL);
        }else{
            dest.writeInt(0);
        }

        dest.writeByteArray(aucTACDenial);
        dest.writeByteArray(aucTACOnline);
        dest.writeByteArray(aucTACDefault);
        dest.writeByte(ucTerminalType);
        dest.writeByteArray(aucTerminalCapabilities);
        dest.writeByteArray(aucAddtionalTerminalCapabilities);
        dest.writeByte(ucTargetPercentage);
        dest.writeByte(ucMaxTargetPercentage);
        dest.writeByte(ucAccountType);
        dest.writeByte(ucIssuerCodeTableIndex);
        // The reserved area goes last. The constructor reads it into a 30-byte array, so any other
        // length written here makes that read fail.
        dest.writeByteArray(aucRFU);
    }
}
