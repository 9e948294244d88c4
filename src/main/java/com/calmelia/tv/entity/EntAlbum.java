package com.calmelia.tv.entity;

import java.io.Serializable;
import java.util.List;

public class EntAlbum implements Serializable{
    /**
     * A fixed UID keeps previously serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 6743058417749860429L;
    /**
     * When never set, int fields such as this default to 0 and String fields default to null, so
     * callers see 0 or null rather than a missing value.
     */
    private int tvSets;
    /**
     * Poster URLs come in six variants: vertical, horizontal and video, each in small and big. The
     * class does not fall back from one to another.
     */
    private String ver_small_pic;
    private String ver_big_pic;
    private String area;
    private String director;
    private String actor;
    private String main_actor;
    private String video_big_pic;
    private String hor_big_pic;
    private String video_small_pic;
    private String hor_small_pic;
    /**
     * Numeric category id, kept apart from the String cateCode below.
     */
    private int tv_category_id;
    private String tv_cont_cats;
    /**
     * fee, mobileLimit, ipLimit and isDownload are plain ints with no range checks, so any value
     * set is stored unchanged.
     */
    private int fee;
    private int mobileLimit;
    private int ipLimit;
    private int isDownload;
    private String tv_source;
    private String tv_alias;
    /**
     * sid is a long while cid is an int; the class keeps the two ids as independent fields with no
     * link between them.
     */
    private long sid;
    private String code;
    /**
     * Held as a String here, unlike the int cateCode in Channel and CategoryData, so comparing
     * with those needs a conversion.
     */
    private String cateCode; // tv_cate_code
    private String tv_name;
    private String tv_english_name;
    private String tv_desc;
    private String cup;
    /**
     * cup and cup_item are independent strings, and setting one leaves the other untouched.
     */
    private String cup_item;

    /**
     * tvOnly and isFeeMonth are Strings, not booleans or ints, so callers compare their text.
     */
    private String tvOnly;

    private String tvCopyrightId;

    private String isFeeMonth;

    private int cid;
    private String orgCode;// versionCodes—>versionCode—>orgCode

    /**
     * tv_application_time and time_length are kept as raw strings, with no parsing or format check
     * here.
     */
    private String tv_application_time;
    private String erpFilmName;
    private String s_url;
    private int erpVrsStatus;
    private String company;
    private String time_length;
	/**
	 * The area code is stored as text, so "0" and "00" are different values to String.equals.
	 */
	private String tv_area_id;// 所属地区 0：大陆 1：日韩 2：欧美 3：港台 4：其他
    /**
     * tvCopyCompany is separate from company and tvCopyrightId, and each has its own accessor
     * pair.
     */
    private String tvCopyCompany;

    /**
     * Holds one EntItemList per year entry, each with its own string list ms; it stays null until
     * setYms is called.
     */
    private List<EntItemList> yms;
    /**
     * Defaults to 0, the non-trailer case in the trailing note, when never set.
     */
    private int isTrailer;//1预告片（作为趣集合）水印,0非预告片(正片)水印
    public String getTime_length() {
		return time_length;
	}

	public void setTime_length(String time_length) {
		this.time_length = time_length;
	}

	public int getTvSets() {
		return tvSets;
	}

	public String getTvCopyCompany() {
		return tvCopyCompany;
	}

	public void setTvCopyCompany(String tvCopyCompany) {
		this.tvCopyCompany = tvCopyCompany;
	}

	public String getErpFilmName() {
		return erpFilmName;
	}

