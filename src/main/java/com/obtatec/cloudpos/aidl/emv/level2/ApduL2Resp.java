/*
 * Carries a response across an Android Parcel: an output length, data bytes and the two values swa
 * and swb. writeToParcel writes them in the order lenOut, dataOut, swa, swb, and the Parcel
 * constructor reads them back in that same order.
 */
package com.obtatec.cloudpos.aidl.emv.level2;

import android.os.Parcel;
import android.os.Parcelable;

public class ApduL2Resp implements Parcelable {
	private int lenOut;
	private byte[] dataOut = new byte[0];
	private int swa;
	private int swb;

	public ApduL2Resp() {
		super();
	}

	public ApduL2Resp(int lenOut, byte[] dataOut, int swa, int swb) {
		super();
		this.lenOut = lenOut;
		this.dataOut = dataOut;
		this.swa = swa;
		this.swb = swb;
	}

	protected ApduL2Resp(Parcel in) {
		lenOut = in.readInt();
	    dataOut = in.createByteArray();
		// A null array read from the parcel becomes an empty one, so an unparceled object never
		// holds a null dataOut.
		if (dataOut == null) {
			dataOut = new byte[0];
		}
		swa = in.readInt();
		swb = in.readInt();
	}


	public void setLenOut(int lenOut) {
		this.lenOut = lenOut;
	}

	public int getLenOut() {
		return lenOut;
	}

	public void setDataOut(byte[] dataOut) {
		this.dataOut = dataOut;
	}

	public byte[] getDataOut() {
		return dataOut;
	}

	public void setSwa(int swa) {
		this.swa = swa;
	}

	public int getSwa() {
		return swa;
	}

	public void setSwb(int swb) {
		this.swb = swb;
	}

	public int getSwb() {
		return swb;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are read back by position, so this order must match the Parcel constructor
		// exactly.
		dest.writeInt(lenOut);
		dest.writeByteArray(dataOut);
		dest.writeInt(swa);
		dest.writeInt(swb);
	}

	public static final Creator<ApduL2Resp> CREATOR = new Creator<ApduL2Resp>() {
		@Override
		public ApduL2Resp createFromParcel(Parcel in) {
			return new ApduL2Resp(in);
		}

		@Override
		public ApduL2Resp[] newArray(int size) {
			return new ApduL2Resp[size];
		}
	};
}
