/*
 * Converts a candidate entry between its fields and a 92-byte block, and uses that block as the
 * only Parcel payload. toBytes cuts each array to the size of its slot, and fromBytes rebuilds the
 * fields from fixed offsets. Only the AID has a length byte, so the label and name fields come
 * back at full slot width. All three constructors first set empty arrays and a 6-byte aucRFU, so
 * every field is non-null even when fromBytes rejects the block.
 */
package com.obtatec.cloudpos.aidl.emv.level2;

import android.os.Parcel;
import android.os.Parcelable;

import com.obtatec.cloudpos.struct.BaseStruct;

public class EmvCandidateItem  extends BaseStruct implements Parcelable{
    // 应用标识符
    private byte[] aucAID;
    // 应用标签
    private byte[] aucAppLabel;
    // 应用首先名称
    private byte[] aucPreferAppName;
    // 显示名称
    private byte[] aucDisplayName;
    // 应用优先级
    private byte ucPriority;
    // 卡录需要确认
    private byte ucNeedConfirm;
    // RFU
    private byte[] aucRFU;

    public EmvCandidateItem() {
        super();
        aucAID = new byte[0];
        aucAppLabel = new byte[0];
        aucPreferAppName = new byte[0];
        aucDisplayName = new byte[0];
        aucRFU = new byte[6];
    }

    private EmvCandidateItem(Parcel parcel) {
        aucAID = new byte[0];
        aucAppLabel = new byte[0];
        aucPreferAppName = new byte[0];
        aucDisplayName = new byte[0];
        aucRFU = new byte[6];
        byte[] temp = null;
        temp = parcel.createByteArray();
        fromBytes(temp);
    }

    public EmvCandidateItem(byte[] packData) {
        aucAID = new byte[0];
        aucAppLabel = new byte[0];
        aucPreferAppName = new byte[0];
        aucDisplayName = new byte[0];
        aucRFU = new byte[6];
        fromBytes(packData);
    }

    public byte[] toBytes() {
        // Layout: AID at 0-15 with its length at 16, aucAppLabel at 17-32, aucPreferAppName at
        // 34-49, aucDisplayName at 51-82, ucPriority at 84, ucNeedConfirm at 85, aucRFU at 86-91.
        // Bytes 33, 50 and 83 are never written and stay zero.
        byte[] bRet = new byte[92];
        int nLen;

        // An over-long array is cut to its slot, so a 20-byte AID stores only its first 16 bytes
        // and a length byte of 16.
        nLen = aucAID.length > 16 ? 16 : aucAID.length;
        System.arraycopy(this.aucAID, 0, bRet, 0, nLen);
        bRet[16] = (byte) nLen;

        nLen = aucAppLabel.length > 16 ? 16 : aucAppLabel.length;
        System.arraycopy(this.aucAppLabel, 0, bRet, 0 + 17, nLen);

        nLen = aucPreferAppName.length > 16 ? 16 : aucPreferAppName.length;
        System.arraycopy(this.aucPreferAppName, 0, bRet, 17 + 17, nLen);

        nLen = aucDisplayName.length > 32 ? 32 : aucDisplayName.length;
        System.arraycopy(this.aucDisplayName, 0, bRet, 34 + 17, nLen);

        bRet[84] = this.ucPriority;
        bRet[85] = this.ucNeedConfirm;

        nLen = aucRFU.length > 6 ? 6 : aucRFU.length;
        System.arraycopy(this.aucRFU, 0, bRet, 86, nLen);

        return bRet;
    }

    public void fromBytes(byte[] data) {
        int nLen;

        // A null block, or one shorter than 86 bytes, is ignored entirely; any block of at least
        // 86 bytes is read.
        if (data != null && data.length >= 86) {
            // If the stored AID length is out of range, the previous aucAID is kept.
            if (data[16] >= 0 & data[16] <= 16) {
                nLen = data[16];
                aucAID = new byte[nLen];
                System.arraycopy(data, 0, aucAID, 0, nLen);
            }

            nLen = 16;
            // This slot has no stored length, so a 4-byte label written by toBytes comes back as
            // 16 bytes ending in 12 zeros; the two name fields behave the same way.
            aucAppLabel = new byte[16];
            System.arraycopy(data, 0 + 17, aucAppLabel, 0, nLen);

            nLen = 16;
            aucPreferAppName = new byte[16];
            System.arraycopy(data, 17 + 17, aucPreferAppName, 0, nLen);

            nLen = 32;
            aucDisplayName = new byte[nLen];
            System.arraycopy(data, 34 + 17, aucDisplayName, 0, nLen);

            ucPriority = data[84];
            ucNeedConfirm = data[85];

            // only the bytes present after offset 86 are copied
            nLen = data.length < 92 ? data.length - 86 : 6;
            aucRFU = new byte[6];
            // For example, an 89-byte block fills the first 3 aucRFU bytes and leaves the other 3
            // as zero.
            System.arraycopy(data, 86, aucRFU, 0, nLen);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(toBytes());
    }

    public static final Creator<EmvCandidateItem> CREATOR = new Creator<EmvCandidateItem>() {
        @Override
        public EmvCandidateItem createFromParcel(Parcel in) {
            return new EmvCandidateItem(in);
        }

        @Override
        public EmvCandidateItem[] newArray(int size) {
            return new EmvCandidateItem[size];
        }
    };

    public byte[] getAucAID() {
        return aucAID;
    }

    public void setAucAID(byte[] aucAID) {
        this.aucAID = aucAID;
    }

    public byte[] getAucAppLabel() {
        return aucAppLabel;
    }

    public void setAucAppLabel(byte[] aucAppLabel) {
        this.aucAppLabel = aucAppLabel;
    }

    public byte[] getAucPreferAppName() {
        return aucPreferAppName;
    }

    public void setAucPreferAppName(byte[] aucPreferAppName) {
        this.aucPreferAppName = aucPreferAppName;
    }

    public byte[] getAucDisplayName() {
        return aucDisplayName;
    }

    public void setAucDisplayName(byte[] aucDisplayName) {
        this.aucDisplayName = aucDisplayName;
    }

    public byte getUcPriority() {
        return ucPriority;
    }

    public void setUcPriority(byte ucPriority) {
        this.ucPriority = ucPriority;
    }

    public byte getUcNeedConfirm() {
        return ucNeedConfirm;
    }

    public void setUcNeedConfirm(byte ucNeedConfirm) {
        this.ucNeedConfirm = ucNeedConfirm;
    }

    public byte[] getAucRFU() {
        return aucRFU;
    }

    public void setAucRFU(byte[] aucRFU) {
        this.aucRFU = aucRFU;
    }
}
