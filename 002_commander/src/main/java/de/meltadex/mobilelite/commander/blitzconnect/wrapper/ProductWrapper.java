package de.meltadex.mobilelite.commander.blitzconnect.wrapper;

import de.meltadex.mobilelite.commander.util.ParserUtils;

//Wrapper - Klasse fuer den Parser
//"product"
//  "product": {
//		"id":4317,
//		"name":"Galaxy Note 3 Rot",
//		"plu":"",
//		"ean":"",
//		"description":"Description",
//		"color":"0xFF0000",
//		"enableMenu":false,
//		"enableShop":true,
//		"suppliment":false,
//		"isHoldingSet":false,
//		"hasVariablePrice":false,
//		"usedInOrderterminal":true,
//		"productKitchenName":"Galaxy Note 3 K",
//		"status":4718630,
//		"artikelWeightType":"artikelWeightType",
//		"createdBy":"createdBy",
//		"price": 30.63573,
//		"priceHappyHour":30.63573,
//		"calories":"calories",
//		"tax":"/api/taxes/1",
//		"productTax":0,
//		"staticTax":false,
//		"productConsisted":4319,
//		"maxProductDiscount":0,
//		"stockRoom":"stockRoom",
//		"stockPlace":"stockPlace",
//		"buyPrice":0,
//		"category":null,
//		"weight":0,
//		"minUnit":null,
//		"isService":false,
//		"minUnitCount":1,
//		"imageFile":null,
//		"imageName":null,
//		"imageSize":null,
//		"kod_synchro":"",
//		"deviceId":""
//	}

public class ProductWrapper {

