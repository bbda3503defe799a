/*
 * Wraps JSON bodies in canned 200 responses and hands them to
 * ProcessResponse.processCloudResponse. It checks how code and info land in the DataResult fields.
 */
package com.solmera.data;

import com.solmera.data.model.model.DataResult;
import com.solmera.data.process.ProcessResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A server answer becomes a DataResult: code is the status, an object info the data, a text info
 * the message.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseParsingTest {

    private DataResult parse(String body) {
        Response response = new Response.Builder()
                .request(new Request.Builder().url("https://oa.company.example/hr/myCard/basicInfo").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        // Null is passed as the second constructor argument, and only processCloudResponse is
        // exercised.
        return new ProcessResponse(RuntimeEnvironment.getApplication(), null).processCloudResponse(response);
    }

    @Test
    public void success() {
        DataResult result = parse("{\"code\":1,\"info\":{\"USR_JOB_ID\":\"A07\",\"JOB_TYPE\":2}}");
        assertEquals(1, result.status);
        assertFalse(result.hasError);
        assertEquals("A07", result.data.getString("USR_JOB_ID"));
        // A numeric member of an info object stays readable as an int through data.
        assertEquals(2, result.data.getInt("JOB_TYPE"));
    }

    @Test
    public void failure() {
        DataResult result = parse("{\"code\":0,\"info\":\"无权限查看\"}");
        assertEquals(0, result.status);
        // A string info lands in message, and code 0 goes to status unchanged.
        assertEquals("无权限查看", result.message);
    }
}
