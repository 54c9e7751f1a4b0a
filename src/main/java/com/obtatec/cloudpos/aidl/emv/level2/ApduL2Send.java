/*
 * Carries a command across an Android Parcel: a 4-byte header, lc, data bytes and le.
 * writeToParcel and the Parcel constructor use the same field order. The header always lives in
 * the 4-byte array allocated here, because setCommand copies into that array instead of replacing
 * it.
 */
package com.obtatec.cloudpos.aidl.emv.level2;

import android.os.Parcel;
import android.os.Parcelable;

public class ApduL2Send implements Parcelable {
	private byte[] command = new byte[4];
	private int lc = 0;
	private byte[] dataIn = new byte[0];
	private int le = 0;

	public ApduL2Send() {
		super();
	}

	protected ApduL2Send(Parcel in) {
		// readByteArray fills the existing 4-byte array, so the parceled header must be exactly 4
		// bytes long.
		in.readByteArray(this.command);
		lc = in.readInt();

		this.dataIn = in.createByteArray();
		if (this.dataIn == null) {
			this.dataIn = new byte[0];
		}
		le = in.readInt();
	}

	public ApduL2Send(byte[] command, int lc, byte[] dataIn, int le) {
		super();
		setCommand(command);
		this.lc = lc;
		this.dataIn = dataIn;
		this.le = le;
	}

	public void setCommand(byte[] command) {
		// A null header, or one shorter than 4 bytes, is ignored and the previous header is kept
		// (zeros for a new object). Longer input contributes only its first 4 bytes.
		if (command == null || command.length < 4) {
			return;
		}
		System.arraycopy(command, 0, this.command, 0, 4);
	}

	public byte[] getCommand() {
		return command;
	}

	public void setLc(int lc) {
		this.lc = lc;
	}

	public int getLc() {
		return lc;
	}

	public void setDataIn(byte[] dataIn) {
		this.dataIn = dataIn;
	}

	public byte[] getDataIn() {
		return dataIn;
	}

	public void setLe(int le) {
		this.le = le;
	}

	public int getLe() {
		return le;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(command);
		dest.writeInt(lc);
		dest.writeByteArray(dataIn);
		dest.writeInt(le);
	}

	public static final Creator<ApduL2Send> CREATOR = new Creator<ApduL2Send>() {
		@Override
		public ApduL2Send createFromParcel(Parcel parcel) {
			return new ApduL2Send(parcel);
		}

		@Override
		public ApduL2Send[] newArray(int size) {
			return new ApduL2Send[size];
		}
	};
}
