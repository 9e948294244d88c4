/*
 * Binds a list of chat messages to list rows, inflating a left-hand layout for incoming messages
 * and a right-hand one for outgoing ones, and caching each row's child views in a ViewHolder
 * stored as the row's tag. getView fills in the avatar, time, name, text or voice icon, wait
 * spinner and failure mark. It also attaches click listeners that either ask the user to confirm
 * resending a pending or marked message through the hosting ChatActivity or DisplayActivity, or
 * play a voice message. playMusic drives one MediaPlayer shared by every row and remembers the
 * last clip and icon, so a second tap stops playback and a new clip resets the previous icon.
 */
package com.sohu.tvcontroller.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sohu.tvcontroller.ChatActivity;
import com.sohu.tvcontroller.DisplayActivity;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.domain.ChatMsgEntity;
import com.sohu.tvcontroller.loader.image.AvatarImageLoader;
import com.sohu.tvcontroller.util.XmppConnection;

import java.net.URLDecoder;
import java.util.List;

public class ChatMsgViewAdapter extends BaseAdapter {
	private static final String TAG = ChatMsgViewAdapter.class.getSimpleName();
	private Activity ctx;
	/**
	 * These are the values getItemViewType returns; they must stay within 0 to getViewTypeCount()
	 * - 1, so adding a type also means raising the count returned by getViewTypeCount.
	 */
	public static interface IMsgViewType {
		int IMVT_COM_MSG = 0;
		int IMVT_TO_MSG = 1;
	}
	private List<ChatMsgEntity> coll;
	private LayoutInflater mInflater;
	private MediaPlayer mMediaPlayer = new MediaPlayer();
	/**
	 * Reassigned on every getView call; the click listeners capture the row's entity, not this
	 * field, so they are unaffected when it changes.
	 */
	ViewHolder viewHolder = null;
	/**
	 * lastPlayName and lastImageView record the clip and icon of the most recent playback request,
	 * letting a repeat tap stop that clip and a new clip restore the old icon.
	 */
	private String lastPlayName = "";
	private ImageView lastImageView;
	/**
	 * Set before playback is requested and cleared once the clip is prepared, stopped or fails, so
	 * taps on voice rows are ignored while a clip is loading.
	 */
	private boolean isLoading;
	private AvatarImageLoader imageLoader ;

	public ChatMsgViewAdapter(Activity context, List<ChatMsgEntity> coll) {
		this.ctx = context;
		this.coll = coll;
		mInflater = LayoutInflater.from(context);
		imageLoader = AvatarImageLoader.getInstance(ctx,R.drawable.personal_default_photo);
	}

	public int getCount() {
		return coll.size();
	}

