/*
 * Flat holder for a JSON reply. The constructor parses the string, and appendJsonObject copies
 * known top-level keys into public string and boolean fields while keeping the full text in
 * allData.
 */
package com.solmera.data.data;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class DataResponse {

    public boolean success;
    public String msg;
    public String status;
    public String data;
    public String version;
    public String validation;
    public String paginate;
    public String allData;
    public Exception exception;
    public String request_url;

    public DataResponse() {

    }

    public DataResponse(String dataString) {
        // Null, empty or unparsable input leaves every field at its default; parse errors are only
        // logged.
        if (!TextUtils.isEmpty(dataString)) {
            try {
                final JSONObject json = new JSONObject(dataString);
                appendJsonObject(json);
            } catch (Throwable e) {
                Log.e("==DataResponse==", e.toString());
            }
        }
    }

    public final void appendJsonObject(JSONObject json) {
        if(json != null){
            this.allData = json.toString();
            // Each field changes only when its key is present, so calling this again merges new
            // values over old ones. Nested objects under data or paginate are kept as JSON text.
            if(json.has("success")){
                this.success = json.optBoolean("success");
            }
            if(json.has("msg")){
                this.msg = json.optString("msg");
            }
            if(json.has("status")){
                this.status = json.optString("status");
            }
            if(json.has("data")){
                this.data = json.optString("data");
            }
            if(json.has("version")){
                this.version = json.optString("version");
            }
            if(json.has("validation")){
                this.validation = json.optString("validation");
            }
            if(json.has("paginate")){
                this.paginate = json.optString("paginate");
            }
        }
    }

}
