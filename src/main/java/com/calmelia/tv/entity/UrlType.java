/*
 * Names each supported playback URL variant as a fixed triple of definition level, stream format
 * and file source; the nested StreamType and VideoFileType enums supply the last two. The private
 * constructor stores the triple once and the three getters read it back, and nothing else writes
 * these fields, so a constant's values never change. The twelve constants carry twelve distinct
 * triples, so any one triple matches at most one constant. M3U is the only stream type paired with
 * all four definition levels used here, and MULTI_NET appears only with HIGH and MPEG4.
 */
package com.calmelia.tv.entity;

public enum UrlType {

    URL_FLUENCY_MPEG4_AULBUM_MUSIC(DefinitionType.FLUENCY,
            StreamType.AULBUM_MUSIC, VideoFileType.SINGLE_NET),

    URL_FLUENCY_SOHUPLAYER_SUPPORT_LOCAL_FILE(DefinitionType.FLUENCY,
            StreamType.SOHUPLAYER_SUPPORT, VideoFileType.SINGLE_LOCAL_FILE),

    URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE(DefinitionType.FLUENCY,
            StreamType.SYSPLAYER_SUPPORT, VideoFileType.SINGLE_LOCAL_FILE),


    URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED(DefinitionType.FLUENCY,
            StreamType.MPEG4, VideoFileType.SINGLE_DOWNLOADED),

    URL_FLUENCY_MPEG4_SINGLE_NET(DefinitionType.FLUENCY, StreamType.MPEG4,
            VideoFileType.SINGLE_NET),
    URL_FLUENCY_M3U_NET(DefinitionType.FLUENCY, StreamType.M3U,
            VideoFileType.SINGLE_NET),
    URL_FLUENCY_M3U_LIVE(DefinitionType.FLUENCY, StreamType.M3U,
            VideoFileType.LIVE),

    URL_HIGH_MPEG4_MULTI_NET(DefinitionType.HIGH, StreamType.MPEG4,
            VideoFileType.MULTI_NET),
    URL_HIGH_M3U_NET(DefinitionType.HIGH, StreamType.M3U,
            VideoFileType.SINGLE_NET),
    URL_HIGH_M3U_LIVE(DefinitionType.HIGH, StreamType.M3U, VideoFileType.LIVE),

    URL_SUPER_M3U_NET(DefinitionType.SUPER, StreamType.M3U,
            VideoFileType.SINGLE_NET),

    URL_ORIGINAL_M3U_NET(DefinitionType.ORIGINAL, StreamType.M3U,
            VideoFileType.SINGLE_NET);

    public enum StreamType {

        M3U,

        MPEG4,

        SYSPLAYER_SUPPORT,

        SOHUPLAYER_SUPPORT,

        AULBUM_MUSIC;
    }

    public enum VideoFileType {

        SINGLE_DOWNLOADED,

        SINGLE_NET,

        MULTI_NET,

        LIVE,

        SINGLE_LOCAL_FILE;
    }

    private StreamType streamType;

    private VideoFileType videoFileType;

    public StreamType getStreamType() {
        return streamType;
    }

    private DefinitionType newDefinitionType;

    public DefinitionType getDefinitionType() {
        return newDefinitionType;
    }

    public VideoFileType getVideoFileType() {
        return videoFileType;
    }

    /**
     * Takes the definition first even though the fields are assigned in a different order; every
     * constant above passes its arguments in this definition, stream, file order.
     */
    private UrlType(DefinitionType newDefinitonType, StreamType streamType,
                    VideoFileType videoFileType) {
        this.streamType = streamType;
        this.newDefinitionType = newDefinitonType;
        this.videoFileType = videoFileType;
    }
}
