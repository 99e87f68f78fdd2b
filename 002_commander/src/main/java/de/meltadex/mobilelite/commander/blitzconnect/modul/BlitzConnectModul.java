/*
 * Fetches master data from the BlitzConnect web service over HTTP GET and parses the JSON replies
 * into wrapper lists for areas, taxes, categories, products, levels and tables. Each list method
 * builds an endpoint path ending in "?" and passes it to
 * getBlitzConnectObjectListStringByConnectorID. That helper appends the connectorId query
 * parameter, waits for the reply and strips a leading "null", and the text is then parsed with a
 * lenient Gson reader. Request and parse failures are swallowed and surface as a null result
 * rather than an exception. checkConnectorID is a separate call asking the service whether a
 * connector id is accepted.
 */
package de.meltadex.mobilelite.commander.blitzconnect.modul;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import de.meltadex.mobilelite.commander.blitzconnect.wrapper.AreaWrapper;
import de.meltadex.mobilelite.commander.blitzconnect.wrapper.CategorieWrapper;
import de.meltadex.mobilelite.commander.blitzconnect.wrapper.LevelWrapper;
import de.meltadex.mobilelite.commander.blitzconnect.wrapper.ProductWrapper;
import de.meltadex.mobilelite.commander.blitzconnect.wrapper.TableWrapper;
import de.meltadex.mobilelite.commander.blitzconnect.wrapper.TaxWrapper;
import de.meltadex.mobilelite.commander.util.HttpURLConnectionUtils;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.List;

public class BlitzConnectModul {

    private static final String LOG_TAG = "BlitzConnectModul";
    private static final boolean PRINT_LOG = true;

