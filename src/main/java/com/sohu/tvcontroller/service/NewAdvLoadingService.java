/*
 * Android service that, on each start command, fetches the loading-page configuration on a
 * background thread and stores parts of it. onStartCommand records an optional save path and opens
 * the background_flag preferences, then starts a thread that calls loadLoadingConfig.
 * loadLoadingConfig downloads JSON with doGet, parses it with Gson, saves the skin value and sets
 * the chatroom switch through ConfigUtils. getImage, readStream and saveData download image bytes
 * and write them as a JPEG to the app's files directory; onStartCommand's thread does not call
 * them.
 */
package com.sohu.tvcontroller.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.sohu.tvcontroller.util.URLContants;
import com.calmelia.tv.entity.NewAdvPicUrls;
import com.calmelia.tv.entity.OttAPIResponse;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.net.NetUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NewAdvLoadingService extends Service {

    public static final String TAG = "NewAdvLoadingService";
    /**
     * Intent extra key for the save path, read in onStartCommand.
     */
    public static String PATH = "adv_save_path";
    /**
     * Name of the preferences file that receives the skin value.
     */
    public static String BACKGROUND_FLAG = "background_flag";
    public static String SKIN = "skin";
    /**
     * File name, in the app's private files directory, that saveData writes.
     */
    public static String fileName = "sohu_adv.jpg";
    /**
     * Assigned in onStartCommand before the loading thread starts; loadLoadingConfig writes
     * through the editor, so it needs a start command to have run first.
     */
    private SharedPreferences sharedata;
    private SharedPreferences.Editor sharedata_editor;
    private String path;
    private NewAdvPicUrls mAdvPicUrls;

    /**
     * Attempts left for doGet over the service's lifetime. It drops by one per attempt and is
     * never reset, so after five attempts in total every later doGet returns null.
     */
    public int retryCount = 5;

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the extra is missing, path keeps its onCreate value, an empty string.
        if (intent != null && intent.getExtras() != null) {
            if(intent.getExtras().getString(PATH)!=null){
                path = intent.getExtras().getString(PATH);
            }
        }
        sharedata = getSharedPreferences(BACKGROUND_FLAG, Context.MODE_WORLD_READABLE);
        sharedata_editor = sharedata.edit();
        LogManager.d(TAG, "加载后台数据...");
        
        // Network work runs off the main thread. Any exception, including one from parsing, is
        // printed and ends the thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    if(loadLoadingConfig()){
                        LogManager.d(TAG, "下载广告页，已屏蔽");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
               
            }
        }).start();
      
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        path = "";
    }
    
    /**
     * Returns true only when a response arrived, parsed, and contained loading data. It then
     * commits the skin int and sets config_chatroom_switch to true only for the exact string 1.
     * Because it is synchronized, calls from overlapping start commands run one at a time.
     */
    public synchronized boolean loadLoadingConfig() {
        String loadingAdUrl = URLContants.getLoadingAdUrl();
        LogManager.d(TAG, "LoadingAdUrl:" + loadingAdUrl);
        String result;
        if ((result = doGet(loadingAdUrl)) != null) {
        	Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic argument, so Gson builds the data
			// field as NewAdvPicUrls.
			OttAPIResponse<NewAdvPicUrls> object = gson.fromJson(result, new TypeToken<OttAPIResponse<NewAdvPicUrls>>() {}.getType());
			mAdvPicUrls = object.getData();
			if (mAdvPicUrls != null && mAdvPicUrls.getloading() != null) {
				sharedata_editor.putInt(SKIN, mAdvPicUrls.getloading().getSkin());
				sharedata_editor.commit();
				String chatroomSwitch = mAdvPicUrls.getloading().getChatRoom();
				LogManager.d(TAG, "聊天室开关：" + chatroomSwitch);
				if (!TextUtils.isEmpty(chatroomSwitch) && "1".equals(chatroomSwitch)) {
					ConfigUtils.setConf(getApplication(), "config_chatroom_switch", true);
				} else {
					ConfigUtils.setConf(getApplication(), "config_chatroom_switch", false);
				}
				LogManager.d(TAG, sharedata.getInt(SKIN, 0)+" chatroom:"+ConfigUtils.getConfigBoolean(getApplication(), "config_chatroom_switch"));
				return true;
			}  
        }
        return false;
    }

    /**
     * Each attempt uses a new client, whose connection manager is shut down in finally once the
     * attempt and any nested retry return. A non-200 status retries by recursion while the network
     * check passes; an exception or a failed network check returns null. Starting from 5, five
     * non-200 replies use the whole budget: the counts 4 down to 0 each send a request, and the
     * sixth call sees -1 and returns null.
     */
    public String doGet(String url) {

        // The check and the decrement are synchronized on the service, so two concurrent callers
        // cannot both take the last attempt.
        synchronized (this) {
            retryCount--;
            if (retryCount < 0) {
                return null;
            }
        }
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpGet request = new HttpGet(url);
            LogManager.d(TAG, url);
            HttpResponse response = httpClient.execute(request);
            if (response.getStatusLine().getStatusCode() == 200) {
                String html = EntityUtils.toString(response.getEntity(), "UTF-8");
                return html;
            } else if (NetUtils.checkNetwork(getApplication()) == false) {
                return null;
            } else {
                return this.doGet(url);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpClient.clearRequestInterceptors();
            httpClient.getConnectionManager().shutdown();
        }

        return null;
    }

	public byte[] getPic(String urls) {
        return getImage(urls);
    }

    /**
     * Returns the body bytes for status 200, with a 5-second connect timeout, and null otherwise.
     * Exceptions, including the IOException that getInputStream throws for error statuses, are
     * printed and give null.
     */
    public byte[] getImage(String path) {
        byte[] bs = null;
        HttpURLConnection conn = null;
        InputStream inStream = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            inStream = conn.getInputStream();
            if (conn.getResponseCode() == 200) {
                bs = readStream(inStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bs;
    }

    /**
     * Reads the whole stream into memory, then closes it, so the caller's stream is already closed
     * on return.
     */
    public static byte[] readStream(InputStream inStream)
            throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    /*
     * 保存图片在本地
     */
    public boolean saveData(byte[] mPicByte) {
        // mkdir creates only the last directory level. The image itself is written with
        // openFileOutput into the app's files directory, not under path.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        FileOutputStream fileOutputStream = null;
        boolean saveDataState = false;
        try {
            fileOutputStream = NewAdvLoadingService.this.openFileOutput(fileName, Context.MODE_WORLD_READABLE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fileOutputStream != null) {
            //将图片转换成位图  
            Bitmap bmpout = BitmapFactory.decodeByteArray(mPicByte, 0, mPicByte.length);
            // The bytes are decoded and then re-encoded, so the saved file is JPEG at quality 100
            // whatever format was downloaded.
            try {
                // 压缩成JPG图片并输出到流中  
                bmpout.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                LogManager.d("ccc", "loading pic saved success");
                // Set to true only after compress and flush finish without an IOException.
                saveDataState = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return saveDataState;
    }

    /**
     * Returns null, so clients can start the service but cannot bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
       
        return null;
    }
}
