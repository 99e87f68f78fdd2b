package de.meltadex.mobilelite.commander.blitzconnect.wrapper;

// Wrapper - Klasse fuer den Parser
// "categorie"
//  { "id":6,
//		"name":"categorie",
//		"url":"/api/globals/6",
//		"color":"color",
//		"mode":"mode",
//		"sortID":0,
//		"notPrintSaldo":false,
//		"allwaySingleSaldo":false,
//		"Kod_Sinchro":"Kod_Sinchro",
//		"deviceID":"deviceID",
//		"kasseCatId":0,
//	    "enableMenu":false,
// 		"enableShop":false,
//		"createdBy":"createdBy",
//		"imageFile":"imageFile",
//		"imageName":"imageName ",
//		"imageSize":"imageSize",
//		"updatedAt":"updatedAt"
//  },

public class CategorieWrapper {

	// "id":6,
	private int id;
	// "name":"categorie",
	private String name = "";
	// "url":"/api/globals/6",
	private String url = "";
	// "color":"color",
	private String color = "";
	// "mode":"mode",
	private String mode = "";
	// "sortID":0,
	private int sortID;
	// "notPrintSaldo":false,
	private boolean notPrintSaldo;
	// "allwaySingleSaldo":false,
	private boolean allwaySingleSaldo;
	// "Kod_Sinchro":"Kod_Sinchro",
	private String Kod_Sinchro = "";
	// "deviceID":"deviceID",
	private String deviceID = "";
	// "kasseCatId":0,
	private int kasseCatId;
	// "enableMenu":false,
	private boolean enableMenu;
	// "enableShop":false,
	private boolean enableShop;
	// "createdBy":"createdBy",
	private String createdBy = ""; 
	// "imageFile":"imageFile",
	private String imageFile = "";
	// "imageName":"imageName",
	private String imageName = "";
	// "imageSize":"imageSize",
	private String imageSize;
	// "updatedAt":"updatedAt",
	private String updatedAt;

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		// Every String getter here except getImageSize replaces a null field with "" and stores
		// it, so its result can be used without a null check. The setters take null as given; the
		// replacement happens only on the next get.
		if (this.name == null) {
			this.name = "";
		}
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		if (this.url == null) {
			this.url = "";
		}
		return url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the color
	 */
	public String getColor() {
		if (this.color == null) {
			this.color = "";
		}
		return color;
	}

	/**
	 * @param color
	 *            the color to set
	 */
	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * @return the mode
	 */
	public String getMode() {
		if (this.mode == null) {
			this.mode = "";
		}
		return mode;
	}

	/**
	 * @param mode
	 *            the mode to set
	 */
	public void setMode(String mode) {
		this.mode = mode;
	}

	/**
	 * @return the sortID
	 */
	public int getSortID() {
		return sortID;
	}

	/**
	 * @param sortID
	 *            the sortID to set
	 */
	public void setSortID(int sortID) {
		this.sortID = sortID;
	}

	/**
	 * @return the notPrintSaldo
	 */
	public boolean isNotPrintSaldo() {
		// The flags are primitives. A wrapper on which a flag was never set returns false, the
		// same as an explicit false.
		return notPrintSaldo;
	}

	/**
	 * @param notPrintSaldo
	 *            the notPrintSaldo to set
	 */
	public void setNotPrintSaldo(boolean notPrintSaldo) {
		this.notPrintSaldo = notPrintSaldo;
	}

	/**
	 * @return the allwaySingleSaldo
	 */
	public boolean isAllwaySingleSaldo() {
		return allwaySingleSaldo;
	}

	/**
	 * @param allwaySingleSaldo
	 *            the allwaySingleSaldo to set
	 */
	public void setAllwaySingleSaldo(boolean allwaySingleSaldo) {
		this.allwaySingleSaldo = allwaySingleSaldo;
	}

	/**
	 * @return the Kod_Sinchro
	 */
	public String getKod_Sinchro() {
		if (this.Kod_Sinchro == null) {
			this.Kod_Sinchro = "";
		}
		return Kod_Sinchro;
	}

