/*
 * Turns an advert JSON response into Advert objects. convert checks the status, then reads the
 * data object and picks exactly one source: an embedded oad array of arrays, or else a single pad,
 * banner or open entry built from fixed key names. convertToAdvert maps one positional array into
 * an Advert and returns null on any failure, so that entry is dropped.
 */
package com.calmelia.tv.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Advert {
	/**
	 * Status value that convert requires before it reads anything else.
	 */
	private static final int OK = 1;
	public static final String PHONE_OPEN_POSCODE = "op_aphone_1";
	public static final String PHONE_BANNER_POSCODE = "ba_aphone_1";
	public static final String PAD_OPEN_POSCODE = "op_apad_1";
	public static final String PAD_BANNER_POSCODE = "ba_apad_1";
	private String resUrl; //广告素材地址
	private int timeLength; //广告时长
	private String playDoneCountUrl; //播放完成逻辑上报地址
	private String clickCountUrl; //点击上报地址
	private String clickUrl ; //点击跳转地址
	private String pinbackUrl;
	private String actionUrl;
	/**
	 * Kept as the raw string from opendelay; convert never parses it to a number.
	 */
	private String delayTime;


	public String getResUrl() {
		return resUrl;
	}
	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}
	public String getClickUrl() {
		return clickUrl;
	}
	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}
	public int getTimeLength() {
		return timeLength;
	}
	public void setTimeLength(int timeLength) {
		this.timeLength = timeLength;
	}
	public String getPlayDoneCountUrl() {
		return playDoneCountUrl;
	}
	public void setPlayDoneCountUrl(String playDoneCountUrl) {
		this.playDoneCountUrl = playDoneCountUrl;
	}
	public String getClickCountUrl() {
		return clickCountUrl;
	}
	public void setClickCountUrl(String clickCountUrl) {
		this.clickCountUrl = clickCountUrl;
	}
	public String getPinbackUrl() {
		return pinbackUrl;
	}
	public void setPinbackUrl(String pinbackUrl) {
		this.pinbackUrl = pinbackUrl;
	}
	
	/**
	 * Returns null when jsonData is null or status is not 1, and an empty list when data holds
	 * none of oad, pad, banner or open. Otherwise it returns the parsed adverts. A missing status
	 * or data key throws JSONException from org.json.
	 */
	public static List<Advert> convert(JSONObject jsonData) throws JSONException {
		List<Advert> adverts = null;
		if (jsonData != null && jsonData.getInt("status") == OK) {
			JSONObject dataJsonObject = jsonData.getJSONObject("data");
			if (dataJsonObject != null) {
				adverts = new ArrayList<Advert>();
				// Keys are tried in the order oad, pad, banner, open, and only the first one
				// present is used, so a data object holding both pad and banner yields one advert
				// from pad alone.
				if(dataJsonObject.has("oad")) {
					// oad arrives as a string holding JSON, so it is parsed again into an array
					// whose elements are themselves arrays, one per advert.
					String oad = dataJsonObject.getString("oad");
					JSONArray oadArray = new JSONArray(oad);
					for (int i = 0; i < oadArray.length(); i++) {
						JSONArray advertArray = oadArray.getJSONArray(i);
						Advert advert = convertToAdvert(advertArray);
						// Entries that failed to convert come back null and are skipped, so the
						// list can be shorter than oadArray.
						if (advert != null) {
							adverts.add(advert);
						}
					}					
				}
				else if (dataJsonObject.has("pad")) {
					Advert advert = new Advert();
					if (dataJsonObject.has("pad")) {
						advert.setResUrl(dataJsonObject.getString("pad"));
					}
					if (dataJsonObject.has("padclickurl")) {
						advert.setClickUrl(dataJsonObject.getString("padclickurl"));
					}
					if (dataJsonObject.has("padpingback")) {
						advert.setPinbackUrl(dataJsonObject.getString("padpingback"));
					}
					adverts.add(advert);
				}
				else if (dataJsonObject.has("banner")) {
					Advert advert = new Advert();
					if (dataJsonObject.has("banner")) {
						advert.setResUrl(dataJsonObject.getString("banner"));
					}
					if (dataJsonObject.has("bannerclickurl")) {
						advert.setClickUrl(dataJsonObject.getString("bannerclickurl"));
					}
					if (dataJsonObject.has("bannerpingback")) {
						advert.setPinbackUrl(dataJsonObject.getString("bannerpingback"));
					}
					adverts.add(advert);
				}
				else if (dataJsonObject.has("open")) {
					Advert advert = new Advert();
					if (dataJsonObject.has("open")) {
						advert.setResUrl(dataJsonObject.getString("open"));
					}
					if (dataJsonObject.has("openclickurl")) {
						advert.setClickUrl(dataJsonObject.getString("openclickurl"));
					}
					if (dataJsonObject.has("openpingback")) {
						advert.setPinbackUrl(dataJsonObject.getString("openpingback"));
					}
					if (dataJsonObject.has("opendelay")) {
						advert.setDelayTime(dataJsonObject.getString("opendelay"));
					}
					adverts.add(advert);
				}
			}
		}
		return adverts;
	}
	
	/**
	 * Reads fixed positions: 0 is the resource, 1 the duration as a numeric string, 2 the click
	 * target, 3 the pingback and 6 the click report; positions 4 and 5 are skipped. For
	 * ["a.mp4","15","c","p"], getString(6) throws, the stack trace is printed and null is
	 * returned.
	 */
	private final static Advert convertToAdvert(JSONArray avertArray) {
		Advert advert = null;
		try {
			advert = new Advert();
			advert.setResUrl(avertArray.getString(0));
			advert.setTimeLength(Integer.valueOf(avertArray.getString(1)));
			advert.setClickUrl(avertArray.getString(2));
			advert.setPinbackUrl(avertArray.getString(3));
			advert.setClickCountUrl(avertArray.getString(6));
		} catch (Exception e) {
			e.printStackTrace();
			advert = null;
		}
		return advert;
	}
	public String getActionUrl() {
		return actionUrl;
	}
	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}
	public String getDelayTime() {
		return delayTime;
	}
	public void setDelayTime(String delayTime) {
		this.delayTime = delayTime;
	}
	
}
