/*
 * Holds a parking session as a numeric id and a name, and writes it as a CSV row whose two columns
 * match the header from getCSVFieldsName.
 */
package de.meltadex.mobilelite.bean;

import de.meltadex.mobilelite.config.Constants;
import de.meltadex.mobilelite.interfaces.ToCSV;
import de.meltadex.mobilelite.util.StringsUtil;

import java.io.Serializable;

public class ParkingSession  implements Serializable, ToCSV
{

	private static final long serialVersionUID = 106473473;
		
	private int parkingSessionId;
	private String parkingSessionName;
	
	public ParkingSession() {
			super();
			// The name starts empty rather than null; the id defaults to 0.
			parkingSessionName = "";
	};	

	public int getParkingSessionId()
	{
		return parkingSessionId;
	}

	public void setParkingSessionId(int parkingSessionId)
	{
		this.parkingSessionId= parkingSessionId;
	}

	public String getParkingSessionName()
	{
		return parkingSessionName;
	}
	
	public void setParkingSessionName(String parkingSessionName)
	{
		this.parkingSessionName = parkingSessionName;
	}


	@Override
	public String toString() {
		return "ParkingSession [parkingSessionId=" + parkingSessionId
				+ ", parkingSessionName=" + parkingSessionName	+ "]";
	}
	
	/**
	 * The name passes through StringsUtil.replaceUmlauts. The row ends with a separator but,
	 * unlike the header, has no line end, so the caller adds row breaks.
	 */
	@Override
	public String toCSV() {
		String SEPARATER = Constants.CSV_SEPARATER;
		String LINE_END = Constants.LINE_END;
		String csvString = "";

		csvString += parkingSessionId + SEPARATER;

		csvString += StringsUtil.replaceUmlauts(parkingSessionName) + SEPARATER;

		return csvString;
	}

	public String getCSVFieldsName() {
		String SEPARATER = Constants.CSV_SEPARATER;
		String LINE_END = Constants.LINE_END;

		String csvString = "";

		csvString += "SessionID" + SEPARATER;
		csvString += "SessionName" + SEPARATER;		
	
		csvString += LINE_END;

		return csvString;
	}


}
