/*
 * Sends asynchronous HTTP requests through OkHttp and turns each reply into a status, a message
 * and a data object for a DataInterfaceCallback. Each subclass instance builds its client lazily
 * on the first request, but every instance shares one static persistent cookie jar, so cookies
 * survive destroy() and new instances. The request overloads all funnel into the six-argument
 * request(), which puts GET parameters into the query string and sends POST, PUT and DELETE as
 * multipart forms. OkHttp's callback thread then calls onAnalysisResult, which expects a JSON
 * envelope with ret, data and msg fields.
 */
package cn.ralralin.android.halevr.http;

import android.content.Context;
import android.net.Uri;

import cn.ralralin.android.halevr.utils.Utils;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

abstract public class RequestBase {
    protected Context mContext = null;
    /**
     * Built once per process by getCookiesHandle with the first Context it receives, and shared by
     * every client any subclass builds.
     */
    static PersistentCookieJar cookieJarObj =null;
    protected OkHttpClient mOkHttpClient = null;


    /**
     * Lazily creates the jar, which keeps cookies in memory and also stores them in
     * SharedPreferences; later calls return the same jar and ignore their Context.
     */
    public static PersistentCookieJar getCookiesHandle(Context _context) {
        if (null==cookieJarObj) {
            cookieJarObj=new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(_context));
        }
        return cookieJarObj;
    }


    public enum RequestType {
        POST("POST"),
        GET("GET"),
        DELETE("DELETE"),
        PUT("PUT");

        private String type = null;

        RequestType(String _type) {
            type = _type;
        }

        /**
         * Any unrecognised name, including different case such as "post", falls back to GET; a
         * null argument throws NullPointerException from the String switch.
         */
        public static RequestType parse(String _type) {
            RequestType rt = GET;
            switch (_type) {
                case "POST":
                    rt = POST;
                    break;
                case "GET":
                    rt = GET;
                    break;
                case "DELETE":
                    rt = DELETE;
                    break;
                case "PUT":
                    rt = PUT;
                    break;
                default:
                    break;
            }
            return rt;
        }

        @Override
        public String toString() {
            return type;
        }
    }

    public enum RequestStatus {
        RS_SUCCEED(0),//请求成功
        RS_FAILED(1),//请求失败
        RS_ERR_UNKNOW(2),//未知错误
        RS_ERR_ANALYSIS(3),//请求数据解析失败
        RS_ERR_NETWORK_NOT_CONNECTED(4),//网络未连接
        RS_ERR_NETWORK(5),//网络错误
        RS_ERR_SERVER(6),//服务端错误
        RS_USER_ACCESS_TOKEN(7);//用户token失效


        private int value = 0;

        RequestStatus(int _value) {
            value = _value;
        }

        /**
         * Yields the numeric code as text, e.g. RS_ERR_NETWORK gives "5", not the constant's name.
         */
        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    public RequestBase(Context _context) {
        mContext = _context;
    }

    /**
     * The client is created on first use and reused for every later request from this instance
     * until destroy() clears it.
     */
    private OkHttpClient getHttpClient() {
        if (null == mOkHttpClient) {
            mOkHttpClient = buildHttpClient();
        }
        return mOkHttpClient;
    }

    /**
     * Subclasses may override this to change timeouts or interceptors; the cookie jar is attached
     * here, so an override that skips it loses the shared cookies.
     */
    protected OkHttpClient buildHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS) //设置连接超时时间
                .readTimeout(20, TimeUnit.SECONDS)   //设置读取超时时间
                .writeTimeout(20, TimeUnit.SECONDS)//设置写的超时时间
                .cookieJar(getCookiesHandle(mContext))
                .build();
    }

    /**
     * Only drops the reference; the next request builds a fresh client, while cookies stay in the
     * static jar.
     */
    protected void destroy() {
        mOkHttpClient = null;
    }

    /**
     * Each shorter overload passes null for the maps it lacks and ends in the six-argument
     * version; with no callback the reply is just closed.
     */
    protected void request(RequestType _method, String _url) {
        request(_method,_url,null);
    }
    protected void request(RequestType _method, String _url,DataInterfaceCallback _callback) {
        request(_method,_url,null,_callback);
    }

    protected void request(RequestType _method, String _url, Map<String, String> _params,DataInterfaceCallback _callback) {
        request(_method,_url,_params,null,null,_callback);
    }

    protected void request(RequestType _method, String _url, Map<String, String> _params,Map<String, String> _headers,DataInterfaceCallback _callback) {
        request(_method,_url,_params,_headers,null,_callback);
    }


    /**
     * Builds headers, then the URL or body for the method, then enqueues the call and returns at
     * once; the outcome reaches _dataInterfaceCallback later on another thread.
     */
    protected void request(RequestType _method, String _url, Map<String, String> _params,Map<String, String> _headers,Map<String, String> _files,final DataInterfaceCallback _dataInterfaceCallback) {
        final OkHttpClient okHttpClient = getHttpClient();
        Request.Builder requestBuild = new Request.Builder();

        //设置请求头
        if (null!=_headers && _headers.size() > 0) {
            // Setting headers this way replaces any the builder already has; since the map's keys
            // are unique, each header name is added once.
            Headers.Builder headersBuild = new Headers.Builder();
            for (String strKey : _headers.keySet()) {
                headersBuild.add(strKey, _headers.get(strKey));
            }
            requestBuild.headers(headersBuild.build());
        }


        //根据请求的种类区分 get post put delete 等
        if (RequestType.GET == _method) {
            //get 方式不同需要把参数连接到url后面
            if (null!=_params && _params.size() > 0) {
                // Example: url "a" with {x=1, y=2} becomes "a?x=1&y=2". Pair order follows the
                // map's iteration order. Values are URL-encoded, e.g. "a&b" is sent as "a%26b".
                StringBuilder strUrl = new StringBuilder(_url).append('?');
                // 遍历map中所有参数到builder
                for (String key : _params.keySet()) {
                    strUrl.append(key).append('=').append(Uri.encode(_params.get(key))).append('&');
                }
                // 去掉最后一个 ‘&’
                _url= strUrl.substring(0, strUrl.length() - 1);
            }
        } else if (RequestType.POST == _method || RequestType.PUT == _method || RequestType.DELETE == _method) {
            // Parameters and files go into a single multipart/form-data body, so the server
            // receives even plain fields as form parts, never as url-encoded or JSON.
            MultipartBody.Builder fileBodyBuild = new MultipartBody.Builder();
            fileBodyBuild.setType(MultipartBody.FORM);
            int formBuildsize = 0;
            // 遍历map中所有参数到builder
            if (null!=_params && _params.size() > 0) {
                for (String key : _params.keySet()) {
                    fileBodyBuild.addFormDataPart(key, _params.get(key));
                    formBuildsize++;
                }
            }
            if (null!=_files && _files.size() > 0) {
                for (String key : _files.keySet()) {
                    try {
                        File file = new File(_files.get(key));
                        // A path that does not exist is skipped without error and without counting
                        // a part, so the request still goes out without that file.
                        if (!file.exists()) {
                            continue;
                        }
                        fileBodyBuild.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                        formBuildsize++;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            RequestBody body = null;
            // OkHttp refuses to build a multipart body with no parts, so when nothing was added,
            // for example all files were missing, an empty form body is sent instead.
            if (formBuildsize > 0) {
                body = fileBodyBuild.build();
            } else {
                body = new FormBody.Builder().build();
            }

            // GET cannot reach this switch because the outer branch excludes it, so only these
            // three cases apply.
            switch (_method) {
                case POST:
                    requestBuild.post(body);
                    break;
                case PUT:
                    requestBuild.put(body);
                    break;
                case DELETE:
                    requestBuild.delete(body);
                    break;
            }
        }

        requestBuild.url(_url);
        Request request = requestBuild.build();

        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks below, and so
        // onAnalysisResult, run off the Android main thread.
        Call call = okHttpClient.newCall(request);
        // 异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onAnalysisResult(null,e,_dataInterfaceCallback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                onAnalysisResult(response,null,_dataInterfaceCallback);
            }
        });
    }

    /**
     * Maps a reply or failure to a RequestStatus. Example: HTTP 200 with
     * {"ret":0,"data":{"id":1},"msg":"ok"} gives RS_SUCCEED, the data object and "ok"; ret 5 gives
     * RS_FAILED with objBack left as "".
     */
    protected void onAnalysisResult(Response _response,IOException _ex,DataInterfaceCallback _dataInterfaceCallback){
        if (null==_dataInterfaceCallback){
            // Nobody reads the reply; closing it returns the connection to the pool.
            if (null!=_response){
                _response.close();
            }
            return;
        }
        RequestStatus rs = RequestStatus.RS_FAILED;
        String strMsg = "";
        Object objBack = "";
        try {
            if (null!=_response){
                int statusCode = _response.code();
                // string() reads the whole body into memory and closes it, which also releases the
                // connection on this path.
                String strBody = _response.body().string();
                if (statusCode >= 200 && statusCode < 300) {
                    // Only 2xx bodies pass through decrypt before JSON parsing; error bodies are
                    // quoted in the message exactly as received.
                    strBody = decrypt(strBody);
                    JSONObject jobj = new JSONObject(strBody);
                    rs = RequestStatus.RS_SUCCEED;
                    // optInt returns 0 when "ret" is absent or not a number, so a JSON object
                    // without "ret" counts as success.
                    if (jobj.optInt("ret") == 0) {
                        objBack = jobj.opt("data");
                    } else {
                        rs = RequestStatus.RS_FAILED;
                    }
                    strMsg = jobj.optString("msg");
                } else {
                    // Any non-2xx code, e.g. 404 or 500, is reported as RS_ERR_NETWORK and never
                    // as RS_ERR_SERVER.
                    strMsg = "request error,the code is:" + statusCode + ",body is:" + strBody;
                    rs = RequestStatus.RS_ERR_NETWORK;
                }
            } else {
                // Connectivity is checked before the exception is looked at, so with no network
                // the IOException message is discarded.
                if (!Utils.isNetworkAvailable(mContext)) {
                    rs = RequestStatus.RS_ERR_NETWORK_NOT_CONNECTED;
                    strMsg = "网络未链接";
                } else if (null!= _ex) {
                    strMsg=_ex.getMessage();
                } else {
                    strMsg="网络错误";
                }
            }
        }catch (Exception ex) {
            ex.printStackTrace();
            // Covers a body that is not valid JSON and any other exception while reading; strMsg
            // keeps whatever it held, usually "".
            rs = RequestStatus.RS_ERR_ANALYSIS;
        }

        // Runs on the OkHttp thread, so UI updates in the callback must be posted to the main
        // thread.
        _dataInterfaceCallback.onDataResult(rs, strMsg, objBack);
    }
    /**
     * Applied to each successful body before it is parsed; here it returns the text unchanged, and
     * a subclass can override it to transform the body.
     */
    protected String decrypt(String str) {
        // 这里应该解密
        return str;
    }

}
