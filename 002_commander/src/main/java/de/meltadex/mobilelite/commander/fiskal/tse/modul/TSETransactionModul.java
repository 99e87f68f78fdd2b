/*
 * Talks to a network switch over plain HTTP to initialize a TSE and read its status, and manages
 * the text init string that feeds those calls. makeTSEInitBeanFromInitString turns the separated
 * init string into the TSEInit bean that initTSE and initWORMTSE send as JSON. Those two and
 * getTSEStatus share one pattern: start the request, poll a flag, clean the body, then parse it
 * with Gson, returning null on any failure. saveTSEInitString writes the init string to a file
 * under the TSE directory, and getTSEClientID falls back to that same file when the settings table
 * holds no usable init string. All members are static and keep no state between calls.
 */
package de.meltadex.mobilelite.commander.fiskal.tse.modul;

import android.annotation.SuppressLint;

import com.google.gson.Gson;

import de.meltadex.mobilelite.commander.config.Config;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.fiskal.tse.bean.TSEInit;
import de.meltadex.mobilelite.commander.fiskal.tse.bean.TSEStatus;
import de.meltadex.mobilelite.commander.fiskal.tse.bean.TSEWORMStatus;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;
import de.meltadex.mobilelite.commander.util.DevicesUtil;
import de.meltadex.mobilelite.commander.util.FileUtil;
import de.meltadex.mobilelite.commander.util.HttpURLConnectionUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class TSETransactionModul {

    /**
     * Every debug print below is guarded by this flag; while it is false none of them runs.
     */
    private static final boolean PRINT_LOG=false;

    private static final String LOG_TAG="TSETransactionModul";

    public static final String TseSeparator = "^";
    public static final String TseTaxSeparator = "_";

    public static final int TSE_PIN_LENGTH = 8;
    public static final int TSE_PUK_LENGTH = 10;
    /**
     * getTSEClientID treats a stored init string of this length or shorter as unset: a
     * 40-character string is rejected, a 41-character one is accepted.
     */
    public static final int MIN_TSE_INIT_STRING_LENGTH = 40;

    public static final int TSE_PIN_LENGTH_SWISSBIT = 5;
    public static final int TSE_PUK_LENGTH_SWISSBIT = 6;
    public static final int MIN_TSE_INIT_STRING_LENGTH_SWISSBIT = 26;


    /**
     * POSTs the bean as JSON to /tseInit on the given host and port and maps the reply to a
     * TSEStatus. The calling thread blocks until the client reports a response. Any exception,
     * including a reply Gson cannot parse, is swallowed and the method returns null, so callers
     * must treat null as failure.
     */
    public static TSEStatus initTSE(TSEInit tseInit, String netSwitchIPAdressStr, int netSwitchPort){

        if(PRINT_LOG){ System.out.println(LOG_TAG+"|initTSE| start"); }
        if(PRINT_LOG){ System.out.println(LOG_TAG+"|initTSE| netSwitchIPAdressStr: "+netSwitchIPAdressStr); }

        TSEStatus tseStatus=null;

        String  URLString="";
        String  responseContent="";

        String requestContentMessage = "";
        Gson gson = null;

        URLString = "http://"+netSwitchIPAdressStr+":"+netSwitchPort+"/tseInit";
        if(PRINT_LOG){ System.out.println(LOG_TAG+"|initTSE| URLString: "+URLString); }


        try {

            gson = new Gson();
            requestContentMessage = gson.toJson(tseInit);

            HttpURLConnectionUtils   client = new HttpURLConnectionUtils(URLString, requestContentMessage);
            client.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
            client.setContentType("application/json");
            client.start();

            // Polls every 100 ms and ends only when the client sets its response flag; this method
            // has no timeout of its own, so how long it waits depends entirely on the client.
            while(!client.isResponseContentFlag()){
                DevicesUtil.Sleep(100);
            }

            responseContent = client.getResponseContent();
            if(PRINT_LOG){ System.out.println(LOG_TAG+"|initTSE| responseContent="+responseContent); }

            // Every occurrence of "null{" becomes "{", so a body like null{"a":1} parses as the
            // object {"a":1}; without this Gson would throw and the method would return null.
            responseContent=responseContent.replace("null{", "{");

            if(PRINT_LOG){ System.out.println(LOG_TAG+"|initTSE| 2 responseContent="+responseContent); }

            gson = new Gson();
            tseStatus = gson.fromJson(responseContent, TSEStatus.class);


        } catch (Exception e) {
            if(PRINT_LOG){ System.out.println(LOG_TAG+"|initTSE| ERROR="+e); }
        }


        if(PRINT_LOG){ System.out.println(LOG_TAG+"|initTSE| finished");}

        return tseStatus;

    }



    /**
     * Same request, poll, clean and parse flow as initTSE, sent to a different init endpoint and
     * returning a TSEWORMStatus, or null on any failure.
     */
    public static TSEWORMStatus initWORMTSE(TSEInit tseInit, String netSwitchIPAdressStr, int netSwitchPort){

        if(PRINT_LOG){ System.out.println(LOG_TAG+"|initWORMTSE| start"); }
        if(PRINT_LOG){ System.out.println(LOG_TAG+"|initWORMTSE| netSwitchIPAdressStr: "+netSwitchIPAdressStr); }

        TSEWORMStatus tseWORMStatus=null;

        String  URLString="";
        String  responseContent="";

        String requestContentMessage = "";
        Gson gson = null;

        URLString = "http://"+netSwitchIPAdressStr+":"+netSwitchPort+"/swissBitInit";
        if(PRINT_LOG){ System.out.println(LOG_TAG+"|initWORMTSE| URLString: "+URLString); }


        try {

            gson = new Gson();
            requestContentMessage = gson.toJson(tseInit);

            HttpURLConnectionUtils   client = new HttpURLConnectionUtils(URLString, requestContentMessage);
            client.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_POST);
            client.setContentType("application/json");
            // Only this call sets a read timeout: 60000 ms, i.e. 60 s for the reply.
            client.setReadTimeout(60000);
            client.start();

            while(!client.isResponseContentFlag()){
                DevicesUtil.Sleep(100);
            }

            responseContent = client.getResponseContent();
            if(PRINT_LOG){ System.out.println(LOG_TAG+"|initWORMTSE| responseContent="+responseContent); }

            responseContent=responseContent.replace("null{", "{");

            if(PRINT_LOG){ System.out.println(LOG_TAG+"|initWORMTSE| 2 responseContent="+responseContent); }

            gson = new Gson();
            tseWORMStatus = gson.fromJson(responseContent, TSEWORMStatus.class);


        } catch (Exception e) {
            if(PRINT_LOG){ System.out.println(LOG_TAG+"|initWormTSE| ERROR="+e); }
        }


        if(PRINT_LOG){ System.out.println(LOG_TAG+"|initWORMTSE| finished");}

        return tseWORMStatus;

    }




    /**
     * Sends a GET with an empty body to /tseStatus and parses the reply the same way as initTSE,
     * returning null on any failure.
     */
    public static TSEStatus  getTSEStatus(String netSwitchIPAdressStr, int netSwitchPort){

        if(PRINT_LOG){ System.out.println(LOG_TAG+"|getTSEStatus| start"); }
        if(PRINT_LOG){ System.out.println(LOG_TAG+"|getTSEStatus| netSwitchIPAdressStr: "+netSwitchIPAdressStr); }

        TSEStatus tseStatus = null;
        String  URLString="";
        String  responseContent="";

        String requestContentMessage = "";
        Gson gson = null;

        URLString = "http://"+netSwitchIPAdressStr+":"+netSwitchPort+"/tseStatus";
        if(PRINT_LOG){ System.out.println(LOG_TAG+"|getTSEStatus| URLString: "+URLString); }


        try {

            requestContentMessage = "";
            if (PRINT_LOG) {
                System.out.println(LOG_TAG + "|getTSEStatus| requestContentMessage: " + requestContentMessage);
            }

            HttpURLConnectionUtils   client = new HttpURLConnectionUtils(URLString, "");
            client.setRequestMethod(HttpURLConnectionUtils.REQUEST_METHOD_GET);
            client.setContentType("application/json");
            client.start();

            while(!client.isResponseContentFlag()){
                DevicesUtil.Sleep(100);
            }

            responseContent = client.getResponseContent();

            if(PRINT_LOG){ System.out.println(LOG_TAG+"|getTSEStatus| responseContent="+responseContent); }

            responseContent=responseContent.replace("null{", "{");

            if(PRINT_LOG){ System.out.println(LOG_TAG+"|getTSEStatus| 2 responseContent="+responseContent); }

            gson = new Gson();
            tseStatus = gson.fromJson(responseContent, TSEStatus.class);

        } catch (Exception e) {
            if(PRINT_LOG){ System.out.println(LOG_TAG+"|getTSEStatus| ERROR="+e); }
        }


        if(PRINT_LOG){ System.out.println(LOG_TAG+"|getTSEStatus| finished");}

        return tseStatus;

    }



    /**
     * Stores the trimmed init string as the TSE file, first copying the existing file to a dated
     * sibling. Returns false for null or blank input without touching the disk, and false when any
     * step throws; otherwise it returns the result of the write.
     */
    public static boolean saveTSEInitString(String initString){

        boolean resultFlag=false;

        String currentDateString="";
        SimpleDateFormat simpleDateFormat= null;
        Date date = null;

        if(initString==null || initString.trim().length()==0){
            if(PRINT_LOG){ System.out.println(LOG_TAG+"|saveTSEInitString| empty initString"); }
            return resultFlag;
        }

        // The formatted date becomes the backup suffix: with file path F and formatted date D the
        // copy is F_D.
        simpleDateFormat = new SimpleDateFormat(Config.BON_FILE_DATE_FORMAT);
        date = new Date();
        currentDateString = simpleDateFormat.format(date);

        try {

            String tseDirPathStr = Constants.BASE_DIR_PATH+Constants.TSE_DIR;
            File tseDir = new File(tseDirPathStr);
            // The directory is created on first use so the backup copy and the write below have a
            // place to go.
            if(!tseDir.isDirectory()){
                tseDir.mkdirs();
            }
            tseDir.setWritable(true);

            String tseFilePath = tseDir+ File.separator+Constants.TSE_FILE_NAME;

            // make a dated backup copy of the current TSE file
            FileUtil.copyFile(tseFilePath, tseFilePath+"_"+currentDateString);

            // Trimmed so surrounding whitespace or a trailing newline never reaches the file;
            // getTSEClientID reads this same path back.
            resultFlag = FileUtil.saveContentToFile(tseFilePath, initString.trim());


        } catch (Exception e) {
            if(PRINT_LOG){ System.out.println(LOG_TAG+"|saveTSEInitStringToFile| ERROR="+e); }
        }


        return resultFlag;
    }


    /**
     * Splits the init string into six fields in order: admin PIN, admin PUK, time-admin PIN,
     * time-admin PUK, client id and device path. The first four are stored as ASCII bytes, the
     * last two as strings. Never returns null: null or blank input gives a new empty bean, and
     * fields beyond the sixth are ignored.
     */
    public static TSEInit makeTSEInitBeanFromInitString(String initString){

        String adminPinString ="";
        String adminPukString ="";
        String timeAdminPinString ="";
        String timeAdminPukString ="";
        String clientIdString ="";
        String devicePathString ="";

        TSEInit tseInit = new TSEInit();

        if(initString==null || initString.trim().equals("")){
            if(PRINT_LOG){ System.out.println(LOG_TAG+"|makeTSEInitBeanFromInitString| | ERROR: enpty initString"); }
            return tseInit;
        }


        // String.split treats CSV_SEPARATER as a regular expression and drops trailing empty
        // fields, so a string ending in empty fields yields a shorter array.
        String[] initDataArray= initString.trim().split(Constants.CSV_SEPARATER);

        try {

            // All six fields are read into locals before any setter runs. Input with fewer than
            // six fields therefore throws ArrayIndexOutOfBoundsException here, and the bean is
            // returned still empty rather than half filled.
            adminPinString = initDataArray[0].trim();
            adminPukString = initDataArray[1].trim();
            timeAdminPinString = initDataArray[2].trim();
            timeAdminPukString = initDataArray[3].trim();

            clientIdString = initDataArray[4].trim();
            if(PRINT_LOG){ System.out.println(LOG_TAG+"|makeTSEInitBeanFromInitString| clientIdString: "+clientIdString); }
            devicePathString = initDataArray[5].trim();
            if(PRINT_LOG){ System.out.println(LOG_TAG+"|makeTSEInitBeanFromInitString| devicePathString: "+devicePathString); }

            // getBytes with a charset name can throw UnsupportedEncodingException; it lands in the
            // same catch.
            tseInit.setAdminPin(adminPinString.getBytes("ASCII"));
            tseInit.setAdminPuk(adminPukString.getBytes("ASCII"));
            tseInit.setTimeAdminPin(timeAdminPinString.getBytes("ASCII"));
            tseInit.setTimeAdminPuk(timeAdminPukString.getBytes("ASCII"));

            tseInit.setClientId(clientIdString);
            tseInit.setDevicePath(devicePathString);

        } catch (Exception e) {
            if(PRINT_LOG){ System.out.println(LOG_TAG+"|makeTSEInitBeanFromInitString| ERROR: readCheckedTSEData: "+e); }
        }


        return tseInit;
    }



    /**
     * Resolves the client id in priority order. A non-blank CONFIG_TSE_CASSE_NAME setting wins
     * outright. Otherwise the init string is taken from settings, or from the TSE file when that
     * setting is missing or too short, and its fifth field is returned.
     */
    public static String getTSEClientID(){

        String clientID="";

        String tseInitString = "";
        String tseCasseNameString = "";

        TSEInit tseInit = null;
        String tseFileName="";

        tseCasseNameString = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_TSE_CASSE_NAME_SETTINGS_NAME);
        if(PRINT_LOG){ System.out.println(LOG_TAG+"|getTSEClientID| tseCasseNameString: "+tseCasseNameString); }
        if(tseCasseNameString==null || tseCasseNameString.trim().equals("")){
            tseInitString = SettingsParameterModul.getSettingsParameterValueByName(Constants.CONFIG_TSE_INIT_STRING_SETTINGS_NAME);

            // Prüfung ob der tseInitString richtige format hat
            if(tseInitString==null || tseInitString.length()<= MIN_TSE_INIT_STRING_LENGTH){
                if(PRINT_LOG){ System.out.println(LOG_TAG+"|getTSEClientID| tseInitString not set in SQLite DB Settings"); }

                // Same path saveTSEInitString writes to, so a string saved there serves as the
                // fallback here.
                tseFileName = Constants.BASE_DIR_PATH+Constants.TSE_DIR+File.separator+Constants.TSE_FILE_NAME;
                if(PRINT_LOG){ System.out.println(LOG_TAG+"|getTSEClientID| tseFileName: "+tseFileName); }

                tseInitString = FileUtil.readFileAsString(tseFileName);

            }

            // If the string cannot be split into six fields, the empty bean supplies the client
            // id.
            tseInit = makeTSEInitBeanFromInitString(tseInitString);
            if(tseInit!=null){

                clientID = tseInit.getClientId();
            }

        }else{

            clientID= tseCasseNameString;
        }

        if(PRINT_LOG){ System.out.println(LOG_TAG+"|getTSEClientID| clientID: "+clientID); }

        return clientID;

    }
}
