/*
 * Runs one video's chat room from opening to leaving. onCreate reads the extras and builds the
 * views, then ChatTask logs in and joins the room off the main thread. It posts the room history
 * to reHandler as message 2, and the room connection posts each live message as message 1, which
 * goes to receive. Outgoing text and uploaded voice clips all go through sendMessage. An own
 * message waits in the list until its echo comes back through receive and findUnconfirmed matches
 * it by text. mDataArrays, shared with ChatMsgViewAdapter, is changed only on the main thread,
 * while multiUserChat is written by ChatTask and read by the click and send paths.
 */
package com.sohu.tvcontroller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmelia.tv.util.TimeUtil;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.sp.PrefHelper;
import com.sohu.tvcontroller.adapter.ChatMsgViewAdapter;
import com.sohu.tvcontroller.domain.ChatMsgEntity;
import com.sohu.tvcontroller.service.ConnectService;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.sohu.tvcontroller.util.XmppConnection;

import org.jivesoftware.smackx.muc.MultiUserChat;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The chat room of one video, "<TVID>_<SOURCE>", titled NAME. It is opened from the video detail,
 * the ranking header, the display pop-up, a scanned code (which adds SID, VID and CID: the title
 * then opens the video's detail) and the notification of what the TV plays (which adds DEVICEID,
 * the TV's id, not needed here: the video time of a message comes from the bound ConnectService).
 * It lists the room with ChatMsgViewAdapter, sends text, and records a voice clip, uploads it to
 * the HTTP server's voice path (XmppConnection.SOURD_SERVER_HOST) and sends its name.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Tag for LogManager and also the last argument of every showToastDialog call here.
     */
    private static final String LOG_TAG = "ChatActivity";
    /** Shorter clips are dropped. */
    private static final int MIN_VOICE_SECONDS = 1;

    /**
     * Stays null until onServiceConnected runs, so sendMessage checks it before asking for the
     * TV's playing time.
     */
    public ConnectService bindService;
    /**
     * Set by ChatTask on its background thread. While it is null, the send button only shows a
     * toast, and sendMessage marks messages as failed instead of sending them.
     */
    private MultiUserChat multiUserChat;
    private ListView mListView;
    private EditText mEditTextContent;
    private Button mBtnSend;
    private TextView mBtnRcd;
    private ImageView mIvPopUp;
    private View rcChatPopup;
    private View voiceRcdHintRcding;
    private View voiceRcdHintTooShort;
    private ChatMsgViewAdapter mAdapter;
    /**
     * The same list instance is handed to ChatMsgViewAdapter, so changes show only after
     * notifyDataSetChanged. History goes at the front and new messages at the end.
     */
    private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
    private String tv_id;
    private String video_source;
    private String videoTitle;
    private String roomname;
    /**
     * The extras default to 0 when absent. A non-zero sid or vid makes the title clickable.
     */
    private long sid;
    private long vid;
    private int cid;
    /**
     * Either the login passport cut at '@' or the PrefHelper uid. It is the room login name and
     * the test for recognising own echoes in receive.
     */
    private String userid;
    /**
     * Starts empty and may be filled by initData or, for a guest, by ChatTask from config or the
     * server vCard.
     */
    private String nickname = "";
    private String imageUrl = "";
    private boolean isLogin;
    private boolean isVoice;
    private MediaRecorder mRecorder;
    private File voiceFile;
    /**
     * Taken only after start() succeeded. stopRecording turns the gap into whole seconds.
     */
    private long recordStart;

    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because ConnectService returns a ConnectBinder for this local
            // binding.
            ConnectService.ConnectBinder binder = (ConnectService.ConnectBinder) service;
            bindService = binder.getService();
        }
    };

    /**
     * Created without a Looper argument on the activity's main thread, so both cases below run on
     * the UI thread and may touch the list and adapter. The same handler is given to
     * joinMultiUserChat for live messages.
     */
    private Handler reHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    receive(bundle.getString("type"), bundle.getString("name"), bundle.getString("data"),
                            bundle.getString("messageId"), bundle.getString("sendtime"),
                            bundle.getString("nickname"), bundle.getString("imageUrl"));
                    break;
                case 2:
                    List<ChatMsgEntity> history = (List<ChatMsgEntity>) msg.getData().getSerializable("data");
                    // Inserted at index 0 because the room is joined before the history is
                    // fetched, so live messages that arrive in between must stay below the older
                    // ones.
                    mDataArrays.addAll(0, history);
                    mAdapter.notifyDataSetChanged();
                    mListView.setSelection(mListView.getCount() - 1);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);

        Intent intent = getIntent();
        tv_id = intent.getStringExtra("TVID");
        video_source = intent.getStringExtra("SOURCE");
        videoTitle = intent.getStringExtra("NAME");
        sid = intent.getLongExtra("SID", 0);
        vid = intent.getLongExtra("VID", 0);
        cid = intent.getIntExtra("CID", 0);
        // For example, TVID "123" and SOURCE "7" give the room "123_7".
        roomname = tv_id + "_" + video_source;
        setTitleValue(videoTitle);

        initView();
        initData();

        // Binding completes asynchronously, so sends made right after opening can still find
        // bindService null and use "00:00:00".
        bindService(new Intent(this, ConnectService.class), conn, Context.BIND_AUTO_CREATE);
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.listview);
        mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
        mEditTextContent.setOnEditorActionListener(this);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);
        mIvPopUp = (ImageView) findViewById(R.id.ivPopUp);
        mIvPopUp.setOnClickListener(this);
        rcChatPopup = findViewById(R.id.rcChat_popup);
        voiceRcdHintRcding = findViewById(R.id.voice_rcd_hint_rcding);
        voiceRcdHintTooShort = findViewById(R.id.voice_rcd_hint_tooshort);
        mBtnRcd = (TextView) findViewById(R.id.btn_rcd);
        mBtnRcd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true below consumes ACTION_DOWN, which is what makes the view receive
                // the matching UP. CANCEL also stops, so a gesture taken over by a parent view
                // still ends the recording.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecording();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecording();
                }
                return true;
            }
        });
        // A scanned code names the video: its title opens the video's detail.
        if (actionBarTitleTextView != null && (sid != 0 || vid != 0)) {
            actionBarTitleTextView.setOnClickListener(this);
        }
    }

    private void initData() {
        isLogin = ConfigUtils.isLogin(this);
        if (isLogin) {
            nickname = ConfigUtils.getConfString(this, "user_nickname");
            imageUrl = ConfigUtils.getConfString(this, "user_icon");
            userid = ConfigUtils.getConfString(this, "user_passport");
            // For example, "abc@host" becomes "abc", the form used as the room user and for echo
            // matching.
            if (userid.contains("@")) {
                userid = userid.substring(0, userid.indexOf("@"));
            }
        } else {
            userid = PrefHelper.getUid(this);
        }
        mAdapter = new ChatMsgViewAdapter(this, mDataArrays);
        mListView.setAdapter(mAdapter);
        // Started after the adapter is set, because the history message handled by reHandler calls
        // mAdapter.
        new ChatTask().execute();
    }

    /**
     * A message of the room: the echo of one sent here clears its waiting mark, any other is
     * added to the list.
     */
    private void receive(String type, String name, String content, String messageId, String sendTime,
            String nickname, String imageUrl) {
        ChatMsgEntity entity = new ChatMsgEntity();
        setContent(entity, type, content);
        // An echo of an own message confirms the newest waiting or failed row with the same text
        // instead of adding a duplicate. Own messages with no such row, such as ones sent
        // elsewhere, fall through and are added.
        if (name.equals(userid)) {
            ChatMsgEntity own = findUnconfirmed(entity.getText());
            if (own != null) {
                own.setIsWait(false);
                own.setMessageId(messageId);
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
        // true marks a message from someone else, so an unmatched own message is still shown as
        // own.
        entity.setMsgType(!name.equals(userid));
        entity.setName(nickname);
        entity.setDate(TimeUtil.getExpiredDays(sendTime, System.currentTimeMillis()));
        entity.setMessageId(messageId);
        entity.setImageUrl(imageUrl);
        mDataArrays.add(entity);
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mListView.getCount() - 1);
    }

    /** Type "1" is a voice clip sent as "_<file>_<secs>": the file is the text, the seconds the time. */
    private static void setContent(ChatMsgEntity entity, String type, String content) {
        // lastIndexOf keeps underscores inside the file name. For example, "_u_99.amr_3" gives
        // text "u_99.amr" and time "3". The check secs > 0 needs an underscore after the leading
        // one, so "_" alone or any other type-"1" content is shown as text.
        int secs = content.lastIndexOf('_');
        if ("1".equals(type) && content.startsWith("_") && secs > 0) {
            entity.setIsText(false);
            entity.setText(content.substring(1, secs));
            entity.setTime(content.substring(secs + 1));
        } else {
            entity.setIsText(true);
            entity.setText(content);
        }
    }

    /** The latest own message with this text that waits for the server or failed. */
    private ChatMsgEntity findUnconfirmed(String text) {
        // Scans from the end so the newest match wins. Duplicates of the same text are confirmed
        // one echo at a time, newest first. !getMsgType limits the search to own messages.
        for (int i = mDataArrays.size() - 1; i >= 0; i--) {
            ChatMsgEntity entity = mDataArrays.get(i);
            if (!entity.getMsgType() && (entity.getIsWait() || entity.isMark()) && text.equals(entity.getText())) {
                return entity;
            }
        }
        return null;
    }

    private void send() {
        String contString = mEditTextContent.getText().toString();
        // The empty and 200-character limits apply to the trimmed text, but the untrimmed text is
        // what gets sent.
        if (contString.trim().length() == 0) {
            showToastDialog("", getString(R.string.null_message), LOG_TAG);
        } else if (contString.trim().length() > 200) {
            showToastDialog("", getString(R.string.long_message), LOG_TAG);
        } else {
            // Type "0" with an empty play_time, so sendMessage looks up the TV's time.
            sendMessage("0", contString, "", "");
            mEditTextContent.setText("");
        }
    }

    /**
     * Sends a message of type "0" (text) or "1" (voice, text "_<file>_<secs>") to the room; len is
     * the clip's length and play_time the video time, the TV's current one when empty. The adapter
     * calls it to resend a message that waits or failed, which then waits again.
     */
    public void sendMessage(String type, String text, String len, String play_time) {
        // A non-empty play_time, such as one stored on a row being resent, is used as given.
        String videoTime = play_time;
        if (videoTime == null || videoTime.length() == 0) {
            // Kept when there is no service yet, the TV plays another video or nothing, or the
            // lookup throws.
            videoTime = "00:00:00";
            try {
                if (bindService != null && bindService.getCurrentDataInfo() != null
                        && bindService.getCurrentDataInfo().getTvid().equals(tv_id)) {
                    videoTime = bindService.getRelTime();
                }
            } catch (Exception e) {
            }
        }
        ChatMsgEntity entity = new ChatMsgEntity();
        setContent(entity, type, text);
        // Reusing a waiting or failed row with the same text makes a resend update that row in
        // place. It also means that sending the same text again while the first copy waits updates
        // the first row instead of adding a new one.
        ChatMsgEntity resent = findUnconfirmed(entity.getText());
        if (resent != null) {
            entity = resent;
        } else {
            mDataArrays.add(entity);
        }
        entity.setMsgType(false);
        entity.setName(nickname);
        entity.setImageUrl(imageUrl);
        // The date label is reset to the moment of this send.
        entity.setDate(getDate());
        entity.setLen(len);
        entity.setPlay_time(videoTime);
        // Joined: the row waits for its echo. Not joined: it is marked failed (mark true), which
        // the adapter can offer to resend through this method.
        if (multiUserChat != null) {
            entity.setIsWait(true);
            entity.setMark(false);
            // Nickname, image URL and text are URL-encoded before sending, while len and videoTime
            // go as they are.
            XmppConnection.getInstance().sendMessage(URLEncoder.encode(nickname), URLEncoder.encode(imageUrl), type,
                    URLEncoder.encode(text), len, videoTime, multiUserChat);
        } else {
            entity.setIsWait(false);
            entity.setMark(true);
        }
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mListView.getCount() - 1);
    }

    private String getDate() {
        // A fixed day prefix followed by the local hour and minute, for example "… 14:05".
        return "今天  " + new SimpleDateFormat("HH:mm").format(new Date());
    }

    private void startRecording() {
        try {
            // The name, user id plus milliseconds, becomes the upload path and the voice message
            // text, so it has to differ for each recording.
            voiceFile = new File(getCacheDir(), userid + "_" + System.currentTimeMillis() + ".amr");
            mRecorder = new MediaRecorder();
            // MediaRecorder must be configured in this order (source, format, encoder, output,
            // prepare, start), or it throws IllegalStateException.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(voiceFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            recordStart = System.currentTimeMillis();
            rcChatPopup.setVisibility(View.VISIBLE);
            voiceRcdHintRcding.setVisibility(View.VISIBLE);
            voiceRcdHintTooShort.setVisibility(View.GONE);
        } catch (Exception e) {
            LogManager.e(LOG_TAG, "recording failed: " + e);
            // On failure the recorder is released and nulled, so the coming ACTION_UP finds
            // mRecorder null and stopRecording returns early.
            releaseRecorder();
        }
    }

    private void stopRecording() {
        if (mRecorder == null) {
            return;
        }
        try {
            // stop() throws when too little was recorded. The exception is caught so the recorder
            // is still released and the clip judged by its length.
            mRecorder.stop();
        } catch (Exception e) {
            LogManager.e(LOG_TAG, "recording stopped badly: " + e);
        }
        releaseRecorder();
        // Truncated to whole seconds: 1999 ms gives 1 and is kept, while 999 ms gives 0 and is
        // dropped as too short.
        int secs = (int) ((System.currentTimeMillis() - recordStart) / 1000);
        if (secs < MIN_VOICE_SECONDS) {
            voiceRcdHintRcding.setVisibility(View.GONE);
            voiceRcdHintTooShort.setVisibility(View.VISIBLE);
            // The popup stays open one more second so the too-short hint can be seen.
            reHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rcChatPopup.setVisibility(View.GONE);
                }
            }, 1000);
            voiceFile.delete();
            return;
        }
        rcChatPopup.setVisibility(View.GONE);
        new UploadVoiceTask(secs).execute(voiceFile);
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            // Nulling after release makes repeated calls from stopRecording, startRecording's
            // catch and onDestroy harmless.
            mRecorder.release();
            mRecorder = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSend) {
            if (multiUserChat != null) {
                send();
            } else {
                showToastDialog("", getString(R.string.connect_server_fail), LOG_TAG);
            }
        } else if (v == mIvPopUp) {
            // Switches between voice mode (record button only) and text mode (edit field and send
            // button), and swaps the toggle icon to match.
            isVoice = !isVoice;
            mBtnRcd.setVisibility(isVoice ? View.VISIBLE : View.GONE);
            mEditTextContent.setVisibility(isVoice ? View.GONE : View.VISIBLE);
            mBtnSend.setVisibility(isVoice ? View.GONE : View.VISIBLE);
            mIvPopUp.setImageResource(isVoice ? android.R.drawable.ic_menu_edit : android.R.drawable.ic_btn_speak_now);
        } else if (v == actionBarTitleTextView) {
            Intent intent = new Intent(this, VideoDetailActivity.class);
            intent.putExtra(VideoDetailActivity.VIDEO_SID, sid);
            intent.putExtra(VideoDetailActivity.VIDEO_VID, vid);
            intent.putExtra(VideoDetailActivity.VIDEO_CID, cid);
            intent.putExtra(VideoDetailActivity.VIDEO_TVID, tv_id);
            intent.putExtra(VideoDetailActivity.VIDEO_SOURCE, video_source);
            startActivity(intent);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // The keyboard's send key goes through the same joined check as the button. Returning
            // true consumes every editor action, not just send.
            onClick(mBtnSend);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        if (multiUserChat != null) {
            // The room is left before the service is unbound and the activity destroyed.
            XmppConnection.getInstance().leaveRoom(multiUserChat);
            multiUserChat = null;
        }
        // Stops any voice clip the adapter is playing.
        mAdapter.stopMidiaPlayer();
        releaseRecorder();
        unbindService(conn);
        super.onDestroy();
    }

    /**
     * Logs in (registering first if the server does not know the user), joins the room and posts
     * its last 10 messages.
     */
    class ChatTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            XmppConnection xmpp = XmppConnection.getInstance();
            // A guest's nickname comes from config or else from the server vCard, and is then
            // cached in config for next time.
            if (!isLogin) {
                nickname = ConfigUtils.getConfString(ChatActivity.this, "user_nickname");
                if (nickname == null || nickname.equals("")) {
                    nickname = xmpp.getUserVCard(userid).getNickName();
                    ConfigUtils.setConf(ChatActivity.this, "user_nickname", nickname);
                }
            }
            // An already authenticated shared connection is reused without logging in again.
            if (xmpp.getConnection() == null || !xmpp.getConnection().isAuthenticated()) {
                // Tries to log in first. If that fails, it registers (success is "1") and logs in
                // again, and any failure along the way ends the task with false.
                if (!xmpp.login(userid, XmppConnection.PASSWORD)
                        && !(xmpp.regist(userid, XmppConnection.PASSWORD, PrefHelper.getUid(ChatActivity.this),
                                isLogin ? "1" : "0", nickname).equals("1")
                        && xmpp.login(userid, XmppConnection.PASSWORD))) {
                    return false;
                }
            }
            // reHandler is handed to the room so live messages arrive as message 1.
            multiUserChat = xmpp.joinMultiUserChat(userid, roomname, "123", reHandler);
            if (multiUserChat == null) {
                return false;
            }
            // Copied into an ArrayList because Bundle.putSerializable needs a Serializable, and
            // ArrayList is one.
            ArrayList<ChatMsgEntity> history = new ArrayList<ChatMsgEntity>(
                    xmpp.getHistory(userid, roomname, "10", "", "0", System.currentTimeMillis()));
            // Posted through the handler rather than added here, because the list and adapter may
            // only change on the main thread.
            Message msg = reHandler.obtainMessage(2);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", history);
            msg.setData(bundle);
            reHandler.sendMessage(msg);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean joined) {
            // false covers login, registration and join failures alike.
            if (!joined) {
                showToastDialog("", getString(R.string.connect_server_fail), LOG_TAG);
            }
        }
    }

    /** Uploads a recorded clip to the voice path, then sends its name and length to the room. */
    class UploadVoiceTask extends AsyncTask<File, Integer, Boolean> {
        private final int secs;
        private String fileName;

        UploadVoiceTask(int secs) {
            this.secs = secs;
        }

        @Override
        protected Boolean doInBackground(File... files) {
            // The file name is appended to SOURD_SERVER_HOST to form the upload address and is
            // later sent as the message text.
            fileName = files[0].getName();
            HttpURLConnection http = null;
            try {
                http = (HttpURLConnection) new URL(XmppConnection.SOURD_SERVER_HOST + fileName).openConnection();
                http.setDoOutput(true);
                http.setRequestMethod("POST");
                http.setRequestProperty("Content-Type", "audio/amr");
                InputStream in = new FileInputStream(files[0]);
                OutputStream out = http.getOutputStream();
                try {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    // Closing the output finishes the request body before getResponseCode reads
                    // the reply.
                    out.close();
                }
                // Any 2xx counts as success, since 200 to 299 divided by 100 gives 2.
                return http.getResponseCode() / 100 == 2;
            } catch (Exception e) {
                LogManager.e(LOG_TAG, "voice upload failed: " + e);
                return false;
            } finally {
                if (http != null) {
                    http.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean uploaded) {
            if (uploaded) {
                // For example, "_u_99.amr_3" with len "3". The empty play_time makes sendMessage
                // use the TV's current time.
                sendMessage("1", "_" + fileName + "_" + secs, String.valueOf(secs), "");
            } else {
                showToastDialog("", getString(R.string.connect_server_fail), LOG_TAG);
            }
        }
    }
}
