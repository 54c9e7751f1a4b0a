/*
 * Holds one revocation entry, made of a 5-byte RID, an index and a 3-byte certificate serial, and
 * passes it between processes as a Parcelable. The Parcel constructor reads the fields in the
 * order writeToParcel writes them.
 */
package com.obtatec.cloudpos.aidl.emv.level2;

import android.os.Parcel;
import android.os.Parcelable;

import com.obtatec.cloudpos.struct.BaseStruct;

public class EmvRevocList extends BaseStruct implements Parcelable{

	private byte[] ucRid = new byte[5];
	private int ucIndex;
	private byte[] ucCertSn = new byte[3];
	
	public EmvRevocList() {
	}
	
  /**
   * Stores the given arrays by reference with no length check; they must be 5 and 3 bytes long to
   * be read back from a parcel.
   */
  public EmvRevocList(byte[] rid, int index, byte[] certSn)
  {
  	this.ucRid = rid;
  	this.ucIndex = index;
  	this.ucCertSn = certSn;
  }
	
	/**
	 * readByteArray fills the preallocated 5-byte and 3-byte buffers, so a parcel written from
	 * arrays of other lengths cannot be read back.
	 */
	protected EmvRevocList(Parcel in) {
		if (ucRid == null) {
			ucRid = new byte[5];
		}
		in.readByteArray(ucRid);
		ucIndex = in.readInt();
		if (ucCertSn == null) {
			ucCertSn = new byte[3];
		}
		in.readByteArray(ucCertSn);
	}

	public static final Creator<EmvRevocList> CREATOR = new Creator<EmvRevocList>() {
		@Override
		public EmvRevocList createFromParcel(Parcel in) {
			return new EmvRevocList(in);
		}

		@Override
		public EmvRevocList[] newArray(int size) {
			return new EmvRevocList[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(ucRid);
		dest.writeInt(ucIndex);
		dest.writeByteArray(ucCertSn);
	}
	
	public byte[] getUcRid() {
		return ucRid;
	}

	/**
	 * Replaces the array reference, so later changes the caller makes to that array show through
	 * here.
	 */
	public void setUcRid(byte[] ucRid) {
		this.ucRid = ucRid;
	}

	public int getUcIndex() {
		return ucIndex;
	}

	public void setUcIndex(int ucIndex) {
		this.ucIndex = ucIndex;
	}

	public byte[] getUcCertSn() {
		return ucCertSn;
	}

	public void setUcCertSn(byte[] ucCertSn) {
		this.ucCertSn = ucCertSn;
	}
}
