/*
 * Serializable holder for string fields describing a media item. It is filled either from a UPnP
 * action's output map or through the ten-argument or no-argument constructors and the setters.
 */
package org.teleal.cling.support.model;

import java.io.Serializable;
import java.util.Map;

import org.teleal.cling.model.action.ActionArgumentValue;

public class DataInfo implements Serializable {
private String sid;
private String cid;
private String vid;
private String tvid;
private String vname;
private String episode;
private String period;
private String pic;
private String time;
private String field;
private String year;
private String month;
private String site;
private String albumName;
/**
 * All ten keys must be present. A missing key gives null from map.get, and the getValue call then
 * throws NullPointerException. A value that is not a String throws ClassCastException. Note that
 * key "TVid" fills tvid.
 */
public DataInfo(Map<String, ActionArgumentValue> map) {
this((String) map.get("Sid").getValue(),
(String) map.get("Cid").getValue(), (String) map.get("Vid").getValue(),
(String) map.get("TVid").getValue(), (String) map.get("Vname").getValue(),
(String) map.get("Episode").getValue(), (String) map.get("Period").getValue(),
(String) map.get("Pic").getValue(), (String) map.get("Time").getValue(),
(String) map.get("Field").getValue());
}
/**
 * Leaves every field null, ready for the setters.
 */
public DataInfo() {
}
/**
 * All ten parameters are Strings, so swapping two arguments still compiles. Order must follow the
 * signature.
 */
public DataInfo(String sid, String cid, String vid, String tvid, String vname, String episode,
String period, String pic, String time, String field) {
this.sid = sid;
this.cid = cid;
this.vid = vid;
this.tvid = tvid;
this.vname = vname;
this.episode = episode;
this.period = period;
this.pic = pic;
this.time = time;
this.field = field;
}
public String getCid() {
return this.cid;
}
public void setCid(String cid) {
this.cid = cid;
}
public String getVid() {
return this.vid;
}
public void setVid(String vid) {
this.vid = vid;
}
public String getSid() {
return this.sid;
}
public void setSid(String sid) {
this.sid = sid;
}
public String getTvid() {
return this.tvid;
}
public void setTvid(String tvid) {
this.tvid = tvid;
}
public String getVname() {
return this.vname;
}
public void setVname(String vname) {
this.vname = vname;
}
public String getEpisode() {
return this.episode;
}
public void setEpisode(String episode) {
this.episode = episode;
}
public String getPeriod() {
return this.period;
}
public void setPeriod(String period) {
this.period = period;
}
public String getPic() {
return this.pic;
}
public void setPic(String pic) {
this.pic = pic;
}
public String getTime() {
return this.time;
}
public void setTime(String time) {
this.time = time;
}
public String getField() {
return this.field;
}
public void setField(String field) {
this.field = field;
}
/**
 * Year, month, site and albumName have no constructor parameter and are set only through these
 * setters.
 */
public String getYear() {
return this.year;
}
public void setYear(String year) {
this.year = year;
}
public String getMonth() {
return this.month;
}
public void setMonth(String month) {
this.month = month;
}
public String getSite() {
return this.site;
}
public void setSite(String site) {
this.site = site;
}
public String getAlbumName() {
return this.albumName;
}
public void setAlbumName(String albumName) {
this.albumName = albumName;
}
}