    /**
     * Returns true only when the reply text contains "true" anywhere. A reply without it, a null
     * reply, or any exception, including an interrupted sleep, gives false.
     */
    public static boolean checkConnectorID(String urlBasePath, String connectorId ) {

        String urlPath = urlBasePath + "/kasse/checkKey/" + connectorId;
        try {
            HttpURLConnectionUtils httpURLConnectionUtils = new HttpURLConnectionUtils(urlPath, "");
            httpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_GET);
            httpURLConnectionUtils.setContentType( "application/json" );
            httpURLConnectionUtils.start();
            // The calling thread blocks here, checking the response flag every 100 ms until it is
            // set; there is no upper bound on the wait.
            while (httpURLConnectionUtils.isResponseContentFlag() == false) {
                Thread.sleep(100);
            }
            String result = httpURLConnectionUtils.getResponseContent();
            if(result != null && result.contains("true")  ) {
                return true;
            }
        } catch( Exception e) {
            ;
        }
        return false;
    }

    public static List<AreaWrapper> getBlitzConnectAreasList(String urlBasePath, String connectorId) {

        // The trailing "?" is required because the helper appends "connectorId=" directly, giving
        // <base>/api/kasse/get-warengruppenType?connectorId=<id>.
        String urlPath = urlBasePath + "/api/kasse/get-warengruppenType?";;
        String objectListJSONString = getBlitzConnectObjectListStringByConnectorID( urlPath, connectorId );
        // Null arrives only when the response content itself was null; a request that failed with
        // an exception returns an empty string instead and goes on to the parser.
        if( objectListJSONString == null ) {
            return null;
        }

        JsonReader reader = new JsonReader( new StringReader(objectListJSONString) );
        // Lenient mode lets Gson accept JSON that is not strictly well-formed, such as unquoted
        // names or single-quoted strings.
        reader.setLenient(true);

        List<AreaWrapper> objectList = null;
        Gson gson;
        Type listType;
        try {
            gson = new Gson();
            listType = new TypeToken<List<AreaWrapper>>(){}.getType();
            // A parse error is ignored and leaves objectList null, so callers cannot tell a
            // malformed reply from no reply.
            objectList = gson.fromJson(reader, listType);
        } catch (Exception e) {
        }
        return objectList;
    }

    public static List<TaxWrapper> getBlitzConnectTaxesList( String urlBasePath, String connectorId ) {

        // Same flow as the area list: with connector id 42 the request goes to
        // <base>/api/kasse/get-tax?connectorId=42.
        String urlPath = urlBasePath + "/api/kasse/get-tax?";
        String objectListJSONString = getBlitzConnectObjectListStringByConnectorID(urlPath, connectorId );
        if( objectListJSONString == null ) {
            return null;
        }

        JsonReader reader = new JsonReader( new StringReader(objectListJSONString) );
        reader.setLenient(true);

        List<TaxWrapper> objectList = null;
        Gson gson;
        Type listType;
        try {
            gson = new Gson();
            listType = new TypeToken<List<TaxWrapper>>(){}.getType();
            objectList = gson.fromJson(reader, listType);
        } catch (Exception e) {
        }
        return objectList;
    }

    public static List<CategorieWrapper> getBlitzConnectCategoriesList( String urlBasePath, String connectorId ) {

        // Categories come from the global endpoint; the parsed list is the input type of the
        // converter's categorie list method.
        String urlPath = urlBasePath + "/api/kasse/get-categories-global?";
        String objectListJSONString = getBlitzConnectObjectListStringByConnectorID( urlPath, connectorId );
        if( objectListJSONString == null ) {
            return null;
        }

        JsonReader reader = new JsonReader( new StringReader(objectListJSONString) );
        reader.setLenient(true);

        List<CategorieWrapper> objectList = null;
        Gson gson;
        Type listType;
        try {
            gson = new Gson();
            listType = new TypeToken<List<CategorieWrapper>>(){}.getType();
            objectList = gson.fromJson(reader, listType);
        } catch (Exception e) {
        }
        return objectList;
    }

    public static List<ProductWrapper> getBlitzConnectProductsList( String urlBasePath, String connectorId ) {

        String urlPath = urlBasePath + "/api/kasse/get-product-global?";
        String objectListJSONString = getBlitzConnectObjectListStringByConnectorID( urlPath, connectorId );
        if( objectListJSONString == null ) {
            return null;
        }

        JsonReader reader = new JsonReader( new StringReader(objectListJSONString) );
        reader.setLenient(true);

        List<ProductWrapper> objectList = null;
        Gson gson;
        Type listType;
        try {
            gson = new Gson();
            listType = new TypeToken<List<ProductWrapper>>(){}.getType();
            objectList = gson.fromJson(reader, listType);
        } catch (Exception e) {
            // Unlike the area, tax and categorie methods, this one prints the exception to
            // standard output before returning null.
            System.out.println( e );
        }
        return objectList;
    }

    public static List<LevelWrapper> getBlitzConnectLevelsList(String urlBasePath, String connectorId ) {

        // Levels are parsed into LevelWrapper objects with the same query building and error
        // handling as the other lists.
        String urlPath = urlBasePath + "/api/kasse/get-raume?";
        String objectListJSONString = getBlitzConnectObjectListStringByConnectorID( urlPath, connectorId );
        if( objectListJSONString == null ) {
            return null;
        }

        JsonReader reader = new JsonReader( new StringReader(objectListJSONString) );
        reader.setLenient(true);

        List<LevelWrapper> objectList = null;
        Gson gson;
        Type listType;
        try {
            gson = new Gson();
            listType = new TypeToken<List<LevelWrapper>>(){}.getType();
            objectList = gson.fromJson(reader, listType);
        } catch (Exception e) {
            System.out.println( e );
        }
        return objectList;
    }

    public static List<TableWrapper> getBlitzConnectTablesList(String urlBasePath, String connectorId ) {

        // The tables parsed here form the TableWrapper list that the converter turns into
        // ParkingSession beans.
        String urlPath = urlBasePath + "/api/kasse/get-tische?";
        String objectListJSONString = getBlitzConnectObjectListStringByConnectorID( urlPath, connectorId );
        if( objectListJSONString == null ) {
            return null;
        }

        JsonReader reader = new JsonReader( new StringReader(objectListJSONString) );
        reader.setLenient(true);

        List<TableWrapper> objectList = null;
        Gson gson;
        Type listType;
        try {
            gson = new Gson();
            listType = new TypeToken<List<TableWrapper>>(){}.getType();
            objectList = gson.fromJson(reader, listType );
        } catch (Exception e) {
            System.out.println( e );
        }
        return objectList;
    }

    /**
     * Returns the raw reply text for urlBasePath plus "connectorId=" and the id, so urlBasePath
     * must already end in "?" or "&". The variable starts as an empty string, so an exception
     * before any reply yields "". A null reply content yields null, because indexOf then throws
     * and the catch returns the variable as just assigned.
     */
    public static String getBlitzConnectObjectListStringByConnectorID( String urlBasePath, String connectorId ) {

        String responsefromBlitzConnect = "";

        String urlPath = urlBasePath + "connectorId=" + connectorId;

        try {
            HttpURLConnectionUtils httpURLConnectionUtils = new HttpURLConnectionUtils(urlPath, "");
            httpURLConnectionUtils.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_GET);
            httpURLConnectionUtils.setContentType( "application/json" );
            httpURLConnectionUtils.start();
            while (httpURLConnectionUtils.isResponseContentFlag() == false) {
                Thread.sleep(100);
            }
            responsefromBlitzConnect = httpURLConnectionUtils.getResponseContent();
            // A reply beginning with "null" has those four characters cut off, so "null[{...}]"
            // becomes "[{...}]" and a bare "null" becomes an empty string.
            if( responsefromBlitzConnect.indexOf("null") == 0 ) {
                responsefromBlitzConnect = responsefromBlitzConnect.substring(4);
            }

        } catch( Exception e) {
            return responsefromBlitzConnect;
        }
        return responsefromBlitzConnect;
    }
}
