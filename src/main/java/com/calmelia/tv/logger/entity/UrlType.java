/*
 * Names each kind of playable URL a PlayData can hold, pairing a definition level with a stream
 * format and a source kind, and offers getters for the three parts.
 */
package com.calmelia.tv.logger.entity;

public enum UrlType {

    /**
     * Twelve constants: seven at FLUENCY, three at HIGH and one each at SUPER and ORIGINAL. Their
     * declaration order is the order in which EnumMap-based URL maps iterate, so reordering them
     * changes that order.
     */
    URL_FLUENCY_MPEG4_AULBUM_MUSIC(DefinitionType.FLUENCY, StreamType.AULBUM_MUSIC,
            VideoFileType.SINGLE_NET), URL_FLUENCY_SOHUPLAYER_SUPPORT_LOCAL_FILE(
            DefinitionType.FLUENCY, StreamType.SOHUPLAYER_SUPPORT, VideoFileType.SINGLE_LOCAL_FILE),

    URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE(DefinitionType.FLUENCY, StreamType.SYSPLAYER_SUPPORT,
            VideoFileType.SINGLE_LOCAL_FILE),

    URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED(DefinitionType.FLUENCY, StreamType.MPEG4,
            VideoFileType.SINGLE_DOWNLOADED),

    URL_FLUENCY_MPEG4_SINGLE_NET(DefinitionType.FLUENCY, StreamType.MPEG4,
            VideoFileType.SINGLE_NET), URL_FLUENCY_M3U_NET(DefinitionType.FLUENCY, StreamType.M3U,
            VideoFileType.SINGLE_NET), URL_FLUENCY_M3U_LIVE(DefinitionType.FLUENCY, StreamType.M3U,
            VideoFileType.LIVE),

    URL_HIGH_MPEG4_MULTI_NET(DefinitionType.HIGH, StreamType.MPEG4,
            VideoFileType.MULTI_NET), URL_HIGH_M3U_NET(DefinitionType.HIGH, StreamType.M3U,
            VideoFileType.SINGLE_NET), URL_HIGH_M3U_LIVE(DefinitionType.HIGH, StreamType.M3U,
            VideoFileType.LIVE), URL_SUPER_M3U_NET(DefinitionType.SUPER, StreamType.M3U,
            VideoFileType.SINGLE_NET), URL_ORIGINAL_M3U_NET(DefinitionType.ORIGINAL, StreamType.M3U,
            VideoFileType.SINGLE_NET);

    /**
     * Stream formats and source kinds used as the second and third constructor arguments.
     */
    public enum StreamType {
        M3U, MPEG4, SYSPLAYER_SUPPORT, SOHUPLAYER_SUPPORT, AULBUM_MUSIC
    };

    public enum VideoFileType {
        SINGLE_DOWNLOADED, SINGLE_NET, MULTI_NET, LIVE, SINGLE_LOCAL_FILE
    };

    private StreamType streamType;

    private DefinitionType newDefinitionType;

    private VideoFileType videoFileType;

    /**
     * Arguments come in definition, stream, file type order, unlike the field declarations;
     * getDefinitionType returns newDefinitionType.
     */
    UrlType(DefinitionType newDefinitonType, StreamType streamType, VideoFileType videoFileType) {
        this.streamType = streamType;
        this.newDefinitionType = newDefinitonType;
        this.videoFileType = videoFileType;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public DefinitionType getDefinitionType() {
        return newDefinitionType;
    }

    public VideoFileType getVideoFileType() {
        return videoFileType;
    }


}