	public Object getItem(int position) {
		return coll.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * getMsgType() true maps to 0 (incoming, left layout), false to 1 (outgoing); the list hands
	 * getView only a convertView of the same type, which is why a recycled row can be reused
	 * without checking its side.
	 */
	public int getItemViewType(int position) {
		ChatMsgEntity entity = coll.get(position);
		return entity.getMsgType() ? IMsgViewType.IMVT_COM_MSG
				: IMsgViewType.IMVT_TO_MSG;
	}

	public int getViewTypeCount() {
		return 2;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ChatMsgEntity entity = coll.get(position);
		boolean isComMsg = entity.getMsgType();
		// waitBar and mark are looked up only for outgoing layouts, so they stay null in incoming
		// rows, and the steps below check them for null.
		if (convertView == null) {
			if (isComMsg) {
				convertView = mInflater.inflate(
						R.layout.chatting_item_msg_text_left, null);
			} else {
				convertView = mInflater.inflate(
						R.layout.chatting_item_msg_text_right, null);
			}
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.iv_userhead);
			viewHolder.tvSendTime = (TextView) convertView
					.findViewById(R.id.tv_sendtime);
			viewHolder.tvUserName = (TextView) convertView
					.findViewById(R.id.tv_username);
			viewHolder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_chatcontent);
			viewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.play = (ImageView) convertView.findViewById(R.id.play);
			viewHolder.isComMsg = isComMsg;
			if (!isComMsg) {
				viewHolder.waitBar = (ProgressBar) convertView.findViewById(R.id.waitBar);
				viewHolder.mark = (ImageView) convertView.findViewById(R.id.mark);
			}
			viewHolder.tv_center = (LinearLayout) convertView.findViewById(R.id.tv_center);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A notice value of "1" hides the whole content block; any other value, or null, shows it
		// again, which matters when a row is recycled.
		if(entity.getNotice() != null && entity.getNotice().equals("1")) {
			((LinearLayout)convertView.findViewById(R.id.tv_content)).setVisibility(View.GONE);
		} else {
			((LinearLayout)convertView.findViewById(R.id.tv_content)).setVisibility(View.VISIBLE);
		}
		// A non-empty URL is decoded with URLDecoder.decode before loading it as a round avatar;
		// otherwise the loader is called with null.
		if(viewHolder.image != null && entity.getImageUrl()!=null&&!entity.getImageUrl().equals("")){
			imageLoader.loadRoundImage(URLDecoder.decode(entity.getImageUrl()), viewHolder.image);
		}else{
			imageLoader.loadRoundImage(null, viewHolder.image);
		}
		if(viewHolder.waitBar != null) {
			if(entity.getIsWait()){
				viewHolder.waitBar.setVisibility(View.VISIBLE);
			}else{
				viewHolder.waitBar.setVisibility(View.INVISIBLE);
			}
		}
		// Showing the mark also hides the spinner; this relies on waitBar being non-null whenever
		// mark is, which holds because both are looked up together for outgoing rows.
		if(viewHolder.mark != null) {
			if(entity.isMark()){
				viewHolder.mark.setVisibility(View.VISIBLE);
				viewHolder.waitBar.setVisibility(View.INVISIBLE);
			}else{
				viewHolder.mark.setVisibility(View.GONE);
			}
		}
		viewHolder.tvSendTime.setText(entity.getDate());
		// A non-text entry is treated as voice: the text is cleared and hidden, and the play icon
		// is shown with the drawable for its side. Text rows clear tvTime so a recycled voice row
		// does not keep its old value.
		if(!entity.isText()){
			viewHolder.tvContent.setText("");
			if (!viewHolder.isComMsg){
				viewHolder.play.setBackgroundResource(R.drawable.chatto);
				viewHolder.play.setVisibility(View.VISIBLE);
				viewHolder.tvContent.setVisibility(View.GONE);
			}else{
				viewHolder.play.setBackgroundResource(R.drawable.chatfrom);
				viewHolder.play.setVisibility(View.VISIBLE);
				viewHolder.tvContent.setVisibility(View.GONE);
			}
			viewHolder.tvTime.setText(entity.getTime());
		}else{
			viewHolder.tvContent.setVisibility(View.VISIBLE);
			viewHolder.play.setVisibility(View.GONE);
			viewHolder.tvContent.setText(entity.getText());
			viewHolder.tvTime.setText("");
		}
		viewHolder.tvUserName.setText(entity.getName());
		if(viewHolder.tv_center != null) {
			// The listener is replaced on every bind and captures this position's entity, so a
			// recycled row acts on the message it now shows.
			viewHolder.tv_center.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(entity.getIsWait()||entity.isMark()){
						final Dialog dialog = new Dialog(ctx, R.style.dialog);
						dialog.setContentView(R.layout.dialog_base);
						TextView title = (TextView) dialog.findViewById(R.id.titleTextView);
						TextView content = (TextView) dialog.findViewById(R.id.summaryTextView);
						content.setText("确定重发该消息?");
						dialog.show();
						dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// For ChatActivity, voice is resent with type "1" and content "_"
								// + text + "_" + time, for example text "a.amr" and time "5" give
								// "_a.amr_5". Text is resent with type "0" and the raw text.
								// DisplayActivity receives only the text in both cases.
								if(ctx instanceof ChatActivity || ctx instanceof DisplayActivity) {
									if(!entity.isText()) {
										if(ctx instanceof ChatActivity) {
											((ChatActivity)ctx).sendMessage("1","_"+entity.getText()+"_"+entity.getTime(),entity.getLen(),entity.getPlay_time());
										}else if(ctx instanceof DisplayActivity){
											((DisplayActivity)ctx).sendMessage(entity.getText());
										}
									} else{
										if(ctx instanceof ChatActivity) {
											((ChatActivity)ctx).sendMessage("0",entity.getText(),entity.getLen(),entity.getPlay_time());
										}else if(ctx instanceof DisplayActivity){
											((DisplayActivity)ctx).sendMessage(entity.getText());
										}
									}
								}
								dialog.dismiss();
							}
						});

