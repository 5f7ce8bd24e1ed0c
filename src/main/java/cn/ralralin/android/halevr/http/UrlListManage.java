/*
 * Keeps a process-wide static map from item-id strings to UrlPolicyModel entries, loaded from the
 * bundled asset config/url_policy.json or handed in through setUrllistData. getUrl joins the
 * cached base URL with an entry's path to make a full request address, while the three base-URL
 * item types are returned as stored. StartGetUrlList fetches a fresh list over the network and
 * stores it through DataBase, without touching the in-memory map. Until InitUrlJsonFile or
 * setUrllistData has filled the map, the getUrl methods return "".
 */
package cn.ralralin.android.halevr.http;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public  class UrlListManage  implements IDataModule {
    public  static String TAG="LOG_UrlListManage";
    public static boolean isDebug=false;
    public  static Map<String, UrlPolicyModel> urlMap=null;
    /**
     * The singleton carries no instance state; all the data it serves lives in the static fields.
     */
    static UrlListManage instance=null;
    static String mBaseUrl=null;
    static Context selfContext=null;



    public static synchronized UrlListManage getInstance(){
        if (null == instance){
            instance=new UrlListManage();
        }
        return instance;
    }
    public static String getUrltoWeex(String ItemId) {
        // Returns "" when the id has no entry or its URL is empty; the raw path is returned
        // without the base URL.
        UrlPolicyModel urlPolicyModel= urlMap.get(ItemId);
        String url="";
        if(null!=urlPolicyModel&&urlPolicyModel.getUrl().length()>0){
            url=urlPolicyModel.getUrl();
        }
        return url;
    }
    public  static void setUrllistData(Map<String, UrlPolicyModel> data){
        // A null or empty map is ignored, so the map loaded earlier stays in use.
        if (null!=data&&data.size()>0){
            urlMap=data;
        }

    }
//从网络获取更新urllist
    public  static void StartGetUrlList(Context context){
        // The Context is kept statically for DataBase access inside the asynchronous callback.
        selfContext=context;
        NetworkInterface.getInstance().getUrlPolicy(NetworkInterface.URL_TYPE.url_get_url_list , new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus _status, String _message, Object _obj) {
                if (_status == RequestBase.RequestStatus.RS_SUCCEED) {
                    // _obj is the "data" value from the response envelope; it is turned back into
                    // text and re-parsed with fastjson, which expects it to hold a "urls" array.
                    String jstring= _obj.toString();
                    JSONObject jsonObject= JSON.parseObject(jstring);
                    JSONArray objUrls = jsonObject.getJSONArray("urls");
                    // This local map shadows the static urlMap, so the result goes only to
                    // DataBase and the URLs in use stay the same.
                    Map<String, UrlPolicyModel> urlMap = new HashMap<>();
                    for (int i = 0; i < objUrls.size(); i++) {
                        JSONObject jobjUrl = objUrls.getJSONObject(i);
                        if (null != jobjUrl) {
                            UrlPolicyModel up = JSON.parseObject(jobjUrl.toJSONString(), UrlPolicyModel.class);
                            if (null != up) {
                                // Entries are keyed by the item number as text, e.g. item 12
                                // becomes "12"; a repeated item number keeps only the last entry.
                                urlMap.put(String.valueOf(up.getItem()),up);
                            }
                        }
                    }
                    DataBase db = DataBase.getInstance(selfContext);
                    db.writeUrlList(urlMap);
                }
            }
        });
    }
    @Override
    public String buildDeleteSQL() {
        return "";
    }

    @Override
    public String buildUpdateSQL() {
        return "";
    }
    // 从assets初始化urlmap
    public  static  void InitUrlJsonFile(Context context) {
        String strJsonParam = "";
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = context.getAssets();
            // Lines are joined without separators; JSON still parses because line breaks are only
            // whitespace between tokens.
            BufferedReader bf = new BufferedReader(new InputStreamReader(am.open("config/url_policy.json")));
            String line = "";
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        strJsonParam = sb.toString();
        try {
        JSONObject with_in_url_json= JSON.parseObject(strJsonParam);
        // The asset carries the full envelope, so the array sits under data.urls, unlike the
        // network reply, which already starts at data.
        JSONObject datas = with_in_url_json.getJSONObject("data");
        JSONArray objUrls = datas.getJSONArray("urls");
        // The map is replaced as a whole, and the base URL is cached right after it is filled.
        urlMap = new HashMap<>();
        for (int i = 0; i < objUrls.size(); i++) {
            JSONObject jobjUrl = objUrls.getJSONObject(i);
            if (null != jobjUrl) {
                UrlPolicyModel up = JSON.parseObject(jobjUrl.toJSONString(), UrlPolicyModel.class);
                if (null != up) {
                    urlMap.put(String.valueOf(up.getItem()),up);
                }
            }
        }
         getBaseUrl();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Recomputed from the map on every call. In debug mode a non-empty configured base URL is
     * replaced by Constants.getBaseUrl(false); when the map is empty, the previous cached value is
     * returned.
     */
    public  static String getBaseUrl(){
        if (null != urlMap&&urlMap.size()>0){
            mBaseUrl = urlMap.get(String.valueOf(NetworkInterface.URL_TYPE.url_get_base_url.value)).getUrl();
            if (null!=mBaseUrl && mBaseUrl.length()>0 &&isDebug){
                mBaseUrl=Constants.getBaseUrl(false);
            }
        }
        return mBaseUrl;
    }
        /**
         * With a base URL "B" and an entry path "/list", a normal item gives "B/list"; the three
         * base-URL items are returned as stored so they are never prefixed.
         */
        public  static String  getUrl(NetworkInterface.URL_TYPE ItemId ){
        String url="";
            try {
          if (null != urlMap&&urlMap.size()>0) {
                  // The base URL is loaded on demand, so getUrl works even if InitUrlJsonFile
                  // never cached it.
                  if (null == mBaseUrl || mBaseUrl.length()==0) {
                      getBaseUrl();
                  }
                String key= String.valueOf(ItemId.value);
                switch (ItemId) {
                    case url_get_base_url:  //返回baseurl
                    case url_get_video_base_url://即视界
                    case url_get_img_base_url://图片
                        url=urlMap.get(key).getUrl();
                        if (isDebug){
                            Log.e(TAG, url);
                        }
                        break;
                    default:
                        url=mBaseUrl+urlMap.get(key).getUrl();
                        if (isDebug) {
                            Log.e(TAG, url);
                        }
                        break;
                }
            }
            }catch (JSONException e) {
                e.printStackTrace();
            }
            return url;
        }
    /**
     * Like the typed overload but keyed by the raw id string, and it always prefixes the base URL,
     * including for base-URL items.
     */
    public  static String  getUrl(String ItemId ){
        String url="";
        try {
            if (null != urlMap&&urlMap.size()>0) {
                if (null == mBaseUrl || mBaseUrl.length()==0) {
                    getBaseUrl();
                }
                url=mBaseUrl+urlMap.get(ItemId).getUrl();
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }
      public static boolean urlMapIsEmpty() {
        return null != urlMap && urlMap.size() != 0;
        }


    private void compressImage(String path) throws FileNotFoundException {
        FileInputStream is = new FileInputStream(path);
        File file = new File("图片保存路径","图片名称");
        Bitmap image;
        int size=40;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        //缩放的比例
        opts.inSampleSize = size;
        image = BitmapFactory.decodeStream(is,null, opts);
        try {
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int per = 100;
        while (baos.toByteArray().length / 1024 > 500) {    //循环判断如果压缩后图片是否大于500kb,大于继续压缩

            baos.reset();//重置baos即清空baos

            image.compress(Bitmap.CompressFormat.JPEG, per, baos);//这里压缩per%，把压缩后的数据存放到baos中

            per -= 10;//每次都减少10

        }
    }
}
