/*
 * Packs an application record's length bytes and byte fields into a fixed 73-byte buffer and
 * unpacks it again, and that buffer is the only thing written to or read from an Android Parcel.
 * toBytes first refreshes each length byte from its array, so the stored lengths always follow the
 * arrays. fromBytes works the other way and replaces a field only when its stored length is in
 * range. The private Parcel constructor and writeToParcel both go through these two methods, so
 * the offsets in them must stay identical.
 */
package com.obtatec.cloudpos.aidl.emv;

import android.os.Parcel;
import android.os.Parcelable;

public class CandidateApp implements Parcelable{

	private byte aidLen =0;
	private byte[] aid = new byte[0];
	
	private byte appLabelLen = 0;
	private byte[] appLabel = new byte[0];
	
	private byte apidFLag = 0;
	private byte apid = 0;
	
	private byte langPrefLen = 0;
	private byte[] langPref = new byte[0];
	
	private byte issCTIndexFlag;
	private byte issCTIndex;
	
	private byte apnLen = 0;
	private byte[] apn = new byte[0];
	
	private byte kernelIDLen = 0;
	private byte[] kernelID = new byte[0];
	
	public CandidateApp() {
		
	}
	
	private CandidateApp(Parcel parcel) {
		byte[] temp = null;
		temp = parcel.createByteArray();
		fromBytes(temp);
	}
	
	public byte[] toBytes() {
		// Layout: length at 0 with data at 1-16, length at 17 with data at 18-33, flag and value
		// at 34-35, length at 36 with data at 37-44, flag and index at 45-46, length at 47 with
		// data at 48-63, length at 64 with data at 65-72; unused bytes stay zero.
		byte[] bRet = new byte[72+1];
		aidLen = (byte)aid.length;
		bRet[0] = aidLen;
		System.arraycopy(aid, 0, bRet, 1, bRet[0]);
		
		appLabelLen = (byte)appLabel.length;
		bRet[17] = appLabelLen;
		System.arraycopy(appLabel, 0, bRet, 18, bRet[17]);
		
		bRet[34] = apidFLag;
		bRet[35] = apid;
		
		langPrefLen = (byte)langPref.length;
		bRet[36] = langPrefLen;
		System.arraycopy(langPref, 0, bRet, 37, bRet[36]);
		
		bRet[45] = issCTIndexFlag;
		bRet[46] = issCTIndex;
		
		apnLen = (byte)apn.length;
		bRet[47] = apnLen;
		System.arraycopy(apn, 0, bRet,48, bRet[47]);
		
		kernelIDLen = (byte)kernelID.length;
		bRet[64] = kernelIDLen;
		System.arraycopy(kernelID, 0,bRet, 65, bRet[64]);
		return bRet;
	}
	
	
	public void fromBytes(byte[] date) {
	
		// Null input, or input shorter than 73 bytes, leaves every field as it was. A length
		// outside 0-16 (0-8 for langPref and kernelID) skips only that field; for example, a
		// stored AID length of 20 keeps the previous aid array.
		if (date != null && date.length >= 72+1) {
			if (date[0] >= 0 & date[0] <= 16) {
				aidLen = date[0];
				aid = new byte[aidLen]; 
				System.arraycopy(date, 1, aid, 0, aidLen);
			}
			if (date[17] >= 0 & date[17] <= 16) {
				appLabelLen = date[17];
				appLabel = new byte[appLabelLen];
				System.arraycopy(date, 18, appLabel, 0, appLabelLen);
			}
			
			apidFLag = date[34];
			apid = date[35];
			
			if (date[36] >= 0 & date[36] <= 8) {
				langPrefLen =date[36];
				langPref = new byte[langPrefLen];
				System.arraycopy(date, 37, langPref, 0, langPrefLen);
			}
			
			issCTIndexFlag = date[45];
			issCTIndex = date[46];
			
			if (date[47] >= 0 & date[47] <= 16) {
				apnLen = date[47];
				apn = new byte[apnLen];
				System.arraycopy(date, 48, apn, 0, apnLen);
			}
			
			if (date[64] >= 0 & date[64] <= 8) {
				kernelIDLen = date[64];
				kernelID = new byte[kernelIDLen];
				System.arraycopy(date, 65, kernelID, 0, kernelIDLen);
			}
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
	
	public static final Creator<CandidateApp> CREATOR = new Creator<CandidateApp>() {

		@Override
		public CandidateApp createFromParcel(Parcel source) {

			return new CandidateApp(source);
		}

		@Override
		public CandidateApp[] newArray(int size) {

			return new CandidateApp[size];
		}
	};

	

	public byte[] getAid() {
		return aid;
	}

	public byte[] getAppLabel() {
		return appLabel;
	}

	public byte getApidFLag() {
		return apidFLag;
	}

	public void setApidFLag(byte apidFLag) {
		this.apidFLag = apidFLag;
	}

	public byte getApid() {
		return apid;
	}

	public byte[] getLangPref() {
		return langPref;
	}

	public byte getIssCTIndexFlag() {
		return issCTIndexFlag;
	}

	public byte getIssCTIndex() {
		return issCTIndex;
	}
	
	public byte[] getApn() {
		return apn;
	}

	public byte[] getKernelID() {
		return kernelID;
	}
	
}