	/**
	 * @param kod_Sinchro
	 *            the Kod_Sinchro to set
	 */
	public void setKod_Sinchro(String kod_Sinchro) {
		this.Kod_Sinchro = kod_Sinchro;
	}

	/**
	 * @return the deviceID
	 */
	public String getDeviceID() {
		if (this.deviceID == null) {
			this.deviceID = "";
		}
		return deviceID;
	}

	/**
	 * @param deviceID
	 *            the deviceID to set
	 */
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	/**
	 * @return the kasseCatId
	 */
	public int getKasseCatId() {
		// Returns 0 when never set, which cannot be told apart from an explicit 0 such as the one
		// in the sample above.
		return kasseCatId;
	}

	/**
	 * @param kasseCatId
	 *            the kasseCatId to set
	 */
	public void setKasseCatId(int kasseCatId) {
		this.kasseCatId = kasseCatId;
	}

	/**
	 * @return the enableMenu
	 */
	public boolean isEnableMenu() {
		return enableMenu;
	}

	/**
	 * @param enableMenu
	 *            the enableMenu to set
	 */
	public void setEnableMenu(boolean enableMenu) {
		this.enableMenu = enableMenu;
	}

	/**
	 * @return the enableShop
	 */
	public boolean isEnableShop() {
		return enableShop;
	}

	/**
	 * @param enableShop
	 *            the enableShop to set
	 */
	public void setEnableShop(boolean enableShop) {
		this.enableShop = enableShop;
	}

	/**
	 * @return the createdBy
	 */
	public String getCreatedBy() {
		if (this.createdBy == null) {
			this.createdBy = "";
		}		
		return createdBy;
	}

	/**
	 * @param createdBy
	 *            the createdBy to set
	 */
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	/**
	 * @return the imageFile
	 */
	public String getImageFile() {
		if (this.imageFile == null) {
			this.imageFile = "";
		}
		return imageFile;
	}

	/**
	 * @param imageFile
	 *            the imageFile to set
	 */
	public void setImageFile(String imageFile) {
		this.imageFile = imageFile;
	}

	/**
	 * @return the imageName
	 */
	public String getImageName() {
		if (this.imageName == null) {
			this.imageName = "";
		}
		return imageName;
	}

	/**
	 * @param imageName
	 *            the imageName to set
	 */
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	/**
	 * @return the imageSize
	 */
	public String getImageSize() {
		// This getter has no null check, and imageSize has no initializer, so it returns null
		// until a value is set. Callers must handle null here, unlike for the other String
		// getters.
		return imageSize;
	}

	/**
	 * @param imageSize
	 *            the imageSize to set
	 */
	public void setImageSize(String imageSize) {
		this.imageSize = imageSize;
	}

	/**
	 * @return the updatedAt
	 */
	public String getUpdatedAt() {
		// updatedAt has no initializer and starts as null. This check turns it into "" on first
		// read.
		if (this.updatedAt == null) {
			this.updatedAt = "";
		}
		return updatedAt;
	}

	/**
	 * @param updatedAt
	 *            the updatedAt to set
	 */
	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	@Override
	public String toString() {
		// Reads the fields directly, not through the getters. A field that is still null prints as
		// "null" here even though its getter would return "".
		return "CategorieWrapper [id=" + id + ", name=" + name + ", url=" + url
				+ ", color=" + color + ", mode=" + mode + ", sortID=" + sortID
				+ ", notPrintSaldo=" + notPrintSaldo + ", allwaySingleSaldo="
				+ allwaySingleSaldo + ", Kod_Sinchro=" + Kod_Sinchro
				+ ", deviceID=" + deviceID + ", kasseCatId=" + kasseCatId
				+ ", enableMenu=" + enableMenu + ", enableShop=" + enableShop
				+ ", createdBy=" + createdBy + ", imageFile=" + imageFile
				+ ", imageName=" + imageName + ", imageSize=" + imageSize
				+ ", updatedAt=" + updatedAt + "]";
	}

}
