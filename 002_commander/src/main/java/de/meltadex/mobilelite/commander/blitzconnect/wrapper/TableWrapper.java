package de.meltadex.mobilelite.commander.blitzconnect.wrapper;

//	<Tables>
//	<Table>
//		<id>344</id>
//		<name>Tisch</name>
//		<description>Nomer 1</description>
//		<colorString>color</colorString>
//		<kasseID>7767</kasseID>
//		<sortId>0</sortId>
//	</Table>
//</Tables>	

public class TableWrapper {
	// Tisch-ID 
	private int id;
	// Name des Tisches  
	private String name = "";
	// Beschreibung
	private String description = "";
	// Farbe
	private String colorString = "";
	// Kassen ID
	private int kasseID;	
	// Sort ID
	private int sortId;
	// offene Teilsummen?
	private int unpaidDetail;
	/**
	 * Whether this message is shown is decided by showAlert. The two setters are independent, so
	 * setting a message does not turn showAlert on.
	 */
	private String alertMessage = "";
	// Flag welches festlegt, ob die alertMessage angezeigt werden muss oder nicht
	private boolean showAlert;
	// TableCategory "/api/table_categories/2" (0)
	private String tablecategory= "";
	// CreatedBy "/api/loginUsers/16" (1)
	private String createdBy = "";	
	
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		// Unlike the other wrappers, these getters return the fields unchanged. The fields start
		// as "", but a setter called with null makes the matching getter return null.
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the colorString
	 */
	public String getColorString() {
		return colorString;
	}
	/**
	 * @param colorString the colorString to set
	 */
	public void setColorString(String colorString) {
		this.colorString = colorString;
	}
	/**
	 * @return the kasseID
	 */
	public int getKasseID() {
		return kasseID;
	}
	/**
	 * @param kasseID the kasseID to set
	 */
	public void setKasseID(int kasseID) {
		this.kasseID = kasseID;
	}
	/**
	 * @return the sortId
	 */
	public int getSortId() {
		return sortId;
	}
	/**
	 * @param sortId the sortId to set
	 */
	public void setSortId(int sortId) {
		this.sortId = sortId;
	}
	/**
	 * @return the unpaidDetail
	 */
	public int isUnpaidDetail() {
		// Returns an int although it is named like a boolean accessor. Bean introspection treats
		// is-prefixed methods as getters only for boolean, so callers must test the number
		// themselves.
		return unpaidDetail;
	}
	/**
	 * @param unpaidDetail the unpaidDetail to set
	 */
	public void setUnpaidDetail(int unpaidDetail) {
		this.unpaidDetail = unpaidDetail;
	}
	/**
	 * @return the alertMessage
	 */
	public String getAlertMessage() {
		return alertMessage;
	}
	/**
	 * @param alertMessage the alertMessage to set
	 */
	public void setAlertMessage(String alertMessage) {
		this.alertMessage = alertMessage;
	}
	/**
	 * @return the showAlert
	 */
	public boolean isShowAlert() {
		return showAlert;
	}
	/**
	 * @param showAlert the showAlert to set
	 */
	public void setShowAlert(boolean showAlert) {
		this.showAlert = showAlert;
	}
	/**
	 * @return the tablecategory
	 */
	public String getTablecategory() {
		// Holds the whole resource path as sent, for example "/api/table_categories/2". No ID is
		// extracted here, unlike ProductWrapper's getCategoryID.
		return tablecategory;
	}
	/**
	 * @param tablecategory the tablecategory to set
	 */
	public void setTablecategory(String tablecategory) {
		this.tablecategory = tablecategory;
	}
	/**
	 * @return the createdBy
	 */
	public String getCreatedBy() {
		return createdBy;
	}
	/**
	 * @param createdBy the createdBy to set
	 */
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	@Override
	public String toString() {
		return "TableWrapper [id=" + id + ", name=" + name + ", description="
				+ description + ", colorString=" + colorString + ", kasseID="
				+ kasseID + ", sortId=" + sortId + ", unpaidDetail="
				+ unpaidDetail + ", alertMessage=" + alertMessage
				+ ", showAlert=" + showAlert + ", tablecategory="
				+ tablecategory + ", createdBy=" + createdBy + "]";
	};
	
}
