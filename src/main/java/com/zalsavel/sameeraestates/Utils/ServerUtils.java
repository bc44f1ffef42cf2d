/*
 * Holds intent extra keys, lists shared across the process, and blocking HTTP posts to the CRM
 * server. Both public calls build a JSON object of session id, user name and password plus one
 * extra field. They post it to crmUrl followed by Urls.BASE_URL_sub and an operation name, then
 * return the response body as text. getDashbord uses the module both as the path's last part and
 * as a body field, while mapinstance puts operation in the path and userId in the body.
 */
package com.zalsavel.sameeraestates.Utils;

import com.zalsavel.sameeraestates.bean.InventeryAddItemBean;
import com.zalsavel.sameeraestates.web.Urls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Intent extra keys, the lists shared between screens, and the blocking calls to the CRM server.
 */
public class ServerUtils {

    /**
     * Keys for intent extras; the sending screen and the receiving screen must use the same
     * constant.
     */
    public static final String RecordId = "RecordId";
    public static final String Label = "Label";
    public static final String Module_Name = "ModuleName";
    public static final String Module_Id = "ModuleId";

    /**
     * Static lists whose contents persist across screens until cleared and are lost when the
     * process ends.
     */
    public static List<String> addItem = new ArrayList<>();
    public static List<InventeryAddItemBean> countbeanArrayList = new ArrayList<>();
    public static List<HashMap<String, String>> mylist = new ArrayList<>();
    public static List<HashMap<String, String>> location = new ArrayList<>();

    /**
     * The modules of the dashboard; blocks, so call it off the main thread.
     */
    public static String getDashbord(String sessionId, String username, String password, String crmUrl,
                                     String module) throws IOException, JSONException {
        // With module "Leads", this posts sessionId, username, password and module "Leads" to
        // crmUrl + BASE_URL_sub + "Leads".
        JSONObject body = credentials(sessionId, username, password).put("module", module);
        return post(crmUrl, module, body);
    }

    /**
     * The users and the chosen user's tracks; blocks, so call it off the main thread.
     */
    public static String mapinstance(String sessionId, String username, String password, String crmUrl,
                                     String companyName, String operation, String userId)
            throws IOException, JSONException {
        JSONObject body = credentials(sessionId, username, password).put("userid", userId);
        return post(crmUrl, operation, body);
    }

    private static JSONObject credentials(String sessionId, String username, String password) throws JSONException {
        // Chains the calls because put returns the same JSONObject.
        return new JSONObject().put("sessionId", sessionId).put("username", username).put("password", password);
    }

    private static String post(String crmUrl, String operation, JSONObject body) throws IOException {
        // Plain concatenation that adds no slash, so crmUrl must combine with BASE_URL_sub into a
        // valid URL.
        HttpURLConnection connection = (HttpURLConnection) new URL(crmUrl + Urls.BASE_URL_sub + operation).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // try-with-resources closes the request stream, which ends the request body before the
            // response code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Status 400 and above is read from getErrorStream, so an error body is returned as
            // text instead of throwing. getErrorStream can return null, which the loop checks for.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4 KB chunks until read returns -1; a null stream gives an empty result.
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                response.write(buffer, 0, n);
            }
            // Decodes the body as UTF-8, whatever charset the server declares.
            return response.toString("UTF-8");
        } finally {
            // disconnect runs in finally, so the connection is released even when writing or
            // reading throws.
            connection.disconnect();
        }
    }
}
