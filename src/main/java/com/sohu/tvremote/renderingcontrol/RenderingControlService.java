/*
 * Answers RenderingControl volume actions on the device side by mapping them onto Android's music
 * stream through AudioManager. Each volume call fetches the context from the MediaRenderer again,
 * so volume works only once that renderer has a context. Mute is always reported as off, and mute
 * requests change nothing.
 */
package com.sohu.tvremote.renderingcontrol;

import android.content.Context;
import android.media.AudioManager;

import com.sohu.tvremote.mediarenderer.MediaRenderer;
import com.sohu.tvremote.support.ReLogManager;

import org.teleal.cling.model.types.ErrorCode;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.model.types.UnsignedIntegerTwoBytes;
import org.teleal.cling.support.model.Channel;
import org.teleal.cling.support.renderingcontrol.AbstractAudioRenderingControl;
import org.teleal.cling.support.renderingcontrol.RenderingControlException;

/**
 * 音量控制具体功能实现
 */

public class RenderingControlService extends AbstractAudioRenderingControl {
	private MediaRenderer mMediaRenderer;
	/**
	 * Overwritten by every volume call with the renderer's current context, so it carries no state
	 * from one call to the next.
	 */
	private Context mContext;

	public RenderingControlService(MediaRenderer mediaRenderer) {
		mMediaRenderer = mediaRenderer;
	}

	/**
	 * Accepts only the Master channel; any other name ends the action with ARGUMENT_VALUE_INVALID.
	 */
	protected void checkChannel(String channelName)
			throws RenderingControlException {
		if (!getChannel(channelName).equals(Channel.Master))
			throw new RenderingControlException(
					ErrorCode.ARGUMENT_VALUE_INVALID,
					"Unsupported audio channel: " + channelName);
	}

	@Override
	public boolean getMute(UnsignedIntegerFourBytes instanceId, String channelName)
			throws RenderingControlException {
		return false;
	}

	@Override
	public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes instanceId,
			String channelName) throws RenderingControlException {
		ReLogManager.d("RenderingControlService","现在是TV端的RendereringControlService的getVolume方法中");
		// Stays null when the renderer has no context, so a null volume is returned.
		UnsignedIntegerTwoBytes result = null;
		mContext = mMediaRenderer.getContext();// 初始化mContext
		if (mContext != null) {// 不为空
			AudioManager audioManager = (AudioManager) mContext
					.getSystemService(Context.AUDIO_SERVICE);// 获取音频管理器
			int v = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前音量
			// Runs after the volume is read, so an unsupported channel still throws and nothing is
			// returned.
			this.checkChannel(channelName);
			// The raw stream index is returned unscaled; for example, an index of 7 is reported as
			// 7.
			result = new UnsignedIntegerTwoBytes(v);
		}
		return result;
	}

	@Override
	public void setMute(UnsignedIntegerFourBytes instanceId, String channelName,
			boolean desiredMute) throws RenderingControlException {
	}

	@Override
	public void setVolume(UnsignedIntegerFourBytes instanceId, String channelName,
			UnsignedIntegerTwoBytes desiredVolume) throws RenderingControlException {
		ReLogManager.d("RenderingControlService","现在是TV端的RendereringControlService的setVolume方法中");
		final int v = desiredVolume.getValue().intValue();	
		mContext = mMediaRenderer.getContext();// 初始化mContext
		if (mContext != null) {// 不为空
			AudioManager audioManager = (AudioManager) mContext
					.getSystemService(Context.AUDIO_SERVICE);// 获取音频管理器
			// The requested value becomes the stream index whatever the channel name is;
			// FLAG_SHOW_UI makes the device show its volume panel.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, v,
					AudioManager.FLAG_SHOW_UI);// 设置当前音量
		}
	}
}
