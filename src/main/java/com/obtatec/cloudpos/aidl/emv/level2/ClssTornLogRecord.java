/*
 * Holds a record made of a 10-byte aucPAN buffer with its length, ucPANSeq with its flag, 3
 * reserved bytes and a 1024-byte aucTornData buffer with its length, and moves it across an
 * Android Parcel. The arrays and ints are written in a fixed order, and the Parcel constructor
 * reads them back in that order. The array-taking constructor and the setters keep the caller's
 * arrays as given, while the Parcel constructor allocates its own.
 */
package com.obtatec.cloudpos.aidl.emv.level2;

import android.os.Parcel;
import android.os.Parcelable;

public class ClssTornLogRecord implements Parcelable{

	private byte[] aucPAN = new byte[10];
	private int ucPANLen;
	private int ucPANSeqFlg;
	private int ucPANSeq;
	private byte[] aucRFU = new byte[3];

	private byte[] aucTornData = new byte[1024];
	private int unTornDataLen;

	public ClssTornLogRecord() {
		super();
	}

	protected ClssTornLogRecord(Parcel in) {

		// readByteArray fills a preallocated array, so the parceled arrays must be exactly 10, 3
		// and 1024 bytes long. Arrays supplied through the setters or the array constructor need
		// those same lengths to be read back.
		this.aucPAN = new byte[10];
		in.readByteArray(this.aucPAN);
		ucPANLen = in.readInt();
		ucPANSeqFlg = in.readInt();
		ucPANSeq = in.readInt();
		this.aucRFU = new byte[3];
		in.readByteArray(this.aucRFU);
		this.aucTornData = new byte[1024];
		in.readByteArray(this.aucTornData);
		unTornDataLen = in.readInt();
	}


	public ClssTornLogRecord(byte[] aucPAN, int ucPANLen, int ucPANSeqFlg,
			int ucPANSeq, byte[] aucRFU, byte[] aucTornData, int unTornDataLen) {
		super();
		this.aucPAN = aucPAN;
		this.ucPANLen = ucPANLen;
		this.ucPANSeqFlg = ucPANSeqFlg;
		this.ucPANSeq = ucPANSeq;
		this.aucRFU = aucRFU;
		this.aucTornData = aucTornData;
		this.unTornDataLen = unTornDataLen;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each length is written as a separate int next to its full array, so the whole
		// aucTornData buffer travels whatever unTornDataLen holds.
		dest.writeByteArray(aucPAN);
		dest.writeInt(ucPANLen);
		dest.writeInt(ucPANSeqFlg);
		dest.writeInt(ucPANSeq);
		dest.writeByteArray(aucRFU);
		dest.writeByteArray(aucTornData);
		dest.writeInt(unTornDataLen);
	}


	public static final Creator<ClssTornLogRecord> CREATOR = new Creator<ClssTornLogRecord>() {
		@Override
		public ClssTornLogRecord createFromParcel(Parcel in) {
			return new ClssTornLogRecord(in);
		}

		@Override
		public ClssTornLogRecord[] newArray(int size) {
			return new ClssTornLogRecord[size];
		}
	};


	public byte[] getAucPAN() {
		return aucPAN;
	}

	public int getUcPANLen() {
		return ucPANLen;
	}

	public int getUcPANSeqFlg() {
		return ucPANSeqFlg;
	}

	public int getUcPANSeq() {
		return ucPANSeq;
	}

	public byte[] getAucRFU() {
		return aucRFU;
	}

	public byte[] getAucTornData() {
		return aucTornData;
	}

	public int getUnTornDataLen() {
		return unTornDataLen;
	}

	public void setAucPAN(byte[] aucPAN) {
		this.aucPAN = aucPAN;
	}

	public void setUcPANLen(int ucPANLen) {
		this.ucPANLen = ucPANLen;
	}

	public void setUcPANSeqFlg(int ucPANSeqFlg) {
		this.ucPANSeqFlg = ucPANSeqFlg;
	}

	public void setUcPANSeq(int ucPANSeq) {
		this.ucPANSeq = ucPANSeq;
	}

	public void setAucRFU(byte[] aucRFU) {
		this.aucRFU = aucRFU;
	}

	public void setAucTornData(byte[] aucTornData) {
		this.aucTornData = aucTornData;
	}

	public void setUnTornDataLen(int unTornDataLen) {
		this.unTornDataLen = unTornDataLen;
	}
}
