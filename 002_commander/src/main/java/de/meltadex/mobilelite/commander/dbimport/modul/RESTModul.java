/*
 * Downloads JSON from the REST server with plain HTTP GET requests and deserializes it with Gson
 * into wrapper beans. getRESTObjectListString builds the request from the server IP, port and an
 * endpoint name, then waits for the response body. The four typed fetchers each call it with their
 * own endpoint name (ConfigComplete, getCategories, getProducts or getTaxes) and parse the body
 * leniently. Any network or parse error is swallowed, so every fetcher reports failure only by
 * returning null.
 */
package de.meltadex.mobilelite.commander.dbimport.modul;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import de.meltadex.mobilelite.commander.dbimport.bean.CategorieWrapper;
import de.meltadex.mobilelite.commander.dbimport.bean.ConfigWrapper;
import de.meltadex.mobilelite.commander.dbimport.bean.ProductWrapper;
import de.meltadex.mobilelite.commander.dbimport.bean.TaxWrapper;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.HttpURLConnectionUtils;

import java.io.StringReader;
import java.util.List;

@SuppressLint("NewApi")
public class RESTModul {

	private static final String LOG_TAG = RESTModul.class.getSimpleName();
	private static final boolean PRINT_LOG = false;

	/**
	 * Returns the raw response body, or null if there was no content or an exception occurred. The
	 * call blocks the calling thread until the response arrives.
	 */
	public static String getRESTObjectListString(String methodName, String serverIP,
			int serverPort) {

		String requestUrl = "http://" + serverIP + ":" + serverPort + "/" + methodName;

		try {
			
			HttpURLConnectionUtils httpURLConnectionUtils = new HttpURLConnectionUtils(requestUrl, "");
			httpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_GET);
			httpURLConnectionUtils.setContentType("application/json");
            httpURLConnectionUtils.start();
			// Polls every 100 ms and leaves the loop only when HttpURLConnectionUtils reports that
			// response content is available.
			while ( !httpURLConnectionUtils.isResponseContentFlag() ) {
				DevicesUtil.Sleep(100);
			}
			
			String objectListString = httpURLConnectionUtils.getResponseContent();

			// parse http response
			if ( objectListString == null ) {
				return null;
			}

			// A body that begins with the text "null" has those four characters cut off once, so
			// "null[...]" becomes "[...]" before Gson parses it.
			if ( objectListString.indexOf("null") == 0 ) {
				objectListString = objectListString.substring("null".length(), objectListString.length());
			}

			return objectListString; 

		} catch (Exception ex) {
		}

		return null;
	}
	
	
	/**
	 * Parses the ConfigComplete response as one ConfigWrapper object. It returns null when there
	 * was no response or when Gson throws.
	 */
	public static ConfigWrapper getRESTConfigEntrys(String serverIP, int serverPort) {

		String settingsWrapperListString 
		       = getRESTObjectListString("ConfigComplete",
				 serverIP,
				 serverPort);
		// parse http response
		      
		if ( settingsWrapperListString == null ) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(settingsWrapperListString));
		// Lenient mode lets Gson accept JSON that does not fully follow the standard, such as
		// unquoted names.
		reader.setLenient(true);

		ConfigWrapper configWrapper = null;

		try {
			Gson gson = new Gson();
			// Any parse exception is swallowed, so configWrapper stays null. A body that parses to
			// JSON null also gives null.
			configWrapper = gson.fromJson(reader, new TypeToken<ConfigWrapper>() {
			}.getType());

		} catch (Exception et) {
		}

		return configWrapper;
	}

	
	/**
	 * Parses the getCategories response as a JSON array of CategorieWrapper. It returns null when
	 * the fetch or the parse fails, and RESTWrapperBeansConverter will not accept that null.
	 */
	public static List<CategorieWrapper> getRESTCategoriesList(String serverIP, int serverPort) {

		String objectCategoriesListString 
		       = getRESTObjectListString("getCategories",
				 serverIP,
				 serverPort);
		// parse http response
		      
		if ( objectCategoriesListString == null ) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(objectCategoriesListString));
		reader.setLenient(true);

		List<CategorieWrapper> categoriesList = null;

		try {
			Gson gson = new Gson();
			categoriesList = gson.fromJson(reader, new TypeToken<List<CategorieWrapper>>() {
			}.getType());

		} catch (Exception et) {
		}

		return categoriesList;
	}
	
	
	/**
	 * Works the same way as getRESTCategoriesList, using the getProducts endpoint and
	 * ProductWrapper elements.
	 */
	public static List<ProductWrapper> getRESTProductsList(String serverIP, int serverPort) {

		String objectProductsListString 
		       = getRESTObjectListString("getProducts",
				 serverIP,
				 serverPort);
		// parse http response
		      
		if ( objectProductsListString == null ) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(objectProductsListString));
		reader.setLenient(true);

		List<ProductWrapper> productsList = null;

		try {
			Gson gson = new Gson();
			productsList = gson.fromJson(reader, new TypeToken<List<ProductWrapper>>() {
			}.getType());

		} catch (Exception et) {
		}

		return productsList;
	}

	
	/**
	 * Works the same way as getRESTCategoriesList, using the getTaxes endpoint and TaxWrapper
	 * elements.
	 */
	public static List<TaxWrapper> getRESTTaxesList(String serverIP, int serverPort) {

		String objectTaxesListString 
		       = getRESTObjectListString("getTaxes",
				 serverIP,
				 serverPort);
		// parse http response
		      
		if ( objectTaxesListString == null ) {
			return null;
		}

		JsonReader reader = new JsonReader(new StringReader(objectTaxesListString));
		reader.setLenient(true);

		List<TaxWrapper> taxesList = null;

		try {
			Gson gson = new Gson();
			taxesList = gson.fromJson(reader, new TypeToken<List<TaxWrapper>>() {
			}.getType());

		} catch (Exception et) {
		}

		return taxesList;
	}

	
}
