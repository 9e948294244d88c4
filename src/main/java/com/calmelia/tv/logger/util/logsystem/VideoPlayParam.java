/*
 * Flattens one playback's PlayData and optional LoggerPlayInfo into public fields for a video play
 * log record. The constructor does every derivation at once: it copies identifiers, replaces a
 * missing duration, category code or channel id with a default, and maps definition, live mode,
 * watch mode and stream format to log codes through the private helpers. toVideoPlayLogItem then
 * copies the fields unchanged into a VideoPlayLogItem, so a field edited after construction is
 * what gets logged.
 */
package com.calmelia.tv.logger.util.logsystem;

import android.text.TextUtils;

import com.calmelia.tv.entity.DefinitionType;
import com.calmelia.tv.entity.PlayData;
import com.calmelia.tv.entity.UrlType;
import com.calmelia.tv.logger.util.logsystem.bean.VideoPlayLogItem;

public class VideoPlayParam {
    private final PlayData mNewPlayData;
    private final LoggerPlayInfo mPlayInfo;
    public int vid;
    public String videoType;
    public String duration;
    public String extraInfo;
    public String cateId;
    public String company;
    public String albumId;
    public String language;
    public String area;
    public String catecode;
    public int screenType;
    public int definition;
    public int playerType;
    public int livePlayType;
    public String channelId;
    public int watchType;
    public String vType;

    public VideoPlayParam(PlayData newPlayData, LoggerPlayInfo playInfo,
            boolean isSDScreen) {
        // Both references are stored before any helper runs, because the helpers read these fields
        // rather than taking arguments. newPlayData must be non-null, while playInfo may be null.
        mNewPlayData = newPlayData;
        mPlayInfo = playInfo;
        vid = (int) newPlayData.getVid();
        videoType = toVideoType();
        duration = mNewPlayData.getDuration();
        if (TextUtils.isEmpty(duration)) {
            duration = "0";
        }
        extraInfo = "";
        cateId = String.valueOf(mNewPlayData.getCid());
        company = "";
        albumId = String.valueOf(mNewPlayData.getSid());
        language = "";
        area = mNewPlayData.getAreaId();
        catecode = mNewPlayData.getCateCode();
        if (TextUtils.isEmpty(catecode)) {
            catecode = "";
        }
        // An SD screen is logged as 0 and any other screen as 1.
        screenType = ((isSDScreen ? 0 : 1));
        definition = toDefinition();
        playerType = toPlayerType();
        livePlayType = toLivePlayType();
        channelId = mNewPlayData.getChanelId();
        if (TextUtils.isEmpty(channelId)) {
            channelId = "";
        }
        watchType = toWatchType();
        vType = videoStreamType(playInfo);
    }

    public VideoPlayLogItem toVideoPlayLogItem() {
        VideoPlayLogItem logItem = new VideoPlayLogItem();
        logItem.setVideoId(String.valueOf(vid));
        logItem.setVideoType(videoType);
        logItem.setVideoDuration(duration);
        logItem.setExtraInfo(extraInfo);
        logItem.setCategoryId(cateId);
        logItem.setProductionCompany(company);
        logItem.setAlbumId(albumId);
        logItem.setLanguage(language);
        logItem.setArea(area);
        logItem.setGlobleCategoryCode(catecode);
        logItem.setScreenType(screenType);
        logItem.setVideoDefinition(definition);
        logItem.setPlayerType(playerType);
        logItem.setLivePlayType(livePlayType);
        logItem.setChannelId(channelId);
        logItem.setWatchType(watchType);
        logItem.setVtype(vType);
        return logItem;
    }

    private String toVideoType() {
        // Only the trimmed id text decides the type: 9, 13, 25 and 1300 give "vms", 9001 gives
        // "my", and anything else, including empty text, gives "vrs". For example, a cid of 13
        // yields "vms".
        String cid = String.valueOf(mNewPlayData.getCid());
        if (TextUtils.isEmpty(cid)) {
            return "vrs";
        } else if ("9".equals(cid.trim()) || "13".equals(cid.trim())
                || "25".equals(cid.trim()) || "1300".equals(cid.trim())) {
            return "vms";
        } else if ("9001".equals(cid.trim())) {
            return "my";
        }
        return "vrs";
    }

    private int toDefinition() {
        // Without play info, or with a definition outside the four mapped ones, the result falls
        // back to 0, the same code as FLUENCY.
        if (mPlayInfo != null) {
            if (mPlayInfo.definition == DefinitionType.FLUENCY) {
                return 0;
            } else if (mPlayInfo.definition == DefinitionType.HIGH) {
                return 1;
            } else if (mPlayInfo.definition == DefinitionType.SUPER) {
                return 21;
            } else if (mPlayInfo.definition == DefinitionType.ORIGINAL) {
                return 31;
            }
        }
        return 0;
    }

    private int toPlayerType() {
        return 0;
    }

    private int toWatchType() {
        // Watch type is 2 when a downloaded single-file fluency URL exists, and 1 when that URL is
        // null or empty.
        final String url = mNewPlayData
                .getUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED);
        if (TextUtils.isEmpty(url)) {
            return 1;
        } else {
            return 2;
        }
    }

    private int toLivePlayType() {
        // Single live is only checked inside the live branch, so a non-live item is 0 whatever
        // isSingleLive returns.
        if (mNewPlayData.isLive()) {
            if (mNewPlayData.isSingleLive()) {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    private String videoStreamType(LoggerPlayInfo playInfo) {
        if (playInfo == null) {
            return "";
        }
        try {
            // Lowercasing makes the match case-insensitive, so ".MP4" counts. If playUrl is null,
            // the exception is caught and "" is returned.
            final String playUrl = playInfo.playUrl.toLowerCase();
            if (!TextUtils.isEmpty(playUrl)) {
                // mp4 is tested first, so a URL containing both extensions is logged as "mp4". A
                // URL with neither extension gives "".
                if (playUrl.contains(".mp4")) {
                    return "mp4";
                }
                if (playUrl.contains(".m3u8")) {
                    return "m3u8";
                }
            }
        } catch (Exception e) {
        }
        return "";
    }
}