						dialog.findViewById(R.id.cannelButton).setOnClickListener(
								new View.OnClickListener() {
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
					}
					// This condition is the exact opposite of the dialog branch above, so a tap
					// either offers a resend or plays audio. Audio plays only for non-text rows,
					// and only when no clip is loading.
					if (!entity.getIsWait() && !entity.isMark()) {
						if (!entity.isText()&&!isLoading) {
							ImageView image = (ImageView) v
									.findViewById(R.id.play);
							isLoading = true;
							playMusic(entity.getText(), image, entity.getMsgType());
						}
					}
				}
			});
		}
		if(viewHolder.mark != null) {
			// The mark opens the same resend dialog as the content area but has no playback
			// branch.
			viewHolder.mark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(entity.getIsWait()||entity.isMark()){
						final Dialog dialog = new Dialog(ctx, R.style.dialog);
						dialog.setContentView(R.layout.dialog_base);
						TextView title = (TextView) dialog.findViewById(R.id.titleTextView);
						TextView content = (TextView) dialog.findViewById(R.id.summaryTextView);
						content.setText("确定重发该消息?");
						dialog.show();
						dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(ctx instanceof ChatActivity || ctx instanceof DisplayActivity) {
									if(!entity.isText()) {
										if(ctx instanceof ChatActivity) {
											((ChatActivity)ctx).sendMessage("1","_"+entity.getText()+"_"+entity.getTime(),entity.getLen(),entity.getPlay_time());
										}else if(ctx instanceof DisplayActivity){
											((DisplayActivity)ctx).sendMessage(entity.getText());
										}
									} else{
										if(ctx instanceof ChatActivity) {
											((ChatActivity)ctx).sendMessage("0",entity.getText(),entity.getLen(),entity.getPlay_time());
										}else if(ctx instanceof DisplayActivity){
											((DisplayActivity)ctx).sendMessage(entity.getText());
										}
									}
								}
								dialog.dismiss();
							}
						});

						dialog.findViewById(R.id.cannelButton).setOnClickListener(
								new View.OnClickListener() {
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
					}
				}
			});
		}

		return convertView;
	}

	private void playMusic(final String name, final ImageView image,
			final boolean isComMeg) {
		try {
			// A tap on the clip that is currently playing stops it and restores the static icon.
			if (lastPlayName.equals(name) && mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
				if (!isComMeg) {
					image.setBackgroundResource(R.drawable.chatto);
				} else {
					image.setBackgroundResource(R.drawable.chatfrom);
				}
				isLoading = false;
			} else {
				// Resets the previously animated icon. If its background is not an
				// AnimationDrawable, the cast throws and is swallowed, leaving that icon
				// unchanged. The tag read here is the direction flag stored by an earlier call.
				if (lastImageView != null) {
					try {
						AnimationDrawable ani = (AnimationDrawable) lastImageView.getBackground();
						ani.selectDrawable(0);
						ani.stop();
						if (!(Boolean) lastImageView.getTag()) {
							lastImageView
									.setBackgroundResource(R.drawable.chatto);
						} else {
							lastImageView
									.setBackgroundResource(R.drawable.chatfrom);
						}
					} catch (Exception e) {
					}
				}
				lastPlayName = name;
				lastImageView = image;
				lastImageView.setTag(isComMeg);
				// reset clears the player's previous source so setDataSource can be called again.
				// The URL is XmppConnection.SOURD_SERVER_HOST followed by the clip name, and
				// prepareAsync returns before the clip is ready.
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(XmppConnection.SOURD_SERVER_HOST + name);
				mMediaPlayer.prepareAsync();
				mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer arg0) {
						// Playback starts only here, once preparation finishes; the icon then
						// swaps to the animated drawable for its side.
						mMediaPlayer.start();
						isLoading = false;
						if (!isComMeg) {
							image.setBackgroundResource(R.drawable.chat_to_play);
							((AnimationDrawable) image.getBackground())
									.start();;
						} else {
							image.setBackgroundResource(R.drawable.chat_from_play);
							((AnimationDrawable) image.getBackground())
									.start();;
						}
					}
				});
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						// Completion only restores the static icon; lastPlayName keeps the
						// finished clip's name.
						if (!isComMeg) {
							image.setBackgroundResource(R.drawable.chatto);
						} else {
							image.setBackgroundResource(R.drawable.chatfrom);
						}
					}
				});
			}
		} catch (Exception e) {
			// Clearing isLoading on any failure lets later taps try again instead of staying
			// blocked.
			e.printStackTrace();
			isLoading = false;
		}
	}

	/**
	 * isComMsg defaults to true but is always overwritten when the row is inflated.
	 */
	class ViewHolder {
		public ImageView image, mark,play;
		public TextView tvSendTime;
		public TextView tvUserName;
		public TextView tvContent,tvTime;
		public LinearLayout tv_center;
		public ProgressBar waitBar;
		public boolean isComMsg = true;
	}


	/**
	 * Stops the shared player only if it is playing; the player is not released, so playMusic can
	 * still use it afterwards.
	 */
	public void stopMidiaPlayer() {
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying())
				mMediaPlayer.stop();
		}
	}
}
