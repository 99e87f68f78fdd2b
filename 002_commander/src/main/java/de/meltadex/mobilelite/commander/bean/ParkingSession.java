/*
 * Serializable pair of a parking session id and name that can print itself and export one CSV row,
 * whose two columns match the header from getCSVFieldsName.
 */
package de.meltadex.mobilelite.commander.bean;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.interfaces.ToCSV;
import de.meltadex.mobilelite.commander.util.StringsUtil;

import java.io.Serializable;

public class ParkingSession implements Serializable, ToCSV{

    private static final long serialVersionUID = 106473473L;
	
    private int parkingSessionId;
    private String parkingSessionName = "";
	
    public ParkingSession(){
    }

	public int getParkingSessionId() {
		return parkingSessionId;
	}

	public void setParkingSessionId(int parkingID) {
		this.parkingSessionId = parkingID;
	}

	public String getParkingSessionName() {
		return parkingSessionName;
	}

	public void setParkingSessionName(String parkingName) {
		this.parkingSessionName = parkingName;
	}
	
	@Override
	public String toString() {
		return "ParkingSession [" +
				"parkingSessionId=" + parkingSessionId + ", "+
				"parkingSessionName=" + parkingSessionName +
				"]";
	}

	@Override
	public String toCSV() {
		final String SEP = Constants.CSV_SEPARATER;
		final String LE = Constants.LINE_END;

		String csvString = "";
		
		csvString += parkingSessionId + SEP;
		// Umlauts in the name are replaced through StringsUtil before export, while the id is
		// written as it is.
		csvString += StringsUtil.replaceUmlauts(parkingSessionName) + SEP;
		
		return csvString;
	}

	@Override
	public String getCSVFieldsName() {
		final String SEP = Constants.CSV_SEPARATER;
		final String LE = Constants.LINE_END;

		String csvString = "";
		
		// Header for the two toCSV columns, ended by the line end constant, whereas the rows
		// themselves carry none.
		csvString = "SessionID" + SEP;
		csvString += "SessionName" + SEP;
		csvString += LE;
		
		return csvString;
	}

	
}
