/*
 * Stand-in for the TV box's MotionControlService (the project's custom UPnP service, absent from
 * this tree): keeps what the phone sends as the TV's state. Keys are kept in order and reach the
 * TV's focused field; text typed with Input goes to that field too (broadcast
 * com.sohu.tvremote.input, as TVRemoteActivity takes it), so the TV's text is the field's
 * (TVInputScreen). AdjustVolume sets the music stream's volume and answers "max_current" (""
 * only asks), ConnSuccess keeps the phone's name, Search keeps the query.
 * The TV's player answers two keys on its AV transport: DPAD_CENTER pauses a playing video and
 * resumes a paused one, the box's stop key 4041 stops it.
 */
package standin.tv;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.binding.annotations.UpnpAction;
import org.teleal.cling.binding.annotations.UpnpInputArgument;
import org.teleal.cling.binding.annotations.UpnpOutputArgument;
import org.teleal.cling.binding.annotations.UpnpService;
import org.teleal.cling.binding.annotations.UpnpServiceId;
import org.teleal.cling.binding.annotations.UpnpServiceType;
import org.teleal.cling.model.action.ActionException;
import org.teleal.cling.model.types.ErrorCode;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.avtransport.AVTransportException;
import org.teleal.cling.support.avtransport.impl.AVTransportService;
import org.teleal.cling.support.model.TransportState;

@UpnpService(
        serviceId = @UpnpServiceId("MotionControlService"),
        serviceType = @UpnpServiceType(value = "MotionControlService", version = 1)
)
public class MotionControlService {

    private final Context context;
    private final List<Integer> keys = new ArrayList<Integer>();
    private final List<String> searches = new ArrayList<String>();
    private String connectedDevice;

    private final AVTransportService player;
    private final UnsignedIntegerFourBytes playerId;

    public MotionControlService(Context context, AVTransportService player, UnsignedIntegerFourBytes playerId) {
        this.context = context;
        this.player = player;
        this.playerId = playerId;
    }

    @UpnpAction
    public synchronized void injectKeyEvent(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId,
                                            @UpnpInputArgument(name = "KeyCode") int keyCode) throws AVTransportException {
        keys.add(keyCode);
        TVInputScreen screen = TVInputScreen.shown;
        if (screen != null) {
            screen.press(keyCode);
        }
        TransportState state = player.getTransportInfo(playerId).getCurrentTransportState();
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && state == TransportState.PLAYING) {
            player.pause(playerId);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && state == TransportState.PAUSED_PLAYBACK) {
            player.play(playerId, "1");
        } else if (keyCode == 4041 && (state == TransportState.PLAYING || state == TransportState.PAUSED_PLAYBACK)) {
            player.stop(playerId);
        }
    }

    @UpnpAction(out = @UpnpOutputArgument(name = "Ret"))
    public String adjustVolume(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId,
                               @UpnpInputArgument(name = "Volume") String volume) throws ActionException {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (volume != null && volume.trim().length() > 0) {
            int wanted;
            try {
                wanted = Integer.parseInt(volume.trim());
            } catch (NumberFormatException ex) {
                throw new ActionException(ErrorCode.ARGUMENT_VALUE_INVALID, "Volume is no number: " + volume);
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(wanted, max)), 0);
        }
        return max + "_" + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @UpnpAction
    public synchronized void connSuccess(@UpnpInputArgument(name = "deviceName") String deviceName) {
        connectedDevice = deviceName;
    }

    @UpnpAction
    public void input(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId,
                      @UpnpInputArgument(name = "Content") String content) {
        Intent intent = new Intent("com.sohu.tvremote.input");
        intent.putExtra("input_content", content);
        context.sendBroadcast(intent);
    }

    @UpnpAction
    public synchronized void search(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId,
                                    @UpnpInputArgument(name = "Content") String content) {
        searches.add(content);
    }

    public synchronized List<Integer> getKeys() {
        return new ArrayList<Integer>(keys);
    }

    public String getText() {
        TVInputScreen screen = TVInputScreen.shown;
        return screen == null ? "" : screen.getText();
    }

    public synchronized List<String> getSearches() {
        return new ArrayList<String>(searches);
    }

    public synchronized String getConnectedDevice() {
        return connectedDevice;
    }

    public int getVolume() {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
