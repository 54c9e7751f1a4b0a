/*
 * Holds one public key record (RID, key index, hash and algorithm indicators, modulus, exponent,
 * expiry date and checksum) and passes it across Android process boundaries as a Parcelable.
 * Setters copy caller arrays into fixed-size or freshly sized buffers and cut off overlong input.
 * The Parcel constructor reads the fields back in exactly the order writeToParcel writes them.
 * Modulus and exponent are sent with their lengths first, so the reader can size their arrays
 * before filling them.
 */
package com.obtatec.cloudpos.aidl.emv.level2;

import android.os.Parcel;
import android.os.Parcelable;

import com.obtatec.cloudpos.struct.BaseStruct;

public class EmvCapk extends BaseStruct implements Parcelable{
	private byte[] RID = new byte[5];
	private int KeyID;
	private int HashInd;//hash algorithm indicator
	private int ArithInd;//public key algorithm indicator
	private int ModulLen = 0;//public key modulus length, at most 248
	private byte[] Modul = new byte[0];//public key modulus
	private int ExponentLen = 0;//public key exponent length, at most 3
	private byte[] Exponent = new byte[0];//the exponent of the public key
	private byte[] ExpDate = new byte[3];//public key expiry date
	private byte[] CheckSum = new byte[20];

	public EmvCapk() {
	}
	
  /**
   * Passes every argument through its setter, so the same length caps and null rules apply; a null
   * array argument leaves that field at its default.
   */
  public EmvCapk(byte[] rid, int kid, int hashlen, int ArithlIndInd,
			byte[] modul, byte[] exponent, byte[] expDate, byte[] checksum) {
	  setRID(rid);
	  setKeyID(kid);
	  setHashInd(hashlen);
	  setArithInd(ArithlIndInd);
	  setModul(modul);
	  setExponent(exponent);
	  setExpDate(expDate);
	  setCheckSum(checksum);
	}

	/**
	 * Must mirror writeToParcel field for field; readByteArray fills the preallocated RID, ExpDate
	 * and CheckSum buffers, so the written arrays need lengths of 5, 3 and 20.
	 */
	protected EmvCapk(Parcel in) {
		if (RID == null) {
			RID = new byte[5];
		}
		in.readByteArray(RID);
		KeyID = in.readInt();
		HashInd = in.readInt();
		ArithInd = in.readInt();
		ModulLen = in.readInt();
		// A length of zero means no bytes follow in the parcel, so Modul keeps its empty default.
		if (ModulLen>0) {
			Modul = new byte[ModulLen];
			in.readByteArray(Modul);
		}
		ExponentLen = in.readInt();
		if (ExponentLen>0) {
			Exponent = new byte[ExponentLen];
			in.readByteArray(Exponent);
		}
		if (ExpDate == null) {
			ExpDate = new byte[3];
		}
		in.readByteArray(ExpDate);
		if (CheckSum == null) {
			CheckSum = new byte[20];
		}
		in.readByteArray(CheckSum);
	}

	public static final Creator<EmvCapk> CREATOR = new Creator<EmvCapk>() {
		@Override
		public EmvCapk createFromParcel(Parcel in) {
			return new EmvCapk(in);
		}

		@Override
		public EmvCapk[] newArray(int size) {
			return new EmvCapk[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(RID);
		dest.writeInt(KeyID);
		dest.writeInt(HashInd);
		dest.writeInt(ArithInd);
		// The length goes first so the reader can allocate Modul; when it is 0 the bytes are
		// skipped, matching the read side.
		dest.writeInt(ModulLen);
		if (ModulLen>0) {
			dest.writeByteArray(Modul);
		}
		dest.writeInt(ExponentLen);
		if (ExponentLen>0) {
			dest.writeByteArray(Exponent);
		}
		dest.writeByteArray(ExpDate);
		dest.writeByteArray(CheckSum);
	}

	public void setRID(byte[] rid){
		if(rid == null){
			return;
		}

		// Copies at most 5 bytes into the existing buffer; a 3-byte rid overwrites only the first
		// 3 bytes and leaves the rest as they were.
		int len = rid.length>5?5:rid.length;
		System.arraycopy(rid, 0, RID, 0, len);
	}

	public void setKeyID(int kid){ KeyID = kid;}

	public void setHashInd(int hashLen){ HashInd = hashLen;}

	public void setArithInd(int ArithIndInd){ ArithInd = ArithIndInd;}

	public void setModul(byte[] modul){
		if(modul == null){
			return;
		}

		// Cuts the input off instead of rejecting it: a 256-byte modulus keeps its first 248 bytes
		// and ModulLen becomes 248, so length and array stay in step.
		ModulLen = modul.length>248?248:modul.length;
                Modul = new byte[ModulLen];
		System.arraycopy(modul, 0, Modul, 0, ModulLen);
	}

	public void setExponent(byte[] exp){
		if(exp == null){
			return ;
		}

		// Same rule with a cap of 3: a 4-byte exponent keeps bytes 0 to 2 and ExponentLen becomes
		// 3.
		ExponentLen = exp.length>3?3:exp.length;
                Exponent = new byte[ExponentLen];
		System.arraycopy(exp, 0, Exponent, 0, ExponentLen);
	}

	public void setExpDate(byte[] date){
		if(date == null){
			return ;
		}

		int len = date.length>3?3:date.length;
		System.arraycopy(date, 0, ExpDate, 0, len);
	}

	public void setCheckSum(byte[] sum){
		if(sum == null){
			return ;
		}

		int len = sum.length>20?20:sum.length;
		System.arraycopy(sum, 0, CheckSum, 0, len);
	}
	
	public byte[] getRID(){ return RID;}

	public int getKeyID(){ return KeyID;}

	public int getHashInd(){ return HashInd;}

	public int getArithInd(){ return ArithInd;}

	public int getModulLen(){ return ModulLen;}

	/**
	 * Returns the stored array itself, so editing it changes this record without updating
	 * ModulLen.
	 */
	public byte[] getModul(){ return Modul;}

	public int getExponentLen(){ return ExponentLen;}

	public byte[] getExponent(){ return Exponent;}

	public byte[] getExpDate(){ return ExpDate;}
	
	public byte[] getCheckSum(){ return CheckSum;}
}