	// {
	// "product":
	// { "id": 4317,
	private int id;
	// "name": "Galaxy Note 3 Rot",
	private String name = "";
	// "url": "/api/products/4317",
	private String url = "";
	// "description": "Description",
	private String description = "";
	// "plu": "",
	private String plu = "";
	// "sortID": 0,
	private int sortID;
	// "ean": "",
	private String ean = "";
	// "color":"0xFF0000",
	private String color = "";
	// "enableMenu": true,
	private boolean enableMenu;
	// "enableShop": true,
	private boolean enableShop;
	// "suppliment": false,
	private boolean suppliment;
	// "isHoldingSet": false,
	private boolean isHoldingSet;
	// "hasVariablePrice": false,
	private boolean hasVariablePrice;
	// "usedInOrderterminal": true,
	private boolean usedInOrderterminal;
	// "productKitchenName": "Galaxy Note 3 K",
	private String productKitchenName = "";
	// "status": 4718630,
	private int status;
	// "artikelWeightType": "",
	private String artikelWeightType = "";
	// "createdBy": "",
	private String createdBy = "";
	// "unuqueId": 94031,
	private int unuqueId;
	// "price": 30.63,
	private float price;
	// "priceHappyHour": 30.63,
	private float priceHappyHour;
	// "calories": "",
	private String calories = "";
	// "tax": "/api/taxes/1",
	private String tax = "";
	// "productTax": 0,
	private float productTax;
	// "staticTax": false,
	private boolean staticTax;
	// "productConsisted": { "id": 4319,
	private int productConsisted;
	// "maxProductDiscount": 0,
	private float maxProductDiscount;
	// "stockRoom": null,
	private String stockRoom = "";
	// "stockPlace": null,
	private String stockPlace = "";
	// "buyPrice": 0,
	private float buyPrice;
	// "category": "/api/categories/8",
	private String category = "";
	// "weight": 0.00, // verkaufte Menge
	private float weight;
	// "minUnit": null,
	private String minUnit = "";
	// "isService": false,
	private boolean isService;
	// "minUnitCount": 1, // mindest Bestellmenge
	private int minUnitCount;
	// "imageFile": null,
	private String imageFile = "";
	// "imageName": null,
	private String imageName = "";
	// "imageSize": null,
	private int imageSize;
	/**
	 * updatedAt does not appear in the sample JSON above. kod_synchro and deviceId do, spelled
	 * differently from Kod_Sinchro and deviceID in CategorieWrapper. Their getters normalize null
	 * like the other String fields.
	 */
	private String updatedAt = "";
	private String kod_synchro = "";
	private String deviceId= "";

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
		// As in CategorieWrapper, every String getter in this class turns a null field into "" and
		// keeps it. Setters pass null through until the next get.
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
	 * @return the description
	 */
	public String getDescription() {
		if (this.description == null) {
			this.description = "";
		}
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the plu
	 */
	public String getPlu() {
		if (this.plu == null) {
			this.plu = "";
		}
		return plu;
	}

	/**
	 * @param plu
	 *            the plu to set
	 */
	public void setPlu(String plu) {
		this.plu = plu;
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
	 * @return the ean
	 */
	public String getEan() {
		if (this.ean == null) {
			this.ean = "";
		}
		return ean;
	}

	/**
	 * @param ean
	 *            the ean to set
	 */
	public void setEan(String ean) {
		this.ean = ean;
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
	 * @return the suppliment
	 */
	public boolean isSuppliment() {
		return suppliment;
	}

	/**
	 * @param suppliment
	 *            the suppliment to set
	 */
	public void setSuppliment(boolean suppliment) {
		this.suppliment = suppliment;
	}

	/**
	 * @return the isHoldingSet
	 */
	public boolean isHoldingSet() {
		// By bean naming, isHoldingSet and setHoldingSet expose a property called holdingSet. The
		// field and the JSON key are both isHoldingSet.
		return isHoldingSet;
	}

	/**
	 * @param isHoldingSet
	 *            the isHoldingSet to set
	 */
	public void setHoldingSet(boolean isHoldingSet) {
		this.isHoldingSet = isHoldingSet;
	}

	/**
	 * @return the hasVariablePrice
	 */
	public boolean isHasVariablePrice() {
		return hasVariablePrice;
	}

	/**
	 * @param hasVariablePrice
	 *            the hasVariablePrice to set
	 */
	public void setHasVariablePrice(boolean hasVariablePrice) {
		this.hasVariablePrice = hasVariablePrice;
	}

	/**
	 * @return the usedInOrderterminal
	 */
	public boolean isUsedInOrderterminal() {
		return usedInOrderterminal;
	}

	/**
	 * @param usedInOrderterminal
	 *            the usedInOrderterminal to set
	 */
	public void setUsedInOrderterminal(boolean usedInOrderterminal) {
		this.usedInOrderterminal = usedInOrderterminal;
	}

	/**
	 * @return the productKitchenName
	 */
	public String getProductKitchenName() {
		if (this.productKitchenName == null) {
			this.productKitchenName = "";
		}
		return productKitchenName;
	}

	/**
	 * @param productKitchenName
	 *            the productKitchenName to set
	 */
	public void setProductKitchenName(String productKitchenName) {
		this.productKitchenName = productKitchenName;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		// Stored as the raw int that was sent. This class does not interpret its value.
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return the artikelWeightType
	 */
	public String getArtikelWeightType() {
		if (this.artikelWeightType == null) {
			this.artikelWeightType = "";
		}
		return artikelWeightType;
	}

	/**
	 * @param artikelWeightType
	 *            the artikelWeightType to set
	 */
	public void setArtikelWeightType(String artikelWeightType) {
		this.artikelWeightType = artikelWeightType;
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
	 * @return the unuqueId
	 */
	public int getUnuqueId() {
		return unuqueId;
	}

	/**
	 * @param unuqueId
	 *            the unuqueId to set
	 */
	public void setUnuqueId(int unuqueId) {
		this.unuqueId = unuqueId;
	}

	/**
	 * @return the price
	 */
	public float getPrice() {
		// float keeps about seven significant decimal digits, so a value such as 30.63573 is held
		// only approximately. Sums over many items accumulate rounding error, so round before
		// comparing or printing amounts. The same applies to priceHappyHour, buyPrice and
		// productTax.
		return price;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(float price) {
		this.price = price;
	}

	/**
	 * @return the priceHappyHour
	 */
	public float getPriceHappyHour() {
		return priceHappyHour;
	}

	/**
	 * @param priceHappyHour
	 *            the priceHappyHour to set
	 */
	public void setPriceHappyHour(float priceHappyHour) {
		this.priceHappyHour = priceHappyHour;
	}

	/**
	 * @return the calories
	 */
	public String getCalories() {
		if (this.calories == null) {
			this.calories = "";
		}
		return calories;
	}

	/**
	 * @param calories
	 *            the calories to set
	 */
	public void setCalories(String calories) {
		this.calories = calories;
	}

	/**
	 * @return the tax
	 */
	public String getTax() {
		if (this.tax == null) {
			this.tax = "";
		}
		return tax;
	}

	/**
	 * @return the tax ID
	 */
	public int getTaxID() {
		// "tax": "/api/taxes/1",
		if (this.tax == null) {
			// Reads the field directly instead of through getTax. After setTax(null) this returns
			// 0 without normalizing the field to "". A field that already holds "" is passed on to
			// ParserUtils.
			return 0;
		}
		// Removes the "/api/taxes/" part of the resource path and parses what remains:
		// "/api/taxes/1" becomes "1" and then 1. replace removes every occurrence of that text,
		// not only a leading one. Any other path form reaches getIntFromString unchanged, and
		// ParserUtils decides the result for such text.
		String taxIDStr = this.tax.replace("/api/taxes/", "");
		return ParserUtils.getIntFromString(taxIDStr);
	}

	/**
	 * @param tax
	 *            the tax to set
	 */
	public void setTax(String tax) {
		this.tax = tax;
	}

	/**
	 * @return the productTax
	 */
	public float getProductTax() {
		return productTax;
	}

	/**
	 * @param productTax
	 *            the productTax to set
	 */
	public void setProductTax(float productTax) {
		this.productTax = productTax;
	}

	/**
	 * @return the staticTax
	 */
	public boolean isStaticTax() {
		return staticTax;
	}

	/**
	 * @param staticTax
	 *            the staticTax to set
	 */
	public void setStaticTax(boolean staticTax) {
		this.staticTax = staticTax;
	}

	/**
	 * @return the productConsisted
	 */
	public int getProductConsisted() {
		// Only the integer is kept here. The field comment above shows an object with an id, while
		// the header sample sends a plain number.
		return productConsisted;
	}

	/**
	 * @param productConsisted
	 *            the productConsisted to set
	 */
	public void setProductConsisted(int productConsisted) {
		this.productConsisted = productConsisted;
	}

	/**
	 * @return the maxProductDiscount
	 */
	public float getMaxProductDiscount() {
		return maxProductDiscount;
	}

	/**
	 * @param maxProductDiscount
	 *            the maxProductDiscount to set
	 */
	public void setMaxProductDiscount(float maxProductDiscount) {
		this.maxProductDiscount = maxProductDiscount;
	}

	/**
	 * @return the stockRoom
	 */
	public String getStockRoom() {
		if (this.stockRoom == null) {
			this.stockRoom = "";
		}
		return stockRoom;
	}

	/**
	 * @param stockRoom
	 *            the stockRoom to set
	 */
	public void setStockRoom(String stockRoom) {
		this.stockRoom = stockRoom;
	}

	/**
	 * @return the stockPlace
	 */
	public String getStockPlace() {
		if (this.stockPlace == null) {
			this.stockPlace = "";
		}
		return stockPlace;
	}

	/**
	 * @param stockPlace
	 *            the stockPlace to set
	 */
	public void setStockPlace(String stockPlace) {
		this.stockPlace = stockPlace;
	}

	/**
	 * @return the buyPrice
	 */
	public float getBuyPrice() {
		return buyPrice;
	}

	/**
	 * @param buyPrice
	 *            the buyPrice to set
	 */
	public void setBuyPrice(float buyPrice) {
		this.buyPrice = buyPrice;
	}

	/**
	 * @return the category
	 */
	public String getCategory() {
		if (this.category == null) {
			this.category = "";
		}
		return category;
	}

	/**
	 * @return the category ID
	 */
	public int getCategoryID() {
		// "category": "/api/categories/8",
		if (this.category == null) {
			// The sample above sends "category":null. If that null reaches setCategory, this
			// returns 0, while getCategory would return "" and store it.
			return 0;
		}
		// Same stripping as in getTaxID: "/api/categories/8" becomes "8" and then 8. Text without
		// that prefix is parsed as it stands.
		String catIDStr = this.category.replace("/api/categories/", "");
		return ParserUtils.getIntFromString(catIDStr);
	}

	/**
	 * @param category
	 *            the category to set
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * @return the weight
	 */
	public float getWeight() {
		return weight;
	}

	/**
	 * @param weight
	 *            the weight to set
	 */
	public void setWeight(float weight) {
		this.weight = weight;
	}

	/**
	 * @return the minUnit
	 */
	public String getMinUnit() {
		if (this.minUnit == null) {
			this.minUnit = "";
		}		
		return minUnit;
	}

	/**
	 * @param minUnit
	 *            the minUnit to set
	 */
	public void setMinUnit(String minUnit) {
		this.minUnit = minUnit;
	}

	/**
	 * @return the isService
	 */
	public boolean isService() {
		// By bean naming, isService and setService expose a property called service. The field and
		// the JSON key are both isService.
		return isService;
	}

	/**
	 * @param isService
	 *            the isService to set
	 */
	public void setService(boolean isService) {
		this.isService = isService;
	}

	/**
	 * @return the minUnitCount
	 */
	public int getMinUnitCount() {
		// Defaults to 0 on a wrapper where it was never set, while the sample shows 1. A caller
		// reading it as a minimum order quantity sees 0 in that case.
		return minUnitCount;
	}

	/**
	 * @param minUnitCount
	 *            the minUnitCount to set
	 */
	public void setMinUnitCount(int minUnitCount) {
		this.minUnitCount = minUnitCount;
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
	public int getImageSize() {
		// Unlike CategorieWrapper, imageSize is an int here, so it is never null. It reads 0 when
		// never set, even though the sample sends null.
		return imageSize;
	}

	/**
	 * @param imageSize
	 *            the imageSize to set
	 */
	public void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}

	/**
	 * @return the updatedAt
	 */
	public String getUpdatedAt() {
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

	/**
	 * @return the kod_synchro
	 */
	public String getKod_synchro() {
		if (this.kod_synchro == null) {
			this.kod_synchro = "";
		}
		return kod_synchro;
	}

	/**
	 * @param kod_synchro
	 *            the kod_synchro to set
	 */
	public void setKod_synchro(String kod_synchro) {
		this.kod_synchro = kod_synchro;
	}

	/**
	 * @return the deviceId
	 */
	public String getDeviceId() {
		if (this.deviceId == null) {
			this.deviceId = "";
		}
		return deviceId;
	}

	/**
	 * @param deviceId
	 *            the deviceId to set
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public String toString() {
		// Reads the fields directly, so a field that is still null prints as "null" rather than
		// "".
		return "ProductWrapper [id=" + id + ", name=" + name + ", url=" + url
				+ ", description=" + description + ", plu=" + plu
				+ ", sortID=" + sortID + ", ean=" + ean + ", color=" + color
				+ ", enableMenu=" + enableMenu + ", enableShop=" + enableShop
				+ ", suppliment=" + suppliment + ", isHoldingSet="
				+ isHoldingSet + ", hasVariablePrice=" + hasVariablePrice
				+ ", usedInOrderterminal=" + usedInOrderterminal
				+ ", productKitchenName=" + productKitchenName + ", status="
				+ status + ", artikelWeightType=" + artikelWeightType
				+ ", createdBy=" + createdBy + ", unuqueId=" + unuqueId
				+ ", price=" + price + ", priceHappyHour=" + priceHappyHour
				+ ", calories=" + calories + ", tax=" + tax + ", productTax="
				+ productTax + ", staticTax=" + staticTax
				+ ", productConsisted=" + productConsisted
				+ ", maxProductDiscount=" + maxProductDiscount
				+ ", stockRoom=" + stockRoom + ", stockPlace=" + stockPlace
				+ ", buyPrice=" + buyPrice + ", category=" + category
				+ ", weight=" + weight + ", minUnit=" + minUnit
				+ ", isService=" + isService + ", minUnitCount=" + minUnitCount
				+ ", imageFile=" + imageFile + ", imageName=" + imageName
				+ ", imageSize=" + imageSize + ", updatedAt=" + updatedAt
				+ ", kod_synchro=" + kod_synchro + ", deviceId=" + deviceId
				+ "]";
	}
	
}
