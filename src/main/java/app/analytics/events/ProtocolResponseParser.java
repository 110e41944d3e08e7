/*
 * Turns an HTTP response body into a Result wrapping a ResponseResult. The body bytes are
 * deserialized as a flatbuffer Response, and its result data string is parsed as JSON to fill the
 * result code, status, message and error message. Only when status is 1 are extra fields pulled
 * from the same JSON through JsonFieldExtractor, filtered by the given keys. A failed read,
 * deserialization or JSON parse yields a Result holding null.
 */
package app.analytics.events;

import com.google.common.base.Optional;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.lorvaria.mediation.am.flatbuffer.parser.ProtocolRequest;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.parser.BaseParser;
import app.network.Result;
import app.cache.glide.TextUtil;
import app.util.core.CollectionUtils;
import ad.mediation.cache.JsonFieldExtractor;
import app.core.sdk.util.model.Element;

import app.display.hdr.device.StringDecryptor;

/**
 *  Parses the flatbuffer protocol response.
 */
public class ProtocolResponseParser extends BaseParser<ResponseResult> {

    static {
        StringDecryptor.decrypt("");
    }

    /**
     *  keys to extract
     */
    public List<String> keys;


    /**
     * These keys later filter which extracted fields are kept; if the list is empty, field
     * extraction is skipped entirely.
     */
    public ProtocolResponseParser(String... keys) {
        this.keys = TextUtil.toList(keys);
    }


    @Override
    public Result<ResponseResult> parser(Response response) {
        // Left null when reading the body throws, so parseResponse returns a Result holding null.
        byte[] array = null;
        try {
            array = response.body().bytes();
        } catch (IOException ignore) { }

        return parseResponse(keys, array, StringDecryptor.decrypt(""));
    }



    public final Result<ResponseResult> parseResponse(List<String> keys, byte[] bytes, String encryptKey) {
        // Missing or empty bytes return a Result holding null without attempting deserialization.
        if (bytes == null || bytes.length == 0) return new Result<>(null);

        org.lorvaria.mediation.am.flatbuffer.Response response;
        try {
            response = (org.lorvaria.mediation.am.flatbuffer.Response) new ProtocolRequest(bytes,
                    org.lorvaria.mediation.am.flatbuffer.Response.class)
                    .deserialize((byte) 81);
        } catch (IOException ignore) {
            return new Result<>(null);
        }

        // flatbuffer
        String resultData = response.data().resultData();

        // parse json
        JSONObject responseObj;
        try {
            // A malformed result data string gives a Result holding null, not a partly filled
            // ResponseResult.
            responseObj = new JSONObject(resultData);
        } catch (JSONException ignore) {
            return new Result<>(null);
        }

        // optInt falls back to 0 and optString to an empty string for absent fields, so missing
        // fields do not fail parsing.
        int resultCode = responseObj.optInt(StringDecryptor.decrypt(""));
        int status = responseObj.optInt(StringDecryptor.decrypt(""));
        String message = responseObj.optString(StringDecryptor.decrypt(""));
        String errorMessage = responseObj.optString(StringDecryptor.decrypt(""));

        // wrap response result
        ResponseResult responseResult = new ResponseResult();
        responseResult.setResult(resultCode);
        responseResult.setStatus(status);
        responseResult.setMessage(message);
        responseResult.setErrorMessage(errorMessage);
        // Any status other than 1, e.g. an absent status read as 0, returns only the four basic
        // fields.
        if (status != 1) {
            return new Result<>(responseResult);
        }

        // 读取符合条件的key
        String extraData = responseObj.optString(StringDecryptor.decrypt(""));
        JSONObject extraObject = responseObj.optJSONObject(StringDecryptor.decrypt(""));
        // Extraction needs both a nested JSON object and at least one key.
        if (extraObject != null && !CollectionUtils.isEmpty(keys)) {
            // The keys argument's contains method acts as the filter, so only fields named in that
            // list come back.
            Optional<Map<String, Element>> optional = JsonFieldExtractor.extract(
                    extraObject.toString(),
                    extraData, encryptKey, keys::contains);
            if (optional.isPresent()) {
                Map<String, Element> results = optional.get();
                if (!results.isEmpty()) {
                    for (Map.Entry<String, Element> entry : results.entrySet()) {
                        responseResult.addResult(entry.getKey(), entry.getValue());
                    }
                }
            }
        }

        return new Result<>(responseResult);
    }
}