	public void setErpFilmName(String erpFilmName) {
		this.erpFilmName = erpFilmName;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getErpVrsStatus() {
		return erpVrsStatus;
	}

	public void setErpVrsStatus(int erpVrsStatus) {
		this.erpVrsStatus = erpVrsStatus;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getS_url() {
		return s_url;
	}

	public void setS_url(String s_url) {
		this.s_url = s_url;
	}

	public void setTvSets(int tvSets) {
		this.tvSets = tvSets;
	}

	
	  public String getCup() { return cup; }
	 
	  public void setCup(String cup) { 
		  this.cup = cup; 
	  }

    public String getVer_small_pic() {
        return ver_small_pic;
    }

    public void setVer_small_pic(String ver_small_pic) {
        this.ver_small_pic = ver_small_pic;
    }

    public String getTv_cont_cats() {
        return tv_cont_cats;
    }

    public void setTv_cont_cats(String tv_cont_cats) {
        this.tv_cont_cats = tv_cont_cats;
    }

    public String getTv_source() {
        return tv_source;
    }

    public void setTv_source(String tv_source) {
        this.tv_source = tv_source;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    /**
     * These accessors come before the tvSubName field; declaration order has no effect in Java.
     */
    public String getTvSubName() {
        return tvSubName;
    }

    public void setTvSubName(String tvSubName) {
        this.tvSubName = tvSubName;
    }

    private String tvSubName;

    public String getTv_alias() {
        return tv_alias;
    }

    public void setTv_alias(String tv_alias) {
        this.tv_alias = tv_alias;
    }

    public String getCup_item() {
        return cup_item;
    }

    public void setCup_item(String cup_item) {
        this.cup_item = cup_item;
    }

    public int getIpLimit() {
        return ipLimit;
    }

    public void setIpLimit(int ipLimit) {
        this.ipLimit = ipLimit;
    }

    public String getTvOnly() {
        return tvOnly;
    }

    public void setTvOnly(String tvOnly) {
        this.tvOnly = tvOnly;
    }

    public String getTv_desc() {
        return tv_desc;
    }

    public void setTv_desc(String tv_desc) {
        this.tv_desc = tv_desc;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getHor_small_pic() {
        return hor_small_pic;
    }

    public void setHor_small_pic(String hor_small_pic) {
        this.hor_small_pic = hor_small_pic;
    }

    public String getMain_actor() {
        return main_actor;
    }

    public void setMain_actor(String main_actor) {
        this.main_actor = main_actor;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getTv_name() {
        return tv_name;
    }

    public void setTv_name(String tv_name) {
        this.tv_name = tv_name;
    }

    public List<EntItemList> getYms() {
        return yms;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through getYms.
     */
    public void setYms(List<EntItemList> yms) {
        this.yms = yms;
    }

    public String getTv_english_name() {
        return tv_english_name;
    }

    public void setTv_english_name(String tv_english_name) {
        this.tv_english_name = tv_english_name;
    }

    public String getCateCode() {
        return cateCode;
    }

    public void setCateCode(String cateCode) {
        this.cateCode = cateCode;
    }

    public String getTvCopyrightId() {
        return tvCopyrightId;
    }

    public void setTvCopyrightId(String tvCopyrightId) {
        this.tvCopyrightId = tvCopyrightId;
    }

    public String getVideo_big_pic() {
        return video_big_pic;
    }

    public void setVideo_big_pic(String video_big_pic) {
        this.video_big_pic = video_big_pic;
    }

    public String getTv_application_time() {
        return tv_application_time;
    }

    public void setTv_application_time(String tv_application_time) {
        this.tv_application_time = tv_application_time;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public String getHor_big_pic() {
        return hor_big_pic;
    }

    public void setHor_big_pic(String hor_big_pic) {
        this.hor_big_pic = hor_big_pic;
    }

    public int getTv_category_id() {
        return tv_category_id;
    }

    public void setTv_category_id(int tv_category_id) {
        this.tv_category_id = tv_category_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getVideo_small_pic() {
        return video_small_pic;
    }

    public void setVideo_small_pic(String video_small_pic) {
        this.video_small_pic = video_small_pic;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public int getMobileLimit() {
        return mobileLimit;
    }

    public void setMobileLimit(int mobileLimit) {
        this.mobileLimit = mobileLimit;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getVer_big_pic() {
        return ver_big_pic;
    }

    public void setVer_big_pic(String ver_big_pic) {
        this.ver_big_pic = ver_big_pic;
    }

    /**
     * A static nested class, so instances exist without an enclosing EntAlbum; it pairs a tv_year
     * string with the list ms.
     */
    public static class EntItemList {
        private String tv_year;

        public List<String> getMs() {
            return ms;
        }

        /**
         * Stores the list reference without copying.
         */
        public void setMs(List<String> ms) {
            this.ms = ms;
        }

        public String getTv_year() {
            return tv_year;
        }

        public void setTv_year(String tv_year) {
            this.tv_year = tv_year;
        }

        private List<String> ms;

    }

    /**
     * tv_effective is declared after its accessors, like tvSubName.
     */
    public String getTv_effective() {
        return tv_effective;
    }

    public void setTv_effective(String tv_effective) {
        this.tv_effective = tv_effective;
    }

    private String tv_effective;

    public String getIsFeeMonth() {
        return isFeeMonth;
    }

    public void setIsFeeMonth(String isFeeMonth) {
        this.isFeeMonth = isFeeMonth;
    }

	public String getTv_area_id() {
		return tv_area_id;
	}
	public void setTv_area_id(String tv_area_id) {
		this.tv_area_id = tv_area_id;
	}
	
	/**
	 * 1预告片（作为趣集合）水印
	 */
	public void setIsTrailer(int isTrailer) {
		this.isTrailer = isTrailer;
	}

	/**
	 * Returns 1 for a trailer, per the setter note, and 0 when never set.
	 */
	public int getIsTrailer() {
		return isTrailer;
	}

}
