/*
 * Holds one video item's data as a Serializable bean, covering titles, people, picture and play
 * addresses, fee flags, episode fields and counts. Each field has a plain getter/setter pair, and
 * every setter stores its argument unchecked. getScore is the only accessor that transforms on
 * read: it reformats the stored score text to one decimal place. Two fields are each reached
 * through two accessor pairs, so a write through either pair is seen by both. No method depends on
 * another method or on the order of calls.
 */
package com.calmelia.tv.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class Video implements Serializable{
    /**
     * Java serialization compares this id when reading an object back, so changing it makes
     * earlier serialized Video instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * ASC_ORDER and DESC_ORDER are the intended values for orderType, but setOrderType does not
     * check them, so any other int is stored as given.
     */
    public static final int ASC_ORDER = 0;
    
    public static final int DESC_ORDER = 1;
    
    private String id;
    private int total;
    private String typeName;
    private String subjectId;
    
    private String direct;
    private String majorActor;
    private String des;
    private String area;
    private String score;
    private String source;
    private String smallPic;
    private String categoryId;
    private String bigPic;
    private String keyword;
    private String lowUrl;
    private String highUrl;
    private String upTime;
    private long timeLength = 0l;
    private int startTime;
    private long fileSize;
    private int vIP_LIMIT;
    private int vTV_IS_DOWNLOAD;
    private long playId;
    private String subjectTitle;
    private String detailSubjectTitle;
    
    private String albumTitle; // 专辑名--搜视频详情页的推荐视频展示用
    
    //频道首页打包条目使用
    private String categoryName; //频道名 已过滤的U/V/A类型
    private int isvd; // 区分普通视频 0和超清视频 1  2——使用数平视频构建的伪视频专辑
    //分集使用
    private String episode;
    private String time;
    private int playOrder;
    private String lastTitle;
    private int commentNum;
    
    private String verSmallPic;
    private String verBigPic;
    private String playNum;
    private String ipadNot;
    private String videoLength;
    private String url;
    
    private int updateCount;
    
    private String commend;
    
    private String topicId;
    
    // also backs getVcount/setVcount
    private int mobileVCount;
    
    private String horBigPic;
    private String horSmallPic;
    
    private String mobileUrl;
    
    private String secLevelCateCode;
    
    private String year;
    //分集使用
    private String singer;
    //分集使用
    private String month;
    /**
     * Starts as ASC_ORDER (0), so an object whose order was never set reads as ascending rather
     * than as an undefined value.
     */
    private int orderType = ASC_ORDER;
    
    //分集使用cibntv
    private int tvIsFee;
    
    //cibntv
    private int tvYear;
    
    /**
     * feeMonth and tvIsFeeMonth are separate from tvIsFee and are written only through their own
     * setters, so setting one fee flag leaves the others unchanged.
     */
    private int feeMonth;
    private int tvIsFeeMonth;
    
    /**
     * type (int) and typeName (String) are independent, and nothing in this class keeps them
     * consistent with each other.
     */
    private int type;
    
    private int noFeePlayTime;
    
    /** 清晰度枚举类型，详情见DefinitionType.java **/
    private DefinitionType definitionType;
    
    public int getUpdateCount() {
    
        return updateCount;
    }

    
    public void setUpdateCount(int updateCount) {
    
        this.updateCount = updateCount;
    }

    public String getCommend() {
        return commend;
    }

    public void setCommend(String commend) {
        this.commend = commend;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public int getStartTime() {
    
        return startTime;
    }

    
    public void setStartTime(int startTime) {
    
        this.startTime = startTime;
    }

    /**
     * year is stored as free text and is separate from the int tvYear, so setYear does not update
     * getTvYear, nor the reverse.
     */
    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }

    /**
     * Returns ASC_ORDER until setOrderType is called, because of the field's initializer.
     */
    public int getOrderType() {
        return orderType;
    }

    /**
     * Stores any int without range checks, so a caller that passes a value other than 0 or 1 gets
     * it back unchanged.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getFeeMonth() {
    
        return feeMonth;
    }

    
    public void setFeeMonth(int feeMonth) {
    
        this.feeMonth = feeMonth;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getSecLevelCateCode() {
        return secLevelCateCode;
    }

    public void setSecLevelCateCode(String secLevelCateCode) {
        this.secLevelCateCode = secLevelCateCode;
    }

    public int getType() {
    
        return type;
    }

    
    public void setType(int type) {
    
        this.type = type;
    }

    public String getIpadNot() {
        return ipadNot;
    }

    public void setIpadNot(String ipadNot) {
        this.ipadNot = ipadNot;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public int getTvIsFee() {
        return tvIsFee;
    }

    public void setTvIsFee(int tvIsFee) {
        this.tvIsFee = tvIsFee;
    }

    /**
     * Writes the same lastTitle field as setLastTitle, so whichever of the two setters runs last
     * decides what both getters return.
     */
    public void setLastestTitle(String title) {
        this.lastTitle = title;
    }
    
    /**
     * Reads lastTitle, the same field getLastTitle returns.
     */
    public String getLastestTitle() {
        return lastTitle;
    }
    public void setCommentNum(int num) {
        this.commentNum = num;
    }
    public int getCommentNum() {
        return commentNum;
    }

    /**
     * The vertical, horizontal and plain picture fields (verBigPic, horBigPic, bigPic and their
     * small versions) are stored separately, and no getter falls back from one to another when a
     * field is null.
     */
    public String getVerBigPic() {
        return verBigPic;
    }

    public void setVerBigPic(String verBigPic) {
        this.verBigPic = verBigPic;
    }

    public String getVerSmallPic() {
        return verSmallPic;
    }

    public void setVerSmallPic(String verSmallPic) {
        this.verSmallPic = verSmallPic;
    }

    public int getTvYear() {
        return tvYear;
    }

    public void setTvYear(int tvYear) {
        this.tvYear = tvYear;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getHorBigPic() {
        return horBigPic;
    }

    public void setHorBigPic(String horBigPic) {
        this.horBigPic = horBigPic;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getBigPic() {
    
        return bigPic;
    }

    
    public void setBigPic(String bigPic) {
    
        this.bigPic = bigPic;
    }

    public String getDes() {
    
        return des;
    }

    
    public void setDes(String des) {

        this.des = des;
    }

    /**
     * Returns 0 until setTimeLength is called, because the field starts at 0.
     */
    public long getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    
    public String getUpTime() {
        return upTime;
    }
    
    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }
    
    public String getCategoryId() {
        return categoryId;
    }
    
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    
    public String getCategoryName() {
        return categoryName;
    }

    
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    
    public String getSource() {
        return source;
    }

    
    public void setSource(String source) {
        this.source = source;
    }

    
    /**
     * Returns null when the stored score is null or empty; otherwise it parses the text, rounds it
     * to one decimal and returns the double's Java text. "8" gives "8.0" and "7.96" gives "8.0".
     * Blank or non-numeric text such as " " or "abc" throws NumberFormatException on every call.
     * Values of 10 million or more come back in exponent form, so "12345678" gives "1.2345678E7".
     */
    public String getScore() {
    	String sc=null;
        if(score != null && score.length()>0){
            double dou = Double.parseDouble(score);
            // The BigDecimal is built from the double's shortest decimal text, so a half that binary
            // cannot hold is kept as written. "8.25" gives 8.3 and "8.35" gives 8.4.
            double db = BigDecimal.valueOf(dou).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            sc = String.valueOf(db);
        }
        
        return sc;
    }

    
    /**
     * Stores the raw text with no parsing, so bad input only fails later in getScore. A stored
     * "8.25" reads back as "8.3", not as the text that was set.
     */
    public void setScore(String score) {
        this.score = score;
    }
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getTypeName() {
        return typeName;
    }
    
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    
    public String getSubjectId() {
        return subjectId;
    }
    
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
    
    public String getDirect() {
        return direct;
    }
    
    public void setDirect(String direct) {
        this.direct = direct;
    }
    
    public String getMajorActor() {
        return majorActor;
    }
    
    public void setMajorActor(String majorActor) {
        this.majorActor = majorActor;
    }
    
    public String getArea() {
        return area;
    }
    
    public void setArea(String area) {
        this.area = area;
    }
    
    /**
     * Any int is accepted through either this pair or the mobile-named pair, including negatives.
     */
    public int getVcount() {
        return mobileVCount;
    }
    
    public void setVcount(int vcount) {
        this.mobileVCount = vcount;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getHorSmallPic() {
        return horSmallPic;
    }

    public void setHorSmallPic(String horSmallPic) {
        this.horSmallPic = horSmallPic;
    }

    public int getMobileVCount() {
        return mobileVCount;
    }

    public void setMobileVCount(int mobileVCount) {
        this.mobileVCount = mobileVCount;
    }

    public String getLastTitle() {
        return lastTitle;
    }

    public void setLastTitle(String lastTitle) {
        this.lastTitle = lastTitle;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public int getIsvd() {
        return isvd;
    }

    public void setIsvd(int isvd) {
        this.isvd = isvd;
    }
    
    public long getPlayId() {
        return playId;
    }

    public void setPlayId(long playId) {
        this.playId = playId;
    }

    public String getDetailSubjectTitle() {
        return detailSubjectTitle;
    }

    public void setDetailSubjectTitle(String detailSubjectTitle) {
        this.detailSubjectTitle = detailSubjectTitle;
    }

    public long getFileSize() {
        
        return fileSize;
    }

    
    public void setFileSize(long fileSize) {
        
        this.fileSize = fileSize;
    }

    
    /**
     * url, lowUrl, highUrl and mobileUrl are independent fields, and nothing in this class chooses
     * among them or fills one from another.
     */
    public String getUrl() {
        
        return url;
    }
    
    
    public void setUrl(String url) {
        
        this.url = url;
    }

    
    public String getHighUrl() {
        
        return highUrl;
    }

    
    public void setHighUrl(String highUrl) {
        
        this.highUrl = highUrl;
    }

    
    public String getLowUrl() {
        
        return lowUrl;
    }

    
    public void setLowUrl(String lowUrl) {
        
        this.lowUrl = lowUrl;
    }

    
    /**
     * The accessor names keep the field spelling with a lowercase leading v, so any caller or
     * reflection-based mapping that uses these names depends on that exact spelling.
     */
    public int getvIP_LIMIT() {
        
        return vIP_LIMIT;
    }

    
    public void setvIP_LIMIT(int vIP_LIMIT) {
        
        this.vIP_LIMIT = vIP_LIMIT;
    }

    
    public int getvTV_IS_DOWNLOAD() {
        
        return vTV_IS_DOWNLOAD;
    }

    
    public void setvTV_IS_DOWNLOAD(int vTV_IS_DOWNLOAD) {
        
        this.vTV_IS_DOWNLOAD = vTV_IS_DOWNLOAD;
    }


    
    public int getNoFeePlayTime() {
        
        return noFeePlayTime;
    }


    
    public void setNoFeePlayTime(int noFeePlayTime) {
        
        this.noFeePlayTime = noFeePlayTime;
    }


    
    public int getTvIsFeeMonth() {
        
        return tvIsFeeMonth;
    }


    
    public void setTvIsFeeMonth(int tvIsFeeMonth) {
        
        this.tvIsFeeMonth = tvIsFeeMonth;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


	public String getAlbumTitle() {
		return albumTitle;
	}


	public void setAlbumTitle(String albumTitle) {
		this.albumTitle = albumTitle;
	}


	/**
	 * Accepts null. When a Video is serialized this field is written too, so a non-null value must
	 * be of a Serializable type or writing fails with NotSerializableException.
	 */
	public void setDefinitionType(DefinitionType definition) {
		definitionType = definition;
	}
	
	/**
	 * Returns null until setDefinitionType has been called.
	 */
	public DefinitionType getDefinitionType() {
		return definitionType;
	}
    
}
